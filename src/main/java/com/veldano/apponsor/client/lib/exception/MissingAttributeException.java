/*
 * Every missing attribute shares one message; the caller-given error key tells which one.
 */
package com.veldano.apponsor.client.lib.exception;

public final class MissingAttributeException extends ApponsorException {
	public MissingAttributeException(String errorKey) {
		super("Configuration is missing a required attribute", errorKey);
	}
}
