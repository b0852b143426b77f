package com.veldano.apponsor.client.lib.response;

import com.veldano.apponsor.client.lib.support.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response which holds the account state and the payment state of a certain user.
 * <p>The field complete is set when the response was read from the server's JSON data.
 * 
 */
public final class StateResponse extends Response {
		
	/**
	 * Only the JSON constructor sets this, so true means the values came from the server rather
	 * than being built locally.
	 */
	public boolean complete = false;

	public AccountState state;
	
	public PaymentState payment;
	
	public StateResponse(){
	}
	
	public StateResponse(AccountState state, PaymentState payment){
		this.state = state;
		this.payment = payment;
		
		// Set the message matching the state.
		switch(state) {
		case BLOCKED:
			super.message = "Your email address or in combination with your device is blocked by apponsor. Registration is impossible.";
			super.messageKey = "state.response.state.blocked";
			break;
		case REGISTERED:
			super.message = "You are registered.";
			super.messageKey = "state.response.state.registered";			
			break;
		case UNKNOWN:
			super.message = "Your registration state is unknown. Please register first";
			super.messageKey = "state.response.state.unknown";			
			break;
		case EXPIRED:
			super.message = "Your registration state is expired. Please register";
			super.messageKey = "state.response.state.expired";
			break;
		default:
			break;
		}
		// Locally built responses always count as DATA; sessionId stays null.
		super.responseType = ResponseType.DATA;
	}

	public StateResponse(JSONObject jsonResp) throws JSONException{
		super(jsonResp);
		// Both keys are optional here; an absent key leaves its field null.
		if (jsonResp.has("state")) {
			this.state = Utils.findEnumByName(AccountState.values(), jsonResp.getString("state"));
		} 		
		if (jsonResp.has("payment")) {
			this.payment = Utils.findEnumByName(PaymentState.values(), jsonResp.getString("payment"));
		}
		complete = true;
	}
}
