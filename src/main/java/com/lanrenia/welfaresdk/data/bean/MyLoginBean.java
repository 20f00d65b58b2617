/*
 * Login result holding an auth token, a retain_day count that defaults to 0 and a nested Member
 * with account fields.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 用户登录返回的数据
 */
public class MyLoginBean {

    public String auth_token;
    public int retain_day=0;
    public Member member;

    /**
     * Static nested class, so it can be built without an outer instance.
     */
    public static class Member {

        public String email;
        public String nickname;
        public int is_tourist;
        public String username;
        public int uid;
        public int pwd_status;//1：必须验证原密码，2：直接修改，
        public int icon;
        public boolean google_bind=false;
        public boolean facebook_bind =false;

    }


}
