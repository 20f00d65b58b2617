/*
 * Account holder returned after unbinding, with profile fields and three boolean flags for linked
 * sign-in providers.
 */
package com.lanrenia.welfaresdk.data.bean;

public class UnbindResult {

    public int uid;
    public String email;
    public String nickname;
    public int is_tourist;
    public int pwd_status;
    public String icon;
    public boolean google_bind;
    public boolean facebook_bind;
    public boolean ios_bind;
    public String username;

}
