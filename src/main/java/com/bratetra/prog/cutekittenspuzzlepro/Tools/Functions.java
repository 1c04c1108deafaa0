package com.bratetra.prog.cutekittenspuzzlepro.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class Functions {
    /** Seconds as mm:ss. */
    public static String getTime(int seconds) {
        // 75 gives "01:15". Minutes are not capped, so 6000 gives "100:00". Locale.US keeps ASCII
        // digits.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Scales the picture to fill as much of the screen as it can, keeping its ratio. */
    public static Bitmap resizeImage(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The smaller ratio keeps both sides on screen. A 400x700 picture on a 1080x1920 screen:
        // min(2.7, 2.74) = 2.7, giving 1080x1890.
        float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** Downloads a picture; call it off the UI thread. Null when it can't be read. */
    public static Bitmap loadBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream also returns null for data that is not a picture.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
