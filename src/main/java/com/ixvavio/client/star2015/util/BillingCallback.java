package com.ixvavio.client.star2015.util;

public class BillingCallback {
	/**
	 * 计费返回结果
	 * @param chargeId    计费金额
	 * @param orderId     计费点编号
	 * @param billingCode 返回结果：1：成功； 2：失败
	 * @return
	 */
	public static native int onBillingResult(int chargeId, int orderId, int billingCode);
}
