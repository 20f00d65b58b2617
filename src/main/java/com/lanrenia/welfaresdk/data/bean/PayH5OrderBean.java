/*
 * Serializable order details (user, order id, amount text, times count) with matching getters and
 * setters and no logic.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class PayH5OrderBean implements Serializable{
    public String uid;
    public String username;
    public String orderId;
    public String payMoney;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int times;

    public String getOrderId() {
        return orderId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getTimes() {
        return times;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Quotes each string field but prints times bare, so a null string shows as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "PayH5OrderBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", orderId='" + orderId + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", times=" + times +
                '}';
    }
}
