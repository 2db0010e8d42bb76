/*
 * Supplies one image tile per entry of the HomePageThumbs resource array from iConstants.
 */
package com.talretix.tv.cast.videos.photos.audio.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talretix.tv.cast.videos.photos.audio.task.constants.iConstants;

/**
 * Home site grid list adapter
 *
 */
public class SitesAdapter extends BaseAdapter implements iConstants {
	// Context
	private Context mContext;

	// Constructor
	public SitesAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Both the count and the items come from HomePageThumbs, so adding an entry there adds a tile
	 * with no change here.
	 */
	public int getCount() {
		return HomePageThumbs.length;
	}

	public Object getItem(int position) {
		return HomePageThumbs[position];
	}

	/**
	 * Every tile reports id 0, so callers must use the position, not the id, to tell tiles apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		imageView = new ImageView(mContext);
		imageView.setImageResource(HomePageThumbs[position]);
		// CENTER_CROP keeps the image's aspect ratio, fills the tile and trims whichever side
		// overflows.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return imageView;
	}
}
