/*
 * Reads the subscriber id and device id from the telephony service, and the MAC address from the
 * Wi-Fi service's current connection info. Each is a static call that keeps no state, and the two
 * telephony lookups share getTelephonyManager.
 */
package com.ixvavio.client.star2015.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The phone's ids. Each call gives null when the value can't be had (no service, no permission), and never
 * throws.
 */
public class NetworkManager {
	public static String getSubscriberId(Context context) {
		try {
			// A null context or a missing service fails here with an exception, and the catch
			// turns that into null.
			return getTelephonyManager(context).getSubscriberId();
		} catch (Exception e) {
			System.out.println("NetworkManager.getSubscriberId fail, reason=" + e);
			return null;
		}
	}

	public static String getIMEI(Context context) {
		try {
			return getTelephonyManager(context).getDeviceId();
		} catch (Exception e) {
			System.out.println("NetworkManager.getIMEI fail, reason=" + e);
			return null;
		}
	}

	public static String getMACaddress(Context context) {
		try {
			WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			return wifiInfo.getMacAddress();
		} catch (Exception e) {
			System.out.println("NetworkManager.getMACaddress fail, reason=" + e);
			return null;
		}
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
