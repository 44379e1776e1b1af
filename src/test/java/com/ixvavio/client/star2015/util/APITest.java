package com.ixvavio.client.star2015.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvavio.client.diamond.Console;
import com.ixvavio.client.diamond.MainActivity;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		shadowOf(Looper.getMainLooper()).idle();
		return console.text();
	}

	@Test
	public void paidRechargeReachesTheGame() {
		SMSPurchase.payNextOrder();
		String out = recharge(1000);
		assertTrue(out.contains("SMSPurchase.smsOrder payCode=YOUR_PAYCODE_10Y userData=00a003e9" + api.getUserId(activity)));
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
}
