package com.seldenix.base.listener;

/**
 * Pay callbacks; every outcome carries cp_balance_changed and cp_orderId so the order can be
 * matched.
 */
public interface PayListener {
    void onSuccess(String cp_balance_changed,String cp_orderId,String google_orderId,String data);
	void onFailed(String cp_balance_changed,String cp_orderId,String code,String msg);
    void onCancel(String cp_balance_changed,String cp_orderId);
}
