/*
 * Robolectric tests that drive P2PPlayerDelegate and single parsers against a LocalServer started
 * fresh before each test and closed after it. serve registers a two-hop redirect chain ending at a
 * playlist page, JSON pages in two shapes, one whose url isn't http, and a 404 page. Most tests go
 * through resolve, which claims, starts and polls an address, then reads parsedURL from the log.
 * request finds the server's recorded request by prefix, so the test can recompute signatures with
 * its own md5.
 */
package com.belnovio.p2pplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnovio.android.plugin.IP2PPlayer;
import com.melrivik.LocalServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class P2PPlayerDelegateTest {
	/**
	 * Port 1 on loopback, used where a parser must meet a page it can't reach.
	 */
	private static final String CLOSED = "http://127.0.0.1:1/gone";
	private LocalServer server;
	private String end;

	@Before
	public void serve() throws Exception {
		server = new LocalServer();
		end = server.url("/end.m3u8");
		// /r redirects to /hop and /hop to end, so resolving /r takes two redirects to reach end.
		server.redirect("/r", server.url("/hop")).redirect("/hop", end).page("/end.m3u8", "#EXTM3U")
				.page("/live.json", "{\"url\":\"http://127.0.0.1/live.m3u8\",\"status\":\"ok\"}")
				.page("/src.json", "{\"err_code\":0,\"data\":{\"html5Sources\":[{\"url\":\"http://127.0.0.1/h5.m3u8\"}]}}")
				.page("/plain.json", "{\"url\":\"rtmp-only\"}")
				.reply("/missing", 404, Collections.emptyMap(), "no".getBytes());
	}

	@After
	public void stop() {
		server.close();
	}

	@Test
	public void eachSchemeResolvesThroughTheDelegateToWhatItsPageAnswers() throws Exception {
		IP2PPlayer player = new P2PPlayerDelegate();
		assertEquals(end, resolve(player, "wasu://" + server.url("/r")));
		assertEquals("WasuPares", player.getLog("wasu://x").getString("parserName"));
		assertEquals(end, resolve(player, "vst://" + server.url("/r")));
		assertEquals("_vst_app", player.getLog("vst://x").getString("parseType"));
		// mgtv2 takes the top-level url field of the JSON; mgtv3 takes the first html5Sources url
		// under data.
		assertEquals("http://127.0.0.1/live.m3u8", resolve(player, "mgtv2://" + server.url("/live.json")));
		assertEquals("http://127.0.0.1/h5.m3u8", resolve(player, "mgtv3://" + server.url("/src.json")));
		// The ytkey query is swapped for a signed one, as signedParsersSignTheirRequests checks,
		// and the redirects still lead to end.
		assertEquals(end, resolve(player, "yuntu://" + server.url("/r?ytkey")));
		// jykds addresses carry a ten-character tail after the page address, which must not reach
		// the server.
		assertEquals(end, resolve(player, "jykds://" + server.url("/r?id=5") + "0123456789"));
		assertEquals(end, resolve(player, "tiantian://url=" + server.url("/r") + "&id=42&header=Referer:http://ref.example/"));
		// The header part of the tiantian address comes back as that parser's only header.
		assertEquals(Collections.singletonMap("Referer", "http://ref.example/"), player.getHttpHeader("tiantian://x"));
		assertEquals("AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn)",
				player.getHttpHeader("yuntu://x").get("User-Agent"));

		// An address no parser claims is refused, and the delegate answers null for its headers
		// and its log.
		assertFalse(player.isP2PUrl("http://127.0.0.1/plain.m3u8"));
		assertNull(player.getHttpHeader("http://127.0.0.1/plain.m3u8"));
		assertNull(player.getLog("http://127.0.0.1/plain.m3u8"));
	}

	@Test
	public void aChannelStartedWhileAnotherResolvesKeepsItsOwnAddress() throws Exception {
		server.late("/old.json", 400, "{\"url\":\"http://127.0.0.1/old.m3u8\"}");
		IP2PPlayer player = new P2PPlayerDelegate();
		for (String scheme : new String[] {"mgtv2://", "jykds://"}) {
			String tail = scheme.equals("jykds://") ? "0123456789" : "";
			player.startChannel(scheme + server.url("/old.json") + tail);
			String now = resolve(player, scheme + server.url("/live.json") + tail);
			// Waits so that the slow request has time to end before the log is read.
			Thread.sleep(600);
			// The bare scheme is enough for the delegate to find the parser's log.
			assertEquals(now, player.getLog(scheme).getString("parsedURL"));
			// Also needed because two identical failures would pass the equality check.
			assertTrue(now, now.contains("live"));
		}
	}

	@Test
	public void signedParsersSignTheirRequests() throws Exception {
		IP2PPlayer player = new P2PPlayerDelegate();
		resolve(player, "yuntu://" + server.url("/r?ytkey"));
		// The timestamp is read back from the recorded request because the signature depends on
		// the time it was sent.
		String yuntu = request("/r?nwtime=");
		String time = yuntu.replaceAll(".*nwtime=(\\d+).*", "$1");
		// yuntu: sign is the full MD5 hex of the salt constant followed by nwtime.
		assertEquals("/r?nwtime=" + time + "&sign=" + md5("YOUR_SIGN_SALT" + time), yuntu);

		resolve(player, "jykds://" + server.url("/r?id=5") + "0123456789");
		String jykds = request("/r?id=5");
		time = jykds.replaceAll(".*nwtime=(\\d+).*", "$1");
		String sign = md5("YOUR_X_KEY" + time + "YOUR_Y_KEY");
		// jykds keeps six characters of the 32-digit digest, at indices 3, 7, 9, 12, 17 and 23.
		String six = "" + sign.charAt(3) + sign.charAt(7) + sign.charAt(9) + sign.charAt(12) + sign.charAt(17) + sign.charAt(23);
		assertEquals("/r?id=5&nwtime=" + time + "&sign=" + six, jykds);

		resolve(player, "tiantian://url=" + server.url("/r") + "&id=42");
		String tiantian = request("/r?id=42");
		time = tiantian.replaceAll(".*tm=(\\d+).*", "$1");
		// tiantian: tm is the time and key is the MD5 of tm followed by a fixed suffix.
		assertEquals("/r?id=42&tm=" + time + "&key=" + md5(time + "_YOUR_TIANTIAN_SIGN_SECRET_42"), tiantian);
	}

	@Test
	public void parsersReportErrorsForEmptyAddressesAndPagesThatCantBeHad() throws Exception {
		List<LiveParesParent> parsers = Arrays.asList(new MgtvPares(), new TianTianPares(), new TogicPares(),
				new WasuPares(), new VstPares(), new MiguPares(), new EnYPares(), new EnJPares(), new PPTVPares());
		for (LiveParesParent parser : parsers) {
			parser.startChannel("");
			// Ready right after startChannel, without polling.
			assertTrue(parser.isP2PUrlReady(""));
			assertEquals("error://url=null", parser.getLog("").getString("parsedURL"));
		}
		IP2PPlayer player = new P2PPlayerDelegate();
		// wasu and yuntu give "" for an unreachable page; resolve also gives "" when the log has
		// no parsedURL.
		assertEquals("", resolve(player, "wasu://" + CLOSED));
		assertEquals("", resolve(player, "yuntu://" + CLOSED));
		assertEquals("error://nourl", resolve(player, "mgtv2://" + server.url("/missing")));
		assertEquals("error://nourl", resolve(player, "mgtv2://" + server.url("/plain.json")));
		assertEquals("error://urlError", resolve(player, "jykds://short"));
		assertEquals("error://proxy=null", resolve(player, "tiantian://url=" + CLOSED + "&id=1"));
		assertEquals("error://id=null", resolve(player, "tiantian://url=" + CLOSED + "&x=1"));
	}

	@Test
	public void togicRecognisesItsAddressesAndHeadsOnlyLetv() {
		TogicPares togic = new TogicPares();
		assertTrue(togic.isP2PUrl("http://live.togic.com/live/pptv_ipad2/300168/1"));
		assertFalse(togic.isP2PUrl("http://live.togic.com/live/cctv1"));
		assertEquals("SuperNode Downloader/1.0.5",
				togic.getHttpHeader("http://live.togic.com/live/letv_ipad/1").get("User-Agent"));
		assertNull(togic.getHttpHeader("http://live.togic.com/live/pptv_ipad2/1"));
	}

	@Test
	public void vstResolvesRedirectsOrGivesEmpty() {
		Vst vst = new Vst();
		assertEquals(end, vst.vst3Pares(server.url("/r")));
		assertEquals("", vst.letvPares(CLOSED));
	}

	@Test
	public void httpUtilFollowsFetchesAndDecodes() throws Exception {
		// A null header map is accepted.
		assertEquals(end, HttpUtil.GetLocation(server.url("/r"), null));
		assertEquals("#EXTM3U", HttpUtil.GetSource(end, null));
		// A 404 or a malformed address gives "", not null or an exception.
		assertEquals("", HttpUtil.GetSource(server.url("/missing"), null));
		assertEquals("", HttpUtil.GetSource("not a url", null, true));

		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
			gzip.write("压缩的页面".getBytes("UTF-8"));
		}
		// Puts the device on Wi-Fi before the Context-taking getters run.
		onWifi();
		// The body is gzip-compressed and labelled so; getContent2 must inflate it and decode it
		// as UTF-8 to match.
		server.reply("/gzip", 200, Collections.singletonMap("Content-Encoding", "gzip"), zipped.toByteArray());
		assertEquals("压缩的页面", HttpUtil.getContent2(RuntimeEnvironment.getApplication(), server.url("/gzip")));
		assertEquals("", HttpUtil.getContent2(RuntimeEnvironment.getApplication(), server.url("/missing")));
		assertEquals("#EXTM3U", HttpUtil.getHtml(RuntimeEnvironment.getApplication(), end));

		server.reply("/cookie", 200, Collections.singletonMap("Set-Cookie", "sid=42"), "ok".getBytes());
		// getHtmlCookie answers with the Set-Cookie value rather than the body "ok".
		assertEquals("sid=42", HttpUtil.getHtmlCookie(server.url("/cookie"), null));
	}

	@Test
	public void matchGivesTheFirstGroupOrNull() {
		// Match returns group 1 of the first match; the lazy (.*?) stops at the first closing
		// quote, giving abc rather than running on to def.
		assertEquals("abc", MyStringUtil.Match("\"kk\":\"abc\",\"kk\":\"def\"", "\"kk\":\"(.*?)\""));
		assertNull(MyStringUtil.Match("nothing here", "\"kk\":\"(.*?)\""));
		// An empty input gives null even though (.*) matches the empty string.
		assertNull(MyStringUtil.Match("", "(.*)"));
	}

	/** A device on Wi-Fi; Robolectric's default network has no type name. */
	static void onWifi() {
		// Arguments: connected detailed state, type Wi-Fi, subtype 0, available, connected state.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Writes the private field directly, since newInstance leaves the type name unset.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(wifi);
	}

	/**
	 * Polls isP2PUrlReady up to 200 times, 25 ms apart, about 5 seconds; if time runs out it still
	 * returns whatever the log holds, "" when parsedURL is absent.
	 */
	private String resolve(IP2PPlayer player, String address) throws Exception {
		assertTrue(player.isP2PUrl(address));
		player.startChannel(address);
		for (int i = 0; i < 200 && !player.isP2PUrlReady(address); i++) {
			Thread.sleep(25);
		}
		JSONObject log = player.getLog(address);
		return log.optString("parsedURL", "");
	}

	/**
	 * Returns the first request in server.requests that starts with prefix; if none does, the
	 * AssertionError lists every recorded request.
	 */
	private String request(String prefix) {
		for (String request : server.requests) {
			if (request.startsWith(prefix)) {
				return request;
			}
		}
		throw new AssertionError("no request " + prefix + " in " + server.requests);
	}

	/**
	 * BigInteger(1, …) reads the digest as positive and %032x pads with leading zeros, so a digest
	 * whose first byte is 0x0a still gives 32 lowercase digits starting "0a".
	 */
	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
