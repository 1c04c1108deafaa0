/*
 * Builds an alert tied to the given activity whose positive button finishes it; the negative
 * button has no listener of its own.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Elements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratetra.prog.cutekittenspuzzlepro.R;

/**
 * Asks before leaving a puzzle: yes closes it, no goes on playing.
 */
public class ExitGameDialog extends AlertDialog {
    public ExitGameDialog(final Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.exit_game));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // The cast picks the OnClickListener overload; a button press closes the dialog anyway.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.no), (OnClickListener) null);
    }
}
