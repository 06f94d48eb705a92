/*
 * Resolves scheme-prefixed addresses on a worker thread. startChannel clears the last result,
 * stamps beginParse and starts a process runnable. The runnable strips the scheme and asks
 * HttpUtil.GetLocation with a fixed User-Agent. endParse then writes the result, parser name and
 * type tag into the inherited log model and sets isP2PReady. The scheme given to the constructor
 * drives both which addresses are claimed and the parseType tag.
 */
package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * wasu:// addresses: the address after the scheme is asked, and its redirects followed to the end.
 * VstPares does the same for vst://.
 */
public class WasuPares extends LiveParesParent {

	private final String scheme;
	private String url;

	public WasuPares() {
		this("wasu://");
	}

	protected WasuPares(String scheme) {
		this.scheme = scheme;
	}

	private void Pares(String path) {
		this.url = HttpUtil.GetLocation(path.replace(scheme, ""), getHttpHeader(path));
	}

	private synchronized void endParse() {
		// Writes only when the calling thread is the one stored in worker. A runnable left over
		// from an earlier startChannel finds worker replaced and drops its answer, so a late reply
		// can't overwrite a newer channel's log; synchronized with startChannel so the check sees
		// the current worker.
		if (mParModel != null && worker == Thread.currentThread()) {
			mParModel.endParse = System.currentTimeMillis() / 1000;
			mParModel.parsedURL = url;
			mParModel.parseType = "_" + scheme.replace("://", "") + "_app";
			mParModel.parserName = getClass().getSimpleName();
			isP2PReady = true;
		}
	}

	@Override
	public HashMap<String, String> getHttpHeader(String url) {
		HashMap<String, String> headers = new HashMap<String, String>(1);
		headers.put("User-Agent", "AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
		return headers;
	}

	@Override
	public boolean isP2PUrl(String url) {
		// The scheme may appear anywhere in the address, not only at its start; other addresses
		// fall to the parent's check.
		if (!TextUtils.isEmpty(url) && url.contains(scheme)) {
			return true;
		}
		return super.isP2PUrl(url);
	}

	@Override
	public synchronized void startChannel(String url) {
		super.startChannel(url);
		// Clears the previous result before this channel's parse begins.
		this.url = null;
		mParModel.beginParse = System.currentTimeMillis() / 1000;
		if (!TextUtils.isEmpty(url)) {
			(worker = new Thread(new process(this, url))).start();
		} else {
			this.url = "error://url=null";
			endParse();
		}
	}

	final class process implements Runnable {

		WasuPares mWasuPares;
		String path = "";

		process(WasuPares mWasuPares, String p) {
			this.mWasuPares = mWasuPares;
			path = p;
		}

		public final void run() {
			try {
				mWasuPares.Pares(path);
			} catch (Throwable throwable) {
				// Any Throwable becomes this marker address, so endParse still runs and the
				// channel still turns ready.
				mWasuPares.url = "error://urlError";
			}
			mWasuPares.endParse();
		}
	}
}
