/*
 * Lists the full-size puzzle images whose names start with the three-character part from the
 * intent, newest first, each annotated with its saved result for the current grid size. onCreate
 * sets up ads, writes the grid size into Temp and sends an FTP listing request. Response filters
 * and sorts the files and posts them to the Handler, which hides the loading dialog, reads each
 * image's result from LevelActivity.dbConnector and fills the GridView. When a puzzle returns with
 * RESULT_OK the held list is annotated again without a new listing. The static startAppAd is also
 * used by the puzzle screen to show interstitials.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.bratetra.prog.cutekittenspuzzlepro.Adapters.ImagesAdapter;
import com.bratetra.prog.cutekittenspuzzlepro.Data.FTPContainer;
import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Listeners.FTPResponseListener;
import com.bratetra.prog.cutekittenspuzzlepro.Online.FTPConnector;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Config;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.UIHelper;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class PreviewActivity extends Activity implements FTPResponseListener{
    /**
     * Shared with PuzzleActivity, which shows an interstitial through it; it is replaced on each
     * onCreate.
     */
    public static StartAppAd startAppAd;
    public static Config config;

    public static UIHelper uiHelper;

    private FTPConnector ftpConnector;

    private List<Image> images;

    private Handler handler;

    private GridView gridView;
    /**
     * Three-character name prefix from the intent extra part, matched against file names in
     * Response.
     */
    private String part = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preview);

        part = getIntent().getStringExtra("part");
        startAppAd = new StartAppAd(this);
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        loadBanner();
        config = Config.getConfig(this);
        uiHelper = new UIHelper(this);

        gridView = findViewById(R.id.gridView);

        ftpConnector = new FTPConnector("puzzle-host.example", "FTP_USER", "FTP_PASSWORD");
        // The handler must exist before initPreview sends the request, since Response posts to it.
        handler = initHandler();
        saveSize(getIntent());
        initPreview();

        StartAppAd.showSlider(this);
    }

	private void loadBanner(){
        RelativeLayout mainLayout = findViewById(R.id.rlBanner);
        Banner startAppBanner = new Banner(this);
        // Placed at the bottom centre of rlBanner and sized to the banner's own content.
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(startAppBanner, bannerParameters);
    }

    /**
     * Writes a 4 by 7 grid size into Temp; setParams and the puzzle screen both read the size from
     * there.
     */
    private void saveSize(Intent intent){
        Temp.cols = 4;
        Temp.rows = 7;
    }

    private void getImages(){
        uiHelper.showDialog(getResources().getString(R.string.loading), getResources().getString(R.string.loading_image));
        FTPContainer fc = FTPContainer.getFiles("/domains/puzzle-host.example/sexypuzzle/img");
        fc.setResponseListener(this);
        ftpConnector.SendRequest(fc);
    }

    private void loadImages(List<Image> images){
        Log.e("Debug", "FTP Images count: " + images.size());
        // Each image's saved row is looked up one at a time on the main thread before the adapter
        // is built, so the grid can show completion and best results.
        for (Image image : images){
            setParams(image);
        }

        ImagesAdapter imagesAdapter = new ImagesAdapter(this, R.layout.li_image, images);
        gridView.setAdapter(imagesAdapter);
    }

    /**
     * Re-reads results for the list already held, with no FTP request; images is set only by
     * handleMessage, so a list must have arrived first.
     */
    private void reloadImages(){
        loadImages(images);
    }

    private void initPreview(){
        getImages();
    }

    private Handler initHandler(){
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case Constans.LOAD_IMAGES_URLS:
                        uiHelper.hideDialog();
                        images = (List<Image>) msg.obj;
                        loadImages(images);
                        break;
                }
            }
        };
    }

    @Override
    public void Response(FTPContainer response) {
        if(response != null)
            if(response.getType() == FTPContainer.RequestType.getFiles) {
                // This local list shadows the images field; the field is set only when the handler
                // receives it.
                List<Image> images = new ArrayList<Image>();
                FTPFile[] files = (FTPFile[]) response.getResponse();

                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        // Only regular files whose first three characters equal part are kept; for
                        // part abc, abc1.jpg stays and abd1.jpg is dropped.
                        if(part.equals(files[i].getName().substring(0, 3)))
                            images.add(new Image("http://puzzle-host.example/sexypuzzle/img/" + files[i].getName(), files[i].getName(), files[i].getSize(), files[i].getTimestamp()));
                    }
                }
                // Newest first: the comparator compares c2's timestamp with c1's, so times 200 and
                // 100 come out as 200, then 100.
                sortListByTime(images);
                handler.sendMessage(handler.obtainMessage(Constans.LOAD_IMAGES_URLS, images));
            }
    }

    private void sortListByTime(List<Image> list){
        Comparator<Image> comparator = new Comparator<Image>() {
            public int compare(Image c1, Image c2) {
                return Long.valueOf(c2.getTimestamp().getTimeInMillis()).compareTo(c1.getTimestamp().getTimeInMillis());
            }
        };
        Collections.sort(list, comparator);
        System.out.println(list);
    }

    private void sortListByName(List<Image> list){
    Comparator<Image> comparator = new Comparator<Image>() {
            public int compare(Image c1, Image c2) {
                return Integer.parseInt(c2.getName()) - Integer.parseInt(c1.getName());
            }
        };
        Collections.sort(list, comparator);
        System.out.println(list);
    }

    private void setParams(Image image){
        // Looks up the stored result for this image name at the grid size held in Temp.
        Cursor cursor  = LevelActivity.dbConnector.getResult(image.getName(), Temp.cols, Temp.rows);
        cursor.moveToFirst();
        // moveToFirst on an empty cursor just returns false; with no row the image keeps its
        // default values.
        if(cursor.getCount() > 0) {
            image.setId(cursor.getInt(cursor.getColumnIndex("id")));
            image.setIs_complete(cursor.getInt(cursor.getColumnIndex("is_complete")));
            image.setIs_save(cursor.getInt(cursor.getColumnIndex("is_save")));
            image.setTime(cursor.getInt(cursor.getColumnIndex("best_time")));
            image.setMoves(cursor.getInt(cursor.getColumnIndex("best_moves")));
        }
        cursor.close();
    }

    /**
     * PUZZLE_REQUEST reloads saved results after a puzzle returns with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK)
            switch(requestCode){
                case Constans.PUZZLE_REQUEST:
                    reloadImages();
                    break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to StartAppAd, paired with onPause below.
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
