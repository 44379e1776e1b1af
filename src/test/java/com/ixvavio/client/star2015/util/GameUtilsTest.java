/*
 * Tests GameUtils' static helpers one area per test, from bytes, streams, files, URLs, XML and
 * packing to the phone fallback, system settings, proxies, activities, and WebView and
 * Notification internals. Files go under a temporary folder, and platform services come from
 * Robolectric's application context and shadows.
 */
package com.ixvavio.client.star2015.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	private static byte[] bytes(String text) throws Exception {
		// UTF-8 is named so that the expected bytes don't depend on the platform's default
		// charset; 钻石 becomes six bytes.
		return text.getBytes("UTF-8");
	}

	@Test
	public void bytesConvertBothWays() {
		// Hex is lower-case with two digits per byte, so 0x0A keeps its leading zero: {0x0A, 0xFF}
		// gives 0aff.
		assertEquals("0aff", GameUtils.byte2hex(new byte[] {0x0A, (byte) 0xFF}));
		assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, GameUtils.hex2byte("0aff"));
		// Multi-byte values are big-endian, high byte first, so 0x1234 is {0x12, 0x34}.
		assertArrayEquals(new byte[] {0x12, 0x34}, GameUtils.shortToBytes2((short) 0x1234));
		assertEquals((short) 0x1234, GameUtils.byte2ToShort(new byte[] {0, 0x12, 0x34}, 1));
		assertArrayEquals(new byte[] {1, 2, 3, 4}, GameUtils.intToBytes4(0x01020304));
		// From offset 1 the bytes FF 02 03 04 give 0xFF020304, a negative int; the 9 before the
		// offset is not read.
		assertEquals(0xFF020304, GameUtils.bytes4ToInt(new byte[] {9, (byte) 0xFF, 2, 3, 4}, 1));
	}

	@Test
	public void hex2byteTurnsBadPairsToZeroAndDropsAnOddChar() {
		// A non-hex pair becomes a zero byte instead of failing, and a trailing odd character is
		// dropped, so 10f gives just {0x10}.
		assertArrayEquals(new byte[] {0x00, 0x10}, GameUtils.hex2byte("zz10"));
		assertArrayEquals(new byte[] {0x10}, GameUtils.hex2byte("10f"));
	}

	@Test
	public void streamsAndFiles() throws Exception {
		assertEquals("钻石", GameUtils.getInputStreamText(new ByteArrayInputStream(bytes("钻石")), "UTF-8"));
		assertEquals("abc", GameUtils.getInputStreamText(bytes("abc"), "no-such-charset"));
		assertNull(GameUtils.getInputStreamText((byte[]) null, "UTF-8"));

		File saved = new File(folder.getRoot(), "saved.bin");
		GameUtils.saveInputStreamToFile(new ByteArrayInputStream(bytes("saved")), saved);
		assertArrayEquals(bytes("saved"), GameUtils.getInputStreamBytes(new FileInputStream(saved)));

		File copy = new File(folder.getRoot(), "copy.bin");
		assertTrue(GameUtils.copyToFile(new ByteArrayInputStream(bytes("copied")), copy));
		assertArrayEquals(bytes("copied"), GameUtils.getInputStreamBytes(new FileInputStream(copy)));

		assertTrue(GameUtils.isFilenameSafe(new File("game_1.dat")));
		// Mode bits are ORed together, here owner read, write and execute plus group read; 0 is
		// the expected result.
		assertEquals(0, GameUtils.setPermissions(copy.getPath(), GameUtils.S_IRWXU | GameUtils.S_IRGRP, -1, -1));
	}

	@Test
	public void fillBytesCountsWhatTheStreamGave() {
		byte[] data = new byte[4];
		// The count is the number of bytes the stream gave, 2 of the buffer's 4, not the buffer
		// size.
		assertEquals(2, GameUtils.fillBytes(new ByteArrayInputStream(new byte[] {7, 8}), data));
		assertEquals(7, data[0]);
		assertEquals(-1, GameUtils.fillBytes(new ByteArrayInputStream(new byte[0]), data));
		assertEquals(0, GameUtils.fillBytes(new ByteArrayInputStream(new byte[] {1}), new byte[0]));
	}

	@Test
	public void saveString2FileAppendsOrReplaces() throws Exception {
		String name = new File(folder.getRoot(), "dir/text.txt").getPath();
		GameUtils.saveString2File("one", name, false);
		// With false the second save appends, giving onetwo; true on the next save replaces the
		// whole file.
		GameUtils.saveString2File("two", name, false);
		assertEquals("onetwo", GameUtils.getInputStreamText(new FileInputStream(name), "UTF-8"));
		GameUtils.saveString2File("three", name, true);
		assertEquals("three", GameUtils.getInputStreamText(new FileInputStream(name), "UTF-8"));
	}

	@Test
	public void urlsAndAssets() throws Exception {
		assertTrue(GameUtils.isAssetUrl("file:///android_asset/a.txt"));
		assertTrue(GameUtils.isRawUrl("file:///android_raw/a.txt"));
		assertTrue(GameUtils.isFileUrl("file:///sdcard/a.txt"));
		assertFalse(GameUtils.isFileUrl("file:///android_asset/a.txt"));
		assertTrue(GameUtils.isHttpUrl("https://example.com/"));
		assertFalse(GameUtils.isUrlString("ftp://example.com/"));
		// Everything from the first # is cut, including a query after it, and a string that starts
		// with # becomes empty.
		assertEquals("page.html", GameUtils.stripAnchor("page.html#top?x=1"));
		assertEquals("", GameUtils.stripAnchor("#top"));

		// The asset prefix, the ?v=1 query and the #top anchor must all be removed before
		// data/hello.txt is opened from the assets.
		InputStream asset = GameUtils.openAssetFile(context, "file:///android_asset/data/hello.txt?v=1#top");
		assertEquals("asset text\n", GameUtils.getInputStreamText(asset, "UTF-8"));

		File cached = new File(folder.getRoot(), "cache/hello.txt");
		// Neither the file nor its cache folder exists yet, so the asset is copied in and the
		// folder is created.
		GameUtils.ensureCachedFileExist(context, cached.getPath(), "file:///android_asset/data/hello.txt");
		assertEquals("asset text\n", GameUtils.getInputStreamText(new FileInputStream(cached), "UTF-8"));
		GameUtils.saveString2File("kept", cached.getPath(), true);
		// The file now exists with other text, so this call must leave it as it is rather than
		// restore the asset.
		GameUtils.ensureCachedFileExist(context, cached.getPath(), "file:///android_asset/data/hello.txt");
		assertEquals("kept", GameUtils.getInputStreamText(new FileInputStream(cached), "UTF-8"));
	}

	@Test
	public void xmlNodesByTagPath() throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(bytes("<root><a><b>text</b><c/></a></root>"))).getDocumentElement();
		assertEquals("text", GameUtils.getNodeValue(GameUtils.getNode(root, new String[] {"root", "a", "b"})));
		assertEquals("a", GameUtils.getNode(root, new String[] {"root", "a"}).getNodeName());
		assertNull(GameUtils.getNode(root, new String[] {"other", "a"}));
		assertNull(GameUtils.getNode(root, new String[] {"root", "c"}));
		assertNull(GameUtils.getNode(root, new String[0]));
	}

	@Test
	public void checks() {
		assertTrue(GameUtils.isEmail("player@example.com"));
		assertFalse(GameUtils.isEmail("player"));
		assertTrue(GameUtils.isPhoneNumber("13800138000"));
		assertFalse(GameUtils.isPhoneNumber(null));
		assertTrue(GameUtils.isNumber(""));
		assertFalse(GameUtils.isNumber("12a"));
		assertFalse(GameUtils.isNumber(null));
		// The literal text NULL counts as empty, while a single space does not, so blanks aren't
		// trimmed away.
		assertTrue(GameUtils.isEmpty("NULL"));
		assertFalse(GameUtils.isEmpty(" "));
	}

	@Test
	public void packing() throws Exception {
		byte[] zipped = GameUtils.gZip(bytes("diamonds diamonds diamonds"));
		assertArrayEquals(bytes("diamonds diamonds diamonds"), GameUtils.getInputStreamBytes(new GZIPInputStream(new ByteArrayInputStream(zipped))));
		assertNull(GameUtils.gZip(null));

		HashMap<String, String> order = new HashMap<String, String>();
		order.put("钻石", "100");
		String packed = GameUtils.object2String(order);
		// The string form must round-trip a HashMap holding non-ASCII keys, and text that isn't a
		// packed object gives null instead of throwing.
		assertEquals(order, GameUtils.getObjectFromString(packed, HashMap.class));
		assertNull(GameUtils.getObjectFromString("not an object", HashMap.class));
	}

	@Test
	public void phoneFallsBackFromSavedNumberToImsiToMacToZeros() {
		// Spaces and commas are stripped from a saved number, so 138 0013,8000 reads back as
		// 13800138000.
		GameUtils.savePhoneNumber(context, "138 0013,8000");
		assertEquals("13800138000", GameUtils.getPhone(context));

		// A saved number of the text null counts as none, so the lookup falls through to the IMSI.
		GameUtils.savePhoneNumber(context, "null");
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		assertEquals("460001234567890", GameUtils.getPhone(context));

		// With no IMSI, the current Wi-Fi connection's MAC address is used with its colons kept.
		shadowOf(telephony).setSubscriberId(null);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		assertEquals("02:00:00:aa:bb:cc", GameUtils.getPhone(context));

		shadowOf(wifiInfo).setMacAddress(null);
		assertEquals("000000000000", GameUtils.getPhone(context));
	}

	@Test
	public void appIds() {
		assertEquals("YOUR_BRACKET_APPUID", GameUtils.getAppuid(context));
		assertTrue(GameUtils.getCurrTime().matches("20\\d{12}"));
	}

	@Test
	public void systemPropertiesAndHosts() {
		GameUtils.setSystemProperty("debug.diamond", "on");
		assertEquals("on", GameUtils.getSystemProperty("debug.diamond", "def"));
		// An unset property gives an empty string, not the default passed in.
		assertEquals("", GameUtils.getSystemProperty("debug.unset", "def"));
		assertEquals(0x0100007F, GameUtils.lookupHost("127.0.0.1"));
		assertEquals(-1, GameUtils.lookupHost("no-such-host.invalid"));
		assertFalse(GameUtils.addHostRoute("wlan0", 0x0100007F));
	}

	@Test
	public void proxyIsSetAndCleared() {
		GameUtils.ensureProxyConfig(context, new HttpHost("127.0.0.1", 8080));
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		assertEquals("8080", System.getProperty("http.proxyPort"));
		// Null clears both properties. System properties are shared by the whole test JVM, so
		// clearing them also keeps the proxy from reaching later tests.
		GameUtils.ensureProxyConfig(context, null);
		assertNull(System.getProperty("http.proxyHost"));
		assertNull(System.getProperty("http.proxyPort"));
	}

	@Test
	public void activitiesAndProcess() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(activity, GameUtils.getRootActivity(activity));
		assertNull(GameUtils.getRootActivity(null));
		GameUtils.animateActivity(activity, 1, 2);
		assertEquals(1, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		GameUtils.setProcessForeground(null, android.os.Process.myPid(), true);
	}

	@Test
	public void webViewAndNotificationCallsTakeTheirFallback() throws Exception {
		WebView webView = new WebView(context);
		// A fresh WebView under Robolectric has no default zoom, so FAR afterwards shows that the
		// helper set it.
		assertNull(webView.getSettings().getDefaultZoom());
		GameUtils.setWebViewDefaultZoomFar(webView.getSettings());
		assertEquals(WebSettings.ZoomDensity.FAR, webView.getSettings().getDefaultZoom());
		try {
			// The helper is expected to look up WebView's mWebViewCore field and throw with that
			// message here, because this WebView lacks it.
			GameUtils.documentAsText(webView);
			fail("documentAsText needs WebView's mWebViewCore");
		} catch (Exception e) {
			assertEquals("mWebViewCore not found", e.getMessage());
		}
		try {
			// A bare Notification is expected to make this throw NullPointerException, so the
			// empty catch is the passing case.
			GameUtils.getNotificationDefaultTextColor(context, new Notification());
			fail("a notification has no contentView after setLatestEventInfo");
		} catch (NullPointerException e) {
		}
	}
}
