/*
 * Shows each Part's bitmap in one cell, in list order; the layout passed as resource must have an
 * ImageView as its root, since cells are cast to ImageView.
 */
package com.bratetra.prog.cutekittenspuzzlepro.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bratetra.prog.cutekittenspuzzlepro.Data.Part;

import java.util.List;

public class PuzzleAdapter extends ArrayAdapter<Part> {
    private int resource;

    public PuzzleAdapter(Context context, int resource, List<Part> parts) {
        super(context, resource, parts);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        // Set on every call, because a reused cell still shows the bitmap of its previous part.
        view.setImageBitmap(getItem(position).getBitmap());
        return view;
    }
}
