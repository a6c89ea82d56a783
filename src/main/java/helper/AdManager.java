package helper;

import android.app.Activity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Interstitial gate in front of a navigation step. showAd always ends in exactly one
 * Callback.onComplete: after the ad closes, or at once when no ad can be shown.
 */
public class AdManager {

    public interface Callback {
        void onComplete();
    }

    private static AdManager instance;
    private StartAppAd interstitial;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Starts loading the next interstitial, so it may be ready when showAd runs. */
    public void loadAd(Activity activity) {
        interstitial = new StartAppAd(activity.getApplicationContext());
        interstitial.loadAd();
    }

    public void showAd(Activity activity, final Callback callback) {
        if (interstitial == null) {
            loadAd(activity);
        }
        StartAppAd ad = interstitial;
        // Each ad is shown once; the next one starts loading straight away.
        loadAd(activity);
        ad.showAd(new AdDisplayListener() {
            private boolean completed;

            @Override
            public void adHidden() {
                complete();
            }

            @Override
            public void adNotDisplayed() {
                complete();
            }

            private void complete() {
                if (!completed) {
                    completed = true;
                    callback.onComplete();
                }
            }
        });
    }
}
