package com.ixvavio.client.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final Console console = new Console();

	@Test
	public void startSavesUserIdOnceAndStartsAnalyticsAndBilling() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
		String id = user.getString("id", null);
		// Fails the test with NumberFormatException unless the saved id is non-null hexadecimal
		// within a long's range.
		Long.parseLong(id, 16);
		assertEquals(1001, MainActivity.channelId);
		assertEquals(10, MainActivity.contentId);
		first.pause();
		assertTrue(console.text().contains("DCAgent.initConfig appId=YOUR_DATAEYE_APP_ID channelId=1001"));
		assertTrue(console.text().contains("SMSPurchase.smsInit appId=YOUR_MM_APP_ID"));
		assertTrue(console.text().contains("DCAgent.onResume"));
		assertTrue(console.text().contains("DCAgent.onPause"));

		Robolectric.buildActivity(MainActivity.class).setup();
		// The second start shares the preferences and must keep the first id.
		assertEquals(id, user.getString("id", null));
		assertTrue(console.text().contains("UserId=" + id));
	}
}
