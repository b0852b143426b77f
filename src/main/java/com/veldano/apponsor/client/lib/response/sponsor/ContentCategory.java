package com.veldano.apponsor.client.lib.response.sponsor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * A content category represents a category for the content the sponsor offers. A content category has a
 * name and a description.
 */
public final class ContentCategory {
	
	public ContentCategory(){
		
	}
		
	/**
	 * Throws JSONException unless both name and description are present.
	 */
	public ContentCategory(JSONObject jsonCC) throws JSONException{
		jsonCC.getString("name");
		jsonCC.getString("description");		
	}
}
