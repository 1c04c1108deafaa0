/*
 * Lets the player crop an image to a 3:4 area and set it as the device wallpaper. onCreate
 * immediately opens the crop screen on the fixed file Puzzle/temp.jpg in external storage. The
 * cropped result is decoded in onActivityResult and shown, and pressing the button hands that
 * bitmap to WallpaperManager, deletes the temporary file and closes the screen.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;
import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

public class WallpaperActivity extends Activity implements View.OnClickListener{

    private ImageView imgCrop;
    private Button btnAddWallpaper;

    /**
     * Cropped bitmap decoded in onActivityResult; the button sets it as the wallpaper.
     */
    private Bitmap photo;
    private String fileName;
    private String fileCurrentName;
    private String fileCropName;

    AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_croping);

        imgCrop = findViewById(R.id.imgCrop);
        btnAddWallpaper = findViewById(R.id.btnAddWallpaper);

        btnAddWallpaper.setOnClickListener(this);

        // The crop screen opens right away; its result arrives in onActivityResult.
        startCropImage(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Puzzle/temp.jpg");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btnAddWallpaper:
                changeWallPapers();
                break;
        }
    }

    private void changeWallPapers(){
        try {
            WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
            wpm.setBitmap(photo);
            // The temporary file is deleted and the screen closed only after setBitmap returns; on
            // an exception the trace is printed and the player stays on this screen.
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Puzzle/temp.jpg").delete();
            finish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any result other than RESULT_OK, such as a cancelled crop, closes this screen.
        if(resultCode != RESULT_OK) {
            finish();
        }
        else {
            switch(requestCode){
                case Constans.REQUEST_CODE_CROP_IMAGE:
                    String filePath = data.getStringExtra("image-path");
                    // Without image-path the screen stays open with nothing shown.
                    if (filePath == null) {
                        return;
                    }
                    else{
                        photo = BitmapFactory.decodeFile(filePath);
                        imgCrop.setImageBitmap(photo);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startCropImage(String path) {
        Intent intent = new Intent(this, CropImage.class);

        intent.putExtra("image-path", path);
        intent.putExtra("scale", true);

        // Extras read by the crop library: scale, and aspectX 3 with aspectY 4 for a portrait 3:4
        // crop box.
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 4);

        startActivityForResult(intent, Constans.REQUEST_CODE_CROP_IMAGE);
    }
}
