/*
 * Connects the app to ApponsorManager and turns its results into registration postponements
 * followed by ad loading. onCreate builds the client configuration. attachActivity then records
 * the activity as the ads host, initializes the manager with that configuration and registers this
 * object as a listener, so refreshAds needs attachActivity to have run first. A refused country
 * postpones registration six months, connection or server failures one day, and a declined
 * approval one month. Device or permission problems call disableUntil with null, and each of these
 * cases then loads ads.
 */
package com.veldano.it.android.apps.mosquitodefense;

import android.app.Activity;
import android.app.Application;

import com.veldano.apponsor.client.lib.ApiResult;
import com.veldano.apponsor.client.lib.ApponsorManager;
import com.veldano.apponsor.client.lib.ResultListener;
import com.veldano.apponsor.client.lib.exception.CountryNotAllowedException;
import com.veldano.apponsor.client.lib.exception.DoRequestException;
import com.veldano.apponsor.client.lib.exception.MinimumPermissionsException;
import com.veldano.apponsor.client.lib.exception.MissingAttributeException;
import com.veldano.apponsor.client.lib.exception.MissingPermissionException;
import com.veldano.apponsor.client.lib.exception.NoDeviceIdException;
import com.veldano.apponsor.client.lib.exception.NoEmailAccountException;
import com.veldano.apponsor.client.lib.exception.NoLocaleException;
import com.veldano.apponsor.client.lib.exception.NoNetworkConnectionException;
import com.veldano.apponsor.client.lib.exception.NoSponsorFoundException;
import com.veldano.apponsor.client.lib.exception.ServerNotReachableException;
import com.veldano.apponsor.client.lib.exception.ServiceNotAvailableException;
import com.veldano.apponsor.client.lib.exception.UnknownOfflineStateException;
import com.veldano.apponsor.client.lib.model.ClientInfo;
import com.veldano.apponsor.client.lib.response.ApproveResponse;

import java.util.Calendar;

public class MosquitodefApplication extends Application
	implements ResultListener {

	/**
	 * Set by attachActivity, which must run before refreshAds uses it.
	 */
	protected AdsHost adsHost;
	
	private ClientInfo config;
	
	private boolean initialized = false;
	
	private void refreshAds(){
		adsHost.loadAds();
	}

	/**
	 * Postpones the registration at apponsor by the given number of days and months.
	 * @param daysFromNow
	 * @param monthsFromNow
	 */
	private static void postponeRegistration(int daysFromNow, int monthsFromNow) {
		// Days are added before months, so (1, 0) gives this time tomorrow and (0, 6) gives the
		// same time of day six months ahead; the result goes to disableUntil.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, daysFromNow);
		cal.add(Calendar.MONTH, monthsFromNow);		
		ApponsorManager.getInstance().disableUntil(cal.getTime());		
	}	
	
	public final void attachActivity(Activity activity) {

		// The cast requires the attached activity to implement AdsHost, as MainActivity does.
		this.adsHost = (AdsHost)activity;
		
		ApponsorManager.initialize(activity, this.config);
		ApponsorManager manager = ApponsorManager.getInstance();
		manager.addListener(this);
	}
	
	@Override
	public final void onResult(ApiResult result) {
		switch (result.type) {
		
		case EXCEPTION: 
			if(result.error instanceof CountryNotAllowedException) {				
				postponeRegistration(0, 6);
				refreshAds();
			} else if (result.error instanceof ServerNotReachableException ||
					result.error instanceof ServiceNotAvailableException ||
					result.error instanceof DoRequestException ||
					result.error instanceof NoNetworkConnectionException ||					
					result.error instanceof NoSponsorFoundException ||
					result.error instanceof UnknownOfflineStateException ||
					result.error instanceof NoLocaleException) {
				// Try again tomorrow				
				postponeRegistration(1,0);			
				refreshAds();
			} else if (result.error instanceof NoEmailAccountException ||
					result.error instanceof NoDeviceIdException ||
					result.error instanceof MissingPermissionException ||
					result.error instanceof MissingAttributeException ||
					result.error instanceof MinimumPermissionsException){
				ApponsorManager manager = ApponsorManager.getInstance();					
				manager.disableUntil(null);
				refreshAds();
			}
			// Exceptions of any other type fall through here without postponing registration or
			// loading ads.
			break;
		case RESPONSE:
			switch(result.code) {
			case 2:
				// Only result code 2 is handled, and its response is cast to ApproveResponse; an
				// approved result changes nothing.
				ApproveResponse resp = (ApproveResponse)result.response;
				if(!resp.approved) {
					postponeRegistration(0, 1);
					refreshAds();					
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Created here so it is ready when attachActivity hands it to ApponsorManager.initialize.
		config = new ClientInfo(getString(R.string.app_name), 
				"YOUR_APPONSOR_APP_ID", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCi7Z7OsyYBAramVQ/F9SG111t+eScEVENb6IINMdRizEmnCzp4sBa9xnn1j78n/od6ZlNByPMWy/vqoqXq+cTtCHFlBytSlhTxNJgauOA0Aeh9sk06SL5l66fERZ6cIid0/eTYvdvu7fBcXfz+qI/aoM8LWsnkKmz35sP+FiAwKQIDAQAB");
	}
}
