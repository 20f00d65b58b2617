/*
 * Serializable holder for the user's own invite code, whether they were invited and a QR-code
 * link, with getters and setters that neither validate nor convert.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class InviteCodeBean implements Serializable {
       public String user_code;//自己的邀请码
    public int invite_status;//是否被邀请 1被邀请 0未被
public String qr_code_url;//二维码链接

  public String getUser_code() {
        return user_code;
    }

    public int getInvite_status() {
        return invite_status;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public void setInvite_status(int invite_status) {
        this.invite_status = invite_status;
    }

    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }
}
