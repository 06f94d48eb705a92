/*
 * Static, mutable update settings: version numbers and a relative download folder.
 */
package com.melrivik.update.config;

public class Global {
	public static int localVersion =1;    //本地 版本
	public static int serverVersion =0;   //服务器最新版本
	public static String downloadDir = "app/download/";
}
