package com.veldano.apponsor.client.lib.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A country with its ISO code and name.
 * 
 */
public final class CountryInfo {

	// ISO-Code for this country
	public String isoCode;

	// Name of this country
	private String name;

	/**
	 * Both keys are required; getString throws JSONException if either is missing.
	 */
	public CountryInfo(JSONObject jsonCountryInfo) throws JSONException {
		this.isoCode = jsonCountryInfo.getString("isoCode");
		this.name = jsonCountryInfo.getString("name");
	}
}
