/*
 * Feeds a ViewPager one zoomable full-screen page per image path in images1. The constructor gets
 * a LayoutInflater from the context. instantiateItem inflates image_fullscreen_preview, loads the
 * file into its ZoomageView with Glide and adds the page, and destroyItem removes it again.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;

public class ImageAdapter1 extends PagerAdapter {
    Context context;
    private ArrayList<Model_images> alImages;
    LayoutInflater layoutInflater;
    private ArrayList<String> images1;

    private int count;
    private int size;
    String[] images;

    public ImageAdapter1(Context context, ArrayList<String>images1) {
        this.context=context;
        this.images1=images1;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images1.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own views. The cast means image_fullscreen_preview's root must
        // be a LinearLayout.
        return view == ((LinearLayout) object);

    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

        ZoomageView imageView = (ZoomageView) itemView.findViewById(R.id.imageView);




        Glide.with(context)
                .load("file://" + images1.get(position).toString())
                .into(imageView);


        // The page has to be added here because PagerAdapter does not add it; without this the
        // pager shows nothing at this position.
        container.addView(itemView);

        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);



    }
}
