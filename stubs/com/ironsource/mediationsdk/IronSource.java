// Stand-in for ironSource (an ad service, not rebuilt here): loading marks the interstitial ready;
// showing a ready one prints a line, then the user closes it at once.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        IronSource.listener = listener;
    }

    public static void loadInterstitial() {
        ready = true;
        listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            return;
        }
        System.out.println("ironsource interstitial shown: " + appKey);
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        ready = false;
        listener.onInterstitialAdClosed();
    }
}
