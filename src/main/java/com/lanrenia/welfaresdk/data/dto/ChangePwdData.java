/*
 * Holds three password strings as given. The constructor does not compare newPassword with
 * confirmPassword.
 */
package com.lanrenia.welfaresdk.data.dto;

/**
 * 修改密码
 */
public class ChangePwdData {

    public String password;
    public String newPassword;
    public String confirmPassword;

    public ChangePwdData() {
    }

    public ChangePwdData(String password, String newPassword, String confirmPassword) {
        this.password = password;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }
}
