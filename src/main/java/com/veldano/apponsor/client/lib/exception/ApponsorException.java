/*
 * Base checked exception for the library: every subclass supplies a human-readable message and an
 * error key, and the three-argument constructor also records the underlying cause.
 */
package com.veldano.apponsor.client.lib.exception;

public abstract class ApponsorException extends Exception {
	private String message;
	private String errorKey;
	
	public ApponsorException(String message, String errorKey) {
		super(message);
		this.message = message;
		this.errorKey = errorKey;
	}
	
	public ApponsorException(String message, String errorKey, Throwable t) {
		super(message, t);
		this.message = message;
		this.errorKey = errorKey;
	}
	
	@Override
	public String getMessage() {
		return message;
	}

	public String getErrorKey() {
		return errorKey;
	}
}
