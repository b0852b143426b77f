/*
 * Forwards a click on the wait screen's home view to the activity's openWebsite, and keeps no
 * state of its own.
 */
package com.veldano.apponsor.client.lib;

import android.view.View;

final class HomeClickListener
	implements View.OnClickListener {

	final WaitActivity activity;

	HomeClickListener(WaitActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openWebsite();
	}
}
