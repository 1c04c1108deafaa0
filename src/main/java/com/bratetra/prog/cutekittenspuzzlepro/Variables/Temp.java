/*
 * Global mutable state: row and column counts (initially 0), a bitmap and a selected Image
 * (initially null).
 */
package com.bratetra.prog.cutekittenspuzzlepro.Variables;

import android.graphics.Bitmap;

import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;

public class Temp {
    public static int rows;
    public static int cols;

    public static Bitmap image;

    public static Image selectedImage;
}
