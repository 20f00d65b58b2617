/*
 * Serializable record for one announcement: ids, sender, title, content, link, send and end times,
 * a read flag and an optional target game's icon and title. Most getters return fields as stored.
 * getSendtime instead feeds the stored stamp in seconds through stampToTime to get a yyyy-MM-dd
 * string, and hasRead turns the has_read text into a boolean.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公告的实体类
 */
public class BulletinBean implements Serializable {

    public String appid;
    public String msg_id;
    public String sender;
    public String tid;
    public String title;
    public String content;
    public String sendtime;
    public String end_time;
    public String url;
    public int BulletinType;
    public String has_read;//是否阅读,0：已阅读，1：未阅读
    public int count=0;

    public String getAppid() {
        return appid;
    }

    public String getContent() {
        return content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getSender() {
        return sender;
    }

    /**
     * Appends "000" to turn seconds into the milliseconds Date expects, so "86400" becomes
     * 86400000. A null sendtime becomes "null000", which makes Long.parseLong throw
     * NumberFormatException, and so does any other non-numeric value.
     */
    public String getSendtime() {
        return stampToTime(sendtime + "000");
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the exact string "0" counts as read; "1", null or any other value gives false.
     */
    public boolean hasRead() {
        if ("0".equals(has_read)) {
            return true;
        }
        return false;
    }

    public void setAppid(String appid) {

        this.appid = appid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHas_read(String has_read) {
        this.has_read = has_read;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Expects milliseconds as decimal text and builds a new SimpleDateFormat on each call. It
     * formats in the device's default time zone and drops the time of day.
     */
    public String stampToTime(String s) {
        //设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = Long.parseLong(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

   public String tid_img="";//跳转游戏的图标
    public String tid_title="";//跳转游戏的标题

    public String getTid_img() {
        return tid_img;
    }

    public void setTid_img(String tid_img) {
        this.tid_img = tid_img;
    }

    public String getTid_title() {
        return tid_title;
    }

    public void setTid_title(String tid_title) {
        this.tid_title = tid_title;
    }
}
