/*
 * Distinguishes server responses from client-side exceptions in an ApiResult.
 */
package com.veldano.apponsor.client.lib;

public enum ResponseType {
	RESPONSE,
	EXCEPTION
}
