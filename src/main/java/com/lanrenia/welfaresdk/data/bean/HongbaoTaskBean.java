/*
 * Serializable task record whose left_time countdown is lowered by updateTime and tested by
 * isTimeTask.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class HongbaoTaskBean implements Serializable {
    
    public String id;
    public String coin;  // 红包价值
    public String level;
    public String level_time = "0";  // 用户达到段位需要的时间
    public String status = "1";  // 1未做  2已做  3已领取
    public String is_direct_drawal = "1";
    public String ticket_id = "0";
    public String type;  // 任务类型
    public String reward_type = "0";
    public String des = "";
    public long left_time = 0; // 剩余时间
    
    
    public long getLeft_time() {
		return left_time;
	}
    
    public boolean isTimeTask(){
    	return left_time > 0;
    }
    
    /**
     * Compares the text directly, so a null is_direct_drawal throws NullPointerException.
     */
    public boolean isWithdraw(){
    	return is_direct_drawal.equals("2");//是否可提现，1不可提现，2可提现
    }
    
    /**
     * 更新下时间
     */
    public void updateTime(){
    	// Subtracts one only while left_time is positive, so repeated calls go 2, 1, 0, 0 and
    	// never below zero.
    	if(isTimeTask()){
    		left_time -= 1;
    	}
    }
}
