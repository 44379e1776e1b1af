package com.ixvavio.client.star2015.util.mm;

import android.app.Activity;
import android.os.Handler;

/**
 * Handler of the billing results that IAPPurchaseListener sends: what 1 paid, 2 not paid, obj the pay code.
 * It runs on the looper of the thread that builds it; the activity may be null (MainActivity builds one
 * before any activity exists) and is not kept.
 */
public class IAPHandler extends Handler {
	public IAPHandler(Activity activity) {
		super();
	}
}
