// Stand-in for the AppLovin MAX SDK (not served): one SDK object that keeps the mediation provider it is
// given; initializeSdk reports ready on the main looper; the mediation debugger is a plain dialog.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private Context context;
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        instance.context = context;
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Initialization always reports success on the next main-looper turn, with no network call.
     * The configuration it passes on holds only the mediation provider, while the library's
     * carries more.
     */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        final AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdk.initialized = true;
                System.out.println("[MAX] initializeSdk provider=" + sdk.mediationProvider);
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration(sdk.mediationProvider));
                }
            }
        });
    }

    public void showMediationDebugger() {
        new AlertDialog.Builder(context)
                .setTitle("MAX Mediation Debugger")
                .setMessage("mediationProvider: " + mediationProvider + "\ninitialized: " + initialized)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
