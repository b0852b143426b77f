/*
 * Fixed-message exception for an app lacking the permissions this library needs at minimum.
 */
package com.veldano.apponsor.client.lib.exception;

public final class MinimumPermissionsException extends ApponsorException {
	public MinimumPermissionsException() {
		super("The app doesn't have the minimum permissions to include this library", "com.veldano.apponsor.exception.minimum.permissions");
	}
}
