// Stand-in for AppLovin MAX (not served): what interstitial and rewarded ads share. loadAd makes the ad
// ready on the main looper shortly after (an empty ad unit id fails); showAd shows a plain full-screen
// Dialog saying "Ad" with a Close button (back closes it too): onAdDisplayed on show, onAdClicked on a
// tap on "Ad", onAdHidden when the dialog is dismissed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {

    static final long LOAD_DELAY_MS = 500;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String adUnitId;
    final Activity activity;
    final MaxAd ad;
    MaxAdListener listener;
    private boolean loading;
    private boolean ready;

    FullscreenAd(String adUnitId, Activity activity, String format) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.ad = new Ad(format, adUnitId);
    }

    /**
     * Any non-empty ad unit id succeeds after LOAD_DELAY_MS, with no network request. In the
     * library a load can also fail for other reasons, such as no fill.
     */
    public void loadAd() {
        if (loading || ready) return;
        loading = true;
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new AdError("Invalid ad unit id"));
                    return;
                }
                ready = true;
                if (listener != null) listener.onAdLoaded(ad);
            }
        }, LOAD_DELAY_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });
            return;
        }
        if (!ready) {
            if (listener != null) listener.onAdDisplayFailed(ad, new AdError("Ad not ready"));
            return;
        }
        ready = false;
        System.out.println("[MAX] show " + ad);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextSize(48);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(0xFFFFD54F);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(ad);
            }
        });
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                onClosed();
                if (listener != null) listener.onAdHidden(ad);
            }
        });
        dialog.show();
        if (listener != null) listener.onAdDisplayed(ad);
        onShown();
    }

    /** Called after onAdDisplayed. */
    void onShown() {
    }

    /** Called when the dialog is dismissed, before onAdHidden. */
    void onClosed() {
    }

    static final class Ad implements MaxAd {
        private final String format;
        private final String adUnitId;

        Ad(String format, String adUnitId) {
            this.format = format;
            this.adUnitId = adUnitId;
        }

        @Override
        public String getNetworkName() {
            // The name is fixed here; the library gives the name of the network that served the
            // ad.
            return "StandIn";
        }

        @Override
        public String toString() {
            return format + " unit=" + adUnitId;
        }
    }

    static final class AdError implements MaxError {
        private final String message;

        AdError(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return message;
        }
    }
}
