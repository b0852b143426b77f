/*
 * Thrown for a denied permission, recording that permission's name alongside a fixed message and
 * error key.
 */
package com.veldano.apponsor.client.lib.exception;

public final class MissingPermissionException extends ApponsorException {
	private String permission;
	
	public MissingPermissionException(String permission) {
		super("The app needs the permission %1$s", "com.veldano.apponsor.exception.missing.permission");
		this.permission = permission;
	}
}
