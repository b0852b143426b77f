/*
 * Thrown when encrypting an attribute fails; both constructors share one message and error key,
 * and the second also keeps the triggering throwable as its cause.
 */
package com.veldano.apponsor.client.lib.exception;

public final class AttributeEncryptionException extends ApponsorException {
	public AttributeEncryptionException() {
		super("An error accoured during attribute encryption.", "com.veldano.apponsor.exception.attribute.encryption");
	}
	
	public AttributeEncryptionException(Throwable t) {
		super("An error accoured during attribute encryption.", "com.veldano.apponsor.exception.attribute.encryption", t);
	}
}
