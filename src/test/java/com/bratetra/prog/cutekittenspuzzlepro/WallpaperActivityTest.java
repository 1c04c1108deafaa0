/*
 * Checks under Robolectric the path from a finished puzzle to a set wallpaper. The completion
 * dialog's wallpaper button saves Temp.image to Puzzle/temp.jpg on external storage and starts
 * WallpaperActivity, which opens the crop screen for a result. The helper runs that crop screen
 * and passes its result back. One test follows a square picture to a 3:4 crop and a system
 * wallpaper, then expects temp.jpg to be gone. The other expects the screen to close when no
 * picture was saved.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.bratetra.prog.cutekittenspuzzlepro.Elements.CompleteGameDialog;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import eu.janmuller.android.simplecropimage.CropImage;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    /**
     * This is the file that the dialog writes and WallpaperActivity reads; both tests depend on
     * it, so the second deletes it to start empty.
     */
    private final File temp = new File(Environment.getExternalStorageDirectory(), "Puzzle/temp.jpg");

    /** Starts WallpaperActivity and hands it the result of the crop screen that it opens. */
    private WallpaperActivity cropInWallpaperActivity() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Robolectric only records started activities, so the crop screen is built here from the
        // captured intent, and receiveResult delivers its result code and intent to
        // WallpaperActivity.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Activity cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropImage).getResultCode(),
                shadowOf(cropImage).getResultIntent());
        return activity;
    }

    @Test
    public void finishedPictureBecomesA3To4Wallpaper() {
        Activity puzzle = Robolectric.buildActivity(Activity.class).setup().get();
        // A square 120x120 source, so the 3:4 crop can only narrow it.
        Temp.image = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        new CompleteGameDialog(puzzle, 5).findViewById(R.id.btnWallpaper).performClick();
        assertTrue(temp.exists());
        assertEquals(WallpaperActivity.class.getName(),
                shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());

        WallpaperActivity activity = cropInWallpaperActivity();
        Bitmap crop = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgCrop)).getDrawable()).getBitmap();
        // The centred crop at 3:4 gives width = min(120, 120*3/4) = 90 and height = 90*4/3 = 120.
        assertEquals(90, crop.getWidth());
        assertEquals(120, crop.getHeight());

        activity.findViewById(R.id.btnAddWallpaper).performClick();
        // The shadow keeps the bitmap that was last set for the system wallpaper flag, so the size
        // can be checked here.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(90, wallpaper.getWidth());
        assertFalse(temp.exists());
    }

    @Test
    public void withNoSavedPictureTheScreenCloses() {
        // With no file, the crop screen returns RESULT_CANCELED, and the assert expects
        // WallpaperActivity to finish on that.
        temp.delete();
        assertTrue(cropInWallpaperActivity().isFinishing());
    }
}
