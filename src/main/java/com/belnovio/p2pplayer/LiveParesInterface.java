/*
 * Per-address contract for live parsers: claim an address, start or stop resolving it, poll
 * readiness, then read the result, log and headers.
 */
package com.belnovio.p2pplayer;

import java.util.Map;

import org.json.JSONObject;

public interface LiveParesInterface {
	Map getHttpHeader(String url);

	JSONObject getLog(String url);

	String getP2PUrl(String url);

	boolean isP2PUrl(String url);

	boolean isP2PUrlReady(String url);

	void startChannel(String url);

	void stopChannel(String url);
}
