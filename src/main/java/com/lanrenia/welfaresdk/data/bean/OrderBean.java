/*
 * Order reply holder with order id, amount and auth code, all as strings.
 */
package com.lanrenia.welfaresdk.data.bean;

/**
 * 请求订单返回后的数据
 */
public class OrderBean {

    public String order_id;
    public String pay_money;
    public String auth_code;
}
