package com.veldano.apponsor.client.lib.response.sponsor;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * A sponsor.
 */
public final class SponsorInfo {

	/**
	 * Boxed, but the JSON constructor always sets it because getLong throws on a missing key. It
	 * is null only after the no-arg constructor.
	 */
	public Long sponsorId;

	// The name of the sponsor, as set by the sponsor.
	private String sponsorName;

	private String description;

	/**
	 * A logo.
	 */
	public byte[] logo;

	/**
	 * The mime type used by the logo.
	 */
	public String logoMimeType;

	/**
	 * The info text configured by the sponsor.
	 */
	public String sponsorText;

	/**
	 * The privacy policy, a policy stating in which way the sponsor uses sensible information.
	 */
	public String privacyPolicy;

	/**
	 * The period while the device or account data is registered by the sponsor.
	 * Can be one of 
	 * <br>UNLIMITED
	 * <br>ONE_YEAR.
	 * @see com.veldano.apponsor.client.lib.response.sponsor.RegistrationPeriodMap
	 */
	public String registrationPeriod;

	/**
	 * Null unless the server sent a non-empty array.
	 */
	private String[] sponsorTextAttributes;

	private String[] sponsorProfileAttributes;
	
	/**
	 * The sponsor profile, a set of fields the sponsor is interested in saving globally about the user.
	 */
	public SponsorProfile profile;

	/**
	 * A list of ContentCategory objects, the categories in which the content the sponsor offers is grouped.
	 */
	private List contentCategories;

	/**
	 * The price per unit.
	 */
	private Double unitPrice;

	/**
	 * The email of the apponsor user used to store the data for the sponsor if the user decides to register as well.
	 */
	public String addrBookEntryEmail;

	/**
	 * The name of the apponsor user used to store the data for the sponsor if the user decides to register as well.
	 */
	public String addrBookEntryName;

	/**
	 * The info text about the apponsor user used to store the data for the sponsor if the user decides to register as
	 * well.
	 */
	public String addrBookEntryInfoTxt;

	/**
	 * The image of the apponsor user used to store the data for the sponsor if the user decides to register as well.
	 */
	public byte[] addrBookEntryImage;

	/**
	 * The mime type of the image of the apponsor user used to store the data for the sponsor if the user decides to
	 * register as well.
	 */
	public String addrBookEntryImageMimeType;
	
	/**
	 * The price per unit when registering additionally as a user.
	 */
	private Double unitPriceWithAddrBookEntry;


	/**
	 * Leaves every field null.
	 */
	public SponsorInfo(){
		
	}
	
