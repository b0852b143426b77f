/*
 * Opens the website when the wait screen's logo is clicked by calling the activity's openWebsite,
 * exactly as the home view does.
 */
package com.veldano.apponsor.client.lib;

import android.view.View;

final class LogoClickListener
	implements View.OnClickListener {

	final WaitActivity activity;

	LogoClickListener(WaitActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openWebsite();
	}
}
