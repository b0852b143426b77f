/*
 * Declares a serializable type that exposes its attributes as a map.
 */
package com.veldano.apponsor.client.lib.response.sponsor;

import java.io.Serializable;
import java.util.Map;

public interface AttributeHolder extends Serializable{

	public abstract Map getAttributes();

}
