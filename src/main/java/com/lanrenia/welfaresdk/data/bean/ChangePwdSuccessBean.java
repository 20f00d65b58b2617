/*
 * Password-change reply holder with the username and a numeric uid.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 修改密码返回的数据
 */
public class ChangePwdSuccessBean {
    public String username;
    public int uid;
}
