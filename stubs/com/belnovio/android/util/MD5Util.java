/*
 * Stand-in for the plug-in host's SDK helper (outside code that can't be had here).
 */
package com.belnovio.android.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {
	/** The lowercase hex MD5 of the text's UTF-8 bytes. */
	public static String getMD5String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
