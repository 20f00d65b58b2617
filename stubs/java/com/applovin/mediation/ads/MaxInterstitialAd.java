// Stand-in for AppLovin MAX (not served): an interstitial ad, shown as a plain full-screen Dialog (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, "interstitial");
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
