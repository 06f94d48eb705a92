/*
 * Static HTTP helpers built on HttpURLConnection that resolve redirect chains, fetch response
 * bodies as strings, read a Set-Cookie header and drain streams into byte arrays. GetLocation
 * follows Location headers by hand. GetSource, getContent2 and getHtml read bodies through read or
 * readInputStream, and the last two also undo gzip or deflate encoding. No state is kept between
 * calls, and each call opens its own connection.
 */
package com.belnovio.p2pplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpUtil {
	// 跟随Location跳转, 返回最终地址
	public static String GetLocation(String url, HashMap<String, String> hmHeaders) {
		HttpURLConnection conn;
		String location;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Automatic following is turned off so that the Location header of each hop can be
			// read here.
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			if (hmHeaders != null && hmHeaders.size() > 0) {
				Iterator iterator = hmHeaders.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					conn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
				}
			}
			conn.connect();
			location = conn.getHeaderField("Location");
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed request at any hop returns "", which then becomes the result of the whole
			// chain.
			return "";
		}
		try {
			conn.disconnect();
			if (!TextUtils.isEmpty(location)) {
				// Resolves a relative Location against the current URL before requesting it.
				url = GetLocation(new URL(new URL(url), location).toString(), hmHeaders);
			}
			return url;
		} catch (Exception ex) {
			ex.printStackTrace();
			// If the Location cannot be parsed as a URL, the raw header value is returned.
			return location;
		}
	}

    /**
     * Sends the given headers and returns the body decoded with the platform default charset. It
     * sets only a 6-second read timeout, and any failure or non-success status that makes
     * getInputStream throw yields "".
     */
    public static String GetSource(String url, HashMap<String, String> hmHeaders) {
        String sResult = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(6000);
            if (hmHeaders != null && hmHeaders.size() > 0) {
                    Iterator iterator = hmHeaders.entrySet().iterator();
                    while (iterator.hasNext()){
                            Map.Entry entry = (Map.Entry) iterator.next();
                            conn.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
                    }
            } 
            sResult = new String(readInputStream(conn.getInputStream()));
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        return sResult;

    }

    /**
     * Reads the body in the same way as the two-argument form.
     */
    public static String GetSource(String url, HashMap<String, String> hmHeaders, boolean autoRedirection) {
        String sResult = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(6000);
            if (hmHeaders != null && hmHeaders.size() > 0) {
                    Iterator iterator = hmHeaders.entrySet().iterator();
                    while (iterator.hasNext()){
                            Map.Entry entry = (Map.Entry) iterator.next();
                            conn.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
                    }
            } 
            sResult = new String(readInputStream(conn.getInputStream()));
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        return sResult;

    }
 

    /**
     * Returns an unconnected connection for urlStr, so callers can still set the method and
     * headers. A malformed URL throws.
     */
    public static HttpURLConnection getConnection(Context context, String urlStr) throws Exception{
		  URL url = new URL(urlStr);
		  // 通过getSystemService获取的是一个接口ConnectivityManager可以查看网络连接的状态
		  ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  HttpURLConnection connection = null;
		  if (cm != null) {
		   NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		   if ((networkInfo != null)
		           && (!networkInfo.getTypeName().equalsIgnoreCase("WIFI"))) {
		   }
		  }
		  connection = (HttpURLConnection) url.openConnection();
		 return connection;
		 }

	 /**
	  * Returns the body decoded as UTF-8, after gzip or deflate decoding chosen by
	  * Content-Encoding (any other encoding is read as it is). A non-200 status or any exception
	  * gives "".
	  */
	 public static String getContent2(Context context,final String path){
	    	try {
	    		String html = "" ;
	    		 HttpURLConnection conn = HttpUtil.getConnection(context, path);
	    		
	    		 conn.setConnectTimeout(8000);
	    		 conn.setRequestMethod("GET");
	    		 conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.154 Safari/537.36"); 
	    		 conn.setRequestProperty("Cache-Control", "max-age=0");
	    		 conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
	    		 conn.setUseCaches(false);
	    		 // Any other status skips the body and returns "" after disconnecting.
	    		 if (conn.getResponseCode() ==200){
	    			 java.io.InputStream is = null;
	   				String encoding = conn.getContentEncoding();
	   				if (encoding != null) {
	   					// Uses a substring match, so a value such as "x-gzip" is also treated as
	   					// gzip.
	   					if (-1 != encoding.indexOf("gzip")) {
	   						is = new GZIPInputStream(conn.getInputStream());
	   					} else if (-1 != encoding.indexOf("deflate")) {
	   						is = new InflaterInputStream(conn.getInputStream());
	   					} else {
	   						is = conn.getInputStream();
	   					}
	   				} else {
	   					is = conn.getInputStream();
	   				}
	    			 html = new String(read(is), "UTF-8");
	    		 }
	    		 conn.disconnect();
	    		 return  html;
			}catch(Exception ex){
				
			}
	    	return "";
	    	
	    }
	    
	    /**
	     * Works like getContent2 but also sends a fixed Host header. Any exception reaches the
	     * caller instead of being turned into "", and a non-200 status still returns "".
	     */
	    public static String getHtml(Context context,final String path) throws Exception {
	    	String html = "" ;
	    	 HttpURLConnection conn = getConnection(context, path);
	    	
	    	 conn.setConnectTimeout(8000);
	    	 conn.setRequestMethod("GET");
	    	 conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.154 Safari/537.36"); 
	    	 conn.setRequestProperty("Cache-Control", "max-age=0");
	    	 conn.setRequestProperty("Host", "m.tvmao.com");
	    	 conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
	    	 conn.setUseCaches(false);
	    	 if (conn.getResponseCode() ==200){
	    		 java.io.InputStream is = null;
	   			String encoding = conn.getContentEncoding();
	   			if (encoding != null) {
	   				if (-1 != encoding.indexOf("gzip")) {
	   					is = new GZIPInputStream(conn.getInputStream());
	   				} else if (-1 != encoding.indexOf("deflate")) {
	   					is = new InflaterInputStream(conn.getInputStream());
	   				} else {
	   					is = conn.getInputStream();
	   				}
	   			} else {
	   				is = conn.getInputStream();
	   			}
	   			html = new String(read(is), "UTF-8");
	    	 }
	    	 conn.disconnect();
	    	 return  html;
	    }
	    
	    /**
	     * Redirects are followed, the headers of the final response are printed to standard
	     * output, and its Set-Cookie value is returned, or null if the header is absent.
	     */
	    public static String getHtmlCookie(final String urlS,  HashMap<String, String> hmHeaders) throws Exception {
	    	URL urlObj = new URL(urlS); 
	    	HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection(); 
	    	conn.setInstanceFollowRedirects(true);
			if (hmHeaders != null && hmHeaders.size() > 0) {
				Iterator iterator = hmHeaders.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					conn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
				}
			}
	    	conn.connect();
	    	String cookieVal = conn.getHeaderField("Set-Cookie");
	    	 
	    	 String key = null;  
	    	 // Header keys are walked from index 1 until the first null key.
	    	 for (int i = 1; (key = conn.getHeaderFieldKey(i)) != null; i++) {  
	    		 System.out.print(key + ":");  
	    		 System.out.println(conn.getHeaderField(key));  
	    	 }  
	    	 conn.disconnect();
	    	 return  cookieVal;
	    }

	    
	    /**
	     * Reads the stream in 1 KB chunks until end of stream and closes it when done. On a read
	     * error the stream is left open.
	     */
	    public static byte[] read(java.io.InputStream inStream) throws Exception {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while (true) {
				len = inStream.read(buffer);
				if (len == -1) {
					break;
				}
				bos.write(buffer, 0, len);
			}
			bos.close();
			inStream.close();
			return bos.toByteArray();
		}
	    
	    /**
	     * Works like read, but with a 2 KB buffer.
	     */
	    public static byte[]  readInputStream(InputStream inputStream) throws Exception {
		        byte[] buffer = new byte[2048];
		        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		        int len = 0;
		        while( (len=inputStream.read(buffer))!=-1 ){
		            outStream.write(buffer, 0, len);
		        }
		        outStream.flush();
		        inputStream.close();
		        return outStream.toByteArray();
	    }
}
