/*
 * Static helpers for the package: Base64 conversion, logging under one fixed tag, a clock shifted
 * by stime, and a test for local or non-HTTP media URLs. It also parses query strings into the
 * shared Request map, checks reachability, fetches bodies, writes files, probes local ports and
 * makes MD5 hex digests. The network and file helpers catch every Throwable and report failure as
 * false or null. Request and stime are mutable static state shared by all callers.
 */
package com.lanmetra;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class tool {
	public static long stime=0;
    /**
     * Base64 解码
     */
    public static String base64_decode(String base64) { 
    	// Decodes with the platform default charset; input that is not valid Base64 makes
    	// Base64.decode throw IllegalArgumentException to the caller.
    	return new String(Base64.decode(base64, Base64.DEFAULT));
    }
    /**
     * Base64 编码
     */
    public static String base64_encode(String charset) {
    	// NO_WRAP leaves no line breaks or trailing newline, e.g. "abc" gives "YWJj".
    	return Base64.encodeToString(charset.getBytes(), Base64.NO_WRAP);
    }
    /**
     * 在控制台输出信息，主要用做日志
     */
    public static void pringLog(String str){
	    Log.v("V_INFO:", str);
    }
	/**
	 * The tag argument is ignored; every message is logged under "V_INFO:".
	 */
	public static void v(String tag, String e){
	    pringLog(e);
    }
    /**
     * 错误信息输出（当前不做处理）
     */
    public static void printException(Exception exception){
    }
    /**
     * 获取当前时间
     */
    public static long currentTimeMillis(){
	// stime is a millisecond offset added to the device clock, e.g. stime=5000 reads five seconds
	// ahead; it stays 0 unless a caller assigns it.
	return stime+System.currentTimeMillis();
    }
    /**
     * 当前包名
     */
    public static String pkName=null;
    /**
     * 默认的uagent
     */
    public static String uAgent="HDPfans/1.0 (by: appdev)";
    
    /**
     * 验证 URL
     */
    public static boolean is_play(String url){
	//媒体协议排除
	return (url.startsWith("/") || url.startsWith("mms:") || url.startsWith("file:") || url.startsWith("rtsp:") || url.startsWith("rtmp:") || url.startsWith("http://localhost") || url.startsWith("http://127.0.0.") || url.startsWith("http://192.168.") || url.startsWith("http://10.0."));
    }
    /**
     * Request
     */
    public static Map<String,String> Request=new HashMap<String,String>();
    /**
     * 解析url请求
     */
    public static String setRequest(String url) {
    	
		// Clearing first means Request only holds pairs from the latest call.
		Request.clear();
		// Everything from the first # on is dropped before parsing.
		if (url.contains("#")) {
		    String timeAry[] = url.split("#", 2);
		    url = timeAry[0];
		}
		// With a ?, only the text after the first ? is parsed; without one the whole string is
		// parsed as a query, e.g. "a=1&b=2" maps a to 1 and b to 2.
		if (url.contains("?")) {
		    String reqList[] = url.split("\\?", 2);
		    if (reqList[1].contains("&")) {
				String req[] = reqList[1].split("&");
				for (int i = 0; i < req.length; i++) {
				    if (req[i].indexOf("=") > -1) {
						// Limit 2 keeps later = signs in the value, e.g. "k=a=b" maps k to "a=b";
						// pieces without = are skipped and a repeated key keeps its last value.
						String param[] = req[i].split("=", 2);
						Request.put(param[0].trim(), param[1].trim());
				    }
				}
		    } else if (reqList[1].indexOf("=") > -1) {
				String param[] = reqList[1].split("=", 2);
				Request.put(param[0].trim(), param[1].trim());
			}
		} else if (url.contains("&")) {
		    String req[] = url.split("&");
		    for (int i = 0; i < req.length; i++) {
				if (req[i].indexOf("=") > -1) {
					String param[] = req[i].split("=", 2);
				    Request.put(param[0].trim(), param[1].trim());
				}
		    }
		} else if (url.indexOf("=") > -1) {
		    String param[] = url.split("=", 2);
		    Request.put(param[0].trim(), param[1].trim());
		}
		// Always null; callers read the parsed pairs from Request.
		return null;
    }
    public static boolean connection(String strUrl) {
   		HttpURLConnection conn = null;
    	try {
    		URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
    	    // Only HTTP 200 within these 3 s timeouts gives true; any other status or exception
    	    // gives false.
    	    conn.setReadTimeout(3000);
    	    conn.setConnectTimeout(3000);
    	    conn.connect();
    	    int responseCode = conn.getResponseCode();
    	    if(HttpURLConnection.HTTP_OK == responseCode) {
				if(conn != null) {
				    conn.disconnect(); 
				}
			return true;
    	    }
    	}catch(Throwable t) {
    	}
    	if(conn != null) {
     	   conn.disconnect();
    	}
    	return false;
    }
   /**
    * 获得http服务器返回内容
    * @param url  访问地址
    * @param headers  协议头
    * @return  返回的内容
    */
    public static String httpGet(String url, Header... headers) {
    	HttpURLConnection conn = null;
    	String result=null;
    	try {
    		conn = (HttpURLConnection) new URL(url).openConnection();
    		if (headers != null) {
    			for (Header header : headers) {
    				conn.setRequestProperty(header.getName(), header.getValue());
    			}
    		}
    		// readLine strips line breaks, so the body comes back as one line; any failure,
    		// including an error status, leaves result null.
    		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    		StringBuffer strBuffer = new StringBuffer();
    		String line = null;
    		while ((line = reader.readLine()) != null) {
    			strBuffer.append(line);
    		}
    		reader.close();
    		result = strBuffer.toString();
    	} catch (Throwable t) {
    	} finally {
    		if (conn != null) {
    			conn.disconnect();
    		}
    	}
        return result;
    }
    public static String httpGet(String url) {
    	return httpGet(url,new BasicHeader("User-Agent",uAgent));
    }
    /**
     * 缓存文件
     * @param flvFile  缓存的文件名
     * @param Data  缓存的内容
     * @return  成功与否
     */
    public static boolean sf(File flvFile, String Data) {
    	try {
    		// An existing file is truncated and overwritten, and the text is encoded with the
    		// platform default charset.
    		FileOutputStream out = new FileOutputStream(flvFile);
    		out.write(Data.getBytes());
    		out.close();
    		return true;
    	} catch (Throwable t) {
    		return false;
    	}
    }
    public static boolean sf(String fileName, String Data) {
    	return sf(new File(fileName),Data);
    }
    /**
     * 判断端口是否占用情况
     */
    public static boolean checkProt(int port){
    	   boolean result = false;
    	   try {
    	    // A completed connect means something already listens on that port, so true means in
    	    // use; a refusal or any error gives false.
    	    Socket clientSocket = new Socket("127.0.0.1", port);
    	    result = true;
    	    clientSocket.close();
    	   }  catch (Throwable t) {
    	   }
    	   return result;
    	}
    public static String md5(String str) {
		final char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		// Stays "" if the digest cannot be computed.
		String result=""; 
        try {   
            byte[] btInput = str.getBytes();   
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();  
            int j = md.length;   
            char hexChars[] = new char[j * 2];   
            int k = 0;   
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];   
                // The & 0xf after >>> 4 discards the sign bits a negative byte gains when widened,
                // so 0xA3 (-93) still yields 'a' then '3'; 16 bytes give 32 lowercase hex
                // characters.
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];   
                hexChars[k++] = hexDigits[byte0 & 0xf];   
            }   
            result=new String(hexChars);   
        }   
        catch (Throwable e) {   
        }
		 return result; 
    }
}
