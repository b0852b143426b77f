/*
 * Fixed-message exception for use of the manager before its init call has been made.
 */
package com.veldano.apponsor.client.lib.exception;

public final class ManagerNotInitializedException extends ApponsorException {
	public ManagerNotInitializedException() {
		super("Apponsor manager is not initialized, please call init first.", "com.veldano.apponsor.exception.apponsor.manager.not.initialized");
	}
}
