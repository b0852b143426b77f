/*
 * Gathers what a sponsorship needs from the device and writes some of it back. isDisabled reads a
 * postponement from shared preferences. getAccount and getAttribute read the Google account, the
 * owner's contacts profile, telephony and build data. prepareRegistration sends every requested
 * key through getAttribute and RSA-encrypts each value under the sponsor's public key.
 * createAddressBookEntry and deleteAddressBookEntry add and remove a contact through the contacts
 * provider. The class holds no instance state; the single instance only serves as the receiver of
 * the two instance methods.
 */
package com.veldano.apponsor.client.lib.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.TelephonyManager;

import com.veldano.apponsor.client.lib.ApiConfig;
import com.veldano.apponsor.client.lib.api.ApiClient;
import com.veldano.apponsor.client.lib.exception.ApponsorException;
import com.veldano.apponsor.client.lib.exception.AttributeEncryptionException;
import com.veldano.apponsor.client.lib.response.sponsor.SponsorProfile;
import com.veldano.apponsor.client.lib.support.InputValidator;
import com.veldano.apponsor.client.lib.support.RsaEncryptor;

import java.util.Locale;
import java.util.Map;

/**
 * Reads what the sponsorship needs from the device: accounts, profile attributes, the country,
 * the stored postponement, and the sponsor's address-book entry.
 */
public final class DeviceUtils {
	/**
	 * Created eagerly when the class loads, and the private constructor makes it the only
	 * instance.
	 */
	private static final DeviceUtils instance = new DeviceUtils();

	/**
	 * Whether ClientInfo.country may replace the detected country; the integrating app turns it on.
	 */
	public static boolean countryOverrideEnabled = false;

	private DeviceUtils() {
	}

	public static DeviceUtils getInstance() {
		return instance;
	}

	public static boolean isCountryOverrideEnabled() {
		return countryOverrideEnabled;
	}

	/**
	 * True while a postponement stored by ApponsorManager.disableUntil runs: with no date (0), or
	 * with a date still ahead.
	 */
	public static boolean isDisabled(SharedPreferences preferences) {
		// The flag gates the check: while it is unset, a stored date is ignored, so a leftover
		// date alone never disables.
		if (!preferences.getBoolean("com.veldano.apponsor.client.context.disbale.state", false)) {
			return false;
		}
		long until = preferences.getLong("com.veldano.apponsor.client.context.disbale.until", 0L);
		// Example: a stored until of 0 means postponed with no end; a date one hour from now gives
		// true, and a date one hour past gives false.
		return until == 0L || until > System.currentTimeMillis();
	}

