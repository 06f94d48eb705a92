/*
 * Static helpers for screen brightness and music volume: they read and write the system brightness
 * setting, step the current window's brightness by 15 from that setting, and read or set the
 * STREAM_MUSIC volume.
 */
package com.melrivik.fireplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class Util {
    public static int getCurrentLight(Activity context) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Falls back to 0 when the setting cannot be read, so brightness steps then start from
            // 0.
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Notifying the setting's URI lets observers of SCREEN_BRIGHTNESS see the new value.
        resolver.notifyChange(uri, null);
    }

    /**
     * Order is fixed: index 0 is the maximum, index 1 the current volume, both on STREAM_MUSIC.
     */
    public static int[] getCurrentVolumInfo(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return new int[]{maxVolume, currentVolume};
    }

    public static void seekTo(Context context, int index) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 sets the level with no extra behaviour; index should lie between 0 and the
        // maximum from getCurrentVolumInfo.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    public static void addLight(Activity context) {
        float tmp;
        int currentLight = getCurrentLight(context);
        // Example: setting 100 gives 115, and 115 * 0.003921569 ≈ 0.451 as the window value; 240
        // or more caps at 255, about 1.0.
        if (currentLight * 1.0f + 15.0f < 255.0f) {
            tmp = (currentLight * 1.0f) + 15.0f;
        } else {
            tmp = 255.0f;
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Only this window's attribute changes, not the system setting read above, so repeated
        // calls start from the same value and do not accumulate.
        lp.screenBrightness = tmp * 0.003921569f;
        context.getWindow().setAttributes(lp);
    }

    public static void minusLight(Activity context) {
        float tmp;
        int currentLight = getCurrentLight(context);
        // Mirrors addLight: 15 or less floors at 0, giving window brightness 0.
        if (currentLight * 1.0f - 15.0f > 0.0f) {
            tmp = (currentLight * 1.0f) - 15.0f;
        } else {
            tmp = 0.0f;
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = tmp * 0.003921569f;
        context.getWindow().setAttributes(lp);
    }
}
