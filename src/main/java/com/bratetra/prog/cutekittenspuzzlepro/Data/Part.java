package com.bratetra.prog.cutekittenspuzzlepro.Data;

import android.graphics.Bitmap;

/**
 * One piece of the puzzle and the index where it belongs.
 */
public class Part {
    private Bitmap bitmap;
    /**
     * The index in the field where this piece belongs.
     */
    private int position;

    public Part(Bitmap bitmap, int position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public Bitmap getBitmap() { return bitmap; }
    public int getPosition() { return position; }
}
