/*
 * Exception carrying a caller-chosen message and error key, with no cause.
 */
package com.veldano.apponsor.client.lib.exception;

public final class CustomErrorException extends ApponsorException {
	public CustomErrorException(String message, String errorKey) {
		super(message, errorKey);
	}
}
