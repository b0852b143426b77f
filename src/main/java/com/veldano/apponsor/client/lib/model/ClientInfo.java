package com.veldano.apponsor.client.lib.model;

/**
 * Holds the app name, the app key and the public key; every other field stays null until assigned.
 */
public final class ClientInfo {
	public String appName;
	public String appKey;
	public String publicKey;
	public String appAlternativeMarketLink;
	public String country;
	public String appUrl;
	public String appEmail;
	public String appDescription;
	
	public ClientInfo(String appName, String appKey, String publicKey) {
		this.appName = appName;
		this.appKey = appKey;
		this.publicKey = publicKey;
	}
}
