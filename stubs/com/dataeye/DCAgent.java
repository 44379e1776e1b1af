/*
 * Stand-in for the DataEye analytics service (com.dataeye.DCAgent), which can't be had here.
 * Each call logs itself and does nothing more.
 */
package com.dataeye;

import android.content.Context;

public class DCAgent {
	public static void initConfig(Context context, String appId, String channelId) {
		System.out.println("DCAgent.initConfig appId=" + appId + " channelId=" + channelId);
	}

	public static void setDebugMode(boolean debug) {
		System.out.println("DCAgent.setDebugMode " + debug);
	}

	public static void onResume(Context context) {
		System.out.println("DCAgent.onResume " + context);
	}

	public static void onPause(Context context) {
		System.out.println("DCAgent.onPause " + context);
	}

	public static void onKillProcessOrExit() {
		System.out.println("DCAgent.onKillProcessOrExit");
	}
}
