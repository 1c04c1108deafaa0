/*
 * Builds the dialog from dialog_complete_game with the seconds as mm:ss, e.g. 65 as 01:05, and is
 * itself the click listener of both buttons. The wallpaper button writes Temp.image as a
 * quality-100 JPEG named temp.jpg in Constans.SAVE_FOLDER on external storage, replacing any
 * earlier file, and starts WallpaperActivity only once that file could be opened.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Elements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bratetra.prog.cutekittenspuzzlepro.R;
import com.bratetra.prog.cutekittenspuzzlepro.WallpaperActivity;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Functions;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the time of a finished puzzle. OK closes the puzzle with RESULT_OK; the wallpaper button
 * saves the picture for WallpaperActivity and opens it.
 */
public class CompleteGameDialog extends Dialog implements View.OnClickListener {
    /**
     * The puzzle screen that OK finishes and that starts WallpaperActivity.
     */
    private Activity activity;

    public CompleteGameDialog(Activity activity, int seconds) {
        super(activity);
        this.activity = activity;
        setTitle(R.string.complete);
        setContentView(R.layout.dialog_complete_game);
        ((TextView) findViewById(R.id.tvTime)).setText(Functions.getTime(seconds));
        findViewById(R.id.btnOk).setOnClickListener(this);
        findViewById(R.id.btnWallpaper).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // Set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                // Dismissed first so its window closes while the activity is still alive.
                dismiss();
                activity.finish();
                break;
            case R.id.btnWallpaper:
                File folder = new File(Environment.getExternalStorageDirectory(), Constans.SAVE_FOLDER);
                // Creates the folder when it is missing; an existing folder is fine.
                folder.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(folder, "temp.jpg"))) {
                    Temp.image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    activity.startActivity(new Intent(activity, WallpaperActivity.class));
                } catch (IOException e) {
                    // On failure only a log entry is written and the dialog stays open.
                    Log.e(Constans.LOG_TAG, "Can't save the picture", e);
                }
                break;
        }
    }
}
