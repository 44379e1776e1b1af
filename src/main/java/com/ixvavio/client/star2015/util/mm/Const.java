package com.ixvavio.client.star2015.util.mm;

public class Const {
	// MM billing app id and key
	public static final String APPID = "YOUR_MM_APP_ID";
	public static final String KEYCODE = "YOUR_MM_APP_KEY";

	// one pay code for each amount that API.RechargeByMM sells
	public static final String PAYCODE_1J = "YOUR_PAYCODE_1J";
	public static final String PAYCODE_8Y = "YOUR_PAYCODE_8Y";
	public static final String PAYCODE_10Y = "YOUR_PAYCODE_10Y";
	public static final String PAYCODE_15Y = "YOUR_PAYCODE_15Y";
	public static final String PAYCODE_20Y = "YOUR_PAYCODE_20Y";
}