	/**
	 * Keys read with getX are required and throw JSONException when missing. Keys read with optX
	 * fall back to an empty string or null.
	 */
	public SponsorInfo(JSONObject jsonSponsor) throws JSONException{
		this.sponsorId = jsonSponsor.getLong("sponsorId");
		this.sponsorName = jsonSponsor.getString("name");
		this.description = jsonSponsor.optString("description");
		// The logo must be Base64 text; Base64.decode throws IllegalArgumentException on malformed
		// input.
		this.logo = Base64.decode(jsonSponsor.getString("logo"), Base64.DEFAULT);
		
		this.logoMimeType = jsonSponsor.getString("logoMimeType");
		this.sponsorText = jsonSponsor.getString("sponsorText");
		this.privacyPolicy = jsonSponsor.getString("privacyPolicy");
		this.registrationPeriod = jsonSponsor.getString("registrationPeriod");

		// SET A LIST OF ATTRIBUTES THAT ARE USED IN THE SPONSORTEXT FIELD
		JSONArray jSponsorTextAttributes = jsonSponsor.getJSONArray("sponsorTextAttributes");
		// An empty array leaves the field null, not a zero-length array.
		if (jSponsorTextAttributes != null && jSponsorTextAttributes.length() > 0) {
			sponsorTextAttributes = new String[jSponsorTextAttributes.length()];
			for (int i = 0; i < jSponsorTextAttributes.length(); ++i) {
				sponsorTextAttributes[i] = jSponsorTextAttributes.getString(i);
			}
		}

		// SET A LIST OF ATTRIBUTES THAT ARE USED FOR THE SPONSOR PROFILE (TEXT)
		JSONArray jSponsorProfileAttributes = jsonSponsor.getJSONArray("sponsorProfileAttributes");
		if (jSponsorProfileAttributes != null && jSponsorProfileAttributes.length() > 0) {
			sponsorProfileAttributes = new String[jSponsorProfileAttributes.length()];
			for (int i = 0; i < jSponsorProfileAttributes.length(); ++i) {
				sponsorProfileAttributes[i] = jSponsorProfileAttributes.getString(i);
			}
		}

		// SET A LIST OF PERMISSIONS THAT ARE USED FOR THE SPONSOR PROFILE
		JSONArray jSponsorProfilePermissions = jsonSponsor.getJSONArray("sponsorProfilePermissions");
		// Stays null when the permissions array is empty, and SponsorProfile then stores null.
		String[] permissions = null;
		if (jSponsorProfilePermissions != null && jSponsorProfilePermissions.length() > 0) {
			permissions = new String[jSponsorProfilePermissions.length()];
			for (int i = 0; i < jSponsorProfilePermissions.length(); ++i) {
				permissions[i] = jSponsorProfilePermissions.getString(i);
			}
		}

		// CREATE THE SPONSOR PROFILE OBJECT
		if (sponsorProfileAttributes != null && sponsorProfileAttributes.length > 0) {
			// A profile is built only when at least one profile attribute exists; only then is the
			// sponsorProfile key required.
			profile = new SponsorProfile(jsonSponsor.getString("sponsorProfile"), sponsorProfileAttributes, permissions);
		}

		// CREATE ALL CONTENT CATEGORIES THAT BELONG TO THE SPONSOR
		JSONArray jContentCategories = jsonSponsor.optJSONArray("contentCategories");
		// contentCategories may be an array or a single object. If it is absent or an empty array,
		// getJSONObject below throws JSONException, so at least one category is required.
		if (jContentCategories != null && jContentCategories.length() > 0) {
			contentCategories = new ArrayList();
			for (int i = 0; i < jContentCategories.length(); ++i) {
				contentCategories.add(new ContentCategory(jContentCategories.getJSONObject(i)));
			}
		}
		else
		{
			JSONObject jContentCategory = jsonSponsor.getJSONObject("contentCategories");
			contentCategories = new ArrayList();
			contentCategories.add(new ContentCategory(jContentCategory));
		}

		// UNIT PRICES TO ACTIVATE/REGISTER
		this.unitPrice = jsonSponsor.getDouble("unitPrice");

		// DATA FOR AN EVENTUAL ACTIVATION AS USER WHICH IS REGISTERED BY THIS SPONSOR
		this.addrBookEntryEmail = jsonSponsor.getString("addrBookEntryEmail");
		this.addrBookEntryName = jsonSponsor.getString("addrBookEntryName");
		this.addrBookEntryInfoTxt = jsonSponsor.optString("addrBookEntryInfoTxt");

		// optString yields an empty string for a missing key, which the length checks below treat
		// as no image.
		String addrBookEntryImageValue = jsonSponsor.optString("addrBookEntryImage");
		String addrBookEntryImageMimeTypeValue = jsonSponsor.optString("addrBookEntryImageMimeType");
		// Image and mime type are set together or not at all, so a decoded image always has a mime
		// type.
		if (addrBookEntryImageValue != null && addrBookEntryImageValue.length() > 0
				&& addrBookEntryImageMimeTypeValue != null && addrBookEntryImageMimeTypeValue.length() > 0) {
			this.addrBookEntryImage = Base64.decode(addrBookEntryImageValue, Base64.DEFAULT);
			this.addrBookEntryImageMimeType = addrBookEntryImageMimeTypeValue;
		}

		// Required; getDouble also accepts numeric strings and throws on anything it cannot
		// convert.
		this.unitPriceWithAddrBookEntry = jsonSponsor.getDouble("unitPriceWithAddrBookEntry");
	}

}
