/*
 * Checks how start-up reads its configuration from a realtime database node named VC plus the
 * carved string resource. When the node is empty, the app writes its local settings there and
 * copies them into preferences. When the node holds settings, they replace the stored preference
 * values and choose the ad network. Each test clears the node before and after it runs, so no test
 * sees another's data; stored reads the node back, and remote builds settings with distinct values
 * so each preference key can be matched to one field.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up configuration, from the resources and from the realtime database node. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    DatabaseReference node;

    @Before
    public void clearNode() {
        // The absent-node test expects the app to write to exactly this path.
        node = FirebaseDatabase.getInstance().getReference("VC" + RuntimeEnvironment.getApplication().getString(R.string.carved));
        // Setting null removes the node's value, so each test starts with no node.
        node.setValue(null);
    }

    @After
    public void dropNode() {
        node.setValue(null);
    }

    /**
     * Returns the array slot as it stands when the method ends: null if the callback has not run
     * yet or the node is empty.
     */
    AppSettings stored() {
        // A one-element array lets the anonymous listener pass out a result, because captured
        // locals must be effectively final.
        AppSettings[] value = new AppSettings[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AppSettings.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    /**
     * The counts 5, 4, 2 and 7 are distinct so each numeric preference key can be traced to one
     * field; firstLaunch is a parameter because the roll test needs 0.
     */
    static AppSettings remote(long firstLaunch) {
        AppSettings remote = new AppSettings();
        remote.adType = "AdMob";
        remote.adUnitId = "remote-unit";
        remote.firstLaunch = firstLaunch;
        remote.adCount = 5;
        remote.extraCount = 4;
        remote.unlockLimit = 2;
        remote.threshold = 7;
        remote.mode = "RATE";
        remote.publisherMode = "publisher";
        remote.developerId = "remote.developer";
        remote.extra = "0,1000";
        return remote;
    }

    @Test
    public void absentNodeGetsTheLocalConfiguration() throws Exception {
        assertNull(stored());
        symmetry app = StartTest.launch();
        AppSettings written = stored();
        SharedPreferences prefs = app.prefs;
        assertEquals("facebook", written.adType);
        assertEquals("2000,3000", written.extra);
        assertEquals(100, written.firstLaunch);
        // Keys map to fields: texans is adUnitId, huskies adCount, nand extraCount and fork
        // publisherMode.
        assertEquals(written.adUnitId, prefs.getString("texans", null));
        assertEquals(written.adCount, prefs.getLong("huskies", 0));
        assertEquals(written.extraCount, prefs.getLong("nand", 0));
        assertEquals(written.publisherMode, prefs.getString("fork", null));
    }

    @Test
    public void presentNodeReplacesTheStoredValuesAndLoadsItsAd() throws Exception {
        node.setValue(remote(100));
        SharedPreferences prefs = StartTest.launch().prefs;
        // Further keys: cancers is adType, themselves firstLaunch, socialist unlockLimit,
        // gentlemen threshold, reversal mode, shrenik developerId and renowned extra.
        assertEquals("AdMob", prefs.getString("cancers", null));
        assertEquals("remote-unit", prefs.getString("texans", null));
        assertEquals(100, prefs.getLong("themselves", 0));
        assertEquals(5, prefs.getLong("huskies", 0));
        assertEquals(4, prefs.getLong("nand", 0));
        assertEquals(2, prefs.getLong("socialist", 0));
        assertEquals(7, prefs.getLong("gentlemen", 0));
        assertEquals("RATE", prefs.getString("reversal", null));
        assertEquals("publisher", prefs.getString("fork", null));
        assertEquals("remote.developer", prefs.getString("shrenik", null));
        assertEquals("0,1000", prefs.getString("renowned", null));
        // The mixed-case AdMob type still selects the admob network with the remote unit.
        assertTrue(StartTest.printed(AdHelper::showAd).contains("admob interstitial shown: remote-unit"));
    }

    @Test
    public void rollAboveTheRemoteFirstLaunchZeroesAdsAndUnlocks() throws Exception {
        // With firstLaunch 0, a roll above it stores adCount and unlockLimit as 0 while extraCount
        // keeps the remote 4.
        node.setValue(remote(0));
        SharedPreferences prefs = StartTest.launch().prefs;
        // The -1 default shows the key was written as 0 rather than left missing.
        assertEquals(0, prefs.getLong("huskies", -1));
        assertEquals(0, prefs.getLong("socialist", -1));
        assertEquals(4, prefs.getLong("nand", 0));
    }
}
