/*
 * Keeps the register screen's submit button in step with the approve check box by passing every
 * checked change straight to the button's enabled state.
 */
package com.veldano.apponsor.client.lib;

import android.widget.CompoundButton;

final class ApproveCheckedListener
	implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	ApproveCheckedListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Submit is enabled only while the approve box is ticked.
		activity.submitButton.setEnabled(isChecked);
	}
}
