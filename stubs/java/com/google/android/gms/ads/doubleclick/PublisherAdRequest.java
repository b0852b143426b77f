package com.google.android.gms.ads.doubleclick;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the ad service's request and its builder. The request holds the test devices its
 * builder collected.
 */
public final class PublisherAdRequest {

	/** The id the ad service gives an emulator device. */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	/**
	 * The library class has no public set of test devices, so this field exists only so tests can
	 * read it directly.
	 */
	public final Set<String> testDevices;

	private PublisherAdRequest(Builder builder) {
		this.testDevices = builder.testDevices;
	}

	public static final class Builder {
		private final Set<String> testDevices = new LinkedHashSet<>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest(this);
		}
	}
}
