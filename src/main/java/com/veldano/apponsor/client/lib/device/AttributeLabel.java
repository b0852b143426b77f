/*
 * Maps each profile attribute key the library knows to the string resource of its display label,
 * and fromKey turns a key received from a sponsor back into its constant.
 */
package com.veldano.apponsor.client.lib.device;

import com.veldano.apponsor.client.lib.StringIds;

/**
 * The profile attribute keys a sponsor can ask for, each with the string resource of its label.
 */
public enum AttributeLabel {
	DISPLAYNAME("displayname", StringIds.apponsor_profile_attribute_labels_displayname),
	LOCALE("locale", StringIds.apponsor_profile_attribute_labels_locale),
	EMAIL("email", StringIds.apponsor_profile_attribute_labels_email),
	SPONSORTEXT("sponsortext", StringIds.apponsor_profile_attribute_labels_sponsortext),
	CARRIER("carrier", StringIds.apponsor_profile_attribute_labels_carrier),
	SIMOPERATOR("simoperator", StringIds.apponsor_profile_attribute_labels_sim_operator),
	EMAILDOMAIN("emaildomain", StringIds.apponsor_profile_attribute_labels_emaildomain),
	MODEL("model", StringIds.apponsor_profile_attribute_labels_model);

	/**
	 * key is the name that fromKey and DeviceUtils.getAttribute match against; label is a resource
	 * id, not text.
	 */
	private final String key;
	private final int label;

	AttributeLabel(String key, int label) {
		this.key = key;
		this.label = label;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * Returns the string resource id of the label.
	 */
	public final int getLabel() {
		return label;
	}

	/**
	 * Returns the label with the given key, or null when there is none.
	 */
	public static AttributeLabel fromKey(String key) {
		// A linear scan over the constants. The match is case sensitive, and a null key returns
		// null because no key equals null.
		for (AttributeLabel attributeLabel : values()) {
			if (attributeLabel.key.equals(key)) {
				return attributeLabel;
			}
		}
		return null;
	}
}
