/*
 * Fills each list row with one Model_images thumbnail. getView inflates R.layout.listitem anew for
 * every position, logs the thumbnail value, and has Glide load it into the row's image view,
 * showing R.drawable.rect until it arrives.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;

import java.util.ArrayList;

public class Adapter_PhotosFolder1 extends ArrayAdapter<Model_images>
{
    ArrayList<Model_images> al_menu;
    Context context;

    /**
     * Hands al_menu to ArrayAdapter, which takes the row count from that list, and keeps the same
     * reference so getView can read items by position.
     */
    public Adapter_PhotosFolder1(Context context, ArrayList<Model_images> al_menu) {
        super(context, R.layout.photo,al_menu);
        this.al_menu = al_menu;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent)
    {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     // A new row is inflated on every call and the view passed in is replaced, so rows are never
     // recycled.
     view  = inflater.inflate(R.layout.listitem, null);
   TextView t1=(TextView)view.findViewById(R.id.t1);
   ImageView img=(ImageView)view.findViewById(R.id.img);
        Log.e("jkgbgyhk", "" + al_menu.get(position).getThumb());


            Glide.with(context).load(al_menu.get(position).getThumb())
                    .placeholder(R.drawable.rect)
                    .into(img);



    return view;
    }




}
