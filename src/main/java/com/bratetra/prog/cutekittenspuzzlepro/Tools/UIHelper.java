/*
 * Keeps at most one indeterminate ProgressDialog per helper: showDialog closes the current one
 * first, and hideDialog may be called when none is shown.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of a screen.
 */
public class UIHelper {
    private Context context;
    private ProgressDialog dialog;

    public UIHelper(Context context) {
        this.context = context;
    }

    public void showDialog(String title, String message) {
        hideDialog();
        dialog = ProgressDialog.show(context, title, message, true);
    }

    public void hideDialog() {
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
    }
}
