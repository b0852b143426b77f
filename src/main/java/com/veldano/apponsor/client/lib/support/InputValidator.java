/*
 * Static checks for names, emails and phone numbers; matches() requires the whole string to fit,
 * and null input throws.
 */
package com.veldano.apponsor.client.lib.support;

import android.util.Patterns;

import java.util.regex.Pattern;

public final class InputValidator {
	/**
	 * Needs two or more characters and allows no repeated dot or space, so "Ann. Lee" passes but
	 * "Ann..Lee", "A" and "O'Neil" fail.
	 */
	private static Pattern namePattern = Pattern.compile("\\w(?:\\w+|([.\\x20])(?!\\1))+\\s*$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	private static Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	private static Pattern phonePattern = Patterns.PHONE;
	
	public static boolean isValidName(String _value) {
		return namePattern.matcher(_value).matches();
	}
	
	public static boolean isValidEmail(String _value) {
		return emailPattern.matcher(_value).matches();
	}
	
	public static boolean isValidPhone(String _value) {
		return phonePattern.matcher(_value).matches();
	}
}
