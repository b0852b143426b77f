/*
 * Signals that the web services are unavailable or too busy; both constructors share one message
 * and key, and the second also keeps the triggering throwable as its cause.
 */
package com.veldano.apponsor.client.lib.exception;

public final class ServiceNotAvailableException extends ApponsorException {
	public ServiceNotAvailableException() {
		super("The apponsor webservices seam not available or are to busy. Pleasy try again later.", "com.veldano.apponsor.exception.apponsor.service.not.available");
	}
	
	public ServiceNotAvailableException(Throwable t) {
		super("The apponsor webservices seam not available or are to busy. Pleasy try again later.", "com.veldano.apponsor.exception.apponsor.service.not.available", t);
	}
}
