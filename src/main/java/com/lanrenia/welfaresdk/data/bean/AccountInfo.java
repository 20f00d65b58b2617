/*
 * Holds an account name and its password in public fields with getters. The empty constructor
 * leaves both null.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 最近登录的账号（存于 recent_account）
 */
public class AccountInfo {
    public String account;
    public String password;

    public AccountInfo() {
    }

    public AccountInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
