/*
 * Drives the static ad helper through Robolectric activities. It loads, shows and destroys
 * interstitials for each ad type, and fires the listeners the helper registered, reached by
 * reflection, to count clicks. It also checks how the gallery and result screens choose between
 * the wait screen, an immediate ad or no ad. The helper's state is static and shared across tests,
 * so each test sets the ad type or resets the load count before it relies on readiness. Console
 * output is captured through StartTest.printed to see which network showed which unit.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Interstitial ads per network, daily clicks, the gallery ad and the wait screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The listener that AdHelper gave the network's current interstitial, as the network holds it. */
    static Object listener(String interstitial) throws Exception {
        // Reads the AdHelper static field named by the argument, then the field called listener on
        // the network object that field holds; setAccessible lets both reads work even if the
        // fields are private.
        Field ad = AdHelper.class.getDeclaredField(interstitial);
        ad.setAccessible(true);
        // The null receiver works only because the field is static; an instance field would make
        // get throw here.
        Object network = ad.get(null);
        Field listener = network.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        return listener.get(network);
    }

    @Test
    public void eachNetworkLoadsShowsAndReloadsInAnyCasing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The mixed casing of the three type strings checks that the ad type is matched regardless
        // of case.
        for (String type : new String[] {"ADMOB", "ironSource", "Facebook"}) {
            // Clears the load count left by the previous type before this type loads.
            AdHelper.resetLoadCount();
            AdHelper.setAdType(type);
            AdHelper.loadAd("unit-" + type, activity);
            assertTrue(type, AdHelper.isAdReady());
            // The expected line lower-cases the type but keeps the unit's case; for ADMOB it is
            // admob interstitial shown: unit-ADMOB.
            assertEquals(type.toLowerCase() + " interstitial shown: unit-" + type + "\n", StartTest.printed(AdHelper::showAd));
            // Readiness right after showing means a new interstitial was loaded once the shown one
            // closed.
            assertTrue(type + " reloads after close", AdHelper.isAdReady());
        }
        AdHelper.destroyAd();
        assertFalse(AdHelper.isAdReady());

        // An unrecognised type loads nothing and prints a warning, so readiness stays false after
        // the earlier destroyAd.
        AdHelper.setAdType("unknown");
        assertTrue(StartTest.printed(() -> AdHelper.loadAd("unit", activity)).contains("CHECK IF AD TYPE IS SET"));
        assertFalse(AdHelper.isAdReady());
    }

    @Test
    public void threeAdClicksTodayStopTheGalleryAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelper.setAdType("facebook");
        AdHelper.loadAd("unit", activity);
        ((InterstitialAdListener) listener("facebookInterstitial")).onAdClicked(null);
        // Loading admob creates its interstitial and listener; each of the two onAdLeftApplication
        // calls counts one click, making three with the facebook click.
        AdHelper.setAdType("admob");
        AdHelper.loadAd("unit", activity);
        ((AdListener) listener("admobInterstitial")).onAdLeftApplication();
        ((AdListener) listener("admobInterstitial")).onAdLeftApplication();
        // The daily counter key is perumal followed by today's date in BASIC_ISO_DATE form
        // (yyyyMMdd), stored in the preferences file jargon.
        String today = "perumal" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(3, activity.getSharedPreferences("jargon", 0).getLong(today, 0));
        assertEquals(3, AdHelper.getDailyCount(activity));

        // With three clicks counted today, a gallery launch whose nand is 1 neither loads an ad
        // nor opens the wait screen, unlike in the next test.
        ActivityController<? extends Activity> gallery = StartTest.launcher().create();
        ((symmetry) gallery.get()).prefs.edit().putLong("nand", 1).apply();
        gallery.start().resume().visible();
        assertFalse(AdHelper.isAdReady());
        assertNull(shadowOf(gallery.get()).getNextStartedActivityForResult());
    }

    @Test
    public void everyNandthBindOpensTheWaitScreenOncePerResumeThenShowsTheAd() throws Exception {
        // Setting nand to 1 before start makes the first bind during resume open the wait screen.
        ActivityController<? extends Activity> controller = StartTest.launcher().create();
        symmetry app = (symmetry) controller.get();
        app.prefs.edit().putLong("nand", 1).apply();
        controller.start().resume().visible();
        ShadowActivity.IntentForResult wait = shadowOf(app).getNextStartedActivityForResult();
        // getNextStartedActivityForResult removes what it returns, so null here means no second
        // wait screen was queued.
        assertNull("once per resume", shadowOf(app).getNextStartedActivityForResult());
        assertEquals(789, wait.requestCode);
        assertEquals(yadavendra.class.getName(), wait.intent.getComponent().getClassName());
        // The vir of 2000 matches the first field of the default renowned value 2000,3000.
        assertEquals(2000, wait.intent.getLongExtra("vir", 0));

        yadavendra screen = Robolectric.buildActivity(yadavendra.class, wait.intent).setup().get();
        // Advancing the main looper by exactly vir milliseconds lets the wait screen's delayed
        // finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        // Handing the wait screen's result back to the gallery is what shows the interstitial.
        String shown = StartTest.printed(() -> shadowOf(app).receiveResult(wait.intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()));
        assertEquals("facebook interstitial shown: interstitial-wallpaper\n", shown);

        // With renowned at 0,3000 the first field is 0, so after a pause and resume a bind shows
        // the ad directly, without the wait screen.
        app.prefs.edit().putString("renowned", "0,3000").apply();
        controller.pause().resume();
        Gallery gallery = app.findViewById(R.id.faculties);
        // Asking the adapter for a view performs one bind.
        shown = StartTest.printed(() -> gallery.getAdapter().getView(0, null, gallery));
        assertEquals("a first field of 0 shows the ad at once", "facebook interstitial shown: interstitial-wallpaper\n", shown);
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void afterRatingTheGalleryShowsNoAd() throws Exception {
        ActivityController<? extends Activity> controller = StartTest.launcher().create();
        symmetry app = (symmetry) controller.get();
        // Rating from a result screen opens a VIEW intent and stores openid as 1.
        RewardActivity result = Robolectric.buildActivity(RewardActivity.class).setup().get();
        result.findViewById(R.id.picture).performClick();
        assertEquals("android.intent.action.VIEW", shadowOf(result).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, app.prefs.getLong("openid", 0));
        app.prefs.edit().putLong("nand", 1).apply();
        controller.start().resume().visible();
        // With openid at 1 the gallery still loads an ad but opens no wait screen.
        assertTrue(AdHelper.isAdReady());
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void waitScreenFillsTheScreenAndReturnsOkAfterVir() {
        Intent intent = new Intent().putExtra("vir", 500L);
        yadavendra screen = Robolectric.buildActivity(yadavendra.class, intent).setup().get();
        // The content view's first child is the screen's layout, and that layout's first child is
        // the loading text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", ((TextView) layout.getChildAt(0)).getText().toString());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(screen.isFinishing());
        // The screen finishes only after vir milliseconds, with RESULT_OK and an empty result
        // string extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("result"));

        // Without a vir extra the screen finishes during setup.
        yadavendra noExtras = Robolectric.buildActivity(yadavendra.class).setup().get();
        assertTrue(noExtras.isFinishing());
    }
}
