/*
 * Handles the register screen's cancel click. It stores false as the register result in the
 * activity's shared result intent, then finishes the activity.
 */
package com.veldano.apponsor.client.lib;

import android.view.View;

final class CancelListener
	implements View.OnClickListener {

	final RegisterActivity activity;

	CancelListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultIntent.putExtra("com.veldano.apponsor.registeractivity.extra.register.button.result", false);
		activity.finish();
	}
}
