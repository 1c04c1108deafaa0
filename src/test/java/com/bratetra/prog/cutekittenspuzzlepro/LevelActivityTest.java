/*
 * Robolectric tests of the level screen, with ContentHost started before each test; setUp waits
 * for the grid's adapter, so each test sees the loaded levels. The tests tap cells built through
 * the adapter and drive the back key through the rater, checking started intents and the Config
 * saved to preferences.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import puzzlehost.ContentHost;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {
    private LevelActivity activity;
    private ListAdapter levels;

    @Before
    public void setUp() throws Exception {
        ContentHost.start();
        activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // Loading is asynchronous; reading the adapter before it is set would give null.
        ContentHost.waitFor(() -> grid.getAdapter() != null);
        levels = grid.getAdapter();
    }

    private View item(int position) {
        // Builds a fresh cell each time with no reused view, so its text and click handler reflect
        // the item now.
        return levels.getView(position, null, null);
    }

    @Test
    public void listsOneLevelPerPrefixAndLocksAllButTheFirst() {
        assertEquals(3, levels.getCount());
        String[] names = {"001a.png", "002a.png", "003a.png"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((Image) levels.getItem(i)).getName());
            // Only the first level is unlocked; it has no time yet, so its info is empty, while
            // the rest show the locked text.
            assertEquals(i == 0 ? "" : "Locked", ((TextView) item(i).findViewById(R.id.tvInfo)).getText().toString());
        }
    }

    @Test
    public void tapOnAnUnlockedLevelOpensItAndALockedOneDoesNothing() {
        item(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        item(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The part extra is the first three characters of 001a.png.
        assertEquals("001", started.getStringExtra("part"));
    }

    @Test
    public void backShowsTheRaterUntilBothAnswersAreGiven() {
        activity.onBackPressed();
        AlertDialog rater = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rater.isShowing());
        assertFalse(activity.isFinishing());

        rater.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a main-looper message, so the looper is idled
        // before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // A new Config reads the preferences, so this checks that the answer was saved, not just
        // held in memory.
        assertTrue(new Config(activity).isRate());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new Config(activity).isMoreApps());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Once both answers are stored, back finishes the screen without the rater.
        assertTrue(activity.isFinishing());
    }
}
