package com.quadalia.saralrozgar.paymentGateway;

import android.util.Base64;

import com.quadalia.saralrozgar.applog.AppLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility
{
	/**
	 * Encrypts with the Base64 public key that common/getRSAkey returns (RSA, PKCS#1 padding) and
	 * returns the cipher text in Base64; "" when the key is unusable.
	 */
	public static String encrypt(String pPlainText, String pKey)
	{
		try
		{
			PublicKey lObjKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pKey, Base64.DEFAULT)));
			Cipher lObjCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			lObjCipher.init(Cipher.ENCRYPT_MODE, lObjKey);
			return Base64.encodeToString(lObjCipher.doFinal(pPlainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			AppLog.logError("Exception from RSAUtility.encrypt " + e.getMessage());
			return "";
		}
	}
}
