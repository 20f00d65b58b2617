/*
 * Holds a single code string, with no checks on its content.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 忘记密码时发送邮箱验证码返回的数据
 */
public class ForgetEmaiCode {
    public String code;
}