	/**
	 * Returns the device's Google account, or null.
	 */
	public static Account getAccount(Context context) {
		// Only accounts of type com.google count, and when there are several, the first the
		// account manager returns is used.
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0] : null;
	}

	/**
	 * Returns the first account name on the device that is an email address, or null.
	 */
	public static String getAccountNameFallback(Context context) {
		for (Account account : AccountManager.get(context).getAccounts()) {
			// Unlike getAccount, this accepts an account of any type, as long as its name passes
			// the email check.
			if (InputValidator.isValidEmail(account.name)) {
				return account.name;
			}
		}
		return null;
	}

	/**
	 * Returns the device's country code as the apponsor server detects it.
	 */
	public static String getCountryCode(Context context, String appName, String locale, ApiClient apiClient) throws ApponsorException {
		// The country comes from the server rather than the device; the call sends the locale, the
		// library version string and the user agent.
		return apiClient.lookupCountry(locale, "0.2.4b", ApiConfig.userAgent);
	}

	/**
	 * Returns the device's value for a profile attribute key; "" when the device has none.
	 */
	public final String getAttribute(String key, Context context) {
		String value = null;
		// Keys are compared with the AttributeLabel keys, so an unknown key, the sponsortext key
		// and null all fall through every branch and yield "".
		if (AttributeLabel.DISPLAYNAME.getKey().equals(key)) {
			// Reads the device owner's profile contact and takes only the first row's display
			// name; the cursor is closed whenever the query returned one.
			Cursor cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
					new String[] { ContactsContract.Profile.DISPLAY_NAME }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					value = cursor.getString(0);
				}
				cursor.close();
			}
		} else if (AttributeLabel.LOCALE.getKey().equals(key)) {
			// Locale.toString joins language and country with an underscore, for example en_US.
			value = Locale.getDefault().toString();
		} else if (AttributeLabel.EMAIL.getKey().equals(key) || AttributeLabel.EMAILDOMAIN.getKey().equals(key)) {
			Account account = getAccount(context);
			if (account != null) {
				// Both keys read the same Google account. For emaildomain, the part after the
				// first '@' is kept; a name without '@' is kept whole, because indexOf gives -1
				// and -1 + 1 is 0.
				value = AttributeLabel.EMAIL.getKey().equals(key) ? account.name : account.name.substring(account.name.indexOf('@') + 1);
			}
		} else if (AttributeLabel.CARRIER.getKey().equals(key)) {
			// The carrier key gives the registered network's name, and the simoperator key below
			// gives the SIM provider's name.
			value = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		} else if (AttributeLabel.SIMOPERATOR.getKey().equals(key)) {
			value = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
		} else if (AttributeLabel.MODEL.getKey().equals(key)) {
			value = Build.MODEL;
		}
		// Callers always get a non-null string, so a value the device lacks is sent and encrypted
		// as "".
		return value != null ? value : "";
	}

	/**
	 * Fills the profile's attributes with the device's values, and its attribute values with their
	 * encryption under the public key.
	 */
	public final void prepareRegistration(SponsorProfile profile, Context context, String publicKey, String countryCode)
			throws AttributeEncryptionException {
		// The raw map is both the key list and the target. The loop only replaces the values of
		// keys already present, which leaves the key set being iterated unchanged.
		Map attributes = profile.getAttributes();
		for (Object key : attributes.keySet()) {
			String value = getAttribute((String) key, context);
			attributes.put(key, value);
			try {
				// An encryptor is requested from RsaEncryptor for every key. Any failure aborts
				// the whole loop as AttributeEncryptionException, and the attributes filled before
				// it stay filled.
				profile.getAttributeValues().put(key, RsaEncryptor.getInstance(publicKey).encrypt(value));
			} catch (Exception e) {
				throw new AttributeEncryptionException(e);
			}
		}
	}

	/**
	 * Adds a contact under the account with the name, email, note and photo.
	 *
	 * @return the raw contact id, or -1 when none was made
	 */
	public static long createAddressBookEntry(Context context, Account account, String name, String email, String infoText, byte[] image) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// With a null account, the raw contact gets null for both account type and account name.
		values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, account != null ? account.type : null);
		values.put(ContactsContract.RawContacts.ACCOUNT_NAME, account != null ? account.name : null);
		Uri rawContact = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
		// A null URI from the insert means no raw contact exists, so no data rows are written and
		// -1 is returned.
		if (rawContact == null) {
			return -1;
		}
		// The new raw contact's id is the numeric tail of the returned URI, and every data row
		// below points to it.
		long id = ContentUris.parseId(rawContact);
		// The name, email and note rows are inserted even when their value is null; only the photo
		// row is skipped, and only when there is no image.
		insertData(resolver, id, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		insertData(resolver, id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, email);
		insertData(resolver, id, CommonDataKinds.Note.CONTENT_ITEM_TYPE, CommonDataKinds.Note.NOTE, infoText);
		if (image != null) {
			ContentValues photo = new ContentValues();
			photo.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			photo.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			photo.put(CommonDataKinds.Photo.PHOTO, image);
			resolver.insert(ContactsContract.Data.CONTENT_URI, photo);
		}
		return id;
	}

	/**
	 * Writes one data row of the given MIME type under the raw contact, with the value stored in
	 * that type's column.
	 */
	private static void insertData(ContentResolver resolver, long rawContactId, String mimeType, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, mimeType);
		values.put(column, value);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	public static void deleteAddressBookEntry(Context context, long rawContactId) {
		// Deletes the raw contact whose id createAddressBookEntry returned, addressed by appending
		// that id to the raw contacts URI.
		context.getContentResolver().delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), null, null);
	}
}
