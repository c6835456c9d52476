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

/** The start: the manifest's launcher activity opens the gallery. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Resolves the MAIN/LAUNCHER activity from the manifest and runs it as a phone would. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, start).setup().get();
    }

    @Test
    public void launcherOpensGalleryWithOneThumbnailPerWallpaper() throws Exception {
        Activity app = launch();
        Gallery gallery = app.findViewById(R.id.faculties);
        int wallpapers = app.getResources().getStringArray(R.array.pancreatic).length;
        assertEquals(symmetry.class, app.getClass());
        assertEquals(wallpapers, gallery.getAdapter().getCount());
        System.out.println("started " + app.getComponentName().getClassName() + ": gallery of "
                + gallery.getCount() + " wallpapers, item " + gallery.getSelectedItemPosition() + " selected");
    }
}
