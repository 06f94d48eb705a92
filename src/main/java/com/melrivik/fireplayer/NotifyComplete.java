/*
 * Callback that ValueAnimation calls once its slide ends.
 */
package com.melrivik.fireplayer;

/**
 * 动画结束回调
 */
public interface NotifyComplete {
	void tonotify();
}
