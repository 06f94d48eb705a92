/*
 * Runs MainActivity under Robolectric in a landscape 640×360 dp configuration and checks what it
 * shows and stores: channel lists, source switching, player callbacks, touch gestures, the
 * back-key menus and the update check. Each test first calls start, which mounts external storage
 * and can write a tvlist.xml before the activity is set up; the tests then share the controller,
 * activity and storage fields. Time moves only through idle, which runs due main-looper tasks. The
 * update tests run a LocalServer and point the app at it through the GetServerUrl.SETTING system
 * property.
 */
package com.melrivik.fireplayer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrivik.LocalServer;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MainActivityTest {
	/**
	 * The first entry has two addresses separated by "|", which give the two source rows. Id "1|2"
	 * puts an entry in both categories, and id "12" belongs to neither, so ids are matched as
	 * whole parts and not as substrings.
	 */
	private static final String TVLIST = "<?xml version=\"1.0\" encoding=\"utf-8\"?><tvlists>"
			+ "<tvlist id=\"1\"><tvname>One</tvname><tvaddr>http://localhost/a|http://localhost/b</tvaddr></tvlist>"
			+ "<tvlist id=\"1|2\"><tvname>Both</tvname><tvaddr>http://localhost/c</tvaddr></tvlist>"
			+ "<tvlist id=\"2\"><tvname>Two</tvname><tvaddr>http://localhost/d</tvaddr></tvlist>"
			+ "<tvlist id=\"12\"><tvname>Twelve</tvname><tvaddr>http://localhost/e</tvaddr></tvlist></tvlists>";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private File storage;

	/**
	 * The property is process-wide, so a server URL left by an update test would reach every later
	 * test.
	 */
	@After
	public void clearSetting() {
		System.clearProperty(GetServerUrl.SETTING);
	}

	@Test
	public void startInstallsTheShippedListAndRunsItsTickers() throws Exception {
		AudioManager audio = audio();
		// The volume is set before start so the test can check that the seek bar takes the current
		// stream volume as its first progress.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		start(null);
		assertTrue(activity.getFileStreamPath("tvlist.xml").exists());
		assertEquals(Arrays.asList("1  CCTV-1 综合", "2  CCTV-13 新闻", "3  CCTV-5 体育"), rows(R.id.list));
		TextView marquee = (TextView) view(R.id.tvScroll);
		assertEquals("本软件版本：1.6.6", marquee.getText().toString());
		idle(1000);
		float x = marquee.getTranslationX();
		idle(1000);
		// Two one-second idles must move the version marquee further left, which shows that its
		// ticker keeps repeating.
		assertTrue(marquee.getTranslationX() < x);
		assertEquals("0", ((TextView) view(R.id.mspeed)).getText().toString());
		SeekBar volume = (SeekBar) view(R.id.seekBar);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		assertEquals(6, volume.getProgress());

		controller.pause().stop().destroy();
		// After destroy, running 31 s of looper time must leave no task queued; Duration.ZERO
		// means the queue is empty, so every repeating timer was cancelled.
		idle(31000);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void categoryArrowsFilterByIdAndReadTheCustomList() throws Exception {
		start(TVLIST);
		assertEquals(Arrays.asList("1  One", "2  Both"), rows(R.id.list));
		view(R.id.sort_right).performClick();
		assertEquals(Arrays.asList("1  Both", "2  Two"), rows(R.id.list));
		view(R.id.sort_left).performClick();
		// From the second category, three left clicks reach the custom list, which shows a single
		// placeholder row while tv.txt is missing.
		view(R.id.sort_left).performClick();
		view(R.id.sort_left).performClick();
		assertEquals(Arrays.asList("没有自定义频道"), rows(R.id.list));

		try (OutputStream out = new FileOutputStream(new File(storage, "tv.txt"))) {
			// The file is UTF-16LE with a byte-order mark. Blank lines, lines without a comma and
			// lines without an address give no row, and spaces around the name are trimmed, so
			// only two rows remain.
			out.write("\uFEFF央视 , http://localhost/x\n\nno comma\n无地址,\n卫视,http://localhost/y\n".getBytes("UTF-16LE"));
		}
		// Moving right and back again makes the custom list be read anew, now that the file
		// exists.
		view(R.id.sort_right).performClick();
		view(R.id.sort_left).performClick();
		assertEquals(Arrays.asList("1  央视", "2  卫视"), rows(R.id.list));

		try (OutputStream out = activity.openFileOutput("tvlist.xml", 0)) {
			// A truncated tvlist.xml must not crash the arrow, and the rows already on screen stay
			// unchanged.
			out.write("<tvlists><tvlist id=\"13\"><tvname>".getBytes(UTF_8));
		}
		view(R.id.sort_left).performClick();
		assertEquals(Arrays.asList("1  央视", "2  卫视"), rows(R.id.list));
	}

	@Test
	public void pickingAChannelPlaysItAndListsItsSources() throws Exception {
		start(TVLIST);
		ListView list = (ListView) view(R.id.list);
		// Picking the first channel hides the channel list and the source button, and it fills the
		// source list with one row per address.
		list.performItemClick(null, 0, 0);
		assertEquals(View.GONE, view(R.id.tvlist).getVisibility());
		assertEquals(View.GONE, view(R.id.qhy).getVisibility());
		assertEquals("http://www.baidu.com", prefs().getString("now", null));
		assertSelected(list, 0);
		assertEquals(Arrays.asList("1", "2"), rows(R.id.list2));
	}

	@Test
	public void theSourceButtonShowsTheSourcesAndARowPlaysIt() throws Exception {
		start(TVLIST);
		((ListView) view(R.id.list)).performItemClick(null, 0, 0);
		view(R.id.qhy).performClick();
		assertEquals(View.VISIBLE, view(R.id.tvlist2).getVisibility());
		ListView sources = (ListView) view(R.id.list2);
		// This picks the last source, so the onError below has no source left to switch to and
		// shows the alert at once.
		sources.performItemClick(null, 1, 1);
		assertEquals(View.GONE, view(R.id.tvlist2).getVisibility());
		assertSelected(sources, 1);
		activity.onError(null, 1, 0);
		assertEquals("此频道暂时不能播放\n请更换其他频道看看", alertMessage());

		view(R.id.qhy).performClick();
		// The source panel hides itself about 5 s after it is opened.
		idle(5100);
		assertEquals(View.GONE, view(R.id.tvlist2).getVisibility());
	}

	@Test
	public void longPressLooksForTheFavouritesFileAtTheStorageFolder() throws Exception {
		start(TVLIST);
		ListView list = (ListView) view(R.id.list);
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		assertTrue(storage.isDirectory());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void playerEventsSwitchSourcesAndShowTheLoadingRing() throws Exception {
		start(TVLIST);
		// No channel has been picked yet, so an error goes straight to the cannot-play alert.
		activity.onError(null, 1, 0);
		assertEquals("此频道暂时不能播放\n请更换其他频道看看", alertMessage());

		((ListView) view(R.id.list)).performItemClick(null, 0, 0);
		View ring = view(R.id.pro1);
		// The buffering ring appears only after the posted update runs, hence the idle of 100 ms.
		activity.onBufferingUpdate(null, 40);
		idle(100);
		assertEquals(View.VISIBLE, ring.getVisibility());
		activity.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, ring.getVisibility());
		assertTrue(((io.vov.vitamio.widget.VideoView) view(R.id.activity_main_videoView)).isPlaying());
		activity.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, ring.getVisibility());
		// An info code that is neither buffering start nor buffering end hides the ring and shows
		// the line-fault alert.
		activity.onInfo(null, -5, 0);
		assertEquals(View.GONE, ring.getVisibility());
		assertEquals("抱歉，当前频道线路异常，暂停直播！\n\n请切换其他频道观看！", alertMessage());

		// With sources left, the first error only shows a switching toast. The next error, once
		// sources run out, shows a new alert instead of reusing the line-fault dialog.
		activity.onError(null, 1, 0);
		assertEquals("正在切源,请稍等", ShadowToast.getTextOfLatestToast());
		AlertDialog lineFault = ShadowAlertDialog.getLatestAlertDialog();
		activity.onError(null, 1, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != lineFault);
		assertEquals("此频道暂时不能播放\n请更换其他频道看看", alertMessage());
	}

	@Test
	public void volumeBarSlidesAndButtonsSetVolumeAndBrightness() throws Exception {
		start(TVLIST);
		AudioManager audio = audio();
		((SeekBar) view(R.id.seekBar)).setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		float height = activity.getWindowManager().getDefaultDisplay().getHeight();
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		slide(600, 300, 100);
		// A 200 px upward drag on the right half adds (int)(200 / height × max) steps; for
		// example, a height of 360 and a max of 15 give 8 + 3 = 11.
		assertEquals((int) (200 / height * max) + 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, view(R.id.operation_volume_brightness).getVisibility());
		idle(900);
		assertEquals(View.GONE, view(R.id.operation_volume_brightness).getVisibility());

		// On the left half the same kind of drag changes brightness: 60 px up from 0.5 gives 0.5 +
		// 60 / height.
		slide(40, 300, 240);
		assertEquals(0.5f + 60 / height, brightness(), 0.001f);

		Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 100);
		view(R.id.text_plus).performClick();
		assertEquals(115 / 255f, brightness(), 0.001f);
		view(R.id.text_minus).performClick();
		// Both results are 15 steps away from the system value of 100, so the second button starts
		// from the system setting, not from the 115 set just before.
		assertEquals(85 / 255f, brightness(), 0.001f);
	}

	@Test
	public void tapsShowTheListAndSourceButtonUntilTheirDelaysAndThePanelsSlideOut() throws Exception {
		start(TVLIST);
		((ListView) view(R.id.list)).performItemClick(null, 0, 0);
		// A tap on the left side shows the channel list and a tap on the right side shows the
		// source button; both hide again within 10.1 s.
		tap(100);
		assertEquals(View.VISIBLE, view(R.id.tvlist).getVisibility());
		tap(600);
		assertEquals(View.VISIBLE, view(R.id.qhy).getVisibility());
		idle(10100);
		assertEquals(View.GONE, view(R.id.tvlist).getVisibility());
		assertEquals(View.GONE, view(R.id.qhy).getVisibility());

		idle(21000);
		View voice = view(R.id.ll_voice);
		// Once the side panels have slid out, the light panel sits just past the right edge and
		// the voice panel just before the left edge, one width off screen.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, view(R.id.ll_light).getX(), 0.5f);
		assertEquals(-voice.getMeasuredWidth(), voice.getX(), 0.5f);
	}

	@Test
	public void backMenuShowsTheVersionAndEachSettingWorks() throws Exception {
		start(TVLIST);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("1.6.6", ((TextView) menu.findViewById(R.id.ver)).getText().toString());
		menu.findViewById(R.id.meun1).performClick();
		assertFalse(menu.isShowing());
		Dialog settings = ShadowDialog.getLatestDialog();
		TextView ratio = (TextView) settings.findViewById(R.id.video3);
		assertEquals("16:9", ratio.getText().toString());
		settings.findViewById(R.id.video4).performClick();
		assertEquals("4:3", ratio.getText().toString());
		assertEquals(1, prefs().getInt("scale", -1));
		// The stub VideoView logs each call, so the last log line shows which layout mode and
		// ratio reached the player.
		assertEquals("setVideoLayout 1 0.0", lastVideoViewCall());
		settings.findViewById(R.id.video2).performClick();
		assertEquals(0, prefs().getInt("scale", -1));

		settings.findViewById(R.id.jiema2).performClick();
		assertEquals("setHardwareDecoder false", lastVideoViewCall());
		settings.findViewById(R.id.jiema2).performClick();
		assertEquals("setHardwareDecoder true", lastVideoViewCall());
		assertTrue(prefs().getBoolean("", false));
		settings.findViewById(R.id.video4).performClick();
		settings.findViewById(R.id.video4).performClick();
		// Two presses from 16:9 bring the ratio back to 16:9, so this button cycles between two
		// ratios.
		assertEquals("16:9", ratio.getText().toString());
		settings.findViewById(R.id.jiema4).performClick();
		settings.findViewById(R.id.jiema4).performClick();
		assertEquals("setHardwareDecoder false", lastVideoViewCall());

		settings.findViewById(R.id.softhelp).performClick();
		assertEquals(Help.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.textView1)).getText().toString().startsWith("使用帮助"));

		settings.findViewById(R.id.sofcahe).performClick();
		// The cache entry deletes the whole storage folder and then shows an empty toast.
		assertFalse(storage.exists());
		assertEquals("", ShadowToast.getTextOfLatestToast());

		SecurityManager system = System.getSecurityManager();
		// System.exit would end the test JVM, so exit checks throw instead, and every other
		// permission check is allowed, including the reset in the finally block.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu.findViewById(R.id.exit).performClick();
			fail("exit did not end the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(system);
		}
	}

	@Test
	public void aNewVersionIsOfferedAndAnApkWithAnotherSignerIsNotInstalled() throws Exception {
		try (LocalServer server = new LocalServer()) {
			byte[] apk = "not a signed apk".getBytes(UTF_8);
			// update.txt holds "&"-separated parts: something unused here, the version,
			// "|"-separated notes and the package URL. The notes become the lines of the alert
			// message.
			server.page("/update.txt", "x&2.0.0&新增频道|修复卡顿|优化界面&" + server.url("/Test.apk"))
					.reply("/Test.apk", 200, Collections.emptyMap(), apk);
			System.setProperty(GetServerUrl.SETTING, server.url(""));
			start(TVLIST);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("请升级APP至版本2.0.0", shadowOf(offer).getTitle().toString());
			assertEquals("新增频道\n修复卡顿\n优化界面", alertMessage());

			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling once lets the posted progress dialog show before it is looked up.
			idle(0);
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			File download = new File(storage, "Test.apk");
			// The download runs off the main thread, so this waits until the package has been
			// fetched, the progress dialog is closed and the saved file is deleted again. The
			// bytes are not a signed package, and no install activity may be started.
			waitFor(() -> server.requests.contains("/Test.apk") && !progress.isShowing() && !download.exists());
			assertEquals(apk.length, progress.getMax());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void theUpdateEntryChecksAgainAndNeitherTooFewPartsNorTheSameVersionOffersAnything() throws Exception {
		try (LocalServer server = new LocalServer()) {
			// One path serves only three parts and the other serves the app's own version, 1.6.6;
			// neither may lead to an offer.
			server.page("/short/update.txt", "x&2.0.0&只有三段")
					.page("/same/update.txt", "x&1.6.6&a|b|c&" + server.url("/Test.apk"));
			System.setProperty(GetServerUrl.SETTING, server.url("/short"));
			start(TVLIST);
			waitFor(() -> server.requests.contains("/short/update.txt"));
			// Idling after the request lets any dialog the app posts appear before the null check.
			idle(200);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());

			System.setProperty(GetServerUrl.SETTING, server.url("/same"));
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowDialog.getLatestDialog().findViewById(R.id.meun1).performClick();
			// This reaches the check through the back menu and then the settings dialog, so the
			// manual entry is covered as well as the one at start.
			ShadowDialog.getLatestDialog().findViewById(R.id.softupdate).performClick();
			waitFor(() -> server.requests.contains("/same/update.txt"));
			idle(200);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	/**
	 * Storage must be mounted and the list written before setup, because the activity reads both
	 * while it is being created. With null, no tvlist.xml is written, so the activity installs its
	 * own list.
	 */
	private void start(String tvlist) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage = Environment.getExternalStorageDirectory();
		if (tvlist != null) {
			try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("tvlist.xml", 0)) {
				out.write(tvlist.getBytes(UTF_8));
			}
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Each row is built by the adapter with no parent and read from its R.id.text view, so no
	 * layout pass is needed.
	 */
	private List<String> rows(int listId) {
		ListAdapter adapter = ((ListView) view(listId)).getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.text)).getText().toString());
		}
		return rows;
	}

	/**
	 * Only the chosen row may have the select colour; every other row must be transparent.
	 */
	private void assertSelected(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			int color = ((ColorDrawable) adapter.getView(i, null, list).getBackground()).getColor();
			assertEquals(activity.getColor(i == position ? R.color.select : R.color.transparent), color);
		}
	}

	/**
	 * Runs the main-looper tasks that fall due within ms and moves the clock forward by that
	 * amount.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * The server answers on other threads while the app posts results to the main looper, which
	 * runs only when idled. So each round sleeps 20 ms of real time and idles 20 ms, for about 5 s
	 * in all, before the last assert.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	private float brightness() {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	private static String alertMessage() {
		// If no alert has been shown, shadowOf receives null and the call fails instead of
		// returning text.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String lastVideoViewCall() {
		// This depends on the stub VideoView writing one log line for each call under the tag
		// "VideoView".
		List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("VideoView");
		return calls.get(calls.size() - 1).msg;
	}

	/**
	 * The three events are 50 ms apart and go straight to the activity's onTouchEvent, skipping
	 * the view hierarchy, so x alone chooses the left or right side.
	 */
	private void slide(float x, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/**
	 * A tap is a drag that does not move, at y 200, so it changes neither volume nor brightness.
	 */
	private void tap(float x) {
		slide(x, 200, 200);
	}
}
