/*
 * Hosts the game activity and connects the SMS purchase SDK to the native billing callback.
 * onCreate fills the static fields that API reads (context, channel and app ids), creates a
 * persistent user id on first launch, starts the analytics agent and initializes the SDK with
 * purchaseListner. Purchase results come back as messages to mHandler4, which maps the pay code to
 * an amount and forwards it to BillingCallback.onBillingResult.
 */
package com.ixvavio.client.diamond;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixvavio.client.star2015.util.API;
import com.ixvavio.client.star2015.util.BillingCallback;
import com.ixvavio.client.star2015.util.mm.Const;
import com.ixvavio.client.star2015.util.mm.IAPHandler;
import com.ixvavio.client.star2015.util.mm.IAPPurchaseListener;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity{
	/**
	 * Set to the current time in milliseconds by API.Recharge each time a purchase starts.
	 */
	public static long currOrderId = 0;
	public static SMSPurchase purchase;
    public static IAPPurchaseListener mListener; 
	
	public static Context context = null;
	public static int channelId = 0;
	public static int contentId = 0;
	
	public static Handler mHandler = new Handler();
	/**
	 * Receives purchase results through purchaseListner: msg.obj carries the pay code and msg.what
	 * the outcome, 1 for success and 2 for failure. Any other msg.what value is ignored.
	 */
	public static IAPHandler mHandler4 = new IAPHandler((Activity)context) {

		@Override
		public void handleMessage(Message msg) {
			String payCode = null;
			int amount = 0;
			// A missing or unknown pay code leaves amount at 0, and that 0 is still reported to
			// the native side.
			if (msg.obj != null) {
				payCode = msg.obj.toString();
			}
			if (payCode != null) {
				if (payCode.equals(Const.PAYCODE_1J)) {
					amount = 10;
				} 
				else if (payCode.equals(Const.PAYCODE_8Y)) {
					amount = 800;
				} 
				else if (payCode.equals(Const.PAYCODE_10Y)) {
					amount = 1000;
				} 
				else if (payCode.equals(Const.PAYCODE_15Y)) {
					amount = 1500;
				} 
				else if (payCode.equals(Const.PAYCODE_20Y)) {
					amount = 2000;
				}
			}
			switch (msg.what) {
			case 1://成功
				String messageStr = "\n\n太棒啦！恭喜您已充值成功! ";
				switch (amount) {
				case 10:
					messageStr += "购买钻石10个，并获赠钻石0个";
					break;
				case 800:
					messageStr += "购买钻石80个，并获赠钻石0个";
					break;
				case 1000:
					messageStr += "购买钻石100个，并获赠钻石20个";
					break;
				case 1500:
					messageStr += "购买钻石150个，并获赠钻石50个";
					break;
				case 2000:
					messageStr += "购买钻石200个，并获赠钻石100个";
					break;
				case 2900:
					messageStr += "购买钻石300个，并获赠钻石200个";
					break;
				}
                  
				System.out.println("==================充值成功");
				// The amount is passed as both arguments, e.g. pay code PAYCODE_10Y gives
				// onBillingResult(1000, 1000, 1).
				BillingCallback.onBillingResult(amount,amount,1);

				System.out.println("==================充值2成功");
				break;
		    case 2://不成功
				System.out.println("==================充值不成功");
				BillingCallback.onBillingResult(amount,amount, 2);
				break;	
			}
		}

	};
    public static IAPPurchaseListener purchaseListner = new IAPPurchaseListener(context,
			mHandler4);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before createUserId and the SDK setup, because both reach this static context
		// through API.
		context = this;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
		    channelId = info.metaData.getInt("channelid");
		    contentId =  info.metaData.getInt("appid");
		} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
	    }
		SharedPreferences share1 = getSharedPreferences("user",Context.MODE_PRIVATE);
		String sUserId = share1.getString("id", null);
		// The id is generated only when none is stored and is kept as hex, e.g. 1031542817 is
		// saved as "3d7c1821".
		if(sUserId==null)
		{
			long userid = API.createUserId();
		    System.out.println("UserId="+userid+","+Long.toHexString(userid));
		    ///保存用户ID
		    SharedPreferences.Editor share1data = getSharedPreferences("user",Context.MODE_PRIVATE).edit();
		    share1data.putString("id", Long.toHexString(userid));
		    share1data.commit();
		}
		else
		{
			System.out.println("UserId="+sUserId);
		}
		com.dataeye.DCAgent.initConfig(this,"YOUR_DATAEYE_APP_ID",String.valueOf(channelId));
		com.dataeye.DCAgent.setDebugMode(BuildConfig.DEBUG);
		mListener = new IAPPurchaseListener(this, new IAPHandler(this));
		
		// Each SDK setup step catches and logs its own exception, so a failing setAppInfo does not
		// stop smsInit from running.
		purchase = SMSPurchase.getInstance();
		try {
			purchase.setAppInfo(Const.APPID, Const.KEYCODE,1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			purchase.smsInit(context,
					purchaseListner);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
		com.dataeye.DCAgent.onResume(this);		
	}
    @Override
	protected void onPause() {
		super.onPause();
		com.dataeye.DCAgent.onPause(this);
	}
}
