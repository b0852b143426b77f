/*
 * Tests the sponsorship flow end to end through Device. Each test starts MainActivity and lets
 * runUntil carry the app through the wait and offer screens. It then checks the screens, the ad
 * view, the stored preferences and the contacts inserts. Resetting the manager singleton stands
 * for a new process, so a second device.start within one test sees only what the first left in
 * preferences.
 */
package com.veldano.apponsor.client.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.veldano.apponsor.client.lib.response.AccountState;
import com.veldano.apponsor.client.lib.response.StateResponse;
import com.veldano.it.android.apps.mosquitodefense.Device;
import com.veldano.it.android.apps.mosquitodefense.MainActivity;
import com.veldano.it.android.apps.mosquitodefense.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The sponsorship flow from the start, through the real activities and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

	private Device device;

	@Before
	public void newProcess() throws Exception {
		// The manager is a static singleton that outlives a test within one JVM; nulling it makes
		// getInstance build a fresh one, as a new process would.
		ReflectionHelpers.setStaticField(ApponsorManager.class, "instance", null);
		// each test is its own identity at the stand-in
		device = new Device(UUID.randomUUID() + "@mail.example");
	}

	static SharedPreferences prefs() {
		// The preferences come through the current manager, so this must be called only after
		// start has created one.
		return ApponsorManager.getPreferences(ApponsorManager.getInstance());
	}

	private RegisterActivity offerScreen() throws Exception {
		device.start();
		// Waits up to 30 seconds for the lookup to bring the offer to the front, and fails the
		// test otherwise.
		assertTrue(device.runUntil(() -> device.front() instanceof RegisterActivity, 30000));
		return (RegisterActivity) device.front();
	}

	private boolean settle() throws Exception {
		// busy stays true from the start until the flow reports, so false means the check, lookup
		// or registration has finished.
		return device.runUntil(() -> !ApponsorManager.getInstance().busy, 30000);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean adShown() {
		// Searches from the top for the MainActivity, since an offer or wait screen may be in
		// front of it.
		for (int i = device.stack.size() - 1; i >= 0; i--) {
			if (device.stack.get(i).get() instanceof MainActivity) {
				return device.stack.get(i).get().findViewById(R.id.adView1).getVisibility() == View.VISIBLE;
			}
		}
		throw new AssertionError("no MainActivity");
	}

	private static long monthsAhead(int months) {
		// Adds calendar months to the current time. Callers compare against it with a one-minute
		// tolerance, because the app and the test read the clock at different moments.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, months);
		return cal.getTimeInMillis();
	}

	@Test
	public void firstStartLooksUpASponsorBehindTheWaitScreenAndShowsTheOffer() throws Exception {
		MainActivity main = device.start();
		assertTrue(device.app instanceof com.veldano.it.android.apps.mosquitodefense.MosquitodefApplication);
		// Right after start, the state check is still running in the background.
		assertTrue(ApponsorManager.getInstance().busy);
		assertTrue(device.runUntil(() -> device.front() instanceof RegisterActivity, 30000));
		// launched[0] is MainActivity, and launched[1] is the first screen it opened, the wait
		// screen.
		WaitActivity wait = (WaitActivity) device.launched.get(1);
		assertEquals("Apponsor", text(wait, ViewIds.apponsor_wait_txtv_msg_title));
		assertEquals("Looking for a sponsor…", text(wait, ViewIds.apponsor_wait_txtv_msg_text));
		// The wait screen is already destroyed by the time the offer shows.
		assertTrue(wait.isDestroyed());
		RegisterActivity offer = (RegisterActivity) device.front();
		String sponsorText = text(offer, ViewIds.textSponsorText);
		assertTrue(sponsorText, sponsorText.startsWith("Garden Supplies Co. sponsors Mosquito Defense for you"));
		assertTrue(sponsorText, sponsorText.contains(ApponsorManager.getInstance().config.appName));
		assertTrue(sponsorText, sponsorText.contains("@mail.example") && sponsorText.contains("Apponsor 0.2.4b"));
		// No brace left in the text means every placeholder in the sponsor text was replaced.
		assertFalse(sponsorText, sponsorText.contains("{"));
		assertNotNull(((ImageView) offer.findViewById(ViewIds.sponsorLogo)).getDrawable());
		assertEquals("Registration period: one year", text(offer, ViewIds.apponsor_register_activity_txtv_registrion_period));
		// Submit starts disabled and stays so until the approve box is ticked.
		assertFalse(offer.submitButton.isEnabled());
		assertFalse(adShown());
		// MainActivity stays alive below the offer.
		assertFalse(main.isDestroyed());
	}

	@Test
	public void offerShowsTheDataSetAndThePrivacyPolicy() throws Exception {
		RegisterActivity offer = offerScreen();
		offer.findViewById(ViewIds.btnShowDataSet).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Data the sponsor gets", shadowOf(dialog).getTitle().toString());
		ListAdapter rows = dialog.getListView().getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, dialog.getListView());
			shown.append(((TextView) row.findViewById(ViewIds.apoProfAttrListRowColumnName)).getText()).append('=')
					.append(((TextView) row.findViewById(ViewIds.apoProfAttrListRowColumnValue)).getText()).append(';');
		}
		// Five attribute rows. The email row must show the name of the account Device added.
		assertEquals(5, rows.getCount());
		assertTrue(shown.toString(), shown.toString().contains("Email=" + device.app.getSystemService(android.accounts.AccountManager.class).getAccounts()[0].name + ";"));
		assertTrue(shown.toString(), shown.toString().contains("Device model=robolectric;"));
		assertTrue(shown.toString(), shown.toString().contains("Sponsor text=<b>Garden Supplies Co.</b> sponsors"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dismiss is posted to the main looper, which has to run before isShowing turns false.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// The menu item opens PrivacyPolicyActivity, which runUntil then launches from the
		// started-activity queue.
		shadowOf(offer).clickMenuItem(ViewIds.menu_privacy_policys);
		assertTrue(device.runUntil(() -> device.front() instanceof PrivacyPolicyActivity, 5000));
		PrivacyPolicyActivity policy = (PrivacyPolicyActivity) device.front();
		assertEquals("Garden Supplies Co. keeps your name and email for its newsletter only.",
				text(policy, ViewIds.textPrivacyPolicy).trim());
		policy.findViewById(ViewIds.btnPrivacyPolicyOk).performClick();
		// OK only finishes the policy screen, so step pops it and resumes the very same offer
		// instance.
		assertTrue(device.runUntil(() -> device.front() == offer, 5000));

		// an intent with other extras but no policy or sponsor text gets the default texts
		Intent other = new Intent().putExtra("other", true);
		// These activities are built directly, outside Device's stack, only to read their texts.
		assertEquals("Your data is used only for the sponsorship.", text(Robolectric.buildActivity(PrivacyPolicyActivity.class,
				new Intent(other).setClass(device.app, PrivacyPolicyActivity.class)).setup().get(), ViewIds.textPrivacyPolicy));
		assertEquals("A sponsor pays for this app in exchange for your registration.", text(Robolectric.buildActivity(RegisterActivity.class,
				new Intent(other).setClass(device.app, RegisterActivity.class)).setup().get(), ViewIds.textSponsorText));
	}

	@Test
	public void approvalRegistersAndTheNextStartReadsTheStateOffline() throws Exception {
		offerScreen();
		// a rotation before the choice sends none
		device.stack.get(device.stack.size() - 1).recreate();
		// A condition that never holds runs the looper for the full 500 ms, long enough for any
		// result from the recreated offer to be handled. busy still being true shows that none
		// was.
		device.runUntil(() -> false, 500);
		assertTrue(ApponsorManager.getInstance().busy);
		RegisterActivity offer = (RegisterActivity) device.front();
		offer.approveCheckBox.setChecked(true);
		assertTrue(offer.submitButton.isEnabled());
		offer.submitButton.performClick();
		assertTrue(settle());
		// The last launched activity is the wait screen shown while registering.
		Activity wait = device.launched.get(device.launched.size() - 1);
		assertEquals("Registering with the sponsor…", text(wait, ViewIds.apponsor_wait_txtv_msg_text));
		assertTrue(wait.isDestroyed());
		assertTrue(device.front() instanceof MainActivity);
		assertFalse(adShown());

		ShadowContentResolver contacts = shadowOf(device.app.getContentResolver());
		// The first insert is the raw contact, written before its data rows.
		assertEquals(ContactsContract.RawContacts.CONTENT_URI, contacts.getInsertStatements().get(0).getUri());
		assertTrue(contacts.getInsertStatements().stream().anyMatch(insert ->
				"Garden Supplies Co.".equals(insert.getContentValues().getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME))));
		// No delete: after a successful registration, the address-book entry stays.
		assertTrue(contacts.getDeletedUris().isEmpty());

		// the stand-in recorded the identity
		ApponsorManager manager = ApponsorManager.getInstance();
		// Asks the server endpoint directly, using the identity hash from the stored preferences.
		StateResponse atServer = manager.getEndpoint().readStateByHash(manager.locale.toString(), "0.2.4b", ApiConfig.userAgent,
				manager.getApponsorHash(prefs()));
		assertEquals(AccountState.REGISTERED, atServer.state);

		// the next start: a new process with the stored preferences, read offline
		long update = prefs().getLong("com.veldano.apponsor.client.context.state.update", 0);
		ReflectionHelpers.setStaticField(ApponsorManager.class, "instance", null);
		device.start();
		assertTrue(settle());
		// An unchanged update time means the second start read the state offline instead of asking
		// the server.
		assertEquals(update, prefs().getLong("com.veldano.apponsor.client.context.state.update", 0));
		StateResponse stored = ApponsorManager.readStoredState(ApponsorManager.getInstance(), prefs());
		assertEquals(AccountState.REGISTERED, stored.state);
		assertTrue(device.front() instanceof MainActivity);
		assertFalse(adShown());
	}

	@Test
	public void cancelPostponesByAMonthAndTheNextStartShowsAdsAtOnce() throws Exception {
		RegisterActivity offer = offerScreen();
		// Cancel records false as the register result before the offer closes.
		offer.findViewById(ViewIds.btnCancel).performClick();
		assertTrue(settle());
		assertTrue(device.front() instanceof MainActivity);
		assertTrue(adShown());
		long until = prefs().getLong("com.veldano.apponsor.client.context.disbale.until", 0);
		// The postponement must end one calendar month from now, give or take a minute.
		assertEquals(monthsAhead(1), until, 60000);

		ReflectionHelpers.setStaticField(ApponsorManager.class, "instance", null);
		device.start();
		assertTrue(adShown());
		// With the postponement active, the new start shows ads at once and starts no state check.
		assertFalse(ApponsorManager.getInstance().busy);
	}

	@Test
	public void aCountryTheServerDoesNotAllowPostponesBySixMonths() throws Exception {
		// The file named by this system property holds the country the server reports, and XX is
		// one it refuses.
		String countryFile = System.getProperty("apponsor.country.file");
		Files.writeString(Paths.get(countryFile), "XX\n");
		try {
			device.start();
			assertTrue(settle());
		} finally {
			// Restored in finally, so later tests see an allowed country again even when this one
			// fails.
			Files.writeString(Paths.get(countryFile), "DE\n");
		}
		assertTrue(adShown());
		assertEquals(monthsAhead(6), prefs().getLong("com.veldano.apponsor.client.context.disbale.until", 0), 60000);
		// A refused country leaves no state hash behind.
		assertNull(prefs().getString("com.veldano.apponsor.client.context.statehash", null));
	}
}
