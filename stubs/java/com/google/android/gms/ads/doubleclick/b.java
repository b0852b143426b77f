package com.google.android.gms.ads.doubleclick;

import java.util.Set;

/**
 * Stand-in for the ad service's request. It holds the device ids its builder collected.
 */
public final class b {

	/** The id the ad service gives an emulator device. */
	public static String a = "emulator";

	public final Set<String> devices;

	public b(c builder, byte unused) {
		this.devices = builder.a.devices;
	}
}
