/*
 * Fixed-message exception raised when no email address is available to identify earlier
 * registrations.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoEmailAccountException extends ApponsorException {
	public NoEmailAccountException() {
		super("An email address is required to identify former registrations. It will be one way encrypted.", "com.veldano.apponsor.exception.no.email.account");
	}
}
