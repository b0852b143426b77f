package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. It keeps the request it is handed and shows no ad:
 * there is no network and no ad content here.
 */
public class PublisherAdView extends View {

	private PublisherAdRequest request;

	public PublisherAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the ad request. */
	public void loadAd(PublisherAdRequest request) {
		// Only stores the request. The library view would start loading an ad.
		this.request = request;
	}

	/** The last request handed to this view, or null. */
	public PublisherAdRequest getRequest() {
		return request;
	}
}
