/*
 * Robolectric tests of the puzzle screen. setUp loads the levels and the preview of part 001, then
 * puts a generated picture and the preview's first Image into Temp, as ImagesAdapter's play would.
 * Each of the picture's 4 by 7 blocks has its own colour, so home can tell from a piece which slot
 * it belongs to. play advances the main looper to stand for played time.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Config;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import puzzlehost.ContentHost;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    private PreviewActivity preview;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        ContentHost.start();
        GridView levels = Robolectric.buildActivity(LevelActivity.class).setup().get().findViewById(R.id.gridView);
        ContentHost.waitFor(() -> levels.getAdapter() != null);
        preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("part", "001")).setup().get();
        grid = preview.findViewById(R.id.gridView);
        ContentHost.waitFor(() -> grid.getAdapter() != null);
        // Each of the 4x7 pieces has a colour of its own.
        int[] colours = new int[40 * 70];
        // Pixels in 10 by 10 blocks; the block index is row times 4 plus column, with row i / 400
        // and column i % 40 / 10, and red is the index times 9. Example: i = 1234 is row 3, column
        // 3, index 15, red 135; index 27 gives 243.
        for (int i = 0; i < colours.length; i++)
            colours[i] = 0xFF000000 | ((i / 400 * 4 + i % 40 / 10) * 9 << 16);
        Temp.image = Bitmap.createBitmap(colours, 40, 70, Bitmap.Config.ARGB_8888);
        Temp.selectedImage = (Image) grid.getAdapter().getItem(0);
    }

    private ActivityController<PuzzleActivity> play(int seconds) {
        ActivityController<PuzzleActivity> puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup();
        // Half a second past the last full second, so exactly that many ticks have run: play(5)
        // idles 5500 ms, giving 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 500));
        return puzzle;
    }

    private View piece(Activity puzzle, int index) {
        ViewGroup field = puzzle.findViewById(R.id.llPuzzle);
        // The field holds rows of four: index 9 is row 2, column 1.
        return ((ViewGroup) field.getChildAt(index / 4)).getChildAt(index % 4);
    }

    private int home(View piece) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) piece).getDrawable()).getBitmap();
        // Centre pixel, red divided by 9: red 135 gives slot 15.
        return (bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) >> 16 & 0xFF) / 9;
    }

    /** Taps pieces in pairs, as a player would, until every piece is home. */
    private void solve(Activity puzzle) {
        // For each slot, the later piece that belongs there is tapped together with it; a slot
        // that is already right gets no taps.
        for (int target = 0; target < 28; target++)
            for (int i = target + 1; i < 28; i++)
                if (home(piece(puzzle, i)) == target) {
                    piece(puzzle, target).performClick();
                    piece(puzzle, i).performClick();
                }
    }

    private int bestTime() {
        Cursor cursor = LevelActivity.dbConnector.getResult(Temp.selectedImage.getName(), 4, 7);
        cursor.moveToFirst();
        // moveToFirst is needed before reading; the row is the 4 by 7 one of the selected picture.
        return cursor.getInt(cursor.getColumnIndex("best_time"));
    }

    @Test
    public void solvingSavesTheTimeAndOkReturnsToTheReloadedPreview() {
        PuzzleActivity puzzle = play(5).get();
        solve(puzzle);
        assertEquals(5, bestTime());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("00:05", ((TextView) dialog.findViewById(R.id.tvTime)).getText().toString());

        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(puzzle.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
        // The result is handed to the preview by hand, with the request code play uses.
        preview.onActivityResult(2001, Activity.RESULT_OK, null);
        TextView time = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tvInfo);
        assertEquals("00:05", time.getText().toString());
    }

    @Test
    public void theNinthNewFinishUnlocksALevel() {
        // Set on the Config that getConfig shares, unsaved: one finish leaves level 1, and a
        // second raises it to 2.
        Config.getConfig(preview).setPuzzleComplete(7);
        solve(play(1).get());
        assertEquals(1, new Config(preview).getLevelComplete());
        solve(play(1).get());
        assertEquals(2, new Config(preview).getLevelComplete());
    }

    @Test
    public void onlyABetterTimeReplacesTheRecord() {
        LevelActivity.dbConnector.addResult(Temp.selectedImage.getName(), 100, 0, 4, 7);
        Temp.selectedImage.setIs_complete(1);
        Temp.selectedImage.setTime(100);
        ActivityController<PuzzleActivity> puzzle = play(5);
        // The record of 100 seconds shows as 01:40.
        assertEquals("01:40", ((TextView) puzzle.get().findViewById(R.id.tvRecord)).getText().toString());
        solve(puzzle.get());
        // The row existed and addResult would keep its 100, so the 5 replaced it.
        assertEquals(5, bestTime());

        Temp.selectedImage.setTime(5);
        // A slower 9-second finish leaves the record at 5.
        solve(play(9).get());
        assertEquals(5, bestTime());
    }

    @Test
    public void aNewProcessGoesBackToTheLevels() {
        // No picture in Temp, as in a new process.
        Temp.image = null;
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).create().get();
        assertTrue(puzzle.isFinishing());
        assertEquals(LevelActivity.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTimerCountsSecondsAndStopsWhilePaused() {
        ActivityController<PuzzleActivity> puzzle = play(3);
        TextView timer = puzzle.get().findViewById(R.id.tvTimer);
        assertEquals("00:03", timer.getText().toString());
        puzzle.pause();
        // Five paused seconds add no ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:03", timer.getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PuzzleActivity puzzle = play(0).get();
        puzzle.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks arrive as a main-looper message; idle delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(puzzle.isFinishing());

        puzzle.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(puzzle.isFinishing());
    }
}
