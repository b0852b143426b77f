/*
 * Runs one start of the app through a Device, then writes the description of the front screen to
 * standard output.
 */
package com.veldano.it.android.apps.mosquitodefense;

import com.veldano.apponsor.client.lib.ApponsorManager;
import com.veldano.apponsor.client.lib.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: the host creates the application from the manifest, launches MainActivity,
 * runs the main looper until the state check has reported, and prints the screen in front. Run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Device device = new Device();
		device.start();
		// Stops at whichever comes first: the manager no longer busy, the offer screen in front,
		// or 60 seconds. The offer counts as a stop because the flow stays busy while it waits for
		// a choice.
		device.runUntil(() -> !ApponsorManager.getInstance().busy || device.front() instanceof RegisterActivity, 60000);
		System.out.println(device.screen());
	}
}
