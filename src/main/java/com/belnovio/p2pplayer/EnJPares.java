package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EnJPares extends LiveParesParent  {

	private String url;
	public void Pares(String path) {
		String murl = path.replace("jykds://", "");
		 String x_key = "YOUR_X_KEY" == null
					|| "YOUR_X_KEY" == "" ? "YOUR_DEFAULT_X_KEY"
					: "YOUR_X_KEY";
			String y_key = "YOUR_Y_KEY";
			String url = murl.subSequence(0,
					murl.length() - 10).toString();
			//url路径
			String nwtime = String.valueOf(System.currentTimeMillis() / 1000L);
			String sign = Tools.md5(x_key + nwtime + y_key);
			// The six sign characters come from indexes 3, 7, 9, 12, 17 and 23 of the digest, so
			// the digest must be at least 24 characters long.
			String sign_1 = sign.substring(3, 4);
			String sign_2 = sign.substring(7, 8);
			String sign_3 = sign.substring(9, 10);
			String sign_4 = sign.substring(12, 13);
			String sign_5 = sign.substring(17, 18);
			String sign_6 = sign.substring(23, 24);
			String sign_z = sign_1 + sign_2 + sign_3 + sign_4 + sign_5
					+ sign_6;
			url = url + "&nwtime=" + nwtime + "&sign=" + sign_z;
			HashMap<String, String> headers = new HashMap<String, String>(1);
			headers.put("User-Agent",
					"AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
			headers.put("Accept", " */*");
			// Gets the final address after every Location redirect, or "" when the first request
			// fails.
			this.url = HttpUtil.GetLocation(url, headers);
	}
	
	/**
	 * Publishes the result and marks it ready, only on the thread of the last startChannel.
	 */
	private synchronized void endParse() {
		if (mParModel != null && worker == Thread.currentThread()) {
			mParModel.endParse = System.currentTimeMillis() / 1000;
			mParModel.parsedURL = url;
			mParModel.parseType = "_jykds_app";
			mParModel.parserName = EnJPares.class.getSimpleName();
			isP2PReady = true;
		}
	}

	@Override
	public Map getHttpHeader(String url) {
		HashMap<String, String> headers = new HashMap<String, String>(1);
		headers.put("User-Agent","AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
		return headers;
	}

	@Override
	public boolean isP2PUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.contains("jykds://")) {
			return true;
		}
		return super.isP2PUrl(url);
	}

	@Override
	public synchronized void startChannel(String url) {
		super.startChannel(url);
		if (this.url != null) {
			this.url = null;
		}
		mParModel.beginParse = System.currentTimeMillis() / 1000;

		// Assigning worker before start means only this new thread's endParse publishes. An empty
		// address instead publishes the error on the caller, which super.startChannel recorded as
		// worker.
		if (!TextUtils.isEmpty(url)) {
			(worker = new Thread(new process(EnJPares.this, url))).start();
		} else {
			this.url = "error://url=null";
			endParse();
		}
	}

	 final class process implements Runnable {

	        EnJPares enJPares;
	        String path="";

	        process(EnJPares enJPares, String p) {
	        	this.enJPares = enJPares;
	        	path = p;
	        }

	        public final void run() {
	            try {
	            	enJPares.Pares(path);
	            } catch (Throwable throwable) {
	            	enJPares.url = "error://urlError";
	            }
	            enJPares.endParse();
	        }
	    }

}
