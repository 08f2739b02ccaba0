package com.quadalia.saralrozgar.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES keyed from a text key: UTF-8 text in, Base64 text out, and back.
 */
public class DesEncrypter {
	private final SecretKey mObjKey;

	public DesEncrypter(String pKey) throws Exception {
		mObjKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(pKey.getBytes(StandardCharsets.UTF_8)));
	}

	public String encrypt(String pPlain) throws Exception {
		Cipher lObjCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		lObjCipher.init(Cipher.ENCRYPT_MODE, mObjKey);
		return Base64.getEncoder().encodeToString(lObjCipher.doFinal(pPlain.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String pEncoded) throws Exception {
		byte[] lBytes;
		try {
			lBytes = Base64.getDecoder().decode(pEncoded.trim());
		} catch (IllegalArgumentException e) {
			throw new CEFormatException(e.getMessage());
		}
		Cipher lObjCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		lObjCipher.init(Cipher.DECRYPT_MODE, mObjKey);
		return new String(lObjCipher.doFinal(lBytes), StandardCharsets.UTF_8);
	}
}
