// Stand-in for AppLovin MAX (not served): a banner as a plain TextView. Empty until a load succeeds on the
// main looper shortly after loadAd (an empty ad unit id fails); then it says "Ad" on a coloured background.
// A tap on a loaded banner calls onAdClicked; startAutoRefresh reloads every REFRESH_MS until stopAutoRefresh.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends TextView {

    static final long REFRESH_MS = 30000;

    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean loaded;
    /**
     * Off until startAutoRefresh; MAX banners refresh by default.
     */
    private boolean autoRefresh;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            FullscreenAd.MAIN.postDelayed(this, REFRESH_MS);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.ad = new FullscreenAd.Ad("banner", adUnitId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) listener.onAdClicked(ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty id loads; MAX can fail for no fill.
     */
    public void loadAd() {
        FullscreenAd.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new FullscreenAd.AdError("Invalid ad unit id"));
                    return;
                }
                loaded = true;
                setText("Ad");
                setBackgroundColor(0xFFFFD54F);
                if (listener != null) listener.onAdLoaded(ad);
            }
        }, FullscreenAd.LOAD_DELAY_MS);
    }

    public void startAutoRefresh() {
        if (autoRefresh) return;
        autoRefresh = true;
        FullscreenAd.MAIN.postDelayed(refresh, REFRESH_MS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        FullscreenAd.MAIN.removeCallbacks(refresh);
    }
}
