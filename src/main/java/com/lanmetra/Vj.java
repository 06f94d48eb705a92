package com.lanmetra;

import android.content.Context;
import android.os.Looper;

import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;

/**
 * 通过VJPlayer获取直播源地址
 */
public class Vj implements HdpGet {

	private VJPlayer localVJPlayer;
	volatile String callResult = "";
	volatile int countTime1 = 1;
	volatile boolean isloading = false;
	String result = "";

	/**
	 * 真正的调用方法
	 */
	@Override
	public String GetliveSources(final Context context, final String url, final String type) {

		// Calls on the same instance run one at a time.
		synchronized (Vj.this) {
			isloading = true;
			countTime1 = 1;
			// Looper.prepare throws if this thread already has a Looper, so it is made only once.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			try {

				localVJPlayer = new VJPlayer(new UrlChanged() {
					@Override
					public void onUrlChanged(String url) {
						isloading = false;
						callResult = url;
						VJPlayer.HdpLog.v("onUrlChanged--回调结果-->", url);
						countTime1 = 100;
					}
				});
				localVJPlayer.setURL(url);

				localVJPlayer.start();
				// Polls once a second until the onUrlChanged callback clears isloading, for 60 s at most.
				while (isloading && countTime1 < 60) {
					try {
						VJPlayer.HdpLog.v("--等待--->", "time:" + countTime1 + "--load-->" + isloading);
						Thread.sleep(1000);
						countTime1++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				result=callResult;
				VJPlayer.HdpLog.v("最终结果callResult--->", "callResult--end-"+callResult);
				return callResult;

			} catch (Exception e) {
				// runs what is already queued on this thread's Looper, then returns
				Looper.myLooper().quitSafely();
				Looper.loop();
				VJPlayer.HdpLog.v("最终结果result->", "call--end-"+result);
				// result holds the value from the last completed call, or "" if none completed.
				return result;
			}

		}

	}

	@Override
	public void StopGet() {
	}

	public void stop() {
		Thread run = new Thread(new Runnable() {

			@Override
			public void run() {
				while (localVJPlayer != null) {
					localVJPlayer.stop();
					localVJPlayer._release();
					localVJPlayer = null;
				}

			}
		});
		run.start();
		try {
			// stop() blocks until the player has been stopped and released.
			run.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
