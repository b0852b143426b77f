package com.veldano.apponsor.client.lib.model;

/**
 * Holds the app key, secret and device id; every other field stays null until assigned.
 */
public final class ClientInfo {
	public String appKey;
	public String appSecret;
	public String deviceId;
	public String email;
	public String country;
	public String sessionId;
	public String locale;
	public String sponsorId;
	
	public ClientInfo(String appKey, String appSecret, String deviceId) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.deviceId = deviceId;
	}
}
