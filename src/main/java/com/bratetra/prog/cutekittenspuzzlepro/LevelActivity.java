/*
 * Shows the grid of level previews, one per three-character name group, and unlocks as many of
 * them as the saved level count allows. Each resume shows a loading dialog and asks the FTP
 * connector for the preview folder listing. Response then filters and sorts the files and posts
 * the list to a Handler, whose handleMessage hides the dialog and fills the GridView. The static
 * dbConnector set in onCreate is also read by PreviewActivity and PuzzleActivity, so this activity
 * must be created before them.
 */
package com.bratetra.prog.cutekittenspuzzlepro;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;

import com.bratetra.prog.cutekittenspuzzlepro.Adapters.ImagesAdapter;
import com.bratetra.prog.cutekittenspuzzlepro.Data.FTPContainer;
import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Database.DBConnector;
import com.bratetra.prog.cutekittenspuzzlepro.Listeners.FTPResponseListener;
import com.bratetra.prog.cutekittenspuzzlepro.Online.FTPConnector;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.AppRater;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Config;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.UIHelper;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class LevelActivity extends Activity implements FTPResponseListener{
    /**
     * Shared with PreviewActivity and PuzzleActivity, which read and write puzzle results through
     * it; it is assigned only in onCreate here.
     */
    public static DBConnector dbConnector;
    public static Config config;
    public static UIHelper uiHelper;

    private FTPConnector ftpConnector;

    private List<Image> images;

    private Handler handler;

    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_level);

        dbConnector = new DBConnector(this, "app.db");
        dbConnector.DataBase = dbConnector.openDataBase();

        gridView = findViewById(R.id.gridView);

        config = Config.getConfig(this);
        uiHelper = new UIHelper(this);

        ftpConnector = new FTPConnector("puzzle-host.example", "FTP_USER", "FTP_PASSWORD");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Handler and listing are rebuilt on every resume, so coming back to this screen fetches
        // the folder again and recomputes the unlocked previews from the current level count. The
        // no-argument Handler binds to the looper of the thread running onResume, the main thread,
        // so handleMessage may touch views.
        handler = initHandler();

        initPreview();
    }

    private void getImages(){
        // The dialog stays up until handleMessage receives the list; a response that is null or of
        // another type never hides it.
        uiHelper.showDialog(getResources().getString(R.string.loading), getResources().getString(R.string.loading_image));
        FTPContainer fc = FTPContainer.getFiles("/domains/puzzle-host.example/sexypuzzle/preview");
        fc.setResponseListener(this);
        ftpConnector.SendRequest(fc);
    }

    private void initPreview(){
        getImages();
    }

    @Override
    public void Response(FTPContainer response) {
        if(response != null)
            if(response.getType() == FTPContainer.RequestType.getFiles) {
                List<Image> imagesList = new ArrayList<Image>();
                FTPFile[] files = (FTPFile[]) response.getResponse();

                // Prefix of the previous regular file; starting empty makes the first file's
                // three-character prefix always differ.
                String part = "";

                // only the first file of each three-character name prefix becomes a preview
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        // Grouping relies on listing order: a preview is added only when the
                        // prefix changes from the previous file. For abc1, abc2, abd1 the previews
                        // are abc1 and abd1; an abc3 listed after abd1 would add abc again. Each
                        // name needs at least three characters for substring.
                        if(!part.equals(files[i].getName().substring(0, 3)))
                            imagesList.add(new Image("http://puzzle-host.example/sexypuzzle/preview/" + files[i].getName(), files[i].getName(), files[i].getSize(), files[i].getTimestamp()));
                        part = files[i].getName().substring(0, 3);
                    }
                }
                // Sorting by full file name gives a fixed order, and the unlock count in
                // loadImages applies to that order.
                sortListByName(imagesList);
                // Hands the list to the handler built in onResume, so the views are updated on the
                // main thread.
                handler.sendMessage(handler.obtainMessage(Constans.LOAD_IMAGES_URLS, imagesList));
            }
    }

    private void sortListByName(List<Image> list){
        Comparator<Image> comparator = new Comparator<Image>() {
            public int compare(Image c1, Image c2) {
                return c1.getName().compareTo(c2.getName());
            }
        };
        Collections.sort(list, comparator);
        System.out.println(list);
    }

    private void sortListByTime(List<Image> list){
        Comparator<Image> comparator = new Comparator<Image>() {
            public int compare(Image c1, Image c2) {
                return Long.valueOf(c1.getTimestamp().getTimeInMillis()).compareTo(c2.getTimestamp().getTimeInMillis());
            }
        };
        Collections.sort(list, comparator);
        System.out.println(list);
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

    private void loadImages(List<Image> images){
        // levelComplete counts unlocked previews: the first levelComplete entries of the sorted
        // list get is_lock 0. With a value of 2, the items at indices 0 and 1 open and the rest
        // keep whatever lock state Image starts with.
        int levelComplete = Config.getConfig(this).getLevelComplete();

        for (int i=0; i<images.size(); i++){
            if (i<levelComplete) {
                Log.e("Debug", "FTP Images count: " + i + " Level " + levelComplete);
                images.get(i).setIs_lock(0);
            }
        }
        ImagesAdapter imagesAdapter = new ImagesAdapter(this, R.layout.li_image, images);
        gridView.setAdapter(imagesAdapter);
    }

    private void setParams(Image image){
        Cursor cursor  = dbConnector.getResult(image.getName(), Temp.cols, Temp.rows);
        cursor.moveToFirst();
        if(cursor.getCount() > 0) {
            image.setId(cursor.getInt(cursor.getColumnIndex("id")));
            image.setIs_complete(cursor.getInt(cursor.getColumnIndex("is_complete")));
        }
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        // Back leaves only once both the rate and more-apps flags are set; until then each press
        // goes to AppRater instead.
        if(!Config.getConfig(this).isRate()) {
            AppRater.app_launched(this);
        }
        else if(!Config.getConfig(this).isMoreApps()) {
            AppRater.app_launched(this);
        }
        else{
            super.onBackPressed();
        }
    }
}
