/*
 * Fixed-message exception signalling that the configuration object is null.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoConfigurationException extends ApponsorException {
	public NoConfigurationException() {
		super("Configuration object is null", "com.veldano.apponsor.exception.no.configuration");
	}
}
