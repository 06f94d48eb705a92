/*
 * Slides a view horizontally: a ValueAnimator steps integers from from to to over 500 ms, each
 * value set as the view's x, and a listener calls tonotify once the animation ends.
 */
package com.melrivik.fireplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 侧边面板的水平滑动
 */
public class ValueAnimation {
	private static final int DURATION_MS = 500;

	/** Slides the view's left edge from one x to the other, then calls tonotify. */
	public static void ll_animation(final View view, int from, int to, final NotifyComplete complete) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(DURATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// getAnimatedValue is an Integer because the animator was built with ofInt.
				view.setX((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// complete must not be null; onAnimationEnd also fires after a cancel, so tonotify
				// runs then too.
				complete.tonotify();
			}
		});
		animator.start();
	}
}
