package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the ad service's request builder. Its field a collects the device ids that
 * a(String) is given.
 */
public final class c {

	public final Devices a = new Devices();

	public static final class Devices {
		final Set<String> devices = new LinkedHashSet<>();

		public void a(String deviceId) {
			devices.add(deviceId);
		}
	}
}
