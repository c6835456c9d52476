/*
 * Each test first sets a wallpaper from a fresh gallery launch and keeps the intent that opened
 * the result screen. Result screens can then be rebuilt from that same intent, with the
 * preferences changed between builds. The tests check which buttons and images show under given
 * counters, and where rate leads as openid, workshops and fork change. They also check that unlock
 * goes through the wait screen before the ad, which stored values make unlock refuse, and when the
 * screen finishes by itself.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The result screen that set and download open, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    Intent opened;
    SharedPreferences prefs;

    @Before
    public void setAWallpaper() throws Exception {
        symmetry app = StartTest.launch();
        app.findViewById(R.id.canyon).performClick();
        // The result screen is started for a result, so its intent comes from the for-result
        // queue.
        opened = shadowOf(app).getNextStartedActivityForResult().intent;
        prefs = app.prefs;
    }

    ActivityController<RewardActivity> resultScreen() {
        // Each call builds a new screen; setup runs create, start and resume, so any ad load those
        // steps trigger happens on every call.
        return Robolectric.buildActivity(RewardActivity.class, opened).setup();
    }

    static int image(RewardActivity screen) {
        // Returns the resource id that the star image's drawable was created from.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    static Intent next(RewardActivity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // null when the screen started nothing.
        return started == null ? null : started.intent;
    }

    @Test
    public void showsTheMessageTheStarsAndUnderItsRuleTheRateOnlyLayoutThreeTimes() {
        // Starts from a zero load count, so isAdReady reflects only this screen's load.
        AdHelper.resetLoadCount();
        RewardActivity screen = resultScreen().get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.lexisnexis)).getText().toString());
        // After one set with default counters the stars image is electrodes, tacoma is visible and
        // particle is gone.
        assertEquals(R.drawable.electrodes, image(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tacoma).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.particle).getVisibility());
        assertTrue("its ad loads", AdHelper.isAdReady());
        // With socialist, the unlock limit, at 0, a new screen loads no ad.
        prefs.edit().putLong("socialist", 0).apply();
        AdHelper.resetLoadCount();
        resultScreen();
        assertFalse("no ad without unlocks", AdHelper.isAdReady());

        // With ekanga at 11 and workshops at 2, the screen switches to the rate-only layout, and
        // reinforce counts how many times it has shown, from 1 to 3.
        prefs.edit().putLong("ekanga", 11).putLong("workshops", 2).apply();
        for (int shown = 1; shown <= 3; shown++) {
            screen = resultScreen().get();
            int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.picture).getLayoutParams()).getRules();
            assertEquals(View.GONE, screen.findViewById(R.id.tacoma).getVisibility());
            // The rate view loses its ALIGN_PARENT_RIGHT rule (0) and is centred in its parent.
            assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.particle).getVisibility());
            assertEquals(shown, prefs.getLong("reinforce", 0));
        }
        // Once reinforce has reached 3, the fourth build returns to the normal layout with the
        // jusal image.
        screen = resultScreen().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tacoma).getVisibility());
        assertEquals(R.drawable.jusal, image(screen));
    }

    @Test
    public void rateOpensTheStoreFirstThenTheDeveloperPageOrTheSatisfiedScreen() {
        RewardActivity screen = resultScreen().get();
        // The first rate, with openid at 0, opens this package's store page, sets openid to 1 and
        // finishes the screen.
        screen.findViewById(R.id.picture).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + screen.getPackageName(), next(screen).getDataString());
        assertEquals(1, prefs.getLong("openid", 0));
        assertTrue(screen.isFinishing());

        screen = resultScreen().get();
        // With openid at 1 and workshops still 1, rate opens the satisfied screen, whose first
        // content child is the thanks text.
        screen.findViewById(R.id.picture).performClick();
        Intent thanks = next(screen);
        assertEquals(satisfied.class.getName(), thanks.getComponent().getClassName());
        satisfied shown = Robolectric.buildActivity(satisfied.class, thanks).setup().get();
        TextView line = (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Thank you for rating us!", line.getText().toString());

        // workshops at 2 sends rate to the developer page instead.
        prefs.edit().putLong("workshops", 2).apply();
        screen = resultScreen().get();
        screen.findViewById(R.id.picture).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=example.developer", next(screen).getDataString());

        // workshops at 3 with a capitalised Publisher in fork also leads to the developer page.
        prefs.edit().putLong("workshops", 3).putString("fork", "Publisher").apply();
        screen = resultScreen().get();
        screen.findViewById(R.id.picture).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=example.developer", next(screen).getDataString());
    }

    @Test
    public void unlockOpensTheWaitScreenThenShowsTheAd() {
        RewardActivity screen = resultScreen().get();
        // Unlock raises haadiya and blankets to 1 and opens the wait screen with vir 3000, the
        // second field of the default renowned 2000,3000.
        screen.findViewById(R.id.tacoma).performClick();
        assertEquals(1, prefs.getLong("haadiya", 0));
        assertEquals(1, prefs.getLong("blankets", 0));
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3000, wait.intent.getLongExtra("vir", 0));
        yadavendra waiting = Robolectric.buildActivity(yadavendra.class, wait.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After idling by vir, the wait screen's result handed back to this screen shows the
        // interstitial.
        String shown = StartTest.printed(() -> shadowOf(screen).receiveResult(wait.intent,
                shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent()));
        assertEquals("facebook interstitial shown: interstitial-wallpaper\n", shown);
    }

    @Test
    public void unlockClosesWithoutUnlockingWhenNotAllowed() {
        String today = "perumal" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        SharedPreferences clicks = RuntimeEnvironment.getApplication().getSharedPreferences("jargon", 0);
        // Each row names one stored value that alone makes unlock refuse: haadiya at 3, huskies at
        // 0, openid at 1, or today's click count at 3.
        String[][] refusals = {{"haadiya", "3"}, {"huskies", "0"}, {"openid", "1"}, {today, "3"}};
        for (String[] refusal : refusals) {
            // Each round restores an allowing baseline, then writes the one refusing value: the
            // dated key goes to jargon, the others to prefs.
            prefs.edit().putLong("haadiya", 0).putLong("huskies", 3).putLong("openid", 0).apply();
            clicks.edit().clear().apply();
            (refusal[0].equals(today) ? clicks : prefs).edit().putLong(refusal[0], Long.parseLong(refusal[1])).apply();
            // Read after the refusing value is written, so the assertion shows that a refused
            // click leaves haadiya unchanged.
            long unlocks = prefs.getLong("haadiya", 0);
            RewardActivity screen = resultScreen().get();
            screen.findViewById(R.id.tacoma).performClick();
            // A refused unlock still finishes the screen but starts nothing.
            assertTrue(screen.isFinishing());
            assertNull(next(screen));
            assertEquals(refusal[0], unlocks, prefs.getLong("haadiya", 0));
        }
    }

    @Test
    public void closesOnTheCloseButtonTheSecondResumeOrTheThirdAfterAnUnlock() {
        RewardActivity screen = resultScreen().get();
        // The particle button finishes the screen at once.
        screen.findViewById(R.id.particle).performClick();
        assertTrue(screen.isFinishing());

        ActivityController<RewardActivity> controller = resultScreen();
        assertFalse(controller.get().isFinishing());
        // A plain screen survives the resume done by setup and finishes on the next resume.
        assertTrue(controller.pause().resume().get().isFinishing());

        controller = resultScreen();
        controller.get().findViewById(R.id.tacoma).performClick();
        // After an unlock the next resume keeps the screen open and the one after finishes it.
        assertFalse(controller.pause().resume().get().isFinishing());
        assertTrue(controller.pause().resume().get().isFinishing());
    }
}
