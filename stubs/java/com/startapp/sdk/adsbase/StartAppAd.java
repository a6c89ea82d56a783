// Stand-in for the StartApp SDK (not served): an interstitial that never has an ad. A load finds
// nothing; a show reports "not displayed" to its listener on the main looper.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    private static boolean splashEnabled = true;
    private static boolean autoInterstitialEnabled = true;

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public void loadAd() {
        // No fill: nothing becomes ready to show.
    }

    public void showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adNotDisplayed();
            }
        });
    }
}
