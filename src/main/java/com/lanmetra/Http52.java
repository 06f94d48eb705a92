package com.lanmetra;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请求地址，取回答中的第一个 http:// 地址
 */
public class Http52 extends BaseHttp implements HdpGet {
	private static final Pattern HTTP_ADDRESS = Pattern.compile("http://[^\\s\"'<>]+");

	/**
	 * Returns "" when the answer holds no http:// address, or when StopGet was called.
	 */
	@Override
	public String GetliveSources(Context context, String url, String type) {
		String answer = executeHttpGet(url);
		if (stop || answer == null) {
			return "";
		}
		Matcher m = HTTP_ADDRESS.matcher(answer);
		return m.find() ? m.group() : "";
	}

	@Override
	public void StopGet() {
		stop = true;
	}
}
