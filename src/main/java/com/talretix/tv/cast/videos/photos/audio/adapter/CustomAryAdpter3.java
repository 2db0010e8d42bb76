/*
 * Shows a list of image sources as listitem2 rows, each inflated anew, with Glide loading the
 * image straight from the string at that position and no placeholder. The row count comes from
 * array, which both constructors pass to ArrayAdapter.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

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

import java.util.ArrayList;

public class CustomAryAdpter3 extends ArrayAdapter {


    Context context;
    private ArrayList<String> array;
    private ArrayList<String> array1;


    public CustomAryAdpter3(Context context, ArrayList<String> array) {
        super(context, R.layout.listitem2, array);


        this.context=context;
        this.array=array;


    }


    public CustomAryAdpter3(Context context, ArrayList<String> array,ArrayList<String> array1) {
        super(context, R.layout.listitem2, array);


        this.context=context;
        this.array=array;


        // Only stored here; getView reads from array.
        this.array1=array1;


    }

    @NonNull
    @Override
    public View getView(int i, @Nullable View view, @NonNull ViewGroup parent)
    {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row with a null root is inflated for every position, replacing the view passed in.
        view  = inflater.inflate(R.layout.listitem2, null);
        TextView t5=(TextView)view.findViewById(R.id.t5);
        ImageView img5=(ImageView)view.findViewById(R.id.img5);


        Glide.with(context).load(array.get(i))
                .into(img5);


        return view;
    }
}
