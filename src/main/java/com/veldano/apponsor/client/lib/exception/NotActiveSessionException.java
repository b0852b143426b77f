/*
 * Fixed-message exception for an operation that requires an active session.
 */
package com.veldano.apponsor.client.lib.exception;

public final class NotActiveSessionException extends ApponsorException {
	public NotActiveSessionException() {
		super("You need an active session.", "com.veldano.apponsor.exception.not.active.session");
	}
}
