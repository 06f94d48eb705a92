/*
 * Self-scheduling marquee: setSpeed posts the view as its own Runnable, and each run moves
 * translationX left by speed and reposts itself every 16 ms while visible. run reads scrollWidth
 * and currentPosition on the first frame, so those setters belong before setSpeed.
 */
package com.melrivik.fireplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯：文字从当前位置起每帧左移 speed 像素，移出后从 scrollWidth 处重新开始。
 */
public class MarqueeTextView extends TextView implements Runnable {
	private static final int FRAME_MS = 16;
	private int scrollWidth;
	private int currentPosition;
	private int speed;

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollWidth(int scrollWidth) {
		this.scrollWidth = scrollWidth;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/** Sets the step and starts scrolling. */
	public void setSpeed(int speed) {
		this.speed = speed;
		// Removing first leaves only one pending callback, so calling setSpeed twice doesn't
		// double the step.
		removeCallbacks(this);
		post(this);
	}

	@Override
	public void run() {
		currentPosition -= speed;
		// Wraps once the text's right edge has left: for text 200 px wide, a position of -201
		// jumps back to scrollWidth.
		if (currentPosition < -getPaint().measureText(getText().toString())) {
			currentPosition = scrollWidth;
		}
		setTranslationX(currentPosition);
		// Scheduling stops while hidden, and only another setSpeed starts it again.
		if (getVisibility() == VISIBLE) {
			postDelayed(this, FRAME_MS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the pending frame so a detached view stops posting itself.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
