/*
 * Stand-in for the VJPlayer P2P engine (outside code that can't be had here). The real engine
 * serves a channel through a local proxy and reports its address through UrlChanged; this one
 * works that address out from the address set (its host and path under the proxy) and hands it
 * on when started.
 */
package com.nagasoft.player;

import android.util.Log;

public class VJPlayer {
	private static final String PROXY = "http://127.0.0.1:9898/";
	private final UrlChanged listener;
	private String url;

	public VJPlayer(UrlChanged listener) {
		this.listener = listener;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void start() {
		HdpLog.v("VJPlayer", "start " + url);
		listener.onUrlChanged(PROXY + url.substring(url.indexOf("://") + 3));
	}

	public void stop() {
		HdpLog.v("VJPlayer", "stop " + url);
	}

	public void _release() {
		url = null;
	}

	public static class HdpLog {
		public static void v(String tag, String message) {
			Log.v(tag, message);
		}
	}
}
