/*
 * Fixed-message exception raised when registration starts without a chosen sponsor.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoSponsorSelectedException extends ApponsorException {
	public NoSponsorSelectedException() {
		super("No sponsor selected for registration.", "com.veldano.apponsor.exception.no.sponsor.selected");
	}
}
