/*
 * Tests single rules of ApponsorManager and its runnables, one call at a time. Before each test a
 * postponement flag is stored, so starting MainActivity creates the manager without running the
 * flow. The manager's listeners are then replaced by one that collects every ApiResult into
 * results. Tests edit the preferences to set up a case, call a runnable's run directly on the test
 * thread, and read the outcome from last(), the preferences or the content resolver.
 */
package com.veldano.apponsor.client.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.veldano.apponsor.client.lib.exception.ConfigurableException;
import com.veldano.apponsor.client.lib.exception.CountryNotAllowedException;
import com.veldano.apponsor.client.lib.exception.CustomErrorException;
import com.veldano.apponsor.client.lib.exception.InvalidJsonResponseException;
import com.veldano.apponsor.client.lib.exception.NoNetworkConnectionException;
import com.veldano.apponsor.client.lib.exception.NoSponsorFoundException;
import com.veldano.apponsor.client.lib.exception.NoSponsorSelectedException;
import com.veldano.apponsor.client.lib.exception.NotActiveSessionException;
import com.veldano.apponsor.client.lib.exception.RegistrationNotApprovedException;
import com.veldano.apponsor.client.lib.exception.ServerMessageException;
import com.veldano.apponsor.client.lib.response.AccountState;
import com.veldano.apponsor.client.lib.response.PaymentState;
import com.veldano.apponsor.client.lib.response.RegistrationResponse;
import com.veldano.apponsor.client.lib.response.SponsorListResponse;
import com.veldano.apponsor.client.lib.response.StateResponse;
import com.veldano.apponsor.client.lib.response.sponsor.SponsorInfo;
import com.veldano.apponsor.client.lib.support.RsaEncryptor;
import com.veldano.it.android.apps.mosquitodefense.Device;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules the state check, the lookup and the registration rest on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	/**
	 * The preference keys the manager writes; the tests read and set them directly.
	 */
	private static final String STATE_HASH = "com.veldano.apponsor.client.context.statehash";
	private static final String STATE_UPDATE = "com.veldano.apponsor.client.context.state.update";
	private static final String SESSION = "com.veldano.apponsor.client.context.session.id";
	private static final String SESSION_START = "com.veldano.apponsor.client.context.session.state.start";

	private Device device;
	private ApponsorManager manager;
	private SharedPreferences prefs;
	/**
	 * Every ApiResult the manager reported, in order; last() returns the newest.
	 */
	private final List<ApiResult> results = new ArrayList<>();

	/** An app that runs with a postponement, so that no state check runs by itself. */
	@Before
	public void postponedApp() throws Exception {
		ReflectionHelpers.setStaticField(ApponsorManager.class, "instance", null);
		device = new Device(UUID.randomUUID() + "@mail.example");
		// The flag is stored without a date, so isDisabled reads until as 0 and stays true
		// indefinitely.
		device.app.getSharedPreferences("com.veldano.apponsor.client.context", Context.MODE_PRIVATE).edit()
				.putBoolean("com.veldano.apponsor.client.context.disbale.state", true).commit();
		// start creates the manager, and because of the postponement it runs no state check.
		device.start();
		manager = ApponsorManager.getInstance();
		prefs = ApponsorManager.getPreferences(manager);
		manager.listeners.clear();
		// Only this listener remains, so results holds just what the tests trigger.
		manager.listeners.add(results::add);
	}

	private ApiResult last() {
		return results.get(results.size() - 1);
	}

	private String registeredHash() throws Exception {
		// The value storeState is expected to write for this identity in the REGISTERED state;
		// tests compare the stored hash against it.
		return RsaEncryptor.hashConcat(manager.getApponsorHash(prefs), "REGISTERED");
	}

	private static JSONObject header(String type) throws Exception {
		// A minimal response header of the given type. The manager takes the session id from it,
		// which is why s1 appears as the session after storeState.
		return new JSONObject().put("sessionId", "s1").put("responseType", type).put("messageKey", "k").put("message", "m");
	}

	static JSONObject sponsor(long id) throws Exception {
		// A complete sponsor object that requests one attribute, email, and one permission; the id
		// decides which sponsor the server sees.
		return new JSONObject().put("sponsorId", id).put("name", "n").put("logo", "").put("logoMimeType", "image/png")
				.put("sponsorText", "t").put("privacyPolicy", "p").put("registrationPeriod", "UNLIMITED")
				.put("sponsorTextAttributes", new org.json.JSONArray()).put("sponsorProfile", "n")
				.put("sponsorProfileAttributes", new org.json.JSONArray().put("email"))
				.put("sponsorProfilePermissions", new org.json.JSONArray().put("android.permission.GET_ACCOUNTS"))
				.put("contentCategories", new JSONObject().put("name", "c").put("description", "d"))
				.put("unitPrice", 1).put("addrBookEntryEmail", "a@b.example").put("addrBookEntryName", "Sponsor")
				.put("unitPriceWithAddrBookEntry", 1);
	}

	/** Opens a session at the stand-in, as the online state check does. */
	private void openSession() throws Exception {
		// Reads this identity's state from the server and stores it, which also stores the session
		// the server opened.
		ApponsorManager.storeState(manager, manager.getEndpoint().readStateByHash(manager.locale.toString(), "0.2.4b",
				ApiConfig.userAgent, manager.getApponsorHash(prefs)), prefs);
	}

	@Test
	public void sessionLastsFiveMinutes() {
		// A session started four minutes ago is still valid.
		prefs.edit().putString(SESSION, "s1").putLong(SESSION_START, System.currentTimeMillis() - 4 * 60000).commit();
		assertEquals("s1", ApponsorManager.getSessionId(prefs));
		prefs.edit().putLong(SESSION_START, System.currentTimeMillis() - 6 * 60000).commit();
		// At six minutes, getSessionId returns null and removes the id. The limit therefore lies
		// between four and six minutes.
		assertNull(ApponsorManager.getSessionId(prefs));
		assertFalse(prefs.contains(SESSION));
	}

	@Test
	public void storedStateIsReadOnlyThroughItsOwnIdentity() throws Exception {
		prefs.edit().putString(STATE_HASH, registeredHash()).commit();
		// The stored hash is checked against this identity, so a hash made for another identity
		// gives null instead of its state.
		assertEquals(AccountState.REGISTERED, ApponsorManager.readStoredState(manager, prefs).state);
		prefs.edit().putString(STATE_HASH, RsaEncryptor.hashConcat("other#identity", "REGISTERED")).commit();
		assertNull(ApponsorManager.readStoredState(manager, prefs));
	}

	@Test
	public void storeStateKeepsOnlyRegisteredStatesFromTheServer() throws Exception {
		// Three responses that must not store a hash: an UNKNOWN state, a state built locally
		// without a header, and a FAILED registration. The session from the headers is stored all
		// the same.
		ApponsorManager.storeState(manager, new StateResponse(header("DATA").put("state", "UNKNOWN").put("payment", "UNKNOWN")), prefs);
		ApponsorManager.storeState(manager, new StateResponse(AccountState.REGISTERED, PaymentState.PAYED), prefs);
		ApponsorManager.storeState(manager, new RegistrationResponse(header("DATA").put("registrationState", "FAILED").put("payment", "UNKNOWN")), prefs);
		assertFalse(prefs.contains(STATE_HASH));
		assertEquals("s1", ApponsorManager.getSessionId(prefs));

		// A REGISTERED state from the server stores the hash, and its payment state reads back
		// with it.
		ApponsorManager.storeState(manager, new StateResponse(header("DATA").put("state", "REGISTERED").put("payment", "PAYED")), prefs);
		assertEquals(registeredHash(), prefs.getString(STATE_HASH, null));
		assertEquals(PaymentState.PAYED, ApponsorManager.readStoredState(manager, prefs).payment);

		prefs.edit().clear().commit();
		// A SUCCESSFUL registration counts as registered too, even from empty preferences.
		ApponsorManager.storeState(manager, new RegistrationResponse(header("DATA").put("registrationState", "SUCCESSFUL").put("payment", "PENDING")), prefs);
		assertEquals(registeredHash(), prefs.getString(STATE_HASH, null));
	}

	@Test
	public void checksRejectErrorResponsesAndMissingNetworks() throws Exception {
		// A DATA response passes. An ERROR response throws ConfigurableException carrying the
		// header's message.
		ApponsorManager.checkResponse(new StateResponse(header("DATA")));
		try {
			ApponsorManager.checkResponse(new StateResponse(header("ERROR")));
			fail();
		} catch (ConfigurableException e) {
			assertEquals("m", e.getMessage());
		}
		ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replacing the WIFI entry with a disconnected one, while mobile is already disconnected,
		// makes checkConnection throw NoNetworkConnectionException.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				Device.network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.DISCONNECTED));
		try {
			ApponsorManager.checkConnection(manager, manager.locale);
			fail();
		} catch (NoNetworkConnectionException expected) {
		}
		// a reply with an empty body is no JSON
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends status 200 with no body at all.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		ApiClient client = new ApiClient("http", "localhost", "/apponsor/rest/apponsor/");
		// The client is pointed at the local server by overwriting its port field; the root
		// context answers every path.
		ReflectionHelpers.setField(client, "port", server.getAddress().getPort());
		try {
			client.listCountries(manager.locale.toString(), "0.2.4b", ApiConfig.userAgent);
			fail();
		} catch (InvalidJsonResponseException expected) {
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void stateIsReadOfflineWithin14DaysAndOnlineAfter() throws Exception {
		// Thirteen days since the last online update, so the runnable answers from the stored hash
		// without the server, and complete is false.
		prefs.edit().putString(STATE_HASH, registeredHash()).putLong(STATE_UPDATE, System.currentTimeMillis() - 13 * DAY).commit();
		new StateUpdateRunnable(manager).run();
		StateResponse offline = (StateResponse) last().response;
		assertEquals(AccountState.REGISTERED, offline.state);
		assertFalse(offline.complete);

		// At fifteen days the state is asked online. This new identity is UNKNOWN to the server,
		// and the session the server opens becomes the stored one.
		prefs.edit().putLong(STATE_UPDATE, System.currentTimeMillis() - 15 * DAY).commit();
		new StateUpdateRunnable(manager).run();
		StateResponse online = (StateResponse) last().response;
		assertEquals(AccountState.UNKNOWN, online.state);
		assertTrue(online.complete);
		assertEquals(online.sessionId, ApponsorManager.getSessionId(prefs));
		// the next online check goes by that session, and an unknown session is the server's error
		new StateUpdateRunnable(manager).run();
		assertEquals(online.sessionId, last().response.sessionId);
		// Only the id is overwritten, and the session start is kept, so the id still counts as
		// live and is sent to the server.
		prefs.edit().putString(SESSION, "unknown").commit();
		new StateUpdateRunnable(manager).run();
		assertTrue(last().error instanceof ConfigurableException);
	}

	@Test
	public void aCountryNotAllowedLeavesTheStoredStateAsItWas() throws Exception {
		// Old enough to force an online check, which then meets a refused country.
		long update = System.currentTimeMillis() - 15 * DAY;
		prefs.edit().putString(STATE_HASH, "stored").putLong(STATE_UPDATE, update).commit();
		String countryFile = System.getProperty("apponsor.country.file");
		Files.writeString(Paths.get(countryFile), "XX\n");
		try {
			new StateUpdateRunnable(manager).run();
		} finally {
			Files.writeString(Paths.get(countryFile), "DE\n");
		}
		assertTrue(last().error instanceof CountryNotAllowedException);
		// Neither the hash nor the update time changes when the country is refused.
		assertEquals("stored", prefs.getString(STATE_HASH, null));
		assertEquals(update, prefs.getLong(STATE_UPDATE, 0));
	}

	@Test
	public void lookupReportsNoSessionServerErrorsAndNoSponsor() throws Exception {
		// With no stored session, the lookup fails before it asks the server.
		new SponsorLookupRunnable(manager).run();
		assertTrue(last().error instanceof NotActiveSessionException);

		// A fresh session start with an id the server does not know, so the server's error message
		// is passed through.
		prefs.edit().putString(SESSION, "unknown").putLong(SESSION_START, System.currentTimeMillis()).commit();
		new SponsorLookupRunnable(manager).run();
		assertTrue(last().error instanceof ConfigurableException);
		assertEquals("No session was found.", last().error.getMessage());

		prefs.edit().clear().commit();
		// With a real session and the country FR, the server finds no sponsor, and the result
		// carries code 1.
		openSession();
		manager.countryCode = "FR";
		new SponsorLookupRunnable(manager).run();
		assertTrue(last().error instanceof NoSponsorFoundException);
		assertEquals(1, last().code);
	}

	@Test
	public void registrationNeedsApprovalSponsorAndSessionAndUndoesTheEntryOnRefusals() throws Exception {
		// Checks run in this order: approval first, then a chosen sponsor, then a session. None of
		// these failures writes a contact.
		new RegisterRunnable(manager).run();
		assertTrue(last().error instanceof RegistrationNotApprovedException);
		manager.registerButtonHit = true;
		new RegisterRunnable(manager).run();
		assertTrue(last().error instanceof NoSponsorSelectedException);
		manager.sponsor = new SponsorInfo(sponsor(9999));
		new RegisterRunnable(manager).run();
		assertTrue(last().error instanceof NotActiveSessionException);
		assertTrue(shadowOf(device.app.getContentResolver()).getInsertStatements().isEmpty());

		openSession();
		// With a session open, sponsor 9999 is refused by the server, and the contact written
		// before the call is deleted again.
		manager.sponsor.profile.getAttributeValues().put("email", "encrypted");
		new RegisterRunnable(manager).run();
		assertTrue(last().error instanceof CustomErrorException);
		assertEquals("The sponsor is unknown.", last().error.getMessage());
		List<android.net.Uri> deleted = shadowOf(device.app.getContentResolver()).getDeletedUris();
		assertEquals(1, deleted.size());
		// The deleted URI, with its trailing id removed, is the raw contacts URI.
		assertEquals(ContactsContract.RawContacts.CONTENT_URI, android.net.Uri.parse(deleted.get(0).toString().replaceAll("/\\d+$", "")));

		// Sponsor 1001 is known, but the server rejects the empty profile data. The entry is
		// deleted again, and no state hash is stored.
		manager.sponsor = new SponsorInfo(sponsor(1001));
		new RegisterRunnable(manager).run();
		assertTrue(last().error instanceof ServerMessageException);
		assertEquals("The profile data is empty.", last().error.getMessage());
		assertEquals(2, shadowOf(device.app.getContentResolver()).getDeletedUris().size());
		assertNull(prefs.getString(STATE_HASH, null));
	}

	@Test
	public void waitScreenShowsTheFlowsTextsOpensTheWebsiteAndClosesOnTheNextUpdate() {
		// The wait screen takes its title and its message from these two extras.
		Intent intent = new Intent(device.app, WaitActivity.class)
				.putExtra("com.veldano.apponsor.client.context.progress.title", "Title")
				.putExtra("com.veldano.apponsor.client.context.progress.message", "Message");
		WaitActivity wait = Robolectric.buildActivity(WaitActivity.class, intent).setup().get();
		assertEquals("Title", ((TextView) wait.findViewById(ViewIds.apponsor_wait_txtv_msg_title)).getText().toString());
		assertEquals("Message", ((TextView) wait.findViewById(ViewIds.apponsor_wait_txtv_msg_text)).getText().toString());
		wait.findViewById(ViewIds.apponsor_wait_imgv_logo).performClick();
		wait.findViewById(ViewIds.apponsor_wait_txtv_home).performClick();
		// The logo and the home view each start a view intent for the same website; both are
		// polled from the started-activity queue.
		for (int i = 0; i < 2; i++) {
			Intent website = shadowOf(device.app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, website.getAction());
			assertEquals("http://www.company.example", website.getDataString());
		}
		assertFalse(wait.isFinishing());
		// Running the notifier finishes the registered wait screen and removes it from the
		// manager's callbacks.
		new CallbackNotifier(manager).run();
		assertTrue(wait.isFinishing());
		assertFalse(manager.callbacks.contains(wait));
	}

	@Test
	public void hostForCountryIgnoresCaseAndFallsBackToEurope() {
		// Lower case is accepted, BR goes to the same host as US, and DE and a null country both
		// go to the European host.
		assertEquals("us-west-1.api.example", ApiConfig.hostForCountry("us"));
		assertEquals("us-west-1.api.example", ApiConfig.hostForCountry("BR"));
		assertEquals("eu-east-1.api.example", ApiConfig.hostForCountry("DE"));
		assertEquals("eu-east-1.api.example", ApiConfig.hostForCountry(null));
	}

	@Test
	public void sponsorListTakesASingleSponsorObjectAndAnArray() throws Exception {
		// A single object gives a one-element list and an array keeps its order. A missing key
		// leaves sponsors null, and an empty array gives an empty list.
		SponsorListResponse single = new SponsorListResponse(header("DATA").put("sponsorList", sponsor(1)));
		assertEquals(1, single.sponsors.size());
		SponsorListResponse many = new SponsorListResponse(header("DATA")
				.put("sponsorList", new org.json.JSONArray().put(sponsor(1)).put(sponsor(2))));
		assertEquals(Long.valueOf(2), ((SponsorInfo) many.sponsors.get(1)).sponsorId);
		assertNull(new SponsorListResponse(header("DATA")).sponsors);
		assertTrue(new SponsorListResponse(header("DATA").put("sponsorList", new org.json.JSONArray())).sponsors.isEmpty());
	}

	@Test
	public void offerTakesValuesLiterallyAndSponsorsThatAskForNoPermission() throws Exception {
		// With active set, onResult is handed a sponsor list directly and starts RegisterActivity.
		manager.active = true;
		// The placeholders are filled with the profile name and the account's email. The $ and the
		// backslash in the profile name come through literally, and an empty permission list does
		// not stop the offer.
		JSONObject sponsor = sponsor(1001).put("sponsorText", "{proName} for {proEmail}")
				.put("sponsorProfile", "Save $1 \\ more").put("sponsorProfilePermissions", new org.json.JSONArray());
		manager.onResult(new ApiResult(1, new SponsorListResponse(header("DATA").put("sponsorList", sponsor))));
		Intent offer = shadowOf(device.app).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals("Save $1 \\ more for " + DeviceUtils.getAccount(device.app).name,
				offer.getStringExtra("com.veldano.apponsor.client.context.session.sponsor.text"));
	}
}
