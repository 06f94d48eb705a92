package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EnYPares extends LiveParesParent  {

	private String url;
	private void Pares(String path)  {
		String murl ="";
		try {
			 
			murl = path.replace("yuntu://", "");
			 
			String tasktime = Tools.timeStamp()+"";
			//带加密后的url
			String url = murl.replace("ytkey", "nwtime="+tasktime+"&sign="+Tools.md5("YOUR_SIGN_SALT"+tasktime));
			 
			HashMap<String, String> headers = new HashMap<String, String>(1);
			headers.put("User-Agent",
					"AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
			headers.put("Accept", " */*");
			this.url = HttpUtil.GetLocation(url, headers);
		} catch (Exception e) {
			 
			// Exceptions from the signing or the request end here, so the worker's Throwable
			// handler only sees Errors.
			this.url = "error://url=null";
			endParse();
		}
	}
	
	private synchronized void endParse() {
		// Only the thread stored in worker by the latest startChannel passes, so a slower earlier
		// worker cannot overwrite a newer result.
		if (mParModel != null && worker == Thread.currentThread()) {
			mParModel.endParse = System.currentTimeMillis() / 1000;
			mParModel.parsedURL = url;
			mParModel.parseType = "_yuntu_app";
			mParModel.parserName = EnYPares.class.getSimpleName();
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
		if (!TextUtils.isEmpty(url) && url.contains("yuntu://")) {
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

		// A non-empty address starts a new worker. An empty one publishes the error at once from
		// the calling thread.
		if (!TextUtils.isEmpty(url)) {
			(worker = new Thread(new process(EnYPares.this, url))).start();
		} else {
			this.url = "error://url=null";
			endParse();
		}
	}

	 final class process implements Runnable {

	        EnYPares enYPares;
	        String path="";

	        process(EnYPares enYPares, String p) {
	        	this.enYPares = enYPares;
	        	path = p;
	        }

	        public final void run() {
	            try {
	            	enYPares.Pares(path);
	            } catch (Throwable throwable) {
	            	enYPares.url = "error://urlError";
	            }
	            enYPares.endParse();
	        }
	    }
}
