/*
 * Fixed-message exception signalling that the user's country is not supported.
 */
package com.veldano.apponsor.client.lib.exception;

public final class CountryNotAllowedException extends ApponsorException {
	public CountryNotAllowedException() {
		super("You are in a not supported country.", "exceptions.country.not.allowed");
	}
}
