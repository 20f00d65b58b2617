// Stand-in for AppLovin MAX (not served): a rewarded ad, one per ad unit id, shown as a plain full-screen
// Dialog (see FullscreenAd). The "video" runs VIDEO_MS after onAdDisplayed (onRewardedVideoStarted); if the
// dialog is still open then, onRewardedVideoCompleted and onUserRewarded follow, and onAdHidden comes when
// it closes. Closed earlier: no reward.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {

    static final long VIDEO_MS = 3000;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            MaxRewardedAdListener l = (MaxRewardedAdListener) listener;
            System.out.println("[MAX] reward " + ad);
            if (l != null) {
                l.onRewardedVideoCompleted(ad);
                l.onUserRewarded(ad, new MaxReward() {
                });
            }
        }
    };

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, "rewarded");
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown() {
        if (listener != null) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
        MAIN.postDelayed(complete, VIDEO_MS);
    }

    @Override
    void onClosed() {
        MAIN.removeCallbacks(complete);
    }
}
