package com.belnovio.p2pplayer;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MgtvPares extends LiveParesParent
{
	private String url;
	
	/**
	 * Gson mapping for the mgtv1 source lookup reply; only data.videoSources[0].url is read, so an
	 * empty list throws inside mgtv1Pares.
	 */
	public class Mgtv1Data
	{
		public class Data
		{
			public class VideoSources
			{
				public String name;
				public String url;
				public int definition;
				public int sourceId;
			}
			public String platFormJson;
			public List<VideoSources> videoSources;
			public int defaultSource;
		}
		public Data data;
		public int err_code;
		public String err_msg;
		public String ip;
	}
	
	
	/**
	 * Gson mapping for the mgtv4 reply, whose info field is taken as the stream address.
	 */
	public class Mgtv4Data
	{
		public String status;
		public String info;
		public String isothercdn;
	}
	/**
	 * Gson mapping for the mgtv3 reply; only the url of the first html5Sources entry is read.
	 */
	public class Mgtv3Data
	{
		public class Data
		{
			public class Html5Sources
			{
				public String name;
				public String url;
				public int definition;
				public int sourceId;
			}
			public String platFormJson;
			public List<Html5Sources> html5Sources;
			public int defaultSource;
		}
		public int err_code;
		public String err_msg;
		public Data data;
		public String ip;
	}
	/**
	 * Gson mapping for the JSON that mgtv2Pares fetches; its url becomes the result.
	 */
	public class LiveUrl
	{
		public String url;
		public String status;
	}
	
	
	/**
	 * Synchronized with endParse so that a new start and a finishing worker do not interleave.
	 * Storing the new thread in worker turns endParse into a no-op for any older thread.
	 */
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
		// The identity check ties the published result to the thread started most recently for
		// this parser.
		if(mParModel!=null && worker==Thread.currentThread()){
			mParModel.endParse=System.currentTimeMillis() / 1000L;
			mParModel.parsedURL=url;
			mParModel.parseType="_mgtv_web";
			mParModel.parserName=MgtvPares.class.getSimpleName();
			isP2PReady=true;
		}
	}
	
	private void mgtv1Pares(String path)
	{
		try{
			String liveId =path.replace("mgtv1://", "");
			
	        String extend_header = "http://live.mgtv.com/live/player_npss.html?liveId="+liveId;
	        String streamid = "http://live.api.hunantv.com/pc/getSourceById?liveId=" + liveId +"&liveType=2";
			HashMap<String, String> headers = new HashMap(2);
			headers.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
			headers.put("Referer",extend_header);
			String stream = HttpUtil.GetSource(streamid,headers);
			                              
			if(!TextUtils.isEmpty(stream)){
				// A plain text test that the reply holds an address at all, done before the Gson
				// parse.
				if (stream.contains("http:")){
					Gson gson=new Gson();
					Mgtv1Data data=gson.fromJson(stream, Mgtv1Data.class);
					// the first source is a second-stage address resolved like a mgtv2 link
					mgtv2Pares(data.data.videoSources.get(0).url);
				}else{
					this.url = "error://nourl";
				}
			}else{
				this.url="error://nourl";
			}		
		}catch(Exception e){
			url="error://have.exception";
		}
	
	}
		
	private void mgtv2Pares(String path){
		try{
			String liveUrl =path.replace("mgtv2://", "");
			
			HashMap<String, String> headers = new HashMap(1);
			headers.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
			String liveurl = HttpUtil.GetSource(liveUrl,headers);
			if(!TextUtils.isEmpty(liveurl)){
				if (liveurl.contains("http:")){
					LiveUrl url=new Gson().fromJson(liveurl, LiveUrl.class);
					this.url = url.url;
					System.out.println(this.url); 
				}else{
					this.url = "error://nourl";
				}
			}else{
				this.url="error://nourl";
			}
		}catch(Exception e){
			url="error://urlError";
		}
	}
	 
    private void mgtv3Pares(String path){
    	try{
			String mgtv3Url =path.replace("mgtv3://", "");
		
		    HashMap<String, String> headers = new HashMap(1);
			headers.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
			String liveurl = HttpUtil.GetSource(mgtv3Url,headers);
			
			if(!TextUtils.isEmpty(liveurl)){
				if (liveurl.contains("http:")){
		    		Gson gson=new Gson();
		    		Mgtv3Data data=gson.fromJson(liveurl, Mgtv3Data.class);
		    		this.url =data.data.html5Sources.get(0).url;
				}else{
					this.url = "error://nourl";
				}
			}else{
				this.url="error://nourl";
			}
    	}catch (Exception e) {
    		 this.url="error://urlError";
		}
    }
   
    private void mgtv4Pares(String path){
    	try{
    		String pathurl=path.replace("mgtv4://", "");
    		String mgtv4url="http://live.api.hunantv.com/mobile/getNpssLiveStreaming?src="+pathurl;
		    HashMap<String, String> headers = new HashMap(1);
			headers.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
			String liveurl = HttpUtil.GetSource(mgtv4url,headers);
			if(!TextUtils.isEmpty(liveurl)){
				if (liveurl.contains("http:")){
					Mgtv4Data data=new Gson().fromJson(liveurl, Mgtv4Data.class);
					this.url =data.info;
					System.out.println(this.url);
				}else{
					this.url = "error://nourl";
				}
			}else{
				this.url="error://nourl";
			}
    	}catch (Exception e) {
    		 this.url="error://urlError";
		}
	}
	
	@Override
    public boolean isP2PUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("mgtv1://")||url.contains("mgtv2://")||url.contains("mgtv3://")||url.contains("mgtv4://"))
        	return true;
        }
        return super.isP2PUrl(url);
    }
 
	
	/**
	 * Returns the same desktop browser User-Agent for every link, whatever url holds.
	 */
	public Map getHttpHeader(String url)
	{
		HashMap<String, String> headers = new HashMap(1);
		headers.put("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");
		return headers;
	}

	
	/**
	 * Binds one link to one parser for a single worker run. The prefixes are tested in order from
	 * mgtv1 to mgtv4 and the first match wins. A link that matches none leaves url null, and
	 * endParse still records that.
	 */
	final class process implements Runnable {
		String path="";
		MgtvPares mgtvPares;

		process(MgtvPares mgtvPares,String path) {
			this.mgtvPares = mgtvPares;
			this.path = path;
		}

		public final void run() {
			try {
				if(path.contains("mgtv1://"))
				mgtvPares.mgtv1Pares(path);
				else if(path.contains("mgtv2://"))
				mgtvPares.mgtv2Pares(path);
				else if(path.contains("mgtv3://"))
				mgtvPares.mgtv3Pares(path);
				else if(path.contains("mgtv4://"))
				mgtvPares.mgtv4Pares(path);
			}
		    catch (Throwable e) {
		    	// Writes the outer instance's field, the same one the resolvers set.
		    	url="error://urlError";
			}
			// Runs after both success and failure, so this worker always publishes whatever url
			// holds.
			endParse();
		}
	}
	
}
