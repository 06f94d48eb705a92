/*
 * Stand-in for the host player that loads the P2P plug-in (a program that can't be had here). It
 * does the host's part and no more: it loads P2PPlayerDelegate as an IP2PPlayer, starts the address
 * given on the command line, waits until the plug-in has it ready and prints what it reports.
 */
package com.belnovio.android.plugin;

public class PluginHost {
	public static void main(String[] args) throws Exception {
		IP2PPlayer player = (IP2PPlayer) Class.forName("com.belnovio.p2pplayer.P2PPlayerDelegate")
				.getDeclaredConstructor().newInstance();
		player.init();
		String address = args[0];
		player.startChannel(address);
		for (int i = 0; i < 300 && !player.isP2PUrlReady(address); i++) {
			Thread.sleep(100);
		}
		System.out.println("getLog: " + player.getLog(address));
		System.out.println("getHttpHeader: " + player.getHttpHeader(address));
		player.destroy();
	}
}
