package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;

/**
 * 注销回调
 */
public interface LogoutNotifier {
    /**
     * 注销成功
     */
    void onSuccess();

    /**
     * 注销失败
     */
    void onFailed(SDKException e);
}
