/*
 * Waits for the "register" broadcast from the registration screen and records on the manager
 * whether the register button was hit. It then unregisters itself and dispatches that choice as a
 * code-2 ApproveResponse, matching the approval branch of ApponsorManager.onResult.
 */
package com.veldano.apponsor.client.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veldano.apponsor.client.lib.response.ApproveResponse;

public final class RegisterReceiver extends BroadcastReceiver {

	private ApponsorManager manager;


	public RegisterReceiver(ApponsorManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.veldano.apponsor.actions.register")) {
			Bundle bundle = intent.getExtras();
			// A missing extra reads as false, which is treated as a refusal.
			manager.registerButtonHit = bundle.getBoolean("com.veldano.apponsor.registeractivity.extra.register.button.result");
			Log.d("ApponsorManager", "Got broadcast event for apponsor registration actio. Register button is hit? " + manager.registerButtonHit);
			// It unregisters the receiver held by the manager, so the manager handles one decision
			// per registration.
			context.unregisterReceiver(manager.registerReceiver);
			manager.dispatch(new ApiResult(2, new ApproveResponse(manager.registerButtonHit)));
		}
	}
}
