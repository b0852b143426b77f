/*
 * Runs the app under Robolectric and checks the defense toggle, the ad loading and the
 * postponement state that the Apponsor client keeps in a private preferences file. Each test
 * starts from a cleared ApponsorManager singleton and a fresh Device. Tests either write a future
 * postponement before starting, so that startup loads ads without a state check, or pass ApiResult
 * values to the application's onResult and compare the stored until-time with a Calendar-computed
 * time, allowing one minute of slack.
 */
package com.veldano.it.android.apps.mosquitodefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.veldano.apponsor.client.lib.ApiResult;
import com.veldano.apponsor.client.lib.ApponsorManager;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.veldano.apponsor.client.lib.exception.CountryNotAllowedException;
import com.veldano.apponsor.client.lib.exception.DoRequestException;
import com.veldano.apponsor.client.lib.exception.MinimumPermissionsException;
import com.veldano.apponsor.client.lib.exception.MissingAttributeException;
import com.veldano.apponsor.client.lib.exception.MissingPermissionException;
import com.veldano.apponsor.client.lib.exception.NoDeviceIdException;
import com.veldano.apponsor.client.lib.exception.NoEmailAccountException;
import com.veldano.apponsor.client.lib.exception.NoLocaleException;
import com.veldano.apponsor.client.lib.exception.NoNetworkConnectionException;
import com.veldano.apponsor.client.lib.exception.NoSponsorFoundException;
import com.veldano.apponsor.client.lib.exception.ServerNotReachableException;
import com.veldano.apponsor.client.lib.exception.ServiceNotAvailableException;
import com.veldano.apponsor.client.lib.exception.UnknownOfflineStateException;
import com.veldano.apponsor.client.lib.response.ApproveResponse;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app: defense toggle, ads, and the postponement rules. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Keep both strings exactly as written: the final test shows that DeviceUtils.isDisabled reads
	 * these keys, so any change would make the tests read keys that nothing writes.
	 */
	private static final String STATE = "com.veldano.apponsor.client.context.disbale.state";
	private static final String UNTIL = "com.veldano.apponsor.client.context.disbale.until";

	private Device device;
	private SharedPreferences prefs;

	@Before
	public void device() throws Exception {
		// Resets the static singleton by reflection so that no manager or busy flag from an
		// earlier test carries over.
		ReflectionHelpers.setStaticField(ApponsorManager.class, "instance", null);
		device = new Device();
		prefs = device.app.getSharedPreferences("com.veldano.apponsor.client.context", Context.MODE_PRIVATE);
	}

	/** Starts the app with a running postponement, so that no state check runs. */
	private MainActivity postponedStart() {
		// commit writes synchronously, so the postponement is stored before start reads it. Adding
		// one minute keeps the until-time ahead of the clock for the whole test.
		prefs.edit().putBoolean(STATE, true).putLong(UNTIL, System.currentTimeMillis() + 60000).commit();
		return device.start();
	}

	private static String shown(ImageView image) {
		// Maps the drawable back to its resource name through the resource id that Robolectric's
		// shadow recorded when the drawable was created.
		return image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aTapTogglesTheImageAndTheLoopingTone() {
		MainActivity main = postponedStart();
		ImageView image = main.findViewById(R.id.defenseImageView);
		assertEquals("defense_inactive", shown(image));
		// The click target is the image's parent, not the image itself.
		View parent = (View) image.getParent();

		parent.performClick();
		assertEquals("defense_active", shown(image));
		assertTrue(main.mediaPlayer.isPlaying());
		assertTrue(main.mediaPlayer.isLooping());
		// A nonzero position makes the later check for 0 meaningful: it proves the player was
		// rewound when stopped, not just left untouched.
		shadowOf(main.mediaPlayer).setCurrentPosition(300);

		parent.performClick();
		assertEquals("defense_inactive", shown(image));
		assertFalse(main.mediaPlayer.isPlaying());
		// Runs the queued main-looper tasks so that any posted work finishes before the position
		// is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, main.mediaPlayer.getCurrentPosition());

		android.media.MediaPlayer before = main.mediaPlayer;
		// Pausing must release the player (the field becomes null), and resuming must build a new
		// one, as assertNotSame checks.
		device.stack.get(0).pause();
		assertNull(main.mediaPlayer);
		device.stack.get(0).resume();
		assertNotNull(main.mediaPlayer);
		assertNotSame(before, main.mediaPlayer);
	}

	@Test
	public void aRunningPostponementLoadsAdsAtOnceWithoutAStateCheck() {
		MainActivity main = postponedStart();
		PublisherAdView adView = main.findViewById(R.id.adView1);
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(adView.getRequest().testDevices.contains(PublisherAdRequest.DEVICE_ID_EMULATOR));
		// A busy flag of false shows that starting with a running postponement began no request.
		assertFalse(ApponsorManager.getInstance().busy);
	}

	private long postponedUntilAfter(Exception error) {
		// Clearing first means each call starts with no keys. The default of -1 tells a missing
		// until-time apart from a stored 0.
		prefs.edit().clear().commit();
		((MosquitodefApplication) device.app).onResult(new ApiResult(0, error));
		assertTrue(prefs.getBoolean(STATE, false));
		return prefs.getLong(UNTIL, -1);
	}

	private static long ahead(int days, int months) {
		// Days are added before months. For example, ahead(1, 0) is now plus one day, and ahead(0,
		// 6) is now plus six months.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		cal.add(Calendar.MONTH, months);
		return cal.getTimeInMillis();
	}

	@Test
	public void resultsPostponeTheRegistrationByTheirRule() {
		MainActivity main = postponedStart();
		PublisherAdView adView = main.findViewById(R.id.adView1);
		// Hiding the ad first means the VISIBLE check below proves that this result shows the ads
		// again.
		adView.setVisibility(View.GONE);

		assertEquals(ahead(0, 6), postponedUntilAfter(new CountryNotAllowedException()), 60000);
		assertEquals(View.VISIBLE, adView.getVisibility());
		for (Exception error : new Exception[] { new ServerNotReachableException(), new ServiceNotAvailableException(),
				new DoRequestException(), new NoNetworkConnectionException(), new NoSponsorFoundException(),
				new UnknownOfflineStateException(), new NoLocaleException() }) {
			// The exception's text is the assertion message, which names the result that broke its
			// one-day rule.
			assertEquals(error.toString(), ahead(1, 0), postponedUntilAfter(error), 60000);
		}
		for (Exception error : new Exception[] { new NoEmailAccountException(), new NoDeviceIdException(),
				new MissingPermissionException("p"), new MissingAttributeException("k"), new MinimumPermissionsException() }) {
			// These results store exactly 0, and the final test shows that 0 keeps the
			// postponement running with no end date.
			assertEquals(error.toString(), 0, postponedUntilAfter(error));
		}

		prefs.edit().clear().commit();
		((MosquitodefApplication) device.app).onResult(new ApiResult(2, new ApproveResponse(true)));
		// An approving response under code 2 writes no state at all.
		assertFalse(prefs.contains(STATE));
		((MosquitodefApplication) device.app).onResult(new ApiResult(2, new ApproveResponse(false)));
		// Prefs are not cleared before this call. A declining response postpones by one month.
		assertEquals(ahead(0, 1), prefs.getLong(UNTIL, -1), 60000);
	}

	@Test
	public void aPostponementRunsWithNoDateOrUntilItsDate() {
		assertFalse(DeviceUtils.isDisabled(prefs));
		// A stored until-time of 0 counts as disabled with no end date.
		prefs.edit().putBoolean(STATE, true).putLong(UNTIL, 0).commit();
		assertTrue(DeviceUtils.isDisabled(prefs));
		prefs.edit().putLong(UNTIL, System.currentTimeMillis() + 60000).commit();
		assertTrue(DeviceUtils.isDisabled(prefs));
		// An until-time one minute in the past ends the postponement.
		prefs.edit().putLong(UNTIL, System.currentTimeMillis() - 60000).commit();
		assertFalse(DeviceUtils.isDisabled(prefs));
	}
}
