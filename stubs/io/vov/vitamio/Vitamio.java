/*
 * Stand-in for Vitamio's Vitamio class (outside code that can't be had here). The real library
 * unpacks its native decoders; this one has none to unpack, so it is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	public static boolean isInitialized(Context context) {
		return true;
	}
}
