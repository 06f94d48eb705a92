package com.belnovio.p2pplayer;

/**
 * vst:// addresses, resolved the way WasuPares resolves wasu://.
 */
public class VstPares extends WasuPares {
	public VstPares() {
		super("vst://");
	}
}
