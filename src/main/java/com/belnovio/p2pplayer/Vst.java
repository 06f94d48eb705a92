/*
 * Every public method passes its address straight to location, so all ten resolve the same way:
 * one HttpUtil.GetLocation call with a fixed User-Agent. The test expects vst3Pares to reach the
 * end of a two-hop redirect chain, and letvPares to give "" for an unreachable address.
 */
package com.belnovio.p2pplayer;

import java.util.HashMap;

/**
 * The app's source resolvers: each turns the address handed to it into the address it redirects
 * to, "" when it can't.
 */
public class Vst {

	public String vst2Pares(String url) {
		return location(url);
	}

	public String vst3Pares(String url) {
		return location(url);
	}

	public String vst4Pares(String url) {
		return location(url);
	}

	public String vst5Pares(String url) {
		return location(url);
	}

	public String vst6Pares(String url) {
		return location(url);
	}

	public String vst7Pares(String url) {
		return location(url);
	}

	public String vst8Pares(String url) {
		return location(url);
	}

	public String dy(String url) {
		return location(url);
	}

	public String zy(String url) {
		return location(url);
	}

	public String letvPares(String url) {
		return location(url);
	}

	/**
	 * A new header map is built on each call; its capacity of 1 fits the single User-Agent entry.
	 */
	private String location(String url) {
		HashMap<String, String> headers = new HashMap<String, String>(1);
		headers.put("User-Agent", "AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
		return HttpUtil.GetLocation(url, headers);
	}
}
