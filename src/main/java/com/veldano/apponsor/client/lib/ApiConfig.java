/*
 * Holds static client settings shared by the request runnables: the user agent string passed with
 * each request, the profile and sensitive attribute key lists, the Android permissions the library
 * needs, and a lookup from country code to API host.
 */
package com.veldano.apponsor.client.lib;

import android.os.Build;

import com.veldano.apponsor.client.lib.response.sponsor.RegistrationPeriodMap;

public abstract class ApiConfig
{
    /**
     * Built once, when the class is initialized, from the release string of the running OS.
     */
    public static final String userAgent = "Android-" + Build.VERSION.RELEASE;
    public static final String[] profileAttributeKeys = {
            "displayname", "locale", "email", "carrier", "simoperator", "model"
    };
    /**
     * SponsorLookupRunnable hashes the device value for each of these keys and sends the hashes in
     * this same order.
     */
    public static final String[] sensitiveAttributeKeys = {
            "carrier",
            "simoperator",
            "emaildomain"
    };
    public static final RegistrationPeriodMap registrationPeriods = new RegistrationPeriodMap();
    public static final String[] requiredPermissions = new String[]{
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET",
            "android.permission.READ_PHONE_STATE",
            "android.permission.GET_ACCOUNTS"
    };

    /**
     * Codes in this list route to the first host in hostForCountry; every other code goes to the
     * second.
     */
    private static String[] countryCodes = new String[]{
            "EC", "VI", "VG", "VE", "DM", "DO", "VC", "UY", "US", "UM", "TT", "GF", "WS", "GY", "GT", "AS", "AR", "AW",
            "AG", "PR", "PY", "BS", "BR", "CA", "BZ", "SV", "BB", "SX", "BO", "TC", "BL", "BM", "CW", "CU", "SR", "CR",
            "CO", "CL", "MF", "MX", "MQ", "PE", "PF", "PA", "HN", "HT", "JM", "KN", "KY"
    };

    /**
     * Scans the list linearly and stops at the first match. The comparison ignores case and a null
     * code matches nothing, so "us" gives the first host, while "DE" or null gives the second.
     */
    public static String hostForCountry(final String countryCode)
    {
        boolean isSouthAmerica = false;

        for(String code : countryCodes)
        {
            if(code.equalsIgnoreCase(countryCode))
            {
                isSouthAmerica = true;
                break;
            }
        }
        return isSouthAmerica ? "us-west-1.api.example" : "eu-east-1.api.example";
    }

}
