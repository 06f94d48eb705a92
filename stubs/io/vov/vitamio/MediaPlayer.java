/*
 * Stand-in for Vitamio's MediaPlayer (outside code that can't be had here): the listener types
 * and info codes that the app uses. It decodes nothing; the speed it is given is kept and logged.
 */
package io.vov.vitamio;

import android.util.Log;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	private float speed = 1.0f;

	public void setPlaybackSpeed(float speed) {
		this.speed = speed;
		Log.i("MediaPlayer", "setPlaybackSpeed " + speed);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}
}
