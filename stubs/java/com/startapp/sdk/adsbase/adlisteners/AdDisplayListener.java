// Stand-in for the StartApp SDK (not served): what became of a shown interstitial.
package com.startapp.sdk.adsbase.adlisteners;

public interface AdDisplayListener {
    /** The ad was shown and has now been closed. */
    void adHidden();

    /** No ad could be shown. */
    void adNotDisplayed();
}
