/*
 * Gson maps the adjustInit.json asset onto these classes, and the field names act as the JSON
 * keys. Because the field initializers run before Gson fills in values, any key missing from the
 * JSON keeps its default, which is an empty string, -1 or false.
 */
package com.lantero.adjust.data;

import java.util.List;

public class AdjustConf {

    public AdjustAppInitData adjustAppInitData;

    public static class AdjustAppInitData {

        public String app_token="";
        public String revenue_event_token="";
        public String register_event_token="";
        public String share_event_token="";
        public String first_revenue_event_token="";
        public String next_day="";
        /**
         * 以下为特殊节点
         */
        public String init_failed_event_token="";
        public String account_login_failed_event_token="";
        public String facebook_login_failed_event_token="";
        public String google_login_failed_event_token="";
        public String tourist_login_failed_event_token="";
        public String register_failed_event_token="";
        /**
         * 按关卡触发的事件列表
         */
        public List<LevelArriveEvent> level_arrive_event;

    }

    public static class LevelArriveEvent {

        /**
         * With the default of -1, an entry that has no level key matches only levelUpEvent(-1).
         */
        public int level=-1;
        public String event_token="";
        /**
         * 是否为充值事件
         * 不传 默认false 不触发
         */
        public boolean is_pay_event=false;
    }
}
