// Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login; their AARs are not usable here).
package com.facebook;

import java.util.Date;

/** A login's token for one user; valid 60 days. It also names the account entered at login. */
public final class AccessToken {
    private static final long LIFETIME_MS = 60L * 24 * 3600 * 1000;
    private static AccessToken current;

    private final String token;
    private final String userId;
    final String account;
    private final Date expires;

    public AccessToken(String token, String userId, String account) {
        this.token = token;
        this.userId = userId;
        this.account = account;
        // Real tokens get their expiry from the login, not a fixed 60 days.
        this.expires = new Date(System.currentTimeMillis() + LIFETIME_MS);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
