/*
 * Pairs an account name with its password for a login request.
 */
package com.lanrenia.welfaresdk.data.dto;

public class LoginData {
    //账号
    public String account;
    //密码
    public String password;
    public LoginData() {
    }

    public LoginData(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
