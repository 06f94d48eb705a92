/*
 * Robolectric tests for the HdpGet fetchers, BaseHttp and the static tool helpers. Each test gets
 * a LocalServer with a page holding two http addresses, a page with only an rtmp address, and a
 * 404 page. tool keeps static state such as Request and stime, so stop resets stime after each
 * test.
 */
package com.lanmetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrivik.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicHeader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanmetraTest {
	private static final String CLOSED = "http://127.0.0.1:1/gone";
	private final Context context = RuntimeEnvironment.getApplication();
	private LocalServer server;

	@Before
	public void serve() throws Exception {
		server = new LocalServer()
				.page("/list", "<a href=\"http://127.0.0.1/one.m3u8\">1</a>\nhttp://127.0.0.1/two.m3u8")
				.page("/none", "rtmp://127.0.0.1/live")
				.reply("/missing", 404, Collections.emptyMap(), "no".getBytes());
	}

	@After
	public void stop() {
		server.close();
		// sfIsPlayAndClock shifts the shared clock by 60000 ms; without this reset, later tests
		// would see the offset.
		tool.stime = 0;
	}

	@Test
	public void vjGetsTheAddressThatVJPlayerHandsOn() throws Exception {
		String[] result = new String[3];
		// A daemon thread joined for at most 10 s, so a blocking call can neither stall nor keep
		// alive the test run; results come back through the array.
		Thread caller = new Thread(() -> {
			Vj vj = new Vj();
			result[0] = vj.GetliveSources(context, "p2p://live.example/ch1", "");
			result[1] = vj.GetliveSources(context, "p2p://live.example/ch2", "");
			// no address: VJPlayer's start throws, and the call gives the last address it had
			result[2] = vj.GetliveSources(context, null, "");
		});
		caller.setDaemon(true);
		caller.start();
		caller.join(10000);
		// Each p2p address maps to a local http address on port 9898 with the same host and path.
		assertEquals("http://127.0.0.1:9898/live.example/ch1", result[0]);
		assertEquals("http://127.0.0.1:9898/live.example/ch2", result[1]);
		assertEquals("http://127.0.0.1:9898/live.example/ch2", result[2]);
	}

	@Test
	public void httpGettersTakeTheFirstHttpAddressAndStopGetEndsThem() {
		// The regex stops at the closing quote, so the first address comes out without the href's
		// quote, and the second address is ignored.
		assertEquals("http://127.0.0.1/one.m3u8", new Http52().GetliveSources(context, server.url("/list"), ""));
		assertEquals("http://127.0.0.1/one.m3u8", new Http10().GetliveSources(context, server.url("/list"), ""));
		assertEquals("", new Http52().GetliveSources(context, server.url("/none"), ""));
		// An unreachable page also gives "".
		assertEquals("", new Http10().GetliveSources(context, CLOSED, ""));
		Http52 stopped = new Http52();
		// StopGet before the call: the page is still fetched, but the stop flag checked afterwards
		// turns the answer into "".
		stopped.StopGet();
		assertEquals("", stopped.GetliveSources(context, server.url("/list"), ""));
	}

	@Test
	public void setRequestParsesPairsIntoRequest() {
		// a=2 overrides a=1, b keeps everything after its first =, flag with no = is left out, and
		// #c=3 is dropped; the method itself returns null.
		assertNull(tool.setRequest("http://h/p?a=1&b=x=y&flag&a=2#c=3"));
		Map<String, String> expected = new HashMap<>();
		expected.put("a", "2");
		expected.put("b", "x=y");
		assertEquals(expected, tool.Request);
		// Spaces around the key and value are trimmed.
		tool.setRequest("http://h/p?only = 1");
		assertEquals(Collections.singletonMap("only", "1"), tool.Request);
		// Text without ? is read as a query itself.
		tool.setRequest("u=1&v=2");
		assertEquals("2", tool.Request.get("v"));
		// Each call replaces Request, so u and v from the call before are gone.
		tool.setRequest("k=v");
		assertEquals(Collections.singletonMap("k", "v"), tool.Request);
		tool.setRequest("no pairs");
		assertTrue(tool.Request.isEmpty());
	}

	@Test
	public void md5AndBase64() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", tool.md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", tool.md5(""));
		String text = "直播源地址 http://127.0.0.1/live.m3u8 直播源地址 http://127.0.0.1/live.m3u8";
		String encoded = tool.base64_encode(text);
		// The text is 85 UTF-8 bytes, 116 Base64 characters, past the 76 at which line-wrapping
		// encoders break, yet no line break is allowed.
		assertFalse(encoded.contains("\n"));
		assertEquals(text, tool.base64_decode(encoded));
	}

	@Test
	public void httpGetConnectionAndPortCheck() {
		// httpGet joins the body's lines and drops the newline between them.
		assertEquals("<a href=\"http://127.0.0.1/one.m3u8\">1</a>http://127.0.0.1/two.m3u8", tool.httpGet(server.url("/list")));
		// The default User-Agent sent is tool.uAgent; lastHeaders holds the headers of the last
		// request.
		assertEquals(tool.uAgent, server.lastHeaders.getFirst("User-Agent"));
		tool.httpGet(server.url("/list"), new BasicHeader("Referer", "http://ref/"));
		assertEquals("http://ref/", server.lastHeaders.getFirst("Referer"));
		assertNull(tool.httpGet(server.url("/missing")));

		// connection is true only for the reachable 200 page, false for a 404 or a closed port.
		assertTrue(tool.connection(server.url("/list")));
		assertFalse(tool.connection(server.url("/missing")));
		assertFalse(tool.connection(CLOSED));
		// checkProt is true for the port LocalServer listens on and false for port 1.
		assertTrue(tool.checkProt(server.port()));
		assertFalse(tool.checkProt(1));
	}

	@Test
	public void sfIsPlayAndClock() throws Exception {
		File file = new File(context.getCacheDir(), "cache.flv");
		// sf takes a path or a File and overwrites rather than appends, so only the second text
		// remains.
		assertTrue(tool.sf(file.getPath(), "第一段"));
		assertTrue(tool.sf(file, "第二段"));
		assertEquals("第二段", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// A directory can't be written as a file, so sf gives false.
		assertFalse(tool.sf(context.getCacheDir(), "x"));

		// Playable without resolving: device paths, the mms, file, rtsp and rtmp schemes, and http
		// to localhost, loopback and the 192.168 and 10. private ranges; a public host is not.
		for (String media : new String[] {"/sdcard/a.mp4", "mms://h/a", "file:///a", "rtsp://h/a", "rtmp://h/a",
				"http://localhost/a", "http://127.0.0.1:8080/a", "http://192.168.1.2/a", "http://10.0.0.2/a"}) {
			assertTrue(media, tool.is_play(media));
		}
		assertFalse(tool.is_play("http://live.example/a.m3u8"));

		// stime is an offset added to the system clock; the check allows 1 s for the gap between
		// the two reads.
		tool.stime = 60000;
		long now = System.currentTimeMillis();
		assertTrue(Math.abs(tool.currentTimeMillis() - now - 60000) < 1000);
	}

	@Test
	public void baseHttpGetsPagesAndKeepsValues() {
		BaseHttp http = new BaseHttp();
		// The map's entries go out as request headers, seen at the server as X-Client.
		assertEquals("<a href=\"http://127.0.0.1/one.m3u8\">1</a>http://127.0.0.1/two.m3u8",
				http.executeHttpGet(server.url("/list"), Collections.singletonMap("X-Client", "hdp"), false));
		assertEquals("hdp", server.lastHeaders.getFirst("X-Client"));
		// A 404 and a malformed address both give null.
		assertNull(http.executeHttpGet(server.url("/missing")));
		assertNull(http.executeHttpGet("not a url", true));

		assertEquals("", http.getMust(context, "token"));
		// setMust keeps the value beyond the instance, so a new BaseHttp with the same context
		// reads abc; a key never set gives "".
		http.setMust(context, "token", "abc");
		assertEquals("abc", new BaseHttp().getMust(context, "token"));
	}
}
