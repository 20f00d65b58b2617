/*
 * Registration reply holder with a numeric uid, names, email and tourist flag.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 用户注册返回的数据
 */
public class RegisterBean {
    public int uid;
    public String username;
    public String nickname;
    public String email;
    public int is_tourist;
}
