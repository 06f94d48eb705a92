/*
 * Reads the update server address from a JVM system property, giving "" when it is unset.
 */
package com.melrivik.fireplayer;

/**
 * 更新服务器的地址，取自系统属性 fireplayer.update.url
 */
public class GetServerUrl {
	public static final String SETTING = "fireplayer.update.url";

	public static String getUrl() {
		return System.getProperty(SETTING, "");
	}
}
