/*
 * Static helpers: an MD5 text digest handed off to tool.md5, and the current time in whole
 * seconds.
 */
package com.belnovio.p2pplayer;

import com.lanmetra.tool;

public class Tools {
	public static String md5(String text) {
		return tool.md5(text);
	}

	public static long timeStamp() {
		return System.currentTimeMillis() / 1000L;
	}
}
