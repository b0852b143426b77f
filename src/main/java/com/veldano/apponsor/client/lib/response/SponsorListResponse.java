package com.veldano.apponsor.client.lib.response;

import com.veldano.apponsor.client.lib.response.sponsor.SponsorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SponsorList is a response containing multiple sponsors.
 * 
 */
public final class SponsorListResponse extends Response {

	// a list of SponsorInfo objects returned by the server
	public List sponsors;


	public SponsorListResponse(){
		
	}
	
	public SponsorListResponse(JSONObject jsonResp) throws JSONException{
		super(jsonResp);
		// Without a sponsorList key, sponsors stays null rather than an empty list.
		if (jsonResp.has("sponsorList")) {
			JSONArray jSponsors = jsonResp.optJSONArray("sponsorList");
			sponsors = new ArrayList();
			// A single sponsor may arrive as a bare object instead of an array. An empty array
			// gives an empty list.
			if (jSponsors == null) {
				JSONObject sponsorInfo = jsonResp.getJSONObject("sponsorList");
				SponsorInfo sponsor = new SponsorInfo(sponsorInfo);
				sponsors.add(sponsor);
			} else {	
				for (int i = 0; i < jSponsors.length(); ++i) {
					JSONObject sponsorInfo = jSponsors.getJSONObject(i);
					SponsorInfo sponsor = new SponsorInfo(sponsorInfo);
					sponsors.add(sponsor);
				}
			}
		}	
	}		
}
