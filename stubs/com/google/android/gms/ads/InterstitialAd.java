// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): loading marks the ad loaded;
// showing a loaded ad prints a line, then the user closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        System.out.println("admob interstitial shown: " + adUnitId);
        listener.onAdOpened();
        loaded = false;
        listener.onAdClosed();
    }
}
