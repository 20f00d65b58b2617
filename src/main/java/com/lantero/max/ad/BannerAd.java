/*
 * Creates one MAX banner view when constructed, sized to full width and 50 density-independent
 * pixels high, adds it to the activity's content root, and relays its events to a caller's
 * listener. show stores the listener, loads an ad, makes the view visible and starts auto-refresh;
 * hide makes it invisible, stops refresh and reports onClose. The isShow flag rejects a second
 * show until hide runs. A failed load is retried after a growing delay, while a failed display
 * reloads at once and reports the error.
 */
package com.lantero.max.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.lanrenia.minigame.listener.BannerAdListener;

import java.util.concurrent.TimeUnit;

public class BannerAd {

    private final String TAG = "MaxBannerAd";

    private MaxAdView adView;

    private BannerAdListener bannerAdListener;

    /**
     * Count of load failures since the last success; it sets the retry delay and goes back to zero
     * in onAdLoaded.
     */
    private int bannerRetryAttempt;

    /**
     * Guards show and hide so each runs only once in turn.
     */
    private boolean isShow = false;

    public BannerAd(Activity activity, String adUnitId) {
        createBannerAd(activity, adUnitId);
    }

    /**
     * 创建banner广告
     *
     * @param activity the activity
     */
    private void createBannerAd(Activity activity, String adUnitId) {
        Log.d(TAG, "createBannerAd()");
        adView = new MaxAdView(adUnitId, activity);
        MaxAdViewAdListener listener = new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                Log.d(TAG, "onAdExpanded() called");

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Log.d(TAG, "onAdCollapsed() called");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(TAG, "onAdLoaded() called");
                // Reset retry attempt
                bannerRetryAttempt = 0;
                if (bannerAdListener != null) {
                    // Reported on every successful load, including retries, not only once per show
                    // call.
                    bannerAdListener.onShow();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(TAG, "onAdClicked() called");
                if (bannerAdListener != null) {
                    bannerAdListener.onClick();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                Log.d(TAG, "onAdLoadFailed() called with: maxError = [" + maxError.getMessage() + "]");
                // Retry with exponentially higher delays, up to 64 seconds.
                bannerRetryAttempt++;
                // Waits 2^min(6, attempt) seconds: for example 2 s after the first failure, 8 s
                // after the third, and 64 s (64000 ms) from the sixth on.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, bannerRetryAttempt)));

                // The Handler binds to the looper of the thread that delivered the failure, and
                // the retry runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adView.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.d(TAG, "onAdDisplayFailed() called with: maxError = [" + maxError.getMessage() + "]");
                adView.loadAd();
                if (bannerAdListener != null) {
                    bannerAdListener.onFail(maxError.getMessage());
                }
            }
        };

        adView.setListener(listener);

        // Stretch to the width of the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Converts 50 dp to pixels, for example a density of 2.75 gives 137.5, which is truncated
        // to 137.
        int height = (int) (activity.getResources().getDisplayMetrics().density * 50);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // The view is attached only here; show and hide afterwards just toggle its visibility.
        rootView.addView(adView);
    }

    public void show(BannerAdListener bannerAdListener) {
        if(isShow){
            // A second show is refused and its listener fails, while the first listener stays in
            // place.
            bannerAdListener.onFail("广告正在展示");
            return;
        }
        this.bannerAdListener = bannerAdListener;
        isShow = true;

        adView.loadAd();

        adView.setVisibility(View.VISIBLE);

        adView.startAutoRefresh();
    }

    public void hide() {
        if(!isShow) return;
        adView.setVisibility(View.GONE);

        adView.stopAutoRefresh();
        if (bannerAdListener != null) {
            // onClose is reported only when a shown banner is hidden, never from SDK events.
            bannerAdListener.onClose();
        }
        isShow = false;
    }
}
