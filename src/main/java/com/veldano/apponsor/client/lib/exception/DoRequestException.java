/*
 * Signals that a request to the server could not be made; the one-argument form keeps the
 * underlying failure as its cause.
 */
package com.veldano.apponsor.client.lib.exception;

public final class DoRequestException extends ApponsorException {
	public DoRequestException() {
		super("Could not make a server request, to the apponsor server.", "com.veldano.apponsor.exception.do.request");
	}
	
	public DoRequestException(Throwable t) {
		super("Could not make a server request, to the apponsor server.", "com.veldano.apponsor.exception.do.request", t);
	}
}
