package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MiguPares extends LiveParesParent
{
	private String url;
	
	public synchronized void startChannel(String m)
	{
		super.startChannel(m);
		if(url!=null){
			url=null;
		}
		mParModel.beginParse=System.currentTimeMillis() / 1000L;
		if (!TextUtils.isEmpty(m))
			(worker = new Thread(new process(this,m))).start();
		else {
			url="error://url=null";
			endParse();
		}
	}
	
	private synchronized void endParse() {
		if(mParModel!=null && worker==Thread.currentThread()){
			mParModel.endParse=System.currentTimeMillis() / 1000L;
			mParModel.parsedURL=url;
			mParModel.parseType="_migu_app";
			mParModel.parserName=MiguPares.class.getSimpleName();
			isP2PReady=true;
		}
	}
	
	/**
	 * The text after the prefix is inserted into the query string as is, so it must already be in
	 * key=value form.
	 */
	private void miguPares(String m)
	{       	
		try{
			String httpUrl="http://app1.tv.cmvideo.cn:8088/migutv-clt/rLive.html?type=2&"+m.replace("heworld://", "")+"&rate=2&plat=a&id=328&deviceId=865372028007927&cid=Xiaomi&cip=172.16.110.1810";
			HashMap<String, String> headers = new HashMap(1);
			headers.put("User-Agent", "Mozilla/5.0 (iPhone; CPU OS 8_3 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B176 Safari/7534.48.3");
			
			String source = HttpUtil.GetSource(httpUrl, headers);
			url=source.substring(source.indexOf("playUrl\":\"")+10, source.indexOf("\"}")).replaceAll("&amp;", "&").replace("\",", "").trim();
			// The sliced address and the same headers go through HttpUtil.GetLocation, and its
			// return value becomes the result.
			url=HttpUtil.GetLocation(url, headers);
			
		}catch(Exception e){
			url="error://url=null";
			endParse();
		}
	}
	
	public boolean isP2PUrl(String url) {
		if (!TextUtils.isEmpty(url)
				&& url.contains("heworld://")) {
			return true;
		}
		return super.isP2PUrl(url);
	}
	
	@Override
	public Map getHttpHeader(String url) {
		HashMap<String, String> headers = new HashMap(1);
		headers.put("User-Agent","AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
		return headers;
	}
	
	final class process implements Runnable {
		String path="";
		MiguPares miguPares;

		process(MiguPares miguPares,String path) {
			this.miguPares = miguPares;
			this.path = path;
		}

		public final void run() {
			try {
				miguPares.miguPares(path);
			}
		    catch (Throwable e) {
				miguPares.url="error://urlError";
			}
			endParse();
		}
	}
	
}
