/*
 * Source fetchers: GetliveSources turns an address into a playable one; StopGet makes it give up.
 */
package com.lanmetra;

import android.content.Context;

/**
 * 直播源获取接口
 */
public interface HdpGet {
	String GetliveSources(Context context, String url, String type);

	void StopGet();
}
