/*
 * Fixed-message exception raised when no device id is available for identifying earlier
 * registrations.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NoDeviceIdException extends ApponsorException {
	public NoDeviceIdException() {
		super("A device id is required to identify former registrations. It will be one way encrypted.", "com.veldano.apponsor.exception.no.device.id");
	}
}
