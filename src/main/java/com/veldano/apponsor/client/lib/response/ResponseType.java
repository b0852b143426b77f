package com.veldano.apponsor.client.lib.response;

/**
 * Response type of the server response. Can be an error or in the default case a data response regardless the
 * type of data that the response transports.
 * 
 */
public enum ResponseType {
	
	//	The response carries data.
	DATA,
	//	The response indicates an error.
	ERROR
}
