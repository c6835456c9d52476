/*
 * Launches the gallery, selects the thumbnail at position 2 and checks the preview, the
 * set-wallpaper button and the download button. Setup makes async tasks run inline and idles the
 * main looper, so decoding and saving finish before each test body reads the results. Bitmaps are
 * compared by their centre pixel. Set and download each store a message and counters in the
 * activity's preferences before opening the result screen; a failed download does neither.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Set;

/** The gallery preview, setting the wallpaper and downloading it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    symmetry app;

    @Before
    public void launchAndSelectBlue() throws Exception {
        // Running async tasks on the calling thread makes background decoding and saving finish
        // synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = StartTest.launch();
        ((Gallery) app.findViewById(R.id.faculties)).setSelection(2);
        // Runs any work the selection queued on the main looper before the tests inspect the
        // preview.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares a single pixel at the centre; for a 100 by 80 bitmap it reads (50, 40).
     */
    int pixel(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void selectingAThumbnailDecodesItsWallpaperIntoThePreview() {
        ImageView preview = app.findViewById(R.id.nvidia);
        // wall_blue is the wallpaper shown for position 2.
        Bitmap blue = BitmapFactory.decodeResource(app.getResources(), R.drawable.wall_blue);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(pixel(blue), pixel(shown));
    }

    @Test
    public void setButtonSetsTheWallpaperAndOpensTheResultScreen() {
        app.findViewById(R.id.canyon).performClick();
        // Reads back the bitmap held by Robolectric's shadow WallpaperManager for the system
        // wallpaper.
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap blue = BitmapFactory.decodeResource(app.getResources(), R.drawable.wall_blue);
        assertEquals(pixel(blue), pixel(set));
        SharedPreferences prefs = app.prefs;
        assertEquals("Your wallpaper is set successfully.", prefs.getString("shire", null));
        // From a fresh launch, one set raises workshops and ekanga to 1 each.
        assertEquals(1, prefs.getLong("workshops", 0));
        assertEquals(1, prefs.getLong("ekanga", 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Building the result screen from the started intent shows the stored message.
        RewardActivity result = Robolectric.buildActivity(RewardActivity.class, next).setup().get();
        assertEquals("Your wallpaper is set successfully.",
                ((TextView) result.findViewById(R.id.lexisnexis)).getText().toString());
    }

    @Test
    public void downloadButtonCopiesTheWallpaperBytesToDownloads() throws Exception {
        app.findViewById(R.id.hitachi).performClick();
        // The file name is wallpaper_ plus the drawable's resource name plus .jpg, in the public
        // Downloads directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_wall_blue.jpg");
        try (InputStream in = app.getResources().openRawResource(R.drawable.wall_blue)) {
            // Equal bytes show that the raw resource is copied without re-encoding.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        SharedPreferences prefs = app.prefs;
        assertEquals("Your wallpaper is downloaded as Download/wallpaper_wall_blue.jpg", prefs.getString("shire", null));
        // A download counts under fomit and recurrence, not under the set counters.
        assertEquals(1, prefs.getLong("fomit", 0));
        assertEquals(1, prefs.getLong("recurrence", 0));
        // The media scanner is given exactly this one path.
        assertEquals(Set.of(file.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(RewardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDownloadOpensNoResultScreen() {
        // A folder where the file should go makes the save fail.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper_wall_blue.jpg").mkdirs();
        app.findViewById(R.id.hitachi).performClick();
        // On failure no message is stored and no result screen opens.
        assertNull(app.prefs.getString("shire", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
