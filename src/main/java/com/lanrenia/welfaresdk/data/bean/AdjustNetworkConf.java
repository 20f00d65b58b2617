package com.lanrenia.welfaresdk.data.bean;

/**
 * Adjust网络配置
 */
public class AdjustNetworkConf {
    public String app_token;//app_token
    public String register_event_token;//注册激活事件
    public String first_revenue_event_token;//首次充值事件
    public String revenue_event_token;//充值事件
    public String level_arrive_event;//角色等级到达事件
    public String share_event_token;//分享事件

}
