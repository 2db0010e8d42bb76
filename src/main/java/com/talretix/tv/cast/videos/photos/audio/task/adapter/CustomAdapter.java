/*
 * Builds a list row for each title, showing the title text beside an image loaded from the logo
 * entry at the same position.
 */
package com.talretix.tv.cast.videos.photos.audio.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;

import java.util.List;

public class CustomAdapter extends ArrayAdapter{

    private final Context context;
    private final List<String> logo;
    private final List<String> title;

    /**
     * title supplies the row count through ArrayAdapter, so logo needs an entry at every title
     * index, or getView throws IndexOutOfBoundsException.
     */
    public CustomAdapter(Context context,List<String> title,List<String> logo) {
        super(context, R.layout.listitem, title);

        this.context=context;
        this.title=title;
        this.logo=logo;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View listViewItem, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row view is inflated on every call, and the view passed in is replaced rather than
        // reused.
        listViewItem = inflater.inflate(R.layout.listitemsweb, null);

        ImageView imageView = listViewItem.findViewById(R.id.img);
        TextView textView = listViewItem.findViewById(R.id.text);

        // Glide fetches the image named by the logo string asynchronously and sets it on the
        // ImageView when it arrives, so the text shows first.
        Glide.with(context).load(logo.get(position)).into(imageView);
        textView.setText(title.get(position));
        return listViewItem;
    }}
