package com.belnovio.p2pplayer;

/**
 * The parse record that getLog reports: times in seconds, the parsed address and who parsed it.
 */
public class PresModel {
	public long start;
	public long beginParse;
	public long endParse;
	public String parsedURL;
	public long stop;
	public String parserName;
	public String parseType;
}
