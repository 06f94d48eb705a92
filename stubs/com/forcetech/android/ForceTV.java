/*
 * Stand-in for the ForceTV P2P engine (outside code that can't be had here). The real engine
 * serves a channel through a local proxy; this one only works out that proxy's address from the
 * channel address (the last path segment is the channel) and logs when it is told to stop.
 */
package com.forcetech.android;

import android.util.Log;

public class ForceTV {
	private static final String PROXY = "http://127.0.0.1:9906/";

	public String setURL(String url) {
		String channel = url.substring(url.lastIndexOf('/') + 1);
		Log.i("ForceTV", "setURL " + url);
		return PROXY + channel + ".ts";
	}

	public static void stop() {
		Log.i("ForceTV", "stop");
	}

	public static void stopP2P() {
		Log.i("ForceTV", "stopP2P");
	}
}
