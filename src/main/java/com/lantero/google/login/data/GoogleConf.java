/*
 * Holds the Google sign-in server client id and a list of SKU strings used for payments.
 */
package com.lantero.google.login.data;

import java.util.List;

/**
 * Google登录和支付配置
 */
public class GoogleConf {
    public GoogleLogin google_login;
    public GooglePay google_pay;

    public static class GooglePay{
        public List<String> skuList;
    }

    public static class GoogleLogin{
        public String server_client_id;
    }
}
