package com.lanrenia.welfaresdk.api.listener;

/**
 * 支付回调
 */
public interface PayNotifier {
    /**
     * 支付成功
     */
    void onSuccess(String cpOrderID, String productId, String actualAmount, String extraParams);

    /**
     * 支付取消
     */
    void onCancel(String code);

    /**
     * 支付失败
     */
    void onFailed(String msg);
}
