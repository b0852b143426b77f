/*
 * On the submit click, stores the approve box's current state as the register result in the
 * activity's result intent, then finishes the activity.
 */
package com.veldano.apponsor.client.lib;

import android.view.View;

final class SubmitListener
	implements View.OnClickListener {

	final RegisterActivity activity;

	SubmitListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// onDestroy broadcasts resultIntent with the approve box's state.
		activity.resultIntent.putExtra("com.veldano.apponsor.registeractivity.extra.register.button.result", activity.approveCheckBox.isChecked());
		activity.finish();
	}
}
