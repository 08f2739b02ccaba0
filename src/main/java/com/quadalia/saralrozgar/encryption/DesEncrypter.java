/*
 * Builds one DES key in the constructor and reuses it for every encrypt and decrypt call. Each
 * call creates its own ECB cipher with PKCS5 padding, so separate calls share no cipher state.
 */
package com.quadalia.saralrozgar.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES keyed from a text key: UTF-8 text in, Base64 text out, and back; null stays null.
 */
public class DesEncrypter {
	private final SecretKey mObjKey;

	public DesEncrypter(String pKey) throws Exception {
		// DESKeySpec uses the first 8 bytes of the UTF-8 key and ignores any bytes after them. A
		// key shorter than 8 bytes makes this constructor throw.
		mObjKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(pKey.getBytes(StandardCharsets.UTF_8)));
	}

	public String encrypt(String pPlain) throws Exception {
		if (pPlain == null)
			return null;
		Cipher lObjCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		lObjCipher.init(Cipher.ENCRYPT_MODE, mObjKey);
		// Padding rounds up to the next multiple of 8, always adding at least one byte. A 5-byte
		// input becomes 8 bytes, or 12 Base64 characters, and an 8-byte input becomes 16 bytes, or
		// 24 characters.
		return Base64.encodeToString(lObjCipher.doFinal(pPlain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public String decrypt(String pEncoded) throws Exception {
		if (pEncoded == null)
			return null;
		byte[] lBytes;
		try {
			// Surrounding whitespace is trimmed first; DEFAULT decoding also accepts line-wrapped
			// input.
			lBytes = Base64.decode(pEncoded.trim(), Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Bad Base64 is rethrown as CEFormatException carrying the same message.
			throw new CEFormatException(e.getMessage());
		}
		Cipher lObjCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		lObjCipher.init(Cipher.DECRYPT_MODE, mObjKey);
		// A wrong key or altered bytes can fail the padding check in doFinal, which throws instead
		// of returning text.
		return new String(lObjCipher.doFinal(lBytes), StandardCharsets.UTF_8);
	}
}
