/*
 * Closes the privacy policy screen when its OK button is clicked; the click only finishes the
 * activity and sets no result.
 */
package com.veldano.apponsor.client.lib;

import android.view.View;

final class PrivacyPolicyOkListener
	implements View.OnClickListener {

	final PrivacyPolicyActivity activity;

	PrivacyPolicyOkListener(PrivacyPolicyActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
