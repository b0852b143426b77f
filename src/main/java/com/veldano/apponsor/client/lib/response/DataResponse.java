package com.veldano.apponsor.client.lib.response;

import org.json.JSONException;

/**
 * A response carrying a single String value.
 * 
 */
public final class DataResponse extends Response {

	//	The value of the response, as a String.
	public String value;

	public DataResponse(){
	}
	
	/**
	 * Session id, response type, message and key stay null.
	 */
	public DataResponse(String value) throws JSONException {
		super();
		this.value = value;
	}
}
