/*
 * Lists plain strings one per row. getView inflates vidiolist afresh for each position and puts
 * the string from item into the videofolder text view. The row count comes from item via
 * ArrayAdapter.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talretix.tv.cast.videos.photos.audio.R;

import java.util.List;

public class CustomAryAdpter5 extends ArrayAdapter{


    private final Context context;

    private final List<String> item;




    public CustomAryAdpter5(Context context, List<String> item) {
        super(context, R.layout.vidiolist, item);


        this.context=context;

        this.item=item;




    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // No recycling takes place, since every call inflates a new row with a null root.
        View   view  = inflater.inflate(R.layout.vidiolist, null);

     TextView videofolder=(TextView)view.findViewById(R.id.videofolder);


      videofolder.setText(item.get(position));

        return view;
    }}
