/*
 * Gathers device, network and user data and places SMS purchase orders for the game. Everything is
 * read through the static fields that MainActivity sets in onCreate, so these methods work only
 * after that has run. Recharge records an order time and passes the amount to RechargeByMM, which
 * picks the matching pay code and places the order on the UI thread with purchaseListner. The user
 * id from createUserId is reused in the order's extra data and in the conversion code.
 */
package com.ixvavio.client.star2015.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.ixvavio.client.diamond.MainActivity;
import com.ixvavio.client.star2015.util.mm.Const;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.SMSPurchase;

public class API {
	public String getPackageName(){
		return MainActivity.context.getPackageResourcePath();
	}
	public String parse36toString(String ordid)
	{
		System.out.println("parse36toString:"+ordid);
		// Parses base-36 text, e.g. "zz" gives 35*36+35 = 1295; malformed text throws
		// NumberFormatException.
		long lord = Long.parseLong(ordid,36);
		return lord+"";
	}
	public long parse36toLong(String ordid)
	{
		long lord = Long.parseLong(ordid,36);
		return lord;
	}
	public String make36toString(long ordid)
	{
		return Long.toString(ordid, 36);
	}
	private static String int2c(long c)
	{
		String st = "";
		// Maps 0-9 to a digit and larger values to letters from 'A', so 10 gives "A" and 35 gives
		// "Z".
		if(c < 10)
		{
			st = c + "";
		}else
		{
			c +=('A'-10);
			st = (char)c+"";
		}
		return st;
	}
	public String getConvertionCode()
	{
		// Converts the stored hex id back to decimal and appends "300", e.g. "3d7c1821" becomes
		// "1031542817300". An empty id makes parseLong throw.
		long uid = Long.parseLong(getUserId(MainActivity.context),16);
		System.out.println("getConvertionCode="+uid);
		return uid+"300";
	}
	public static long createUserId()
	{
		SimpleDateFormat sDateFormat = new SimpleDateFormat("MMdd");
		// Joins the carrier digit, the MMdd date and five random digits, which gives ten digits.
		// When the carrier is 0, parseLong drops that leading zero and the result has nine.
		String sId = new API().getCarrierType()+sDateFormat.format(new Date());
		for(int i=0;i<5;i++)
		{
			int n = (int)(Math.random()*10);
			sId = sId+""+n;
		}
		return Long.parseLong(sId);
	}
	public String getUserId(Context context)
	{
		SharedPreferences share1 = context.getSharedPreferences("user",Context.MODE_PRIVATE);
		String sUserId = share1.getString("id", null);
		// Returns an empty string, not null, when no id has been saved yet.
		if(sUserId == null)
		{
			sUserId = "";
		}
		return sUserId;
	}
	private String getUserExtData(int appId,int channelId,String userid)
	{
		// Pads the app id to three hex digits and the channel to five, then appends the user id.
		// For example, appId 10, channel 300 and id "3d7c1821" give "00a0012c3d7c1821"; longer hex
		// values are kept as they are.
		String sCont = Integer.toHexString(appId);
		if(sCont.length() == 1)
			sCont = "00"+sCont;
		else if(sCont.length() == 2)
			sCont = "0"+sCont;
		String sChan = Integer.toHexString(channelId);
		if(sChan.length() == 1)
			sChan = "0000"+sChan;
		else if(sChan.length() == 2)
			sChan = "000"+sChan;
		else if(sChan.length() == 3)
			sChan = "00"+sChan;
		else if(sChan.length() == 4)
			sChan = "0"+sChan;
		return sCont+sChan+userid;
	}
	public String getIMSI()
	{
		String imsi = "";
		try
		{
			// Any exception is logged and an empty string is returned instead.
			imsi = NetworkManager.getSubscriberId(MainActivity.context);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return imsi;
	}

	public String getIMEI()
	{
		String imei = "";
		try
		{
			imei = NetworkManager.getIMEI(MainActivity.context);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}
	public String getMacAddr()
	{	
		String macAddress = "";
		WifiManager wifiMgr = (WifiManager) MainActivity.context.getSystemService(Context.WIFI_SERVICE);
		// Yields an empty string when the Wi-Fi service or its connection info is unavailable.
		WifiInfo wifiInfo = (null == wifiMgr  ? null : wifiMgr.getConnectionInfo());
		if (null != wifiInfo) {
			macAddress = wifiInfo.getMacAddress();
		}
		return macAddress;
	}
	
	public String getChannel()
	{
		String channel = "";
		try
		{
		    PackageManager packageManager = MainActivity.context.getPackageManager();
		    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
		    		MainActivity.context.getPackageName(), PackageManager.GET_META_DATA);  
		    channel = applicationInfo.metaData.getString("UMENG_CHANNEL"); 
			// Falls back to reading the channel meta-data as a number when it is not stored as a
			// string.
			if(channel == null)
			{
				channel = applicationInfo.metaData.getLong("UMENG_CHANNEL")+"";
			};
		}catch (Exception e) {
			e.printStackTrace();
		}
	    return channel;
	}
	public String getVersion()
	{
		String version = "";
		try
		{
		    PackageManager packageManager = MainActivity.context.getPackageManager();
		    PackageInfo packageInfo =packageManager.getPackageInfo(MainActivity.context.getPackageName(), 0);
		    version = packageInfo.versionName;
		}catch (Exception e) {
			e.printStackTrace();
			version = "1.01.001";
		}
		return version;
	}
	
	public int getRechargePopType()
	{
		return 1;
	}
	/**
	 * Places the order on the UI thread and returns 0 at once, before the SDK is called. The
	 * result arrives later through purchaseListner at MainActivity.mHandler4.
	 */
	private int RechargeByMM(final int appUserId,final int amount,final String order, final String rechargeUrl,final String rechargeProductId,final int rechargeType) {
		((Activity)MainActivity.context).runOnUiThread(new Runnable() {
			public void run() {
				SMSPurchase purchase = SMSPurchase.getInstance();
                String payCode = "";
                // Only these five amounts have pay codes, and any other amount leaves payCode
                // empty. They mirror the mapping in mHandler4, so the two must change together.
                switch (amount) {
    			case 10:
    				payCode = Const.PAYCODE_1J;
    				break;
    			case 800:
    				payCode = Const.PAYCODE_8Y;
    				break;
    			case 1000:
    				payCode = Const.PAYCODE_10Y;
    				break;
    			case 1500:
    				payCode = Const.PAYCODE_15Y;
    				break;
    			case 2000:
    				payCode = Const.PAYCODE_20Y;
    				break;
    			}
                purchase.smsOrder(MainActivity.context,payCode, MainActivity.purchaseListner, 
					getUserExtData(MainActivity.contentId,MainActivity.channelId,getUserId(MainActivity.context)));
			}
		});
		return 0;
	}
	private int RechargeByDXDM(int amount)
	{
		return 0;
	}
		private void callDHAPI(String sReqType,int appUserId,String os,String rechProductId) {
		}



	public int Recharge(int appUserId, int amount, String order, String rechargeUrl,String rechargeProductId,int rechargeType)
	{
		System.out.println("Recharge:"+appUserId+",amount="+amount+"，"+order+","+rechargeUrl+","+rechargeProductId+",RechargeType="+rechargeType);
		// Only amount decides which pay code gets ordered.
		MainActivity.currOrderId = System.currentTimeMillis();
		RechargeByMM(appUserId,amount,order,rechargeUrl,rechargeProductId,rechargeType);

		return 0;
	}

	public int getLocalVersionCode() {
		// Stays -1 when the package info cannot be read.
		int versionCode = -1;
		try {
			String pkName = MainActivity.getContext().getPackageName();
			versionCode = MainActivity.context.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	public boolean isSmsEnable()
	{
		// SMS counts as enabled whenever airplane mode is off.
		return !isAirplaneModeOn(MainActivity.context);
	}
	/*
	 * 判断是否是wifi网络
	 */
    private boolean isWifi()
    {
    	ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else {
			return false;
		}
    }
    /*
     * 进入网络设置
     */
    private boolean settingNetwork()
	{
		// Above API level 10 this opens the general settings screen, otherwise the wireless
		// settings screen.
		if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {  
			MainActivity.context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));  
		} else {  
			MainActivity.context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));  
		}  
		System.out.println("-------------------- Setting Network");
		return true;
	}
    /*
     * 判断是否是移动网络
     */
	public boolean isWireless()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isNetworkEnable()
	{
		return isWifi() || isWireless();
	}
	private boolean isAirplaneModeOn(Context context) {
		// Defaults to true, so a setting that cannot be read is treated as airplane mode on.
		boolean rtn = true;
		try {
			rtn = Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	public int getChannelId()
	{
		return MainActivity.channelId;
	}
	public int getNetworkType()
	{
		// Wi-Fi is checked first, so with both Wi-Fi and mobile connected the result is 1.
		if (isWifi()) {
			return 1;
		} else if (isWireless()) {
			return 2;
		} else {
			return 0;
		}
	}
	public int getCarrierType()
	{
		int carrierType = 0;
		String IMSI = getIMSI();
		// An IMSI begins with country code 460 and then a network code. An unmatched prefix, an
		// empty IMSI or null gives 0, and the result becomes the first digit of createUserId's id.
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				carrierType = 1;// 中国移动
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				carrierType = 2;// 中国联通
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
				carrierType = 3;// 中国电信
			} else if (IMSI.startsWith("46020")) {
				carrierType = 4;// 中国铁通
			} else {
				carrierType = 0;// 未识别
			}	
		}
		return carrierType;
	}
	public int showExitDialog() {
		// The dialog is built through MainActivity.mHandler, and this method returns 1 before the
		// user answers.
		MainActivity.mHandler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder abBuilder = new AlertDialog.Builder(
						MainActivity.context);
				abBuilder.create();
				abBuilder.setTitle("确定要退出游戏吗?");
				abBuilder.setPositiveButton("无情退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Reports the exit to the analytics agent, then finishes the
								// activity and ends the process with status -1.
								com.dataeye.DCAgent.onKillProcessOrExit();
								Activity mScreenActivity = (Activity) MainActivity.context;
								mScreenActivity.finish();
								System.exit(-1);
							}
						});
				abBuilder.setNegativeButton("再玩一会",
						new DialogInterface.OnClickListener() {

							// The dialog's default dismissal is the only effect, so play
							// continues.
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
				abBuilder.show();
			}
		});
		return 1;
	}
}
