/*
 * Reports whether a sponsor registration was approved; the approved flag, set in the constructor,
 * chooses both the message key and the English message text.
 */
package com.veldano.apponsor.client.lib.response;

public final class ApproveResponse extends Response {
	
	public boolean approved = false;
	
	public ApproveResponse(boolean approved){
		this.approved = approved;
	}

	@Override
	public final String getMessageKey() {
		return approved ? "approve.response.yes" : "approve.response.no";
	}

	@Override
	public final String getMessage() {
		return approved ? "Registration for selected sponsor is approved." : "Registration for selected sponsor is not approved.";
	}
}
