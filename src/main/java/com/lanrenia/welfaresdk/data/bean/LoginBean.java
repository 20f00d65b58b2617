/*
 * Serializable account and session state from login, with helpers that derive real-name status
 * from adult_auth and phone binding from phone.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户登录返回的数据
 */
public class LoginBean implements Serializable {
    public String gid;
    public String sid;
    public String uid;
    public String username;
    public String nickname;
    public String password ="";
    public String pwd;//子账号登录接口返回的密码
    public String auth ;
    public String role_id;
    public String server_name;
    public String role_name;
    public String point;
    public int is_tourist;
    public String phone;
    /**
     * phone_status, is_fcm, pwd_status and coin_sec_pwd start at -1, outside their listed codes,
     * so an unset value can be told apart from a real one.
     */
    public int phone_status=-1;
    public int adult_auth;// '实名状态 0未实名 1未成年 2已成年'
    public String id_card ;//'身份证号码'
    public String name;//'真实姓名'
    public String birthday="";
    public String gender="";//用户性别
    public String ruid ="";//注册用户唯一ID
    public String realname ="";//用户真实姓名
    public int is_fcm=-1;//0未成年，1成年,2，已实名认证
    public boolean isBingGame=true;
    public String register_ip="";//注册IP
    public String register_time="";//注册时间
    public String show_name="";
    public String wangye_enable="";
    public int pwd_status=-1;//1：必须验证原密码，2：直接修改，
    public int coin_sec_pwd=-1;//	是否开启虚拟币二次验证（0 关闭 1 开启）
    public int is_reach_vip=0;//是否满足VIP申请条件

    public int is_limit=1;// 1：是  0：否
    
    public String online_time = ""; // 在线任务下线所需的时长(秒)
    
    public boolean isAdult() {
        return adult_auth == 2;
    }
    /**
     * Any non-zero adult_auth counts as verified, so a verified minor (1) passes here but fails
     * isAdult, which needs exactly 2.
     */
    public boolean isVerify(){
        return adult_auth != 0;
    }


    /**
     * A null or empty phone means no phone is bound.
     */
    public boolean isBindPhone(){
        return !TextUtils.isEmpty(phone);
        }
}
