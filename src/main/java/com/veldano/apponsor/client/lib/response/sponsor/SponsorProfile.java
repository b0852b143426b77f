package com.veldano.apponsor.client.lib.response.sponsor;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * A SponsorProfile is the collection of data fields the sponsor is interested in about the user.
 * The field names found in the Map {@link #getAttributes()} are defined by the sponsor,
 * the corresponding map {@link #getAttributeValues()} holds the values for the fields set by the user.
 */
@SuppressWarnings("serial")
public final class SponsorProfile implements AttributeHolder {

	private Map attributes;
	
	private Map attributeValues;
	
	private String[] permissions;

	private String name;

	public SponsorProfile(){}

	/**
	 * Creates and initializes the sponsorprofile object using its name, attribute names and permissions.
	 * 
	 * @param name
	 * @param attributes
	 * @param permissions
	 */
	public	SponsorProfile(String name, String[] attributes, String[] permissions) {
		// Each attribute name becomes a key with an empty string value in both maps, so both maps
		// start with the same key set. Duplicate names collapse into one key.
		this.name = name;
		this.attributes = new HashMap();
		this.attributeValues = new HashMap();
		for (int i = 0; i < attributes.length; i++) {
			String attribute = attributes[i];
			this.attributes.put(attribute, "");
			this.attributeValues.put(attribute, "");
		}
		// Stored as given, so it can be null when the sponsor defines no permissions.
		this.permissions = permissions;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Returns the list of permission keys.
	 * 
	 * @return The list of permission keys.
	 */	
	public final String[] getPermissions() {
		return permissions;
	}

	/* (non-Javadoc)
	 * @see com.veldano.apponsor.client.lib.response.sponsor.AttributeHolder#getAttributes()
	 */
	@Override
	public final Map getAttributes() {
		// Returns the live map, so changes made by callers affect this profile.
		return this.attributes;
	}
	
	/**
	 * Returns the values set by the user.
	 *
	 * @return Profile values of which the keys can be retrieved by calling {@link #getAttributes()}.
	 */
	public final Map getAttributeValues() {
		return this.attributeValues;
	}

}
