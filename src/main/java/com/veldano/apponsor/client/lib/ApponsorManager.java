/*
 * Runs the sponsorship flow as a single shared instance that initialize creates after checking the
 * context, the configuration and the minimum permissions, and that getInstance returns afterwards.
 * The manager also listens to the api: onResult switches on the result code (0 state, 1 sponsor
 * list, 2 approval, 3 registration) and either starts the next step or ends the flow. Next steps
 * are a wait screen, a background runnable, or RegisterActivity together with a RegisterReceiver.
 * Ending the flow restores the listeners, forwards the result to the UI thread through dispatch
 * and clears busy. The static helpers keep the identity hash, the state hash and a five-minute
 * session id in one SharedPreferences file.
 */
package com.veldano.apponsor.client.lib;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.device.AttributeLabel;
import com.veldano.apponsor.client.lib.device.DeviceUtils;
import com.veldano.apponsor.client.lib.exception.ApponsorException;
import com.veldano.apponsor.client.lib.exception.ConfigurableException;
import com.veldano.apponsor.client.lib.exception.AttributeEncryptionException;
import com.veldano.apponsor.client.lib.exception.ManagerNotInitializedException;
import com.veldano.apponsor.client.lib.exception.MinimumPermissionsException;
import com.veldano.apponsor.client.lib.exception.MissingAttributeException;
import com.veldano.apponsor.client.lib.exception.NoConfigurationException;
import com.veldano.apponsor.client.lib.exception.NoContextException;
import com.veldano.apponsor.client.lib.exception.NoDeviceIdException;
import com.veldano.apponsor.client.lib.exception.NoEmailAccountException;
import com.veldano.apponsor.client.lib.exception.NoNetworkConnectionException;
import com.veldano.apponsor.client.lib.exception.NoSponsorSelectedException;
import com.veldano.apponsor.client.lib.exception.ServerNotReachableException;
import com.veldano.apponsor.client.lib.model.ClientInfo;
import com.veldano.apponsor.client.lib.response.AccountState;
import com.veldano.apponsor.client.lib.response.ApproveResponse;
import com.veldano.apponsor.client.lib.response.PaymentState;
import com.veldano.apponsor.client.lib.response.RegistrationResponse;
import com.veldano.apponsor.client.lib.response.Response;
import com.veldano.apponsor.client.lib.response.ResponseType;
import com.veldano.apponsor.client.lib.response.SponsorListResponse;
import com.veldano.apponsor.client.lib.response.StateResponse;
import com.veldano.apponsor.client.lib.response.sponsor.SponsorInfo;
import com.veldano.apponsor.client.lib.support.RsaEncryptor;
import com.veldano.apponsor.client.lib.support.Utils;

import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * This class controls all necessary steps to allow APO users progress in the sponsorship from promoters.
 */
public final class ApponsorManager implements ResultListener {
	/**
	 * Set only by initialize, and only while it is still null; getInstance throws until then.
	 */
	private static ApponsorManager instance = null;

	Locale locale;
	RegisterReceiver registerReceiver;
	String packageName;
	String countryCode;
	/**
	 * The first entry of the last non-empty sponsor list; later steps read its profile, texts and
	 * logo.
	 */
	SponsorInfo sponsor;
	/**
	 * Written by RegisterReceiver from the broadcast extra before it dispatches the approval.
	 */
	boolean registerButtonHit;
	ClientInfo config;
	/**
	 * Created lazily by getEndpoint and kept, so the country is resolved once per manager.
	 */
	ApiClient endpoint;

	/**
	 * While false, onResult drops every result, including exceptions.
	 */
	public boolean active = false;
	public Activity activity;
	public Set<ResultListener> listeners = new HashSet<>();
	/**
	 * May be null; restoreListeners copies it into listeners and then empties it.
	 */
	public HashSet<ResultListener> pendingListeners;

