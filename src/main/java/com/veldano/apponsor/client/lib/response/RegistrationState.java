/*
 * Names the registration states a registration response parses by enum name.
 */
package com.veldano.apponsor.client.lib.response;

/**
 * 
 * State of registration.
 */
public enum RegistrationState {
	
	SUCCESSFUL, FAILED, REGISTERED, INVALID, 
}
