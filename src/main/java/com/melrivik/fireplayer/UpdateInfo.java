/*
 * Plain holder for an update's version, description and url; each has a getter and setter with no
 * checks, and all start null.
 */
package com.melrivik.fireplayer;

/**
 * 服务器上的版本信息
 */
public class UpdateInfo {
	private String version;
	private String description;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
