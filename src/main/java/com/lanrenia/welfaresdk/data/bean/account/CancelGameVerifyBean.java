/*
 * A single int payload field, 0 until assigned.
 */
package com.lanrenia.welfaresdk.data.bean.account;

/**
 * 注销账号验证通过后返回的数据：确认注销时要带上的 code
 */
public class CancelGameVerifyBean {
    public int code;

    public int getCode() {
        return code;
    }
}
