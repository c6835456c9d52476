/*
 * Resolves the launcher activity from the manifest and provides the way in for the other test
 * classes. launcher() returns a controller that has not yet been created, launch() returns the
 * fully set-up gallery, and printed() captures what code writes to System.out. Its own test checks
 * that the launcher is symmetry and that the gallery holds one item per entry of the pancreatic
 * array.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The start: the manifest's launcher activity opens the gallery. Also the other tests' way in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The MAIN/LAUNCHER activity resolved from the manifest, as a phone's launcher starts it. */
    static ActivityController<? extends Activity> launcher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity, and the next line would then throw NullPointerException.
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, start);
    }

    static symmetry launch() throws ClassNotFoundException {
        // setup runs create, start, postCreate, resume and visible in that order.
        return (symmetry) launcher().setup().get();
    }

    /** What action prints: the ad stand-ins print a line for each ad they show. */
    static String printed(Runnable action) {
        // Restored in the finally block, so an action that throws does not leave later output
        // going to the buffer. Autoflush makes each println reach the buffer at once.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void launcherOpensGalleryWithOneThumbnailPerWallpaper() throws Exception {
        Activity app = launcher().setup().get();
        Gallery gallery = app.findViewById(R.id.faculties);
        assertEquals(symmetry.class, app.getClass());
        assertEquals(app.getResources().getStringArray(R.array.pancreatic).length, gallery.getAdapter().getCount());
        // A summary line for the test log only; nothing asserts on it.
        System.out.println("started " + app.getComponentName().getClassName() + ": gallery of "
                + gallery.getCount() + " wallpapers, item " + gallery.getSelectedItemPosition() + " selected");
    }
}
