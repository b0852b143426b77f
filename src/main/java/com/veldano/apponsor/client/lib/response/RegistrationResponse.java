package com.veldano.apponsor.client.lib.response;

import com.veldano.apponsor.client.lib.support.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response for a new registration. Holds the registration state and the payment state of the registration.
 * 
 */
public final class RegistrationResponse extends Response {
	
	public RegistrationState registrationState;
	
	public PaymentState payment;

	public RegistrationResponse(){
	}
	
	public RegistrationResponse(JSONObject jsonResp) throws JSONException{
		super(jsonResp);
		// Both keys are required here, unlike StateResponse, where state and payment may be
		// absent.
		this.registrationState = Utils.findEnumByName(RegistrationState.values(), jsonResp.getString("registrationState"));
		this.payment = Utils.findEnumByName(PaymentState.values(), jsonResp.getString("payment"));
	}	
}
