/*
 * Fixed-message exception for a registration attempted before the user has approved it.
 */
package com.veldano.apponsor.client.lib.exception;

public final class RegistrationNotApprovedException extends ApponsorException {
	public RegistrationNotApprovedException() {
		super("Registration is not approved! Please get user approval first", "com.veldano.apponsor.exception.registration.not.approved");
	}
}
