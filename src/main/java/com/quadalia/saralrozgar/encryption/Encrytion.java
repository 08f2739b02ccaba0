package com.quadalia.saralrozgar.encryption;

public class Encrytion {
	final static String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

	/**
	 * @param str
	 * @return
	 * @throws Exception
	 * 
	 *             Encrypt the given string using the encryption key
	 *             string
	 */
	public static String encrypt(String str) throws Exception {
		DesEncrypter encrypter = new DesEncrypter(ENCRYPTION_KEY);
		return encrypter.encrypt(str);
	}

	/**
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static String decrypt(String str) throws Exception {
		DesEncrypter encrypter = new DesEncrypter(ENCRYPTION_KEY);
		return encrypter.decrypt(str);
	}

}
