package com.quasaria.prod.licensing;

/**
 * The licence file cipher. No cipher is available in this build, so both directions refuse;
 * an encrypted licence file can therefore neither be written nor read.
 */
public class Crypt {

	private static final String NO_CIPHER = "No licence cipher is available here";

	public static String encrypt(String plainText, String key) {
		throw new UnsupportedOperationException(NO_CIPHER + ": cannot encrypt the licence file");
	}

	public static String decrypt(String cipherText, String key) {
		throw new UnsupportedOperationException(NO_CIPHER + ": cannot decrypt the licence file");
	}
}
