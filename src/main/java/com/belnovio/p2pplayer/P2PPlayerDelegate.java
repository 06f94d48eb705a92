/*
 * Implements the plugin player interface by fanning out to nine parser instances created once in
 * the constructor. Most queries ask the parsers in list order whether they claim the link and
 * forward to the first one that does. startChannel instead starts every parser that claims the
 * link. isP2PUrlReady counts a parser only if it both claims the link and reports itself ready.
 */
package com.belnovio.p2pplayer;

import com.belnovio.android.plugin.IP2PPlayer;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class P2PPlayerDelegate implements IP2PPlayer {

	/**
	 * List order sets priority when more than one parser claims a link.
	 */
	private ArrayList<LiveParesParent> mPlayerList;

	public P2PPlayerDelegate() {
		mPlayerList = new ArrayList<LiveParesParent>();
		mPlayerList.add(new MgtvPares());
		mPlayerList.add(new TianTianPares());
		mPlayerList.add(new TogicPares());
		mPlayerList.add(new WasuPares());
		mPlayerList.add(new VstPares());
		mPlayerList.add(new MiguPares());
		mPlayerList.add(new EnYPares());
		mPlayerList.add(new EnJPares());
		mPlayerList.add(new PPTVPares());
	}

	public void init() {
	}

	public int getVersion() {
		return 5;
	}

	public boolean isP2PUrl(String url) {
		boolean isP2PUrl = false;
		for (int i = 0; i < mPlayerList.size(); i++) {
			if (mPlayerList.get(i).isP2PUrl(url)) {
				isP2PUrl = true;
				break;
			}
		}
		return isP2PUrl;
	}

	/**
	 * Unlike the other lookups this loop has no break, so each matching parser starts its own
	 * worker.
	 */
	public void startChannel(String url) {
		for (int i = 0; i < mPlayerList.size(); i++) {
			if (mPlayerList.get(i).isP2PUrl(url)) {
				mPlayerList.get(i).startChannel(url);
			}
		}
	}

	public void stopChannel(String url) {
	}

	public void destroy() {
	}

	public String getP2PUrl(String url) {
		return null;
	}

	/**
	 * Null when no parser claims the link, or when the claiming parser returns no headers.
	 */
	public Map getHttpHeader(String url) {
		Map mHeaderMap = null;
		for (int i = 0; i < mPlayerList.size(); i++) {
			if (mPlayerList.get(i).isP2PUrl(url)) {
				mHeaderMap = mPlayerList.get(i).getHttpHeader(url);
				break;
			}
		}
		return mHeaderMap;
	}

	public JSONObject getLog(String url) {
		JSONObject jsonObject = null;
		for (int i = 0; i < mPlayerList.size(); i++) {
			if (mPlayerList.get(i).isP2PUrl(url)) {
				jsonObject = mPlayerList.get(i).getLog(url);
				break;
			}
		}
		return jsonObject;
	}

	/**
	 * False when no parser claims the link.
	 */
	public boolean isP2PUrlReady(String url) {
		boolean isP2PUrlReady = false;
		for (int i = 0; i < mPlayerList.size(); i++) {
			if (mPlayerList.get(i).isP2PUrl(url)
					&& mPlayerList.get(i).isP2PUrlReady(url)) {
				isP2PUrlReady = true;
				break;
			}
		}
		return isP2PUrlReady;
	}
}
