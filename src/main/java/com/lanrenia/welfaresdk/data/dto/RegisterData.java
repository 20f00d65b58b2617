/*
 * Holds the account, the password and its repeated entry from a registration form, with no check
 * that the two passwords match.
 */
package com.lanrenia.welfaresdk.data.dto;

public class RegisterData {

    public String account;
    public String password;
    public String rePassword;

    public RegisterData() {
    }

    public RegisterData(String account, String password, String rePassword) {
        this.account = account;
        this.password = password;
        this.rePassword = rePassword;
    }
}
