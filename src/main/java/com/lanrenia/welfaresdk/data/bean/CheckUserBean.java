/*
 * Verification reply holder with email, username and a numeric uid.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 验证信息返回的数据
 */
public class CheckUserBean {
    public String email;
    public String username;
    public int uid;
}
