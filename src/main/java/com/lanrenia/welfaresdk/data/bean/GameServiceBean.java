/*
 * Serializable server-and-role selection, with static helpers that build and recognise a
 * placeholder meaning no server or no role.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 提交游戏服务区信息
 */

public class GameServiceBean implements Serializable{
    public String sid;
    public String role_id;
    public String server_name;
    public String role_name;

    /**
     * Sets both sid and role_id to "-1", the value the checks below treat as absent; the name
     * fields stay null.
     */
    public static GameServiceBean getNoneServiceBean(){
        GameServiceBean serviceBean=new GameServiceBean();
        serviceBean.sid="-1";
        serviceBean.role_id="-1";
        return serviceBean;
    }
    /**
     * A null bean, a null or empty role_id, or role_id "-1" all count as no role; isNoneService
     * applies the same test to sid.
     */
    public static boolean isNoneRole(GameServiceBean serviceBean){
        if (serviceBean==null||TextUtils.isEmpty(serviceBean.role_id)||serviceBean.role_id.equals( "-1")){
            return true;
        }
        return false;
    }

    public static boolean isNoneService(GameServiceBean serviceBean){
        if (serviceBean==null||TextUtils.isEmpty(serviceBean.sid)||serviceBean.sid.equals( "-1")){
            return true;
        }
        return false;
    }

}
