package com.bratetra.prog.cutekittenspuzzlepro.Tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts and shows the seconds of a game on the UI thread; cancel pauses it and start goes on.
 */
public class InGameTimer implements Runnable {
    public int currentSeconds = 0;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InGameTimer(TextView textView) {
        this.textView = textView;
        textView.setText(Functions.getTime(currentSeconds));
    }

    public void start() {
        // Cancelling first keeps a second start from running two ticks per second.
        cancel();
        handler.postDelayed(this, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A second counts only after a full second since start or the last tick, so a pause drops
        // the part-second.
        currentSeconds++;
        textView.setText(Functions.getTime(currentSeconds));
        handler.postDelayed(this, 1000);
    }
}
