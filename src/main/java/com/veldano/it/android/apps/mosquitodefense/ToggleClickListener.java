/*
 * Toggles the activity's defense on each click, switching the image and starting or pausing the
 * looping tone that the activity creates in onResume.
 */
package com.veldano.it.android.apps.mosquitodefense;

import android.view.View;
import android.widget.ImageView;

final class ToggleClickListener 
	implements View.OnClickListener {
	
	final MainActivity activity;
	final ImageView imageView;
	
	ToggleClickListener(MainActivity activity, ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public final void onClick(View v) {
		if(!activity.defenseActive) {
			activity.defenseActive = true;
			imageView.setImageResource(R.drawable.defense_active);			
			if(!activity.mediaPlayer.isPlaying())
				activity.mediaPlayer.start();			
		}else {
			activity.defenseActive = false;
			imageView.setImageResource(R.drawable.defense_inactive);
			activity.mediaPlayer.pause();
			// Rewinding after the pause makes the next activation play the tone from its
			// beginning.
			activity.mediaPlayer.seekTo(0);
		}			
	}	
}
