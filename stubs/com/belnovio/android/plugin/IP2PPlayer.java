/*
 * Stand-in for the plug-in host's SDK interface (outside code that can't be had here): what the
 * host calls on a P2P plug-in.
 */
package com.belnovio.android.plugin;

import java.util.Map;

import org.json.JSONObject;

public interface IP2PPlayer {
	void init();

	int getVersion();

	boolean isP2PUrl(String url);

	void startChannel(String url);

	void stopChannel(String url);

	void destroy();

	String getP2PUrl(String url);

	Map getHttpHeader(String url);

	JSONObject getLog(String url);

	boolean isP2PUrlReady(String url);
}
