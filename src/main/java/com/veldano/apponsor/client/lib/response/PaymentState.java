package com.veldano.apponsor.client.lib.response;

/**
 * The payment state of the account.
 * 
 */
public enum PaymentState {
	
	// The payment is pending.
	PENDING, 
	// The account was paid
	PAYED, 
	// The account was not paid.
	NOTPAYED,
	// Unknown payment state
	UNKNOWN
}
