/*
 * Passes the SMS billing SDK's callbacks on to an IAPHandler. Init results are only printed, while
 * each billing result becomes a message that is delivered on the handler's looper.
 */
package com.ixvavio.client.star2015.util.mm;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import mm.sms.purchasesdk.SMSPurchaseListener;

public class IAPPurchaseListener implements SMSPurchaseListener {
	private IAPHandler iapHandler;

	// the context is not needed to pass the SDK's answers on, and may be null
	public IAPPurchaseListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		System.out.println("IAPPurchaseListener init finished, code=" + code);
	}

	@Override
	public void onBillingFinish(int code, HashMap<String, String> result) {
		String payCode = result == null ? null : result.get(SMSPurchaseListener.PAYCODE);
		System.out.println("IAPPurchaseListener billing finished, code=" + code + ", payCode=" + payCode);
		// Every code except ORDER_OK maps to 2, not paid, and a null result map gives a null pay
		// code.
		Message message = iapHandler.obtainMessage(code == SMSPurchaseListener.ORDER_OK ? 1 : 2, payCode);
		message.sendToTarget();
	}
}
