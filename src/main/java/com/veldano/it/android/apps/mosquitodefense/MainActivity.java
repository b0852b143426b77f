package com.veldano.it.android.apps.mosquitodefense;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldano.apponsor.client.lib.ApponsorManager;
import com.veldano.apponsor.client.lib.StateUpdateRunnable;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.HashSet;

public class MainActivity extends Activity
	implements AdsHost {

	private MosquitodefApplication application;
	
	boolean defenseActive;
	
	MediaPlayer mediaPlayer;
	
	private PublisherAdView adView;
	
	@Override
	public final void loadAds() {

		final PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
		builder.addTestDevice(PublisherAdRequest.DEVICE_ID_EMULATOR);

		final PublisherAdRequest adRequest = builder.build();
		// Needs the layout set in onCreate; the view is made visible only once ads are requested.
		adView = (PublisherAdView) findViewById(R.id.adView1);
		adView.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		/**
		 * TOGGLE IMPLEMENTATION FOR DEFENSE TOGGLING
		 */
		final ImageView imageView = (ImageView) findViewById(R.id.defenseImageView);
		// The click target is the image's parent, so a tap anywhere on it toggles defense. With no
		// parent, no listener is set.
		View view = (View)imageView.getParent();
		if(view != null){
			view.setOnClickListener(new ToggleClickListener(this, imageView));
		}
		
		// Must come before the postponement check, because attachActivity initializes
		// ApponsorManager, which getInstance below relies on.
		application = (MosquitodefApplication)getApplication();
		application.attachActivity(this);
		
		// While a registration postponement runs, ads load immediately. Otherwise they load later
		// through MosquitodefApplication.onResult.
		if (DeviceUtils.isDisabled(ApponsorManager.getInstance().activity.getSharedPreferences("com.veldano.apponsor.client.context", Context.MODE_PRIVATE))) {
			loadAds();
		} else {
			// Start the state check in the background unless it is already running
			ApponsorManager manager = ApponsorManager.getInstance();
			if (!DeviceUtils.isDisabled(manager.activity.getSharedPreferences("com.veldano.apponsor.client.context", Context.MODE_PRIVATE))
					&& !manager.busy) {
				// busy keeps a recreated activity from starting a second check
				// thread.
				manager.active = true;
				manager.busy = true;
				// Existing listeners, such as the application added in attachActivity, are moved
				// to pendingListeners so that only the manager itself is registered during the
				// check.
				if (manager.listeners.size() > 0) {
					manager.pendingListeners = new HashSet<>(manager.listeners);
					manager.listeners.clear();
				}
				manager.addListener(manager);
				new Thread(new StateUpdateRunnable(manager)).start();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The player is released here and recreated in onResume, so it is non-null only between
		// onResume and onPause.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new player is needed on every resume because onPause releases the previous one.
		mediaPlayer = MediaPlayer.create(this, R.raw.mosquito_tone_pcm);
		mediaPlayer.setLooping(true);
	}
}
