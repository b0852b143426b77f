/*
 * Raised when a JSON response cannot be parsed; pass the parser's exception to the second
 * constructor to keep it as the cause.
 */
package com.veldano.apponsor.client.lib.exception;

public final class InvalidJsonResponseException extends ApponsorException {
	public InvalidJsonResponseException() {
		super("JSON response could not be parsed", "com.veldano.apponsor.exception.invalid.json.response");
	}
	
	public InvalidJsonResponseException(Throwable t) {
		super("JSON response could not be parsed", "com.veldano.apponsor.exception.invalid.json.response", t);
	}
}
