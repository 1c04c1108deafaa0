/*
 * Two Robolectric tests. One checks that MainActivity's first field-size button opens the preview
 * of its part with that size. The other checks the preview's order and its saved-time text, and
 * that a tap downloads the picture and starts PuzzleActivity for a result, using the ContentHost
 * files and LevelActivity's static database.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import puzzlehost.ContentHost;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void fieldSizeButtonOpensThePreviewOfTheLevel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("part", "002")).setup().get();
        ((LinearLayout) main.findViewById(R.id.llSelectWrap)).getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("002", started.getStringExtra("part"));
        // The first button stands for a 4 by 7 field.
        assertEquals(4, started.getIntExtra("cols", 0));
        assertEquals(7, started.getIntExtra("rows", 0));
    }

    @Test
    public void showsThePicturesOfThePartNewestFirstAndPlaysATappedOne() throws Exception {
        ContentHost.start();
        // The level screen is built and loaded first; its static dbConnector is used below.
        GridView levels = Robolectric.buildActivity(LevelActivity.class).setup().get().findViewById(R.id.gridView);
        ContentHost.waitFor(() -> levels.getAdapter() != null);
        long now = System.currentTimeMillis();
        // Times set so 001a is oldest, 001b a day newer and 002a newest; 002a belongs to another
        // part and must not be listed.
        new File(ContentHost.SITE, "img/001a.png").setLastModified(now - 2 * DAY);
        new File(ContentHost.SITE, "img/001b.png").setLastModified(now - DAY);
        new File(ContentHost.SITE, "img/002a.png").setLastModified(now);
        // A saved 75-second result for 001a at 4 by 7, which the preview must show.
        LevelActivity.dbConnector.addResult("001a.png", 75, 0, 4, 7);

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("part", "001")).setup().get();
        GridView grid = preview.findViewById(R.id.gridView);
        ContentHost.waitFor(() -> grid.getAdapter() != null);
        ListAdapter pictures = grid.getAdapter();
        assertEquals(2, pictures.getCount());
        // Newest first: 001b, modified a day ago, comes before 001a, modified two days ago.
        assertEquals("001b.png", ((Image) pictures.getItem(0)).getName());
        assertEquals("001a.png", ((Image) pictures.getItem(1)).getName());
        TextView time = pictures.getView(1, null, grid).findViewById(R.id.tvInfo);
        // 75 seconds is 1 minute 15, so 01:15.
        assertEquals("01:15", time.getText().toString());

        pictures.getView(1, null, grid).performClick();
        // The picture downloads on a worker thread, so the test waits for the start.
        ContentHost.waitFor(() -> shadowOf(preview).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(PuzzleActivity.class.getName(), started.intent.getComponent().getClassName());
        // 2001 must equal Constans.PUZZLE_REQUEST, the code play passes.
        assertEquals(2001, started.requestCode);
        assertEquals(pictures.getItem(1), Temp.selectedImage);
        assertEquals(210, Temp.image.getHeight());
    }
}
