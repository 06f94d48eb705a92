/*
 * Stand-in for the VJPlayer engine's callback type (outside code that can't be had here).
 */
package com.nagasoft.player;

public interface UrlChanged {
	void onUrlChanged(String url);
}
