/*
 * Shows a screen with a rate button, an unlock button and a hidden close button, and picks its
 * layout and star image from counters in shared preferences. onCreate loads the settings and
 * counters, may switch to a rate-only layout, and starts an interstitial load through AdHelper
 * when the settings allow it. The rate click opens the app's store listing the first time and
 * afterwards the developer page or the satisfied screen. The unlock click checks limits, records
 * an unlock and goes through AdHelper.openUnlock. onResume closes the screen once the user comes
 * back, and onActivityResult forwards results so AdHelper can show the ad.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class RewardActivity extends Activity {
    Button unlockButton;
    Button rateButton;
    Button closeButton;

    String pendingLabel;
    String pendingValue;

    /**
     * Counters read from preferences in onCreate. The in-memory copies rise along with their
     * preference writes, so later checks on this screen see the new values.
     */
    long totalSetCount;
    long totalDownloadCount;
    long setCount;
    long rateCount;
    long unlockCount;
    long downloadCount;
    long holeCount;
    long totalUnlockCount;
    long changedCount;
    /**
     * Set to 0 in onCreate and raised by each onResume.
     */
    long resumeCount;
    long adViewCount;
    long rateOnlyCount;
    public Activity context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitial;
    AppSettings settings;
    /**
     * Stays 0 unless an unlock ran, and its value decides how many resumes onResume waits for.
     */
    long unlockedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount=0;
        settings = new AppSettings();
        // Every key below must match the keys used by whatever writes these preferences.
        preferences = getSharedPreferences(getString(R.string.carved), MODE_PRIVATE);

        // Missing String settings come back null, and the equals calls on the unit id and mode
        // below then throw, so those keys must be present.
        settings.setAdType(preferences.getString("cancers", null));
        settings.setAdUnitId(preferences.getString("texans", null));
        settings.setFirstLaunch(preferences.getLong("themselves", 0));
        settings.setAdCount(preferences.getLong("huskies", 0));
        settings.setExtraCount(preferences.getLong("nand", 0));
        settings.setUnlockLimit(preferences.getLong("socialist", 0));
        settings.setThreshold(preferences.getLong("gentlemen", 0));
        settings.setMode(preferences.getString("reversal", null));
        settings.setPublisherMode(preferences.getString("fork", null));
        settings.setDeveloperId(preferences.getString("shrenik", null));

        adViewCount = preferences.getLong("cerevisiae", 0);
        unlockCount = preferences.getLong("haadiya", 0);
        changedCount = preferences.getLong("changed", 0);
        totalUnlockCount = preferences.getLong("blankets", 0);
        setCount = preferences.getLong("workshops", 0);
        downloadCount = preferences.getLong("fomit", 0);
        totalSetCount = preferences.getLong("ekanga", 0);
        totalDownloadCount = preferences.getLong("recurrence", 0);
        holeCount = preferences.getLong("hole", 0);
        rateCount = preferences.getLong("openid", 0);
        rateOnlyCount = preferences.getLong("reinforce", 0);

        setContentView(R.layout.licensing);
        rateButton = findViewById(R.id.picture);
        unlockButton = findViewById(R.id.tacoma);
        rateButton.setOnClickListener(new RateClickListener(this));
        unlockButton.setOnClickListener(new UnlockClickListener(this));

        ImageView rate5_stars = findViewById(R.id.rate_5star_img);
        closeButton = findViewById(R.id.particle);
        // Shown only when the rate-only layout is chosen.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // Users with no ad views or unlocks, who have never rated and have seen the rate-only
        // layout fewer than three times, get the electrodes image and may get the rate-only
        // layout.
        if (adViewCount + unlockCount == 0 && rateCount < 1 && rateOnlyCount < 3) {
            rate5_stars.setImageResource(R.drawable.electrodes);
            // && binds tighter than ||, so this reads (no usable ad config AND set count over
            // threshold in RATE mode) OR the usage test. Example: totals 6 + 5 = 11 > 10
            // and 1 + 1 this launch = 2 > 1, which gives the rate-only layout whatever the ad
            // settings.
            if (!((settings.getAdCount() != 0) && !settings.getAdUnitId().equals("")) &&
                    (setCount > settings.getThreshold() && settings.getMode().equals("RATE")) ||
                    (totalSetCount + totalDownloadCount > 10 && (setCount + downloadCount > 1))) {
                unlockButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rateButton.getLayoutParams();
                // Passing 0 removes the right-alignment rule, and CENTER_IN_PARENT with TRUE
                // centres the lone rate button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(layoutParams);
                closeButton.setVisibility(View.VISIBLE);
                editor = preferences.edit();
                // Raises both the stored and in-memory counts; by the third showing the test above
                // fails on later launches.
                editor.putLong("reinforce", preferences.getLong("reinforce", 0) + 1).apply();
                rateOnlyCount += 1;
            }
        } else {
            rate5_stars.setImageResource(R.drawable.jusal);
        }

        final TextView textView = findViewById(R.id.lexisnexis);
        textView.setText(preferences.getString("shire", null));

        // Ads load only with a non-empty unit id and a non-zero unlock limit. Once the rate-only
        // layout has shown, rateOnlyCount > 0 also enables them.
        if (!(settings.getAdUnitId().equals("") || settings.getUnlockLimit() == 0)) {
            // Example: adCount 0, threshold 2, setCount 3 and mode "AD" load an ad; with adCount 0
            // in RATE mode, ads load only once the rate-only layout has shown.
            if ((settings.getAdCount() == 0 && setCount > settings.getThreshold() && (settings.getMode().equals("AD"))) || settings.getAdCount() > 0 || rateOnlyCount > 0) {
                AdHelper.setAdType(settings.getAdType());
                AdHelper.loadAd(settings.getAdUnitId(), this);
            }
        }
    }


    class RateClickListener implements View.OnClickListener {
        final RewardActivity activity;

        RateClickListener(final RewardActivity rewardActivity) {
            activity = rewardActivity;
        }

        @Override
        public void onClick(final View v) {
            // Users who have viewed ads, unlocked, rated, or seen the rate-only layout three times
            // do not get the rating prompt again.
            if ((adViewCount + unlockCount != 0) || rateCount > 0 || rateOnlyCount > 2) {
                // In "both" mode the parity alternates the target. Example: 3 + 1 = 4
                // is even and goes to the developer page, while 5 goes to satisfied.
                if((((setCount + downloadCount) % 2 == 0) && (settings.getPublisherMode().toLowerCase().equals("both"))) || (settings.getPublisherMode().toLowerCase().equals("publisher"))) {
                    // The developer id comes from the same key that onCreate reads into settings.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + preferences.getString("shrenik", null)));
                    // These flags open the store link in a separate task that is not kept in
                    // history.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        activity.startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        // If no app can open the link, the screen closes.
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity, satisfied.class));
                }
            } else {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);
                    // The rating is recorded only after startActivity returns without an
                    // exception, so a missing store app does not count.
                    editor = preferences.edit();
                    editor.putLong("openid", preferences.getLong("openid", 0) + 1).apply();
                    rateCount += 1;
                } catch (final ActivityNotFoundException e) {
                    activity.finish();
                }
            }
            // Every path ends by closing the screen, even after the finish in the catch.
            activity.finish();
        }
    }

    class UnlockClickListener implements View.OnClickListener {
        final RewardActivity activity;

        UnlockClickListener(final RewardActivity rewardActivity) {
            activity = rewardActivity;
        }

        @Override
        public void onClick(final View v) {
            // Closes the screen when stored unlocks have reached the limit (limit 2 and 2 unlocks
            // closes), when ads are not enabled or today already has 3 or more clicks, or when the
            // user has rated at least once.
            if ((preferences.getLong("socialist",0) <= preferences.getLong("haadiya",0)) || !(((settings.getAdCount() == 0 && setCount > settings.getThreshold() && (settings.getMode().equals("AD")) || (preferences.getLong("huskies",0) > 0)) || rateOnlyCount > 0) && AdHelper.getDailyCount(activity) < 3) || (preferences.getLong("openid",0) >= 1) ) {
                activity.finish();
                return;
            } else {
                // Needs a loaded ad and fewer than 3 clicks today; otherwise the screen closes.
                if (AdHelper.isAdReady() && AdHelper.getDailyCount(activity) < 3) {
                    editor = preferences.edit();
                    // Both counts are saved before the ad shows, so the unlock counts even if the
                    // ad never appears.
                    editor.putLong("haadiya", preferences.getLong("haadiya", 0) + 1);
                    editor.putLong("blankets", preferences.getLong("blankets", 0) + 1);
                    editor.apply();
                    unlockCount += 1;
                    totalUnlockCount += 1;
                    // Index 1 of the comma-separated value is parsed as the id, so "7,42" gives
                    // 42. A value with fewer than two parts, or with no number there, throws here
                    // uncaught.
                    String pending = preferences.getString("renowned","");
                    String[] pendingArr = pending.split(",");
                    unlockedId = Long.parseLong(pendingArr[1]);
                    // The screen stays open here; onResume closes it later.
                    AdHelper.openUnlock(unlockedId );

                } else {
                    activity.finish();
                    return;
                }
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final RewardActivity activity;

        CloseClickListener(final RewardActivity rewardActivity) {
            activity = rewardActivity;
        }

        @Override
        public void onClick(final View v) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown goes through AdHelper.destroyAd, which acts on the current ad type.
        AdHelper.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate brings the count to 1.
        resumeCount += 1;
        // Without an unlock, the first return from the store or ad (the second resume) closes the
        // screen. With an unlock, the screen stays until yadavendra and the ad have both
        // returned (the third resume).
        if (unlockedId == 0) {
            if (resumeCount > 1) {
                finish();
            }
        }
        else if (resumeCount>2){
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwards results so the ad shows after yadavendra returns with request code 789.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }
}
