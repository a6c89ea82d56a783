// Stand-in for the Google Mobile Ads SDK (not served): an ad request, built only with defaults.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
