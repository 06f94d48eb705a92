/*
 * Resolves links containing "live/pptv_ipad2" on a worker thread. pptvPares takes a stream id from
 * the path and scrapes a "kk" token from a fixed page. It then requests a playlist built from a
 * tvid and that token, keeps the playlist's first http address, and puts the stream id in place of
 * a fixed token in that address. The page and the playlist are each fetched a second time when the
 * first try yields nothing usable. Results go out through endParse under the same worker-identity
 * gate used by the other parsers.
 */
package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TogicPares extends LiveParesParent {

	 private String url;

	 /**
	  * Headers are given only for links under one fixed prefix; any other link gets null.
	  */
	 public Map getHttpHeader(String url) {
		 HashMap<String,String> header=null;
		 if(url.startsWith("http://live.togic.com/live/letv_ipad")){
			 header=new HashMap(2);
			 header.put("User-Agent","SuperNode Downloader/1.0.5");
			 header.put("Connection","close");
		 }
		 return header;
	 }
	
	public synchronized void startChannel(String m) {
		super.startChannel(m);
		if (url != null) {
			url = null;
		}
		mParModel.beginParse = System.currentTimeMillis() / 1000L;
		if (!TextUtils.isEmpty(m))
			(worker = new Thread(new process(TogicPares.this, m))).start();
		else {
			url = "error://url=null";
			endParse();
		}
	}

	private synchronized void endParse() {
		if (mParModel != null && worker == Thread.currentThread()) {
			mParModel.endParse = System.currentTimeMillis() / 1000L;
			mParModel.parsedURL = url;
			mParModel.parseType = "_pptv_app";
			mParModel.parserName = TogicPares.class.getSimpleName();
			isP2PReady = true;
		}
	}

	@Override
	public boolean isP2PUrlReady(String url) {
		return super.isP2PUrlReady(url);
	}

	@Override
	public boolean isP2PUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Matches the marker anywhere in the link.
			if (url.contains("live/pptv_ipad2"))
				return true;
		}
		return super.isP2PUrl(url);
	}

	private void pptvPares(String path) {
		String streamId = "";
		// idx > 0 requires text before the marker. The part after "/pptv_ipad2/" up to its last
		// '/' is the stream id, so ".../pptv_ipad2/abc/index.m3u8" gives "abc". With no further
		// '/', the whole rest is kept.
		int idx = path.indexOf("/pptv_ipad2/");
		if (idx > 0 && idx < path.length()) {
			idx += 12;
			streamId = path.substring(idx);
			int idx2 = streamId.lastIndexOf('/');
			if (idx2 > 0)
				streamId = streamId.substring(0, idx2);
		} else
			streamId = null;
		if (streamId == null) {
			this.url = "error://streamId=null";
		} else {
			// Ids of 16 or more characters use a fixed tvid; shorter ids serve as the tvid
			// themselves.
			boolean any = streamId.length() >= 16;
			String tvid = any ? "300168" : streamId;
			HashMap<String, String> headers = new HashMap(1);
			headers.put(
							"User-Agent",
							"Mozilla/5.0 (iPhone; CPU OS 7_1 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B176 Safari/7534.48.3");
			String source = HttpUtil.GetSource("http://m.pptv.com/show/iaFrBP6cNfbsenAQ.html",headers,true);
			// Captures the value between "kk":" and the next quote.
			String kk = MyStringUtil.Match(source, "\"kk\":\"(.*?)\"");
			if (TextUtils.isEmpty(kk)) {
				// the page is fetched once more
				source = HttpUtil.GetSource("http://m.pptv.com/show/iaFrBP6cNfbsenAQ.html",
						headers,true);
				kk = MyStringUtil.Match(source, "\"kk\":\"(.*?)\"");
			}
			if (TextUtils.isEmpty(kk)) {
				this.url = "error://kk=null";
			} else {
				// The tvid goes into the playlist path and kk into its query.
				String plurl = "http://web-play.pptv.com/web-m3u8-" + tvid
						+ ".m3u8?type=mpptv&playback=0&kk=" + kk + "&o=m.pptv.com";
				HashMap<String, String> sourceHeader = new HashMap(1);
				sourceHeader.put("User-Agent","Mozilla/5.0 (iPhone; CPU OS 7_1 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B176 Safari/7534.48.3");
				source = HttpUtil.GetSource(plurl,sourceHeader,true);
				if(!TextUtils.isEmpty(source)&&source.contains("http://")){//获取http地址
					source="http://"+MyStringUtil.Match(source, "http://(.*?)\n");
				}else{
					source = HttpUtil.GetSource(plurl,sourceHeader,true);//获取地址
					if(TextUtils.isEmpty(source)
							|| !source.contains("http://"))
					 source = "";
					else
					 source="http://"+MyStringUtil.Match(source, "http://(.*?)\n");
				}
				if(!TextUtils.isEmpty(source)){
					if (!any)
						this.url = source;
					this.url = source.replace("d682c6b5487b471aa253d00b62f7db4b", streamId);
				}else {
					this.url = "error://proxy=null";
				}
			}
		}
	}
	
	final class process implements Runnable {
		String path = "";
		TogicPares togicPares;

		process(TogicPares togicPares, String path) {

			this.togicPares = togicPares;
			this.path = path;
		}

		public final void run() {
			try {
				togicPares.pptvPares(path);
			} catch (Throwable e) {
				togicPares.url = "error://urlError";
			}
			// Publishes the result after success or failure, for this worker only.
			endParse();
		}
	}

}
