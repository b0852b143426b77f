/*
 * Fixed-message exception for being offline with no locally stored registration state.
 */
package com.veldano.apponsor.client.lib.exception;

public final class UnknownOfflineStateException extends ApponsorException {
	public UnknownOfflineStateException() {
		super("You are offline and has no locale registration state.", "com.veldano.apponsor.exception.unknown.offline.state");
	}
}
