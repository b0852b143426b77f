/*
 * Fixed-message exception signalling that no locale was given.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoLocaleException extends ApponsorException {
	public NoLocaleException() {
		super("Locale is missing", "com.veldano.apponsor.exception.no.locale");
	}
}
