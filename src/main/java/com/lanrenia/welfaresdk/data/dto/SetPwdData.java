/*
 * Holds a new password and its repeated entry; the two are not compared here.
 */
package com.lanrenia.welfaresdk.data.dto;

/**
 * 重新设置密码
 */
public class SetPwdData {

    public String password;
    public String rePassword;

    public SetPwdData() {
    }

    public SetPwdData(String password, String rePassword) {
        this.password = password;
        this.rePassword = rePassword;
    }
}
