/*
 * Exception whose message and error key are both supplied by the caller.
 */
package com.veldano.apponsor.client.lib.exception;

public final class ConfigurableException extends ApponsorException {
	public ConfigurableException(String message, String errorKey) {
		super(message, errorKey);
	}
}
