/*
 * Supplies a ViewPager with full-screen zoomable pages of local images. instantiateItem inflates
 * image_fullscreen_preview, loads the path at that position into its ZoomageView with Glide and
 * adds the page to the container; destroyItem removes it. getCount and instantiateItem read
 * images1 and layoutInflater, and the constructor taking a Swipe is the only one that sets them.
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
import com.talretix.tv.cast.videos.photos.audio.activity.Swipe;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {
    Context context;
    private ArrayList<Model_images> alImages;
    LayoutInflater layoutInflater;
    private List<String>images1;

    private int count;
    private int size;

    String[] images;
    public ImageAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;

    }

    public ImageAdapter(Context context, ArrayList<Model_images> alImages, int size, int count) {
        this.context = context;
        this.alImages = alImages;
        this.size = size;
        this.count = count;

    }

    public ImageAdapter(Swipe context, List<String> alMedia) {
        this.context=context;
        this.images1=alMedia;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ImageAdapter(Context context, ArrayList<Model_images> list, int i) {
    }

    @Override
    public int getCount() {
        return images1.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
       // The page object is the inflated view itself, so an identity check matches them. The cast
       // requires the layout's root to be a LinearLayout, or a ClassCastException is thrown.
       return view == ((LinearLayout) object);

    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

        ZoomageView imageView = (ZoomageView) itemView.findViewById(R.id.imageView);




Glide.with(context)
        .load("file://" + images1.get(position).toString())
        .into(imageView);


        // PagerAdapter leaves adding the page to instantiateItem. The returned view becomes the
        // key later handed to isViewFromObject and destroyItem.
        container.addView(itemView);
        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the same LinearLayout root that isViewFromObject expects.
        container.removeView((LinearLayout) object);



    }
}