	HashSet<ActionCallback> callbacks = new HashSet<>();
	/**
	 * Cleared by each branch of onResult that ends the flow; branches that start a further step
	 * leave it unchanged.
	 */
	public boolean busy = false;

	/**
	 * Used to dispatch the result of an api calls to all list listeners.
	 * The {@link ApponsorManager} itself is registered as listener on the api and dispatches results together with
	 * exceptions further to all listeners.
	 * The dispatch is posted to the main-/ui-thread of the application. Null results are ignored.
	 * 
	 * @param result the result to dispatch
	 */
	final void dispatch(ApiResult result) {
		if (result != null) {
			activity.runOnUiThread(new ResultDispatcher(this, result));
		}
	}

	public final void addListener(ResultListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public final void addCallback(ActionCallback callback) {
		// Unlike addListener, a null callback is not filtered, so the set can hold one null entry.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	private void restoreListeners() {
		// Listeners missing from pendingListeners are dropped, and with no pending set the
		// listener set ends up empty.
		listeners.clear();
		
		if (pendingListeners != null) {
			listeners.addAll(pendingListeners);
			pendingListeners.clear();
		}
	}

	/**
	 * {@inheritDoc}
	 * This method is called from the api as callback on success and exception situations.
	 * Therefore set {@link ApponsorManager}'s own listener to the api endpoint and forward the events to other
	 * listeners. 
	 */
	@Override
	public final void onResult(ApiResult result) {
		if (active) {
			// dispatch result to all listeners
			switch (result.type) {
				case RESPONSE:
					switch (result.code) {
						case 0:
							StateResponse stateResponse = (StateResponse) result.response;
							activity.runOnUiThread(new CallbackNotifier(this));
							// REGISTERED and BLOCKED end the flow; UNKNOWN and EXPIRED start a
							// sponsor lookup; any other state does nothing, which leaves busy and
							// the listeners as they are.
							switch (stateResponse.state) {
								case REGISTERED:
									restoreListeners();
									dispatch(new ApiResult(0, stateResponse));
									busy = false;
									break;
								case BLOCKED:
									restoreListeners();
									dispatch(new ApiResult(0, stateResponse));
									busy = false;
									break;
								case UNKNOWN:
									// unknown state: look up a sponsor to start the registration
									startWaitActivity(activity.getString(StringIds.apponsor_dialog_progress_verify_title),
											activity.getString(StringIds.apponsor_dialog_progress_verify_find_sponsor_message));
									startRegistrationThread();
									break;
								case EXPIRED:
									startWaitActivity(activity.getString(StringIds.apponsor_dialog_progress_verify_title),
											activity.getString(StringIds.apponsor_dialog_progress_verify_find_sponsor_message));
									startRegistrationThread();

									break;
								default:
									break;
							}
							break;
						case 1:
							SponsorListResponse response = (SponsorListResponse) result.response;
							activity.runOnUiThread(new CallbackNotifier(this));
							
							// A null or empty sponsor list ends the flow, and the list response is
							// forwarded under code 1.
							if ((response.sponsors != null) && (response.sponsors.size() > 0)) {

								// Only the first sponsor is used; a null first entry is reported
								// under code 2 without clearing busy or restoring the listeners.
								SponsorInfo content = (SponsorInfo) response.sponsors.get(0);
								if (content == null) {
									dispatch(new ApiResult(2, new NoSponsorSelectedException()));
									break;
								}
								
								sponsor = content;
								
								// listen to broadcast events coming from apponsor's registration activity elements such as "register" button.
								registerReceiver = new RegisterReceiver(this);
								IntentFilter registerFilter = new IntentFilter("com.veldano.apponsor.actions.register");
								// From API 33 a runtime receiver must declare whether it is
								// exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from
								// this app.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
									activity.registerReceiver(registerReceiver, registerFilter, Context.RECEIVER_NOT_EXPORTED);
								} else {
									activity.registerReceiver(registerReceiver, registerFilter);
								}
								String sessionSponsorText = null;
								
								try {
									// The permission check and prepareRegistration both have to
									// succeed before the sponsor text is built; an
									// ApponsorException from either is dispatched by the catch
									// below, and RegisterActivity is not started.
									Utils.checkPermissions(sponsor.profile.getPermissions(), activity);
									DeviceUtils.getInstance().prepareRegistration(sponsor.profile, activity, config.publicKey, countryCode);
									// A profile attribute or profile name that is missing or empty
									// becomes "", and every value is inserted literally.
									String sponsorText = sponsor.sponsorText
										.replace("{apoName}", "Apponsor")
										.replace("{apoClientLibVersion}", "0.2.4b")
										.replace("{apoHomepage}", "http://www.sponsorship-service.example")
										.replace("{apoSupportEmail}", "support@sponsorship-service.example")
										.replace("{appName}", (config.appName != null && config.appName.length() > 0) ? config.appName : "")
										.replace("{appDescription}", (config.appDescription != null && config.appDescription.length() > 0) ? config.appDescription : "")
										.replace("{appURL}", (config.appUrl != null && config.appUrl.length() > 0) ? config.appUrl : "")
										.replace("{appAlternativeMarketLink}", (config.appAlternativeMarketLink != null && config.appAlternativeMarketLink.length() > 0) ? config.appAlternativeMarketLink : "")
										.replace("{appEmail}", (config.appEmail != null && config.appEmail.length() > 0) ? config.appEmail : "")
										.replace("{proName}", sponsor.profile.getName() != null ? sponsor.profile.getName() : "")
										.replace("{proDisplayName}", ((String) sponsor.profile.getAttributes().get(AttributeLabel.DISPLAYNAME.getKey())) != null && ((String) sponsor.profile.getAttributes().get(AttributeLabel.DISPLAYNAME.getKey())).length() > 0 ? ((String) sponsor.profile.getAttributes().get(AttributeLabel.DISPLAYNAME.getKey())) : "")
										.replace("{proLocale}", ((String) sponsor.profile.getAttributes().get(AttributeLabel.LOCALE.getKey())) != null && ((String) sponsor.profile.getAttributes().get(AttributeLabel.LOCALE.getKey())).length() > 0 ? ((String) sponsor.profile.getAttributes().get(AttributeLabel.LOCALE.getKey())) : "")
										.replace("{proEmail}", ((String) sponsor.profile.getAttributes().get(AttributeLabel.EMAIL.getKey())) != null && ((String) sponsor.profile.getAttributes().get(AttributeLabel.EMAIL.getKey())).length() > 0 ? ((String) sponsor.profile.getAttributes().get(AttributeLabel.EMAIL.getKey())) : "")
										.replace("{proCarrier}", ((String) sponsor.profile.getAttributes().get(AttributeLabel.CARRIER.getKey())) != null && ((String) sponsor.profile.getAttributes().get(AttributeLabel.CARRIER.getKey())).length() > 0 ? ((String) sponsor.profile.getAttributes().get(AttributeLabel.CARRIER.getKey())) : "")
										.replace("{proSimOperator}", ((String) sponsor.profile.getAttributes().get(AttributeLabel.SIMOPERATOR.getKey())) != null && ((String) sponsor.profile.getAttributes().get(AttributeLabel.SIMOPERATOR.getKey())).length() > 0 ? ((String) sponsor.profile.getAttributes().get(AttributeLabel.SIMOPERATOR.getKey())) : "")
										.replace("{proModel}", ((String) sponsor.profile.getAttributes().get(AttributeLabel.MODEL.getKey())) != null && ((String) sponsor.profile.getAttributes().get(AttributeLabel.MODEL.getKey())).length() > 0 ? ((String) sponsor.profile.getAttributes().get(AttributeLabel.MODEL.getKey())) : "");

									
									// store the sponsor text in the profile, plain and encrypted with the configured key
									sponsor.profile.getAttributes().put(AttributeLabel.SPONSORTEXT.getKey(), sponsorText);
									// The plain copy has already been stored under the same key in
									// getAttributes. Each encryption failure is rethrown wrapped,
									// so in either case the code that starts RegisterActivity is
									// not reached.
									try {
										// The encrypted copy is keyed by config.publicKey, which
										// the constructor requires to be non-empty.
										sponsor.profile.getAttributeValues().put(AttributeLabel.SPONSORTEXT.getKey(), RsaEncryptor.getInstance(config.publicKey).encrypt(sponsorText));
									} catch (Exception e) {
										throw new AttributeEncryptionException(e);
									}
									
									sessionSponsorText = sponsorText;
								} catch (ApponsorException exception) {
									// dispatch result to all listeners
									dispatch(new ApiResult(2, exception));
									break;
								}
								
								// Reached only when the try block completed, so the extra carries
								// the substituted sponsor text and never null.
								Intent i = new Intent(activity, RegisterActivity.class);
								i.putExtra("com.veldano.apponsor.client.context.session.sponsor.text", sessionSponsorText);
								i.putExtra("com.veldano.apponsor.client.context.sponsor.logo", sponsor.logo);
								i.putExtra("com.veldano.apponsor.client.context.sponsor.logo.mimetype", sponsor.logoMimeType);
								i.putExtra("com.veldano.apponsor.client.context.profile.attributes", sponsor.profile);
								i.putExtra("com.veldano.apponsor.client.context.sponsor.privacy.policy", sponsor.privacyPolicy);
								// registrationPeriod must have an Integer string resource in
								// ApiConfig.registrationPeriods, because a missing entry fails the
								// unboxing.
								i.putExtra("com.veldano.apponsor.client.context.registration.period", activity.getString(((Integer) ApiConfig.registrationPeriods.get(sponsor.registrationPeriod)).intValue()));
								// The next step begins when RegisterReceiver gets the register
								// broadcast and dispatches a code-2 ApproveResponse.
								activity.startActivity(i);
							} else {
								restoreListeners();
								// dispatch result to all listeners
								dispatch(new ApiResult(1, response));
								busy = false;
							}
							break;
						case 2:
							ApproveResponse approveResponse = (ApproveResponse) result.response;
							// An approval shows the register wait dialog and runs RegisterRunnable
							// on a new thread; a refusal ends the flow by forwarding the
							// ApproveResponse under code 2.
							if (approveResponse.approved) {
								startWaitActivity(activity.getString(StringIds.apponsor_dialog_progress_verify_title),
										activity.getString(StringIds.apponsor_dialog_progress_verify_register_message));
								new Thread(new RegisterRunnable(this)).start();
							} else {
								restoreListeners();
								activity.runOnUiThread(new CallbackNotifier(this));
								dispatch(new ApiResult(2, approveResponse));
								busy = false;
							}
							break;
						case 3:
							RegistrationResponse registrationResponse = (RegistrationResponse) result.response;
							activity.runOnUiThread(new CallbackNotifier(this));
							restoreListeners();
							dispatch(new ApiResult(3, registrationResponse));
							busy = false;
							break;
						// Unknown codes are ignored without ending the flow.
						default:
							break;
					}
					break;
				case EXCEPTION:
					// An exception result always ends the flow and is forwarded unchanged.
					activity.runOnUiThread(new CallbackNotifier(this));
					restoreListeners();
					dispatch(result);
					busy = false;
					break;
					
			}
		}
	}

