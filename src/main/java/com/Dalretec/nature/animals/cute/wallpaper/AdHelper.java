/*
 * Wraps a single interstitial ad from one of three networks (Facebook Audience Network, AdMob or
 * IronSource), chosen by setAdType, and loads, checks, shows and releases it. All state sits in
 * static fields, so setAdType must run before loadAd, and loadAd must run before isAdReady, showAd
 * or openUnlock can do anything useful. Each network's close callback starts loading the next
 * interstitial, so one loadAd call keeps an ad primed. Facebook clicks and AdMob leave-application
 * events raise a per-day counter in shared preferences, which getDailyCount reads back.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class AdHelper {

    /**
     * Only the field for the active network is assigned by loadAd; the other one keeps whatever an
     * earlier load left, or null.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static InterstitialAd admobInterstitial;
    /**
     * Saved by loadAd and used later by openUnlock to start the unlock screen; if loadAd never
     * ran, openUnlock throws inside its try and nothing happens.
     */
    private static Activity activity;
    /**
     * Raised by every loadAd call. Zero makes isAdReady return false, and IronSource setup runs
     * only when the count has just reached 1.
     */
    private static int loadCount;
    /**
     * Lower-cased network name, null until setAdType runs. A switch on null throws
     * NullPointerException, which loadAd and isAdReady catch.
     */
    private static String adType;
    private static Context context;
    /**
     * Rebuilt before every AdMob reload, so each load sends a new request.
     */
    private static AdRequest adRequest;

    public static void setAdType(String adType) {
        // Lower-casing lets "AdMob" or "ADMOB" match the lowercase case labels; a null argument
        // throws here.
        AdHelper.adType = adType.toLowerCase();
    }

    public static void resetLoadCount() {
        // After a reset, isAdReady returns false until the next loadAd, and the next IronSource
        // load calls init and sets its listener again.
        loadCount = 0;
    }

    // Number of ad clicks recorded today, keyed by the current date
    public static long getDailyCount(Activity activity) {
        // java.sql.Date prints year-month-day, and removing the hyphens leaves a digits-only day
        // suffix, so the count starts again at zero each local day. The key format must match the
        // click listeners below.
        final String key = "perumal" + new Date(System.currentTimeMillis()).toString().replace("-", "");
        final SharedPreferences preferences = activity.getSharedPreferences("jargon", Context.MODE_PRIVATE);
        // Returns 0 for a day with no recorded click.
        return preferences.getLong(key, 0);
    }

    /**
     * Each call builds a new Facebook or AdMob interstitial, replacing the one in the static
     * field, and adds one to loadCount.
     */
    public static void loadAd(String id, Activity activity) {
        try {
            AdHelper.activity = activity;
            context = activity;
            loadCount += 1;
            // Any exception in the switch, including one from a null adType, is caught below and
            // only printed.
            switch (adType) {
                case "facebook":
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, id);
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reloading on dismissal means the next showAd has a fresh ad to show.
                            facebookInterstitial.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Uses the context saved by the most recent loadAd call.
                            Toast.makeText(context, "tower: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            final String key = "perumal" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            final SharedPreferences preferences = context.getSharedPreferences("jargon", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = preferences.edit();
                            // Reads today's count, adds one and writes it back with apply, which
                            // saves asynchronously; getDailyCount reads this key.
                            editor.putLong(key, preferences.getLong(key, 0) + 1).apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    facebookInterstitial.loadAd();
                    break;
                case "admob":
                    admobInterstitial = new InterstitialAd(activity);
                    admobInterstitial.setAdUnitId(id);
                    adRequest = new AdRequest.Builder().build();
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Leaving the app from an AdMob ad adds to the same daily counter that
                            // Facebook clicks use.
                            final String key = "perumal" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            final SharedPreferences preferences = context.getSharedPreferences("jargon", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong(key, preferences.getLong(key, 0) + 1).apply();                        }

                        @Override
                        public void onAdClosed() {
                            // Builds a new request after each close and loads the next
                            // interstitial with it.
                            adRequest = new AdRequest.Builder().build();
                            admobInterstitial.loadAd(adRequest);
                        }
                    });
                    admobInterstitial.loadAd(adRequest);
                    break;
                case "ironsource":
                    // Init and listener registration run only on the first load after startup or a
                    // reset; later calls only request another interstitial.
                    if (loadCount == 1) {
                        IronSource.init(activity, id);
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                // Closing an IronSource interstitial starts loading the next one.
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });
                    }
                    // Runs on every call, including the first one, right after init.
                    IronSource.loadInterstitial();
                    break;
                default:
                    // An unset or unrecognised type loads nothing.
                    System.out.println("UNKNOWN AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                    break;
            }
        }
        catch (Exception e) {
            System.out.println("Exception occurred");
        }
    }

    /**
     * Called by openUnlock and onActivityResult. Facebook and AdMob show only if their
     * interstitial exists; IronSource is asked to show directly.
     */
    static void showAd() {
        switch (adType) {
            case "facebook":
                if (facebookInterstitial != null) {
                    facebookInterstitial.show();
                }
                break;
            case "admob":
                if (admobInterstitial != null) {
                    admobInterstitial.show();
                }
                break;
            case "ironsource":
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("UNKNOWN AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                break;
        }
    }

    public static boolean isAdReady() {
        try {
            // Zero means loadAd has not run since startup or the last reset, so false is returned
            // before any ad field is touched.
            if (loadCount == 0) {
                return false;
            }
            switch (adType) {
                case "facebook":
                    // A null field here throws NullPointerException, which is caught below and
                    // gives false.
                    return facebookInterstitial.isAdLoaded();
                case "admob":
                    return admobInterstitial.isLoaded();
                case "ironsource":
                    return IronSource.isInterstitialReady();
                default:
                    System.out.println("UNKNOWN AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                    break;
            }
        } catch (Exception e) {
            System.out.println("Exception occurred");
        }
        return false;
    }

    /**
     * RewardActivity forwards each of its activity results here.
     */
    static void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 789 is the request code used by openUnlock, and the ad shows
        // only when yadavendra reports success.
        if (requestCode == 789) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * A non-zero id opens yadavendra first and shows the ad when it returns. An id of 0 shows
     * the ad immediately.
     */
    public static void openUnlock(long unlockedId) {
        try {
            if (unlockedId != 0) {
                // Uses the context and activity saved by the last loadAd; the id travels in the
                // extra "vir".
                final Intent intent = new Intent(context, yadavendra.class);
                intent.putExtra("vir",unlockedId );
                // The result returns to RewardActivity with code 789, which must match the check
                // in onActivityResult.
                activity.startActivityForResult(intent, 789);
            } else {
                showAd();
            }
        }
        catch (Exception e) {
            System.out.println("Exception occurred");
        }
    }

    public static void destroyAd() {
        // The null check lets this run before setAdType without throwing; AdMob has no release
        // step here.
        if (adType != null) {
            switch (adType) {
                case "facebook":
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    break;
                case "admob":
                    break;
                case "ironsource":
                    IronSource.showInterstitial();
                    break;
                default:
                    System.out.println("UNKNOWN AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                    break;
            }
        }
    }
}
