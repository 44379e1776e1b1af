/*
 * Stand-in for China Mobile MM's SMS billing SDK (mm.sms.purchasesdk.SMSPurchase), a billing service that
 * can't be had here. No SMS is sent: each order is logged and answered unpaid, unless a test's own call to
 * payNextOrder() has set the next order to pay.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	private static SMSPurchase instance = null;
	private static boolean payNext = false;
	private String appId = null;
	private boolean initialized = false;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** For tests only: the next order answers paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public void setAppInfo(String appId, String appKey, int mode) throws Exception {
		if (appId == null || appId.length() == 0 || appKey == null || appKey.length() == 0) {
			throw new Exception("SMSPurchase: app id and key are required");
		}
		this.appId = appId;
	}

	public void smsInit(Context context, SMSPurchaseListener listener) throws Exception {
		if (appId == null) {
			throw new Exception("SMSPurchase: setAppInfo must come first");
		}
		initialized = true;
		System.out.println("SMSPurchase.smsInit appId=" + appId);
		listener.onInitFinish(SMSPurchaseListener.INIT_OK);
	}

	public void smsOrder(Context context, String payCode, SMSPurchaseListener listener, String userData) {
		System.out.println("SMSPurchase.smsOrder payCode=" + payCode + " userData=" + userData);
		boolean paid = payNext && initialized && payCode != null && payCode.length() > 0;
		payNext = false;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put(SMSPurchaseListener.PAYCODE, payCode);
		listener.onBillingFinish(paid ? SMSPurchaseListener.ORDER_OK : SMSPurchaseListener.ORDER_FAILED, result);
	}
}
