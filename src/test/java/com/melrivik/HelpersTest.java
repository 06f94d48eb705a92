/*
 * Robolectric tests for the small helpers: the channel-list XML reader, file utilities,
 * HttpFetcher, Murmur2 hashing and the Network wrapper. file and charset write given bytes to a
 * temp file, so detectCharset can be checked against byte-order marks.
 */
package com.melrivik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.melrivik.net.Network;
import com.melrivik.tool.FileUtil;
import com.melrivik.tool.HttpFetcher;
import com.melrivik.tool.Murmur2Hash;
import com.melrivik.tvlist.ReadTvlist;
import com.melrivik.tvlist.Tvlist;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void readTvlistTakesEntriesInsideTvlistElements() throws Exception {
		// stray sits outside any tvlist and must be skipped; sort becomes the id, other is
		// ignored, and the second entry takes id directly and lacks tvname.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><tvlists><tvname>stray</tvname>"
				+ "<tvlist sort=\"1|2\" other=\"x\"><tvname>央视一套</tvname><tvaddr>http://a|http://b</tvaddr></tvlist>"
				+ "<tvlist id=\"3\"><tvaddr>http://c</tvaddr></tvlist></tvlists>";
		List<Tvlist> channels = new ReadTvlist().ReadTvlist(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, channels.size());
		// The pipe-separated addresses and ids stay as single strings.
		assertEquals("Tvlist [tvname=央视一套, tvaddr=http://a|http://b, id=1|2]", channels.get(0).toString());
		assertEquals("Tvlist [tvname=null, tvaddr=http://c, id=3]", channels.get(1).toString());
	}

	@Test
	public void fileUtilCreatesCopiesAndDetectsCharsets() throws Exception {
		File dir = new File(context.getCacheDir(), "a/b");
		// createFile also makes the missing a and b folders.
		File created = FileUtil.createFile(new File(dir, "c.txt").getPath());
		assertTrue(created.isFile());
		FileUtil.copyToFile(new ByteArrayInputStream("新内容".getBytes(StandardCharsets.UTF_8)), created.getPath());
		assertEquals("新内容", new String(Files.readAllBytes(created.toPath()), StandardCharsets.UTF_8));
		// createFile on an existing file keeps its content: 9 bytes is three Chinese characters at
		// 3 UTF-8 bytes each.
		FileUtil.createFile(created.getPath());
		assertEquals(9, created.length());

		// Only the last extension goes; the folder part stays.
		assertEquals("a/b.c", FileUtil.stripExtension("a/b.c.txt"));
		assertEquals("noext", FileUtil.stripExtension("noext"));

		// Leading bytes decide: EF BB BF is UTF-8, FE FF is UTF-16BE, FF FE is reported as
		// Unicode, and unmarked bytes fall back to GBK.
		assertEquals("UTF-8", charset(0xef, 0xbb, 0xbf));
		assertEquals("UTF-16BE", charset(0xfe, 0xff));
		assertEquals("Unicode", charset(0xff, 0xfe));
		assertEquals("GBK", charset('a', 'b'));

		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), FileUtil.getStorageRoots().get(0));
		// a holds only the b folder, so one entry; a missing folder gives null rather than an
		// empty array.
		assertEquals(1, FileUtil.listFiles2(new File(context.getCacheDir(), "a").getPath()).length);
		assertNull(FileUtil.listFiles2(new File(context.getCacheDir(), "none").getPath()));
	}

	@Test
	public void httpFetcherGivesTheBodyOfA200Only() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.page("/p", "第一行\n第二行").reply("/missing", 404, Collections.emptyMap(), "no".getBytes());
			// Unlike tool.httpGet, line breaks in the body are kept.
			assertEquals("第一行\n第二行", HttpFetcher.fetchString(server.url("/p")));
			assertNull(HttpFetcher.fetchString(server.url("/missing")));
			// An unreachable address gives null, like the 404.
			assertNull(HttpFetcher.fetchString("http://127.0.0.1:1/gone"));
		}
		assertArrayEquals(new byte[] {1, 2, 3}, HttpFetcher.readAll(new ByteArrayInputStream(new byte[] {1, 2, 3})));
		// Throws on the first read and reports end of stream after, so the test passes only if
		// readAll lets the exception out rather than returning what it has.
		InputStream dropped = new InputStream() {
			private boolean failed;

			@Override
			public int read() throws IOException {
				if (!failed) {
					failed = true;
					throw new IOException("connection dropped");
				}
				return -1;
			}
		};
		assertThrows(IOException.class, () -> HttpFetcher.readAll(dropped));
	}

	@Test
	public void murmur2MatchesKnownHashes() {
		assertEquals(-973932308, Murmur2Hash.hash("21"));
		assertEquals(-790332482, Murmur2Hash.hash("foobar"));
		assertEquals(-985981536, Murmur2Hash.hash("a-little-bit-long-string"));
		assertEquals(-1486304829, Murmur2Hash.hash("a-little-bit-longer-string"));
		assertEquals(-58897971, Murmur2Hash.hash("lkjh234lh9fiuh90y23oiuhsafujhadof229phr9h19h89h8"));
		// The length argument limits hashing to the first bytes: abc with length 2 hashes like ab.
		assertEquals(479470107, Murmur2Hash.hash(new byte[] {'a', 'b', 'c'}, 3));
		assertEquals(Murmur2Hash.hash("ab"), Murmur2Hash.hash(new byte[] {'a', 'b', 'c'}, 2));
	}

	@Test
	public void networkReadsTheActiveNetworkOnceWhenBuilt() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Built against Robolectric's default network, which it reports as open and mobile.
		Network built = new Network(context);
		assertTrue(built.isOpenNetwork());
		assertTrue(built.isMobileNetwork());
		// After the networks are removed, the built instance still reports open but no longer
		// mobile, so only isMobileNetwork is looked up again; a new Network sees the closed state.
		shadowOf(manager).setActiveNetworkInfo(null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(built.isOpenNetwork());
		assertFalse(built.isMobileNetwork());
		assertFalse(new Network(context).isOpenNetwork());
	}

	/**
	 * write(int) keeps only each int's low byte, so values such as 0xef become single bytes.
	 */
	private File file(int... bytes) throws Exception {
		File f = File.createTempFile("head", ".txt", context.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(f)) {
			for (int b : bytes) {
				out.write(b);
			}
		}
		return f;
	}

	private String charset(int... bytes) throws Exception {
		return FileUtil.detectCharset(file(bytes));
	}
}
