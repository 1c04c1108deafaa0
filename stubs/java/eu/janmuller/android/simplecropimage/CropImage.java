// Replacement of the simple-crop-image library, which no registry serves: it cuts the largest
// centred frame of the asked ratio, with no frame for the user to move.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads "image-path", "aspectX" and "aspectY"; returns the crop's file as "image-path" with
 * RESULT_OK, or RESULT_CANCELED when the picture can't be read or written.
 */
public class CropImage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        Bitmap source = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        setResult(RESULT_CANCELED);
        if (source != null) {
            int aspectX = intent.getIntExtra("aspectX", 1);
            int aspectY = intent.getIntExtra("aspectY", 1);
            int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
            int height = width * aspectY / aspectX;
            Bitmap crop = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "crop.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("image-path", file.getAbsolutePath()));
            } catch (IOException ignored) {
            }
        }
        finish();
    }
}
