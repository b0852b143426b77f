/*
 * Declares the callback through which the application asks an activity to load ads.
 */
package com.veldano.it.android.apps.mosquitodefense;

public interface AdsHost {

	public abstract void loadAds();
	
}