	/**
	 * Starts dialog, indicates to the user, wait for result (internet call)
	 * @param title String instance of title
	 * @param message String instance of message to display
	 */
	private void startWaitActivity(String title, String message) {
		Intent i = new Intent(activity, WaitActivity.class);
		i.putExtra("com.veldano.apponsor.client.context.progress.title", title);
		i.putExtra("com.veldano.apponsor.client.context.progress.message", message);
		activity.startActivity(i);
	}

	/**
	 * Starts looking up a sponsor in a background thread
	 */
	private void startRegistrationThread() {
		// Each call starts a new thread, so two calls run two lookups.
		new Thread(new SponsorLookupRunnable(this)).start();
	}

	/**
	 * Computes the identity hash once and caches it in the preferences, so later account or device
	 * changes do not alter a stored value.
	 */
	final String getApponsorHash(SharedPreferences preferences) throws NoDeviceIdException, NoEmailAccountException {
		String hashIdentity = preferences.getString("com.veldano.apponsor.client.context.apponsorhash", null);

		// An empty stored value counts as missing and is computed again.
		if (hashIdentity == null || hashIdentity.length() <= 0) {
			// first try to find an account for this device
			Account gaccount = DeviceUtils.getAccount(activity);
			String email = null;
			if (gaccount != null) {
				// take transformed name from the account
				email = gaccount.name.toLowerCase(Locale.US);
			} else {
				// second try to find linked account on this device
				email = DeviceUtils.getAccountNameFallback(activity);
			}
			if (email == null || email.length() <= 0) {
				throw new NoEmailAccountException();
			}

			// This default is non-empty, so from ICE_CREAM_SANDWICH on the ANDROID_ID branch is
			// skipped and every device there hashes this constant. Below that version, an empty
			// telephony id falls back to ANDROID_ID, and an empty ANDROID_ID throws
			// NoDeviceIdException.
			String deviceId = "NotTrackableDevice";

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = manager.getDeviceId();
			}

			if (deviceId == null || deviceId.length() <= 0) {
				deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

				if (deviceId == null || deviceId.length() <= 0) {
					throw new NoDeviceIdException();
				}
			}

			// the app key, then the hashes of the account and of the account with the device id
			StringBuffer b = new StringBuffer(config.appKey).append("#").append(RsaEncryptor.sha256Hex(email)).append(RsaEncryptor.sha256Hex(email + deviceId));
			hashIdentity = b.toString();

			SharedPreferences.Editor e = preferences.edit();
			e.putString("com.veldano.apponsor.client.context.apponsorhash", hashIdentity);
			e.commit();
		}
		return hashIdentity;
	}

	public final void disableUntil(Date disableUntil) {
		SharedPreferences.Editor e = activity.getSharedPreferences("com.veldano.apponsor.client.context", Context.MODE_PRIVATE).edit();
		// A null date stores 0 as the end time; the flag is set to true in both cases.
		e.putBoolean("com.veldano.apponsor.client.context.disbale.state", true);

		if (disableUntil != null) {
			e.putLong("com.veldano.apponsor.client.context.disbale.until", disableUntil.getTime());
		} else {
			e.putLong("com.veldano.apponsor.client.context.disbale.until", 0l);
		}

		e.commit();
	}

	public synchronized static ApponsorManager getInstance() {
		if (instance == null) {
			// Calling this before initialize throws an unchecked exception that wraps
			// ManagerNotInitializedException.
			throw new RuntimeException(new ManagerNotInitializedException());
		}

		return instance;
	}

	static String getSessionId(SharedPreferences preferences) {
		String sessionId = preferences.getString("com.veldano.apponsor.client.context.session.id", null);
		long startSessionTimer = preferences.getLong("com.veldano.apponsor.client.context.session.state.start", 0l);
		// A session lasts under 300000 ms (five minutes): with a start of 1000 and a current time
		// of 300999 the id is kept, while at 301000 it is removed and null is returned. A missing
		// start reads as 0 and so always counts as expired.
		if ((System.currentTimeMillis() - startSessionTimer < 300000L) && (sessionId != null && sessionId.length() > 0)) {
			// no new session. do nothing.
		} else {
			if (sessionId != null && sessionId.length() > 0) {
				SharedPreferences.Editor e = preferences.edit();
				e.remove("com.veldano.apponsor.client.context.session.id");
				e.remove("com.veldano.apponsor.client.context.session.state.start");
				e.commit();
			}
			sessionId = null;
			// so session id either null or too old or not exist.
		}
	
		return sessionId;
	}

	/**
	 * Class constructor. Checks the context, the configuration and the required permissions.
	 * 
	 * @see #initialize(Activity, ClientInfo)
	 */
	private ApponsorManager(Activity context, ClientInfo info) throws MinimumPermissionsException, MissingAttributeException, NoConfigurationException, NoContextException {
		// The checks run in order: context, configuration, appKey, publicKey and permissions; the
		// first that fails throws, and the fields assigned before it are discarded with the
		// object.
		if (context == null) {
			throw new NoContextException();
		} else {
			this.activity = context;
		}
		this.locale = Locale.getDefault();

		if (info == null) {
			throw new NoConfigurationException();
		}

		if ((info.appKey == null) || (info.appKey.length() <= 0)) {
			throw new MissingAttributeException("com.veldano.apponsor.exception.missing.configuration.attribute.appkey");
		}
		if ((info.publicKey == null) || (info.publicKey.length() <= 0)) {
			throw new MissingAttributeException("com.veldano.apponsor.exception.missing.configuration.attribute.publickey");
		}

		this.config = info;
		this.packageName = context.getPackageName();
		if (!Utils.hasMinimumPermissions(context)) {
			throw new MinimumPermissionsException();
		}
	}

	/**
	 * Creates the singleton instance of the {@link ApponsorManager} with the given configuration,
	 * unless it already exists.
	 * 
	 * @param context the application's activity
	 * @param clientInfo the configuration
	 */
	public synchronized static void initialize(Activity context, ClientInfo clientInfo) {
		// A later call is ignored even with a different configuration, and constructor exceptions
		// reach the caller wrapped in RuntimeException.
		if (instance == null) {
			try {
				instance = new ApponsorManager(context, clientInfo);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	final ApiClient getEndpoint() {
		if (endpoint == null) {
			// config.country is used only when the override is enabled and the value is non-empty;
			// otherwise the network country is tried first and the default locale country after
			// it.
			String country = config.country;
			if (!DeviceUtils.isCountryOverrideEnabled() || country == null || country.length() <= 0) {
				country = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
				if (country == null || country.length() <= 0) {
					country = Locale.getDefault().getCountry();
				}
			}
			String host = ApiConfig.hostForCountry(country);
			// Only the host depends on the country; the scheme and base path are fixed.
			endpoint = new ApiClient("https", host, "/apponsor/rest/apponsor/");
		}
		return endpoint;
	}

	static SharedPreferences getPreferences(ApponsorManager manager) {
		return manager.activity.getSharedPreferences("com.veldano.apponsor.client.context", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the locally stored sponsor state. The stored hash is compared against the hash of every known state.
	 * 
	 * @return the stored state or null, when none is stored or none matches
	 */
	static StateResponse readStoredState(ApponsorManager manager, SharedPreferences preferences) throws NoDeviceIdException, NoEmailAccountException {
		// The state is never stored as plain text. Only its keyed hash is stored, so a value that
		// matches no AccountState yields null.
		String stateHash = preferences.getString("com.veldano.apponsor.client.context.statehash", null);
		// A missing payment entry reads as "UNKNOWN".
		PaymentState paymentState = Utils.findEnumByName(PaymentState.values(),
				preferences.getString("com.veldano.apponsor.client.context.payment.state", "UNKNOWN"));
		if (stateHash != null && stateHash.length() > 0) {
			// Computing the identity hash can throw, and can also write the hash into the
			// preferences.
			String hashIdentity = manager.getApponsorHash(preferences);
			for (AccountState state : AccountState.values()) {
				// Each AccountState is hashed with the identity, and the first that equals the
				// stored hash is returned.
				if (stateHash.equals(RsaEncryptor.hashConcat(hashIdentity, state.name()))) {
					return new StateResponse(state, paymentState);
				}
			}
		}
		return null;
	}

	/**
	 * Stores the state of a registered sponsorship and starts a new session, when none is running.
	 */
	static void storeState(ApponsorManager manager, Response response, SharedPreferences preferences) {
		SharedPreferences.Editor e = preferences.edit();
		try {
			String hashIdentity = manager.getApponsorHash(preferences);
			if (response instanceof StateResponse) {
				StateResponse stateResponse = (StateResponse) response;
				// A StateResponse is persisted only when it is REGISTERED and complete; other
				// states leave the stored values untouched.
				if (stateResponse.state.equals(AccountState.REGISTERED) && stateResponse.complete) {
					e.putString("com.veldano.apponsor.client.context.statehash",
							RsaEncryptor.hashConcat(hashIdentity, stateResponse.state.name()));
					e.putString("com.veldano.apponsor.client.context.payment.state", stateResponse.payment.name());
					e.putLong("com.veldano.apponsor.client.context.state.update", System.currentTimeMillis());
				}
			} else if (response instanceof RegistrationResponse) {
				RegistrationResponse registrationResponse = (RegistrationResponse) response;
				String stateHash;
				// REGISTERED and SUCCESSFUL are both stored as the REGISTERED account state, so
				// readStoredState reports either one as REGISTERED.
				switch (registrationResponse.registrationState) {
					case REGISTERED:
						stateHash = RsaEncryptor.hashConcat(hashIdentity, AccountState.REGISTERED.name());
						break;
					case SUCCESSFUL:
						stateHash = RsaEncryptor.hashConcat(hashIdentity, AccountState.REGISTERED.name());
						break;
					default:
						stateHash = null;
						break;
				}
				if (stateHash != null) {
					e.putString("com.veldano.apponsor.client.context.statehash", stateHash);
					e.putString("com.veldano.apponsor.client.context.payment.state", registrationResponse.payment.name());
					e.putLong("com.veldano.apponsor.client.context.state.update", System.currentTimeMillis());
				}
			}
			// The commit runs even when nothing was put.
			e.commit();
		} catch (ApponsorException exception) {
			// Identity failures become unchecked, so the session step below is skipped.
			throw new RuntimeException(exception);
		}
		String sessionId = getSessionId(preferences);
		// A session is started from response.sessionId only when no valid session exists, even if
		// no state was written above.
		if (sessionId == null || sessionId.length() <= 0) {
			SharedPreferences.Editor sessionEditor = preferences.edit();
			sessionEditor.putString("com.veldano.apponsor.client.context.session.id", response.sessionId);
			sessionEditor.putLong("com.veldano.apponsor.client.context.session.state.start", System.currentTimeMillis());
			sessionEditor.commit();
		}
	}

	/**
	 * Checks that a wifi or mobile network is connected and that the server supports this client.
	 */
	static void checkConnection(ApponsorManager manager, Locale locale) throws ServerNotReachableException, NoNetworkConnectionException {
		NetworkInfo[] networks = ((ConnectivityManager) manager.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo();
		boolean mobileConnected = false;
		boolean wifiConnected = false;
		// Only connected networks typed WIFI or MOBILE, compared without case, count; a device
		// connected only through another network type fails with NoNetworkConnectionException.
		for (NetworkInfo info : networks) {
			if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
				wifiConnected = true;
			}
			if (info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
				mobileConnected = true;
			}
		}
		if (!wifiConnected && !mobileConnected) {
			throw new NoNetworkConnectionException();
		}
		manager.endpoint = manager.getEndpoint();
		// A probe request with the locale, the client version and the user agent has to succeed;
		// otherwise the server counts as unreachable.
		if (!Utils.isRequestOk(manager.endpoint, locale.toString(), "0.2.4b", ApiConfig.userAgent)) {
			throw new ServerNotReachableException();
		}
	}

	static void checkResponse(Response response) throws ConfigurableException {
		// Only ERROR responses throw, carrying the server message and its key; other types return
		// normally.
		if (response.responseType.equals(ResponseType.ERROR)) {
			throw new ConfigurableException(response.getMessage(), response.getMessageKey());
		}
	}
}
