/*
 * Serializable holder for an app's display details: identifiers, name, developer, logo, home page,
 * QR code and contact links. Each field is public and also has a matching getter and setter with
 * no logic between them, so reads and writes through either route see the same value.
 */
package com.lanrenia.welfaresdk.data.bean;

import java.io.Serializable;

public class AppInfo implements Serializable {
    /**
     * Every field starts as an empty string, so a fresh instance returns "" rather than null from
     * its getters until a setter or direct assignment stores something else.
     */
    public String appid ="";
    public String appname="";
    public String dev_name="";
    public String content="";//公司信息
    public String logo="";
    public String home_url ="";
    public String qrcode_url="";
    public String qq_url="";//qq群号
    public String tg_url="";//谈光群组
    public String kf_url="";
    public String kf_vip_url="";
    public String public_accounts="";//官方公众号名称

    /**
     * Getters return the field exactly as stored, with no trimming, defaulting or URL checks, so
     * callers must handle blank values themselves.
     */
    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getContent() {
        return content;
    }

    public String getDev_name() {
        return dev_name;
    }

    public String getHome_url() {
        return home_url;
    }

    public String getKf_url() {
        return kf_url;
    }

    public String getKf_vip_url() {
        return kf_vip_url;
    }

    public String getLogo() {
        return logo;
    }

    public String getPublic_accounts() {
        return public_accounts;
    }

    public String getQq_url() {
        return qq_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public String getTg_url() {
        return tg_url;
    }

    /**
     * Setters store the argument unchanged, and a null argument replaces the empty-string default.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public void setKf_url(String kf_url) {
        this.kf_url = kf_url;
    }

    public void setKf_vip_url(String kf_vip_url) {
        this.kf_vip_url = kf_vip_url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPublic_accounts(String public_accounts) {
        this.public_accounts = public_accounts;
    }

    public void setQq_url(String qq_url) {
        this.qq_url = qq_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public void setTg_url(String tg_url) {
        this.tg_url = tg_url;
    }

    /**
     * Builds a one-line debug string under the label AppInfoBean, with each listed value wrapped
     * in quotes.
     */
    @Override
    public String toString() {
        return "AppInfoBean{" +
                "appid='" + appid + '\'' +
                ", appname='" + appname + '\'' +
                ", dev_name='" + dev_name + '\'' +
                ", content='" + content + '\'' +
                ", logo='" + logo + '\'' +
                ", home_url='" + home_url + '\'' +
                ", qrcode_url='" + qrcode_url + '\'' +
                ", qq_url='" + qq_url + '\'' +
                ", tg_url='" + tg_url + '\'' +
                ", kf_url='" + kf_url + '\'' +
                '}';
    }
}
