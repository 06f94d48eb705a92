/*
 * Gives subclasses a blocking HTTP GET that returns the response body as text, and string storage
 * in the shared preferences file named by SPNAME. Every executeHttpGet overload funnels into the
 * three-argument form. That form applies optional headers, a 10 s read timeout and, unless flg is
 * false, a 15 s connect timeout. Any failure yields null instead of an exception.
 */
package com.lanmetra;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * http超时时间，处理方式等。
 */
public class BaseHttp {
	protected static String TAG;
	protected static String SPNAME = "httpsp";
	private int CONNECT_TIME_OUT = 15000;
	private int READ_TIME_OUT = 10000;
	protected boolean stop = false;

	public BaseHttp() {
		// TAG is static, so every new instance of any subclass replaces the one shared value with
		// its own class name.
		TAG = getClass().getSimpleName();
	}

	/**
	 * http get调用，默认超时时间
	 */
	protected String executeHttpGet(String url) {
		return executeHttpGet(url, null, true);
	}

	/**
	 * http get调用，默认超时时间
	 */
	protected String executeHttpGet(String url, Map<String, String> head) {
		return executeHttpGet(url, head, true);
	}

	/**
	 * http get调用，默认超时时间,
	 * 
	 * @param flg false 不设置连接超时
	 */
	protected String executeHttpGet(String url, Map<String, String> head, boolean flg) {
		InputStreamReader in = null;
		HttpURLConnection conn = null;
		String result = null;
		try {
			URL HttpUrl = null;
			try {
				HttpUrl = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
				// A malformed URL returns null here before any connection exists, so the finally
				// block has nothing to release.
				return result;
			}
			conn = (HttpURLConnection) HttpUrl.openConnection();
			if (head != null && head.size() > 0) {
				for (String key : head.keySet()) {
					conn.setRequestProperty(key, head.get(key));
				}
			}
			if (flg) {
				conn.setConnectTimeout(CONNECT_TIME_OUT);
			}
			conn.setReadTimeout(READ_TIME_OUT);
			conn.connect();
			// The response code is fetched but not compared; on an error status such as 404,
			// getInputStream below throws, and the catch leaves result null.
			conn.getResponseCode();
			in = new InputStreamReader(conn.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips line breaks, so a multi-line body comes back joined, e.g. "a\nb"
				// becomes "ab".
				strBuffer.append(line);
			}
			result = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * http get调用，默认超时时间,
	 * 
	 * @param flg false 不设置连接超时
	 */
	protected String executeHttpGet(String url, boolean flg) {
		return executeHttpGet(url, null, flg);
	}

	/**
	 * 从指定的sp缓存中获得值
	 */
	protected String getMust(Context context, String key) {
		// A missing key yields "".
		SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 往指定的sp存放缓存数据
	 */
	protected void setMust(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString(key, value);
		// commit writes synchronously, so a later getMust for the same key sees the value.
		et.commit();
	}

}
