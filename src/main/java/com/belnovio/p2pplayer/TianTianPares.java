package com.belnovio.p2pplayer;

import android.text.TextUtils;

import com.belnovio.android.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class TianTianPares extends LiveParesParent {
	
	private String url = "";
	/**
	 * Taken from the link during parsing and reset on each start; empty means no Referer header.
	 */
	private String referer = "";

	public synchronized void startChannel(String m) {
		super.startChannel(m);
		if(url!=null){
			url=null;
		}
		referer="";
		mParModel.beginParse=System.currentTimeMillis() / 1000L;
		if (!TextUtils.isEmpty(m))
			(worker = new Thread(new process(TianTianPares.this,m))).start();
		else {
			url="error://url=null";
			endParse();
		}
	}

	private synchronized void endParse() {
		if(mParModel!=null && worker==Thread.currentThread()){
			mParModel.endParse=System.currentTimeMillis() / 1000L;
			mParModel.parsedURL=url;
			mParModel.parseType="_tiantian_app";
			mParModel.parserName=TianTianPares.class.getSimpleName();
			isP2PReady=true;
		}
	}
	
	@Override
	public boolean isP2PUrlReady(String url) {
			return super.isP2PUrlReady(url);
	}
    
	@Override
    public boolean isP2PUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("tiantian://"))
        	return true;
        }
        return super.isP2PUrl(url);
    }

	/**
	 * Returns null, not an empty map, when no Referer was given.
	 */
	public Map getHttpHeader(String url) {
		HashMap<String,String> header=null;
		if(!TextUtils.isEmpty(referer)){
			header=new HashMap(1);
			header.put("Referer",referer);
		}
		return header;
	}
	
	private void paresTianTian(String path) throws Exception {
		// The lazy capture stops at the first &, so the base url cannot itself contain &.
		String url = MyStringUtil.Match(path, "tiantian://url=(.*?)&");
		if (!TextUtils.isEmpty(url)){
			String id = "";
			int idx = path.indexOf("id=");
			if (idx > 0) {
				idx += 3;
				id = path.substring(idx);
				int idx2 = id.indexOf("&");
				if (idx2 > 0)
					id = id.substring(0, idx2);

			} else
				id = null;
			if (id == null) {
				this.url = "error://id=null";
			} 
			else {
				// Everything from just after the 16-character marker to the end of the link
				// becomes the Referer, so it has to be the last part of the link.
				idx = path.indexOf("&header=Referer:");
				if (idx > 0) {
					idx += 16;
				    referer = path.substring(idx).trim(); 
				}
				// The platform's default HTTP agent string is sent only when the system provides
				// one.
				String ua = System.getProperty("http.agent");
				long tm = Tools.timeStamp();
				String tmStr = Long.toString(tm);
				// The tm value sent in the request is the same string that is signed here, so the
				// two always agree.
				String key = String.format("%s_YOUR_TIANTIAN_SIGN_SECRET_%s", tmStr, id);
				key = MD5Util.getMD5String(key);
 
				String mUrl=url;
				
				 HashMap<String, String> headers = new HashMap(2);
	             if (!TextUtils.isEmpty(ua))
	                 headers.put("User-Agent", ua);
	             if (!TextUtils.isEmpty(referer))
	                 headers.put("Referer", referer);
	             String requestUrl = String.format("%s?id=%s&tm=%s&key=%s", mUrl, id, tmStr, key);
	             
	             url = HttpUtil.GetLocation(requestUrl, headers);
	             // One retry when the first lookup returns nothing.
	             if (TextUtils.isEmpty(url)) {
	            	 url = HttpUtil.GetLocation(requestUrl, headers);
	             }
	             
	             // Outside this one host prefix the looked-up address is the result. Inside it,
	             // that address serves a document holding the real address in a tag.
	             if(!mUrl.startsWith("http://r.2048tv.com/allook/")){
	            	 this.url = url;
	             }else{
	                 // A base url containing "/sd/" selects the SDUrl tag and any other selects
	                 // HDUrl. The document is fetched a second time when the tag is not found.
	                 boolean isHDUrl = !mUrl.contains("/sd/");
	                 String nTagUrl = isHDUrl ? "<HDUrl>(.*?)</HDUrl>" : "<SDUrl>(.*?)</SDUrl>";
	            	 
	            	 String source =HttpUtil.GetSource(url, headers, false);
	            	 String reUrl = MyStringUtil.Match(source, nTagUrl);
	            	 if (TextUtils.isEmpty(reUrl)) {
	            		 String source1 =HttpUtil.GetSource(url, headers, false);
	                     url = MyStringUtil.Match(source1, nTagUrl);
	                 }else{
	                	 url=reUrl; 
	                 }
	             }
	            
	             this.url=TextUtils.isEmpty(url)? "error://proxy=null":url;
			}
		}else {
			this.url = "error://url=null";
		}
		
	}

	final class process implements Runnable {
		String path = "";
		TianTianPares tiantianPares;

		process(TianTianPares tiantianPares, String path) {

			this.tiantianPares = tiantianPares;
			this.path = path;
		}

		public final void run() {
			try {
				tiantianPares.paresTianTian(path);
			} catch (Throwable e) {
				// Also catches the checked exceptions that paresTianTian declares.
				tiantianPares.url = "error://urlError";
			}
			endParse();
		}
	}
}
