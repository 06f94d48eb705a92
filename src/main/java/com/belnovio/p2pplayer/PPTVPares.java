package com.belnovio.p2pplayer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PPTVPares extends LiveParesParent {

	private String url;
	public Map getHttpHeader(String url) {
		HashMap<String,String> header=new HashMap(1);
		header.put("User-Agent","AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
		return header;
	}
	
	public synchronized void startChannel(String m) {
		super.startChannel(m);
		if(url!=null){
			url=null;
		}
		mParModel.beginParse=System.currentTimeMillis() / 1000L;
		if (!TextUtils.isEmpty(m))
			(worker = new Thread(new process(PPTVPares.this,m))).start();
		else {
			url="error://url=null";
			endParse();
		}
	}

	private synchronized void endParse() {
		if(mParModel!=null && worker==Thread.currentThread()){
			mParModel.endParse=System.currentTimeMillis() / 1000L;
			mParModel.parsedURL=url;
			mParModel.parseType="_pptv_app";
			mParModel.parserName=PPTVPares.class.getSimpleName();
			isP2PReady=true;
		}
	}
	
	private void Pares(String path){
		try{
			String channelId=path.replace("pptv://", "");
			String ntime = ""+Tools.timeStamp();
		    String sign =Tools.md5("YOUR_PPTV_SIGN_SALT"+ntime);
		    
			String sourceurl="http://web-play.pptv.com/web-m3u8-"+"300161"+".m3u8?type=phone.ios";
			HashMap<String, String> sourceHeader = new HashMap(1);
			sourceHeader.put("User-Agent","AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
			String ip =getIp(HttpUtil.GetSource(sourceurl, sourceHeader));
			
			String httpUrl=channelId.replace("ytkey","ip="+ip+"&nwtime="+ntime+"&sign="+sign);
			HashMap<String, String> header = new HashMap(1);
			header.put("User-Agent","AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)");
			url = HttpUtil.GetLocation(httpUrl,header);	
		
		}catch(Exception e){
			url="error://url=null";
			endParse();
		}

	}
	
	// host of the last "http://host:port" address in the playlist
	private String getIp(String source){
        int number = source.lastIndexOf("http://");
        String s = source.substring(number + 7);
        int number1 = s.indexOf(":");
        return s.substring(0,number1);
	}
	
	@Override
    public boolean isP2PUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("pptv://"))
        	return true;
        }
        return super.isP2PUrl(url);
    }
	
	final class process implements Runnable {
		String path = "";
		PPTVPares pptvPares;

		process(PPTVPares pptvPares,String path) {
			this.pptvPares = pptvPares;
			this.path = path;
		}

		public final void run() {
			try {
				pptvPares.Pares(path);
			} catch (Throwable e) {
				url = "error://urlError";
			}
			endParse();
		}
	}
}
