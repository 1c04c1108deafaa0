/*
 * Fills each grid cell from an Image with an info line, a thumbnail and a tap action; the
 * context's class, checked once, picks the info rule and the action. The context must be an
 * Activity, because downloads run on plain threads and post back with runOnUiThread, so the cache
 * and the views change only on the UI thread. play hands the picture and its Image to
 * PuzzleActivity through Temp's static fields.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.prog.cutekittenspuzzlepro.MainActivity;
import com.bratetra.prog.cutekittenspuzzlepro.PreviewActivity;
import com.bratetra.prog.cutekittenspuzzlepro.PuzzleActivity;
import com.bratetra.prog.cutekittenspuzzlepro.R;
import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.Functions;
import com.bratetra.prog.cutekittenspuzzlepro.Tools.UIHelper;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Constans;
import com.bratetra.prog.cutekittenspuzzlepro.Variables.Temp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of the level list and of a level's preview. On the level list a tap on an
 * unlocked level opens it; on a preview a tap downloads the picture and starts the puzzle.
 */
public class ImagesAdapter extends ArrayAdapter<Image> {
    private int resource;
    /**
     * True only for a PreviewActivity context; then locks are ignored and a tap plays the picture.
     */
    private boolean preview;
    /**
     * A key mapped to null has a download running, or one that returned null; no second download
     * starts for it.
     */
    private Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

    public ImagesAdapter(Context context, int resource, List<Image> images) {
        super(context, resource, images);
        this.resource = resource;
        preview = context instanceof PreviewActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        final Image image = getItem(position);

        TextView tvInfo = view.findViewById(R.id.tvInfo);
        // A reused cell keeps its old text, so every branch sets one; a finished image with time
        // 75 shows 01:15.
        if (!preview && image.getIs_lock() == 1)
            tvInfo.setText(R.string.locked);
        else if (image.getIs_complete() == 1)
            tvInfo.setText(Functions.getTime(image.getTime()));
        else
            tvInfo.setText("");

        ImageView imgPreview = view.findViewById(R.id.imgPreview);
        // Marks which URL the cell shows now, so a download that ends after the cell was reused
        // leaves the cell alone.
        imgPreview.setTag(image.getUrl());
        showThumbnail(imgPreview, image.getUrl());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level list opens MainActivity with the name's first three characters, e.g.
                // 001a.png gives 001; names need at least three.
                if (preview)
                    play(image);
                else if (image.getIs_lock() == 0)
                    getContext().startActivity(new Intent(getContext(), MainActivity.class)
                            .putExtra("part", image.getName().substring(0, 3)));
            }
        });
        return view;
    }

    private void showThumbnail(final ImageView imageView, final String url) {
        // Clears a reused cell to no image until this URL's bitmap is cached.
        imageView.setImageBitmap(thumbnails.get(url));
        if (thumbnails.containsKey(url))
            return;
        // Put before the thread starts, so cells that ask for this URL meanwhile return at the
        // check above.
        thumbnails.put(url, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Functions.loadBitmap(url);
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cached even if the cell moved on, so the next getView for this URL shows
                        // it at once.
                        thumbnails.put(url, bitmap);
                        if (url.equals(imageView.getTag()))
                            imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private void play(final Image image) {
        final Activity activity = (Activity) getContext();
        final UIHelper uiHelper = PreviewActivity.uiHelper;
        // The dialog is shown before the download and hidden on both outcomes; a null bitmap only
        // closes it.
        uiHelper.showDialog(activity.getString(R.string.loading), activity.getString(R.string.loading_image));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Functions.loadBitmap(image.getUrl());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uiHelper.hideDialog();
                        if (bitmap == null)
                            return;
                        // Temp is filled before PuzzleActivity starts; the result comes back to
                        // this activity under Constans.PUZZLE_REQUEST.
                        Temp.image = bitmap;
                        Temp.selectedImage = image;
                        activity.startActivityForResult(new Intent(activity, PuzzleActivity.class),
                                Constans.PUZZLE_REQUEST);
                    }
                });
            }
        }).start();
    }
}
