/*
 * Fixed-message exception covering both a missing internet connection and unreachable web
 * services.
 */
package com.veldano.apponsor.client.lib.exception;

public final class ServerNotReachableException extends ApponsorException {
	public ServerNotReachableException() {
		super("There is no internetconnection or the apponsor webservices are not reachable.", "com.veldano.apponsor.exception.apponsor.server.not.reachable");
	}
}
