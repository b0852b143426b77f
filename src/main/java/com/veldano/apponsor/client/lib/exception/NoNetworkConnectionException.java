/*
 * Fixed-message exception signalling that the app currently has no network connection.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoNetworkConnectionException extends ApponsorException {
	public NoNetworkConnectionException() {
		super("The app does not have a notwerk connection", "com.veldano.apponsor.exception.no.network.connection");
	}
}
