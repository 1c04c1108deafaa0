/*
 * Runs one puzzle: cuts the selected image into a grid of Temp.cols by Temp.rows tiles, shuffles
 * them, and lets the player swap tiles two taps at a time until each tile is back at its original
 * index. Every swap rebuilds the rows of views from the parts list and checks for completion. The
 * finish stores the time through LevelActivity.dbConnector, advances the progress counters in
 * Config and may show an interstitial through PreviewActivity.startAppAd. The timer is started in
 * onResume and cancelled in onPause and at the finish.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.prog.cutekittenspuzzlepro.Adapters.PuzzleAdapter;
import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Data.Part;
import com.bratetra.prog.cutekittenspuzzlepro.Elements.CompleteGameDialog;
import com.bratetra.prog.cutekittenspuzzlepro.Elements.ExitGameDialog;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Config;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Functions;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.InGameTimer;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.UIHelper;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleActivity extends Activity implements View.OnClickListener{
    public static UIHelper uiHelper;

    private PuzzleAdapter puzzleAdapter;
    private List<Part> parts;

    private LinearLayout llPuzzle;
    private LinearLayout llRecord;
    private TextView tvRecord;
    private TextView tvTimer;

    /**
     * List indexes of the tapped tiles; -1 means none chosen yet, and both are reset after each
     * swap.
     */
    private int firstSelected = -1;
    private int secondSelected = -1;

    private InGameTimer inGameTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_puzzle);

        uiHelper = new UIHelper(this);

        llRecord = findViewById(R.id.llRecord);
        tvRecord = findViewById(R.id.tvRecord);
        tvTimer = findViewById(R.id.tvTimer);
        llPuzzle = findViewById(R.id.llPuzzle);

        // Temp.image, cols, rows and selectedImage are set before this activity starts; a process
        // started anew has none of them, so the player goes back to the level screen.
        if(Temp.image == null){
            startActivity(new Intent(this, LevelActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        parts = getParts(Functions.resizeImage(this, Temp.image), Temp.cols, Temp.rows);
        // Shuffling the list, not the views, is what scrambles the board; each Part keeps its
        // original position for the completion check.
        Collections.shuffle(parts);
        initField(parts);
        initRecord(Temp.selectedImage);
        inGameTimer = initTimer(tvTimer);
    }

    private void initRecord(Image image){
        if(image.getIs_complete() == 1){
            llRecord.setVisibility(View.VISIBLE);
            tvRecord.setText(Functions.getTime(image.getTime()));
        }
    }

    private List<Part> getParts(Bitmap image, int cols, int rows){
        int width = image.getWidth();
        int height = image.getHeight();

        // Integer division drops leftover pixels: a 403 pixel wide bitmap with 4 columns gives 100
        // pixel tiles, and the right 3 pixels are never shown.
        int partWidth = width / cols;
        int partHeight = height / rows;

        int position = 0;

        List<Part> parts = new ArrayList<Part>();

        for(int row=0; row<rows; row++){
            for(int col=0; col<cols; col++){
                Log.e("Debug", "Part " + position + ": x - " + (col * partWidth) + "; y - " + (row * partHeight) + "; width - " + partWidth + "; height - " + partHeight);
                // Tiles are cut row by row, so position is row * cols + col; on a 4 by 7 grid the
                // tile at row 1, column 2 gets position 6.
                parts.add(new Part(Bitmap.createBitmap(image, col * partWidth, row * partHeight,
                        partWidth, partHeight), position));
                position++;
            }
        }

        return parts;
    }

    @Override
    protected void onResume() {
        super.onResume();

        inGameTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        inGameTimer.cancel();
    }

    private void initField(final List<Part> parts){
        puzzleAdapter = new PuzzleAdapter(this, R.layout.li_part, parts);

        // Old rows are removed first; otherwise each rebuild would append a second board below the
        // first.
        clearField();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int position = 0;
        for(int r=0; r<Temp.rows; r++){
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(lp);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for(int c=0; c<Temp.cols; c++){
                View view = puzzleAdapter.getView(position, null, null);
                // The tag is the list index, not the part's original position; onClick swaps by
                // this index.
                view.setTag(position);
                view.setOnClickListener(this);
                ll.addView(view);
                position++;
            }
            llPuzzle.addView(ll);
        }
    }

    private void clearField(){
        llPuzzle.removeAllViews();
    }

    /**
     * Rebuilding gives fresh views, which also clears the dimmed alpha set on the tapped tiles.
     */
    private void reloadField(){
        firstSelected = -1;
        secondSelected = -1;
        initField(parts);

        if(isFieldComplete())
            finishGame();
    }

    private boolean setSelected(int position){
        // A first tap is only remembered; a second returns true to trigger the swap. Tapping the
        // same tile twice swaps it with itself and leaves the board unchanged.
        if(firstSelected == -1){
            firstSelected = position;
            return false;
        }
        else{
            secondSelected = position;
            return true;
        }
    }

    private boolean isFieldComplete(){
        for(Part part : parts) {
            // Solved when each part's original position equals its current index in the list.
            if (part.getPosition() != parts.indexOf(part))
                return false;
        }
        return true;
    }

    private InGameTimer initTimer(final TextView tv){
        return new InGameTimer(tv);
    }

    private void finishGame(){
        inGameTimer.cancel();

        // A better time on an already finished image updates its record; a first finish adds a
        // result.
        if(Temp.selectedImage.getIs_complete() == 1 && Temp.selectedImage.getTime() > inGameTimer.currentSeconds){
            LevelActivity.dbConnector.updateResult(Temp.selectedImage.getName(), inGameTimer.currentSeconds, Temp.cols, Temp.rows);
        }
        else if(Temp.selectedImage.getIs_complete() != 1){
            // Only a first finish counts toward progress, and every ninth completed puzzle raises
            // levelComplete by one. Going from 8 to 9 completed opens one more preview on the
            // level screen, while 10 does not.
            LevelActivity.dbConnector.addResult(Temp.selectedImage.getName(), inGameTimer.currentSeconds, 0, Temp.cols, Temp.rows);
            int levelComplete = Config.getConfig(this).getLevelComplete();

            int puzzleComplete= Config.getConfig(this).getPuzzleComplete();

            puzzleComplete++;
            Config.getConfig(this).setPuzzleComplete(puzzleComplete);

            if (puzzleComplete%9==0){
                levelComplete++;
                Config.getConfig(this).setLevelComplete(levelComplete);
            }

            Config.getConfig(this).saveConfig();
        }

        // Counted on every finish, including repeat plays without a better time; every second
        // finish shows an interstitial below.
        Config.getConfig(this).setCountFinish(Config.getConfig(this).getCountFinish() + 1);
        Config.getConfig(this).saveConfig();


        // setCancelable(false) stops back presses and outside taps from dismissing it.
        CompleteGameDialog completeGameDialog = new CompleteGameDialog(this, inGameTimer.currentSeconds);
        completeGameDialog.setCancelable(false);
        completeGameDialog.show();

        if(Config.getConfig(this).getCountFinish() % 2 == 0) {
            // showAd displays the interstitial and loadAd prepares the next one; this needs
            // PreviewActivity to have set startAppAd.
            PreviewActivity.startAppAd.showAd();
            PreviewActivity.startAppAd.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the non-cancelable exit dialog is shown instead.
        ExitGameDialog exitGameDialog = new ExitGameDialog(this);
        exitGameDialog.setCancelable(false);
        exitGameDialog.show();
    }

    @Override
    public void onClick(View view) {
        Log.e("Debug", "Click part: " + view.getTag());
        // Dims the tapped tile as selection feedback until the next rebuild.
        view.setAlpha(0.4f);
        if(setSelected((Integer) view.getTag())){
            Collections.swap(parts, firstSelected, secondSelected);

            reloadField();
        }
    }
}
