package com.veldano.apponsor.client.lib.response;

import com.veldano.apponsor.client.lib.support.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base response class for all types of responses. 
 * <p>It holds the session id, the message, the message key and the responseType of the response.
 * 
 */
public abstract class Response {
	
	public String sessionId;
	
	public ResponseType responseType;

	/**
	 * Package-private so subclasses such as StateResponse can set key and message without a JSON
	 * source.
	 */
	String messageKey;
	
	String message;
	
	public Response(){
	}

	/**
	 * All four keys are required; any missing one makes getString throw JSONException.
	 */
	public Response(JSONObject jsonResp) throws JSONException{
		this.sessionId = jsonResp.getString("sessionId");
		this.responseType = Utils.findEnumByName(ResponseType.values(), jsonResp.getString("responseType"));
		this.messageKey = jsonResp.getString("messageKey");
		this.message = jsonResp.getString("message");
	}
	
	/**
	 * <p>
	 * Returns the message key, e.g. for looking up a localized message.
	 * @return The message key.
	 */
	public String getMessageKey() {
		return messageKey;
	}
	
	/**
	 * <p>
	 * Returns the message.
	 * @return The message.
	 */
	public String getMessage() {
		return message;
	}
}
