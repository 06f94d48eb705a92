/*
 * SeekBar subclass that adds nothing; its constructor lets it be inflated from XML layouts.
 */
package com.melrivik.fireplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 音量调节条
 */
public class MySeekBar extends SeekBar {
	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
