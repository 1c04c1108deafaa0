/*
 * getConfig keeps one instance per application context and builds a new one, reloaded from the
 * config preferences, when that context changes. Setters only change memory; saveConfig writes all
 * five values at once with apply, which updates the in-memory preferences at once and the disk in
 * the background, so a new Config made right after already sees them.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's progress and the rater's answers, kept in SharedPreferences; saveConfig writes
 * them back.
 */
public class Config {
    /**
     * The instance getConfig hands out; replacing it drops its unsaved changes.
     */
    private static Config config;

    private final Context context;
    private final SharedPreferences preferences;

    private int levelComplete;
    private int puzzleComplete;
    private int countFinish;
    private boolean rate;
    private boolean moreApps;

    public Config(Context context) {
        // The application context, so no activity is held.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults on a fresh install: level 1, both counts 0, no answers given.
        levelComplete = preferences.getInt("levelComplete", 1);
        puzzleComplete = preferences.getInt("puzzleComplete", 0);
        countFinish = preferences.getInt("countFinish", 0);
        rate = preferences.getBoolean("rate", false);
        moreApps = preferences.getBoolean("moreApps", false);
    }

    public static Config getConfig(Context context) {
        // Compared by identity.
        if (config == null || config.context != context.getApplicationContext())
            config = new Config(context);
        return config;
    }

    public void saveConfig() {
        // Writes every field, not just the changed ones.
        preferences.edit()
                .putInt("levelComplete", levelComplete)
                .putInt("puzzleComplete", puzzleComplete)
                .putInt("countFinish", countFinish)
                .putBoolean("rate", rate)
                .putBoolean("moreApps", moreApps)
                .apply();
    }

    public int getLevelComplete() { return levelComplete; }
    public void setLevelComplete(int levelComplete) { this.levelComplete = levelComplete; }

    public int getPuzzleComplete() { return puzzleComplete; }
    public void setPuzzleComplete(int puzzleComplete) { this.puzzleComplete = puzzleComplete; }

    public int getCountFinish() { return countFinish; }
    public void setCountFinish(int countFinish) { this.countFinish = countFinish; }

    public boolean isRate() { return rate; }
    public void setRate(boolean rate) { this.rate = rate; }

    public boolean isMoreApps() { return moreApps; }
    public void setMoreApps(boolean moreApps) { this.moreApps = moreApps; }
}
