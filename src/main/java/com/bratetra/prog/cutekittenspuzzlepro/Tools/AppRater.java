/*
 * app_launched shows the dialog on every call; when to call it is up to the caller. Rate and more
 * apps each set their flag in the shared Config, save it and open a market: URI with ACTION_VIEW;
 * later only closes the dialog.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bratetra.prog.cutekittenspuzzlepro.R;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;

/**
 * Asks the player to rate the app or to see more apps in the store; each answer is kept in
 * Config.
 */
public class AppRater {
    public static void app_launched(final Activity activity) {
        final Config config = Config.getConfig(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setRate(true);
                        openStore(activity, config, "market://details?id=" + activity.getPackageName());
                    }
                })
                .setNeutralButton(R.string.more_apps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setMoreApps(true);
                        // The developer page named by Constans.DeveloperID.
                        openStore(activity, config, "market://developer?id=" + Constans.DeveloperID);
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    private static void openStore(Activity activity, Config config, String uri) {
        // Saved first, so the flag reaches preferences before the store activity starts.
        config.saveConfig();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
