/*
 * Provides SHA-256 hex hashing and RSA encryption under one shared public key. getInstance builds
 * the single instance from a Base64 X.509 key, and encrypt lazily creates a PKCS#1 cipher,
 * encrypts the UTF-8 bytes chunk by chunk and joins the Base64 results.
 */
package com.veldano.apponsor.client.lib.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {
	private Cipher cipher;
	private PublicKey publicKey;
	private static RsaEncryptor instance;

	private RsaEncryptor(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_PADDING | Base64.NO_WRAP));
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		this.publicKey = keyFactory.generatePublic(spec);
	}

	/**
	 * Only the first call reads the key; later calls return that same instance whatever key they
	 * pass, and any construction failure becomes a RuntimeException.
	 */
	public static RsaEncryptor getInstance(String publicKey) {
		if (instance == null) {
			try {
				instance = new RsaEncryptor(publicKey);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	public static String hashConcat(String str0, String str1) {
		return sha256Hex(str0 + str1);
	}

	public static String sha256Hex(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			md.update(s.getBytes());
			byte[] data = md.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < data.length; i++) {
				// Masking with 0xFF stops negative bytes sign-extending, so byte -1 gives "ff"
				// rather than "ffffffff"; single digits get a leading zero, keeping the output at
				// 64 characters.
				String byteStr = Integer.toHexString(0xFF & data[i]);
				if (byteStr.length() == 1)
					hexString.append('0');
				hexString.append(byteStr);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public final String encrypt(String s) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if(cipher == null) {
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		}
		
		// Split the input into cipher-sized blocks; the last one may be shorter
		byte[] data = s.getBytes("UTF-8");
		int blockSize = cipher.getBlockSize();
		// The chunk count rounds up: 250 bytes with a 117-byte block give 3 chunks of 117, 117 and
		// 16 bytes, while an empty string gives none and so an empty result.
		byte[][] parts = new byte[(int) Math.ceil((double) data.length / blockSize)][blockSize];
		int start = 0;
		for(int i = 0; i < parts.length; i++) {
			int end = Math.min(start + blockSize, data.length);
			parts[i] = Arrays.copyOfRange(data, start, end);
			start += blockSize;
		}
		String result = "";
		for(byte[] part : parts) {
			// Each chunk's ciphertext is Base64 without padding or line breaks, appended with no
			// separator.
			result += Base64.encodeToString(cipher.doFinal(part), Base64.NO_PADDING | Base64.NO_WRAP);
		}
		return result;
	}
}
