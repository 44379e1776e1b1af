/*
 * Stand-in for the listener of China Mobile MM's SMS billing SDK, a billing service that can't be had here.
 * The SDK tells it when init has finished and when an order has been answered.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface SMSPurchaseListener {
	/** Key of the pay code in a billing result. */
	String PAYCODE = "paycode";

	int INIT_OK = 100;
	int ORDER_OK = 101;
	int ORDER_FAILED = 102;

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap<String, String> result);
}
