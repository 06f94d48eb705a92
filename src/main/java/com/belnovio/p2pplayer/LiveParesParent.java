package com.belnovio.p2pplayer;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base parser: recognises no URL, supplies no headers, and is ready only after a subclass sets
 * isP2PReady.
 */
public class LiveParesParent implements LiveParesInterface {
	protected volatile boolean isP2PReady = false;
	protected PresModel mParModel;
	// the thread whose result endParse publishes: the caller of the last startChannel, or the worker
	// it started; an older worker still resolving publishes nothing
	protected volatile Thread worker;

	public LiveParesParent() {
		mParModel = new PresModel();
	}

	public Map getHttpHeader(String url) {
		return null;
	}

	/**
	 * Returns null when there is no model or building the JSON fails.
	 */
	public JSONObject getLog(String url) {
		if (mParModel != null) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("start", mParModel.start);
				jsonObject.put("beginParse", mParModel.beginParse);
				jsonObject.put("endParse", mParModel.endParse);
				jsonObject.put("parsedURL", mParModel.parsedURL);
				jsonObject.put("stop", mParModel.stop);
				jsonObject.put("parserName", mParModel.parserName);
				jsonObject.put("parseType", mParModel.parseType);
				return jsonObject;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	public String getP2PUrl(String url) {
		return null;
	}

	public boolean isP2PUrl(String url) {
		return false;
	}

	public boolean isP2PUrlReady(String url) {
		return isP2PReady;
	}

	/**
	 * Subclasses call this first so readiness resets, and earlier workers stop counting, before a
	 * new resolve starts.
	 */
	public void startChannel(String url) {
		isP2PReady = false;
		worker = Thread.currentThread();
	}

	public void stopChannel(String url) {
	}

}
