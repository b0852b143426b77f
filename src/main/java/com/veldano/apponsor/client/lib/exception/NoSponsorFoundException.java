/*
 * Fixed-message exception for when no sponsor is found for the app.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoSponsorFoundException extends ApponsorException {
	public NoSponsorFoundException() {
		super("No sponsor found for this app. Pleas try again later.", "com.veldano.apponsor.exception.not.sponsor.found");
	}
}
