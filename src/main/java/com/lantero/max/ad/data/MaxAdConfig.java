/*
 * Holds three ad unit identifier strings (interstitial, rewarded, banner) as a mutable bean with
 * plain getters and setters. Nothing checks the values, so any of them may stay null. toString
 * prints each value between single quotes and shows a missing one as the text null.
 */
package com.lantero.max.ad.data;

public class MaxAdConfig {

    private String interstitial_ad_id;
    private String rewarded_ad_id;
    private String banner_ad_id;

    public String getInterstitial_ad_id() {
        return interstitial_ad_id;
    }

    public void setInterstitial_ad_id(String interstitial_ad_id) {
        this.interstitial_ad_id = interstitial_ad_id;
    }

    public String getRewarded_ad_id() {
        return rewarded_ad_id;
    }

    public void setRewarded_ad_id(String rewarded_ad_id) {
        this.rewarded_ad_id = rewarded_ad_id;
    }

    public String getBanner_ad_id() {
        return banner_ad_id;
    }

    public void setBanner_ad_id(String banner_ad_id) {
        this.banner_ad_id = banner_ad_id;
    }

    @Override
    public String toString() {
        return "MaxAdConfig{" +
                "interstitial_ad_id='" + interstitial_ad_id + '\'' +
                ", rewarded_ad_id='" + rewarded_ad_id + '\'' +
                ", banner_ad_id='" + banner_ad_id + '\'' +
                '}';
    }
}
