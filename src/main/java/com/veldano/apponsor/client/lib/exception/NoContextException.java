/*
 * Fixed-message exception signalling that a required Context object is null.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoContextException extends ApponsorException {
	public NoContextException() {
		super("Context object is null", "com.veldano.apponsor.exception.no.context");
	}
}
