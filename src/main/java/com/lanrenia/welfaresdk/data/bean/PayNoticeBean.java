/*
 * Payment notice holder whose isFirstPay is true only when is_first is exactly "1"; a null
 * is_first throws NullPointerException.
 */
package com.lanrenia.welfaresdk.data.bean;

public class PayNoticeBean {

	public String order_id;
	public String pay_money;
	public String order_google;
	public String is_first ="0";// 是否首次充值,0：否，1：是
	
	public boolean isFirstPay() {
		return is_first.equals("1");
	}
	
	public String money_type;
}
