package com.lanrenia.welfaresdk.api.listener;

import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

/**
 * 登录回调
 */
public interface LoginNotifier {
    /**
     * 登录成功
     */
    void onSuccess(MyLoginBean userInfo);

    /**
     * 用户取消登录
     */
    void onCancel();

    /**
     * 登录失败
     */
    void onFailed(SDKException e);
}
