package com.veldano.apponsor.client.lib;

/**
 * Any activity can register as {@link ApponsorManager} listener to perform updates according
 * to the events of the api endpoint.
 */
public interface ResultListener {

	/**
	 * Handles the results of the api endpoint.
	 * The result can be one of the following types:
	 * 
	 * <ul>
	 * <li>{@link ResponseType#RESPONSE}: the action was performed on the server side and a response object was delivered</li>  
	 * <li>{@link ResponseType#EXCEPTION}: on this side some checks failed or some internal error is thrown, these are no one server related errors</li>
	 * </ul>
	 * 
	 * @param result the result of the called action
	 */
	public void onResult(ApiResult result);

}
