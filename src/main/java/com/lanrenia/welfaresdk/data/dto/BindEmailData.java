/*
 * Holds an email address and the code entered for it, set through the constructor or directly.
 */
package com.lanrenia.welfaresdk.data.dto;

public class BindEmailData {

    public String emailAddress;
    public String emailCode;

    public BindEmailData() {
    }

    public BindEmailData(String emailAddress, String emailCode) {
        this.emailAddress = emailAddress;
        this.emailCode = emailCode;
    }
}
