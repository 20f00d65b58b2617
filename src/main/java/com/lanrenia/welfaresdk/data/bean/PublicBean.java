/*
 * Serializable settings block that carries an anti-addiction switch, an action to take after going
 * offline and today's remaining play time.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class PublicBean extends BaseSuccessBean implements Serializable {

    public String coin_money = "0";
    public static final String VERIFY_TYPE_EXIT = "exit";//下线后退出登录
    public static final String VERIFY_TYPE_CLOSE = "close";//下线后关闭游戏

    public int is_open = 0;
    public String verify_type = VERIFY_TYPE_EXIT;//验证通过类型：exit 下线后退出登录  close 下线后关闭游戏
    public int left_time=-1;//今天可游玩的剩余的时间，实名认证的用户有此字段，未认证的用户返回-1
    /**
     * Only 0 means no time left; -1 (unlimited) and any positive value both count as time
     * remaining.
     */
    public boolean hasPlayTime(){
        return left_time!=0;
    }
    public String tips;

    public boolean isOpenAntiAddition() {
        return is_open == 1;
    }

    /**
     * -1 marks unlimited play, so check this before treating left_time as an amount.
     */
    public boolean isUnlimited(){
      return   left_time==-1;
    }

    @Override
    public String toString() {
        return "PublicBean{" +
                "tips='" + tips + '\'' +
                ", coin_money='" + coin_money + '\'' +
                ", status='" + is_open + '\'' +
                '}';
    }
}
