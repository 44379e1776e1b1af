/*
 * Exercises API's calls against a MainActivity started fresh before each test, reading answers
 * from return values or from lines printed to the captured console. A recharge counts as done only
 * after the main looper is idled, and device, network and airplane-mode state is set on
 * Robolectric shadows just before the call that reads it.
 */
package com.ixvavio.client.star2015.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixvavio.client.diamond.Console;
import com.ixvavio.client.diamond.MainActivity;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiInfo;

/** The game's calls to API, once MainActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class APITest {
	@Rule
	public final Console console = new Console();

	private MainActivity activity;
	private final API api = new API();

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String recharge(int amount) {
		api.Recharge(1, amount, "order", "url", "product", 0);
		// Runs the main looper's queued messages, so a result posted there is printed before the
		// console text is read.
		shadowOf(Looper.getMainLooper()).idle();
		return console.text();
	}

	@Test
	public void paidRechargeReachesTheGame() {
		SMSPurchase.payNextOrder();
		String out = recharge(1000);
		// 1000 is expected to pick PAYCODE_10Y, with user data made of the fixed text 00a003e9
		// followed by the saved user id.
		assertTrue(out.contains("SMSPurchase.smsOrder payCode=YOUR_PAYCODE_10Y userData=00a003e9" + api.getUserId(activity)));
		// billingCode 1 is the paid value that IAPPurchaseListener sends, and both ids echo the
		// amount.
		assertTrue(out.contains("onBillingResult chargeId=1000 orderId=1000 billingCode=1"));
	}

	@Test
	public void rechargeIsUnpaidByDefault() {
		assertTrue(recharge(800).contains("onBillingResult chargeId=800 orderId=800 billingCode=2"));
	}

	@Test
	public void rechargeWithNoPayCodeFails() {
		SMSPurchase.payNextOrder();
		assertTrue(recharge(500).contains("onBillingResult chargeId=0 orderId=0 billingCode=2"));
	}

	@Test
	public void exitDialogAsksAndPlayOnKeepsTheGame() {
		assertEquals(1, api.showExitDialog());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗?", shadowOf(dialog).getTitle().toString());
		assertEquals("无情退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button must dismiss the dialog and leave the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void identityComesFromSavedIdAndManifest() {
		String userId = api.getUserId(activity);
		// The conversion code is the hex user id written in decimal with 300 appended, so an id of
		// ff would give 255300.
		assertEquals(Long.parseLong(userId, 16) + "300", api.getConvertionCode());
		assertEquals(1001, api.getChannelId());
		assertEquals("YOUR_UMENG_CHANNEL", api.getChannel());
		assertEquals("1.0", api.getVersion());
		assertEquals(1, api.getLocalVersionCode());
		assertEquals(activity.getPackageResourcePath(), api.getPackageName());
		assertEquals(1, api.getRechargePopType());
	}

	@Test
	public void deviceIdsComeFromThePhone() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setDeviceId("860000000000001");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:00:00:aa:bb:cc");
		// The MAC address is read from the Wi-Fi manager's connection info, so a WifiInfo holding
		// it is installed there first.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		assertEquals("460001234567890", api.getIMSI());
		assertEquals("860000000000001", api.getIMEI());
		assertEquals("02:00:00:aa:bb:cc", api.getMacAddr());
	}

	@Test
	public void deviceIdsWithoutPermissionAreNull() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setDeviceId("860000000000001");
		// With the phone-state permission withdrawn, both ids must be null despite the values set
		// above, and the carrier type must be 0.
		shadowOf(telephony).setReadPhoneStatePermission(false);
		assertNull(api.getIMSI());
		assertNull(api.getIMEI());
		assertEquals(0, api.getCarrierType());
	}

	@Test
	public void carrierTypeFollowsImsiPrefix() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String[] prefixes = {"46000", "46002", "46007", "46001", "46006", "46003", "46005", "46020", "46011", ""};
		// Pairs by index with prefixes: 46000, 46002 and 46007 give 1, 46001 and 46006 give 2,
		// 46003 and 46005 give 3, 46020 gives 4, and 46011 or no prefix gives 0.
		int[] types = {1, 1, 1, 2, 2, 3, 3, 4, 0, 0};
		for (int i = 0; i < prefixes.length; i++) {
			// The empty prefix leaves just the ten-digit suffix, whose first five digits, 12345,
			// match no listed prefix.
			shadowOf(telephony).setSubscriberId(prefixes[i] + "1234567890");
			assertEquals(prefixes[i], types[i], api.getCarrierType());
		}
	}

	private void network(int type, NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
	}

	@Test
	public void networkTypeIsWifiThenMobileThenNone() {
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertEquals(1, api.getNetworkType());
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		// Mobile alone gives 2 and still counts as wireless and as an enabled network.
		assertEquals(2, api.getNetworkType());
		assertTrue(api.isWireless());
		assertTrue(api.isNetworkEnable());
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertEquals(0, api.getNetworkType());
		assertFalse(api.isNetworkEnable());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Absent NetworkInfo objects, not only disconnected ones, must also give 0.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(0, api.getNetworkType());
		assertFalse(api.isNetworkEnable());
	}

	@Test
	public void smsIsDisabledInAirplaneMode() {
		assertTrue(api.isSmsEnable());
		ShadowSettings.setAirplaneMode(true);
		assertFalse(api.isSmsEnable());
	}

	@Test
	public void orderIdsRoundTripInBase36() {
		String id = api.make36toString(1234567890123L);
		// 1234567890123 goes to base 36 and back, both as decimal text and as a long, with nothing
		// lost.
		assertEquals("1234567890123", api.parse36toString(id));
		assertEquals(1234567890123L, api.parse36toLong(id));
	}
}
