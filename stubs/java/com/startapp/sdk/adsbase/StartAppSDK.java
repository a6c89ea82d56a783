// Stand-in for the StartApp SDK (not served): SDK-wide settings.
package com.startapp.sdk.adsbase;

public final class StartAppSDK {
    private static boolean testAdsEnabled;

    private StartAppSDK() {
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}
