package com.melrivik.fireplayer;

public class StringUtils {
	/** True for null, "" or white space only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}
}
