package com.veldano.apponsor.client.lib.response;

/**
 * 
 * State of account.
 * 
 */
public enum AccountState {
		// when the account is not known
		UNKNOWN,
		// when the account is registered
		REGISTERED,
		// when the account is blocked
		BLOCKED,
		// when the registration expired
		EXPIRED
}
