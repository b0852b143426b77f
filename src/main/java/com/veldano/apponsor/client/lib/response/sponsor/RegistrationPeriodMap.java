package com.veldano.apponsor.client.lib.response.sponsor;

import com.veldano.apponsor.client.lib.StringIds;

import java.util.HashMap;

/**
 * Maps the values of the field registrationPeriod of the SponsorInfo object to their string resources.
 * 
 */
@SuppressWarnings("serial")
public final class RegistrationPeriodMap extends HashMap {

	/**
	 * Keys are the registrationPeriod strings of SponsorInfo; get returns null for any other
	 * value.
	 */
	public RegistrationPeriodMap() {
		put("UNLIMITED", StringIds.apponsor_registration_period_unlimited);
		put("ONE_YEAR", StringIds.apponsor_registration_period_one_year);
	}

}
