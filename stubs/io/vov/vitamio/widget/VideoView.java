/*
 * Stand-in for Vitamio's VideoView (outside code that can't be had here). A renderer is not
 * rebuilt: this plain view decodes nothing, keeps what it is given and reports each call to the
 * log under the tag "VideoView".
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.util.Map;

public class VideoView extends View {
	private static final String TAG = "VideoView";
	private Uri uri;
	private Map<String, String> headers;
	private boolean hardwareDecoder;
	private int layout;
	private boolean playing;
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnInfoListener onInfo;
	private MediaPlayer.OnErrorListener onError;
	/**
	 * These listeners are only stored and never called, unlike Vitamio's VideoView, which calls
	 * them from its player; the tests call the activity's callbacks directly.
	 */
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri, Map<String, String> headers) {
		this.uri = uri;
		this.headers = headers;
		Log.i(TAG, "setVideoURI " + uri + " " + headers);
	}

	public void setHardwareDecoder(boolean hardware) {
		hardwareDecoder = hardware;
		Log.i(TAG, "setHardwareDecoder " + hardware);
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		this.layout = layout;
		Log.i(TAG, "setVideoLayout " + layout + " " + aspectRatio);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfo = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdate = l;
	}

	public void start() {
		playing = true;
		Log.i(TAG, "start " + uri);
	}

	public void pause() {
		playing = false;
		Log.i(TAG, "pause " + uri);
	}

	/**
	 * This reports only the last start or pause call, not real playback.
	 */
	public boolean isPlaying() {
		return playing;
	}
}
