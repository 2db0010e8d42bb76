/*
 * Presents AlbumModel entries as square grid cells, three per row, each holding the album name and
 * its art. getCount follows albumList's size. getView inflates gridlistitem for every position,
 * sizes layot7 from the display width, and loads the art with Glide. R.drawable.album is shown
 * while loading and if the load fails.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.model.AlbumModel;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import java.util.ArrayList;

public class GridLayoutAdapter extends BaseAdapter {


    private ArrayList<AlbumModel> albumList;
    private LayoutInflater layoutInflater;
    private Context context;

    public GridLayoutAdapter(ArrayList<AlbumModel> albumdetails, Context context) {

        layoutInflater = LayoutInflater.from(context);
        this.albumList = albumdetails;
        this.context=context;




    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, and getItemId returns 0, so a caller that needs the
        // album must index the list it passed to the constructor.
        return null;
    }


    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every cell is inflated anew, overwriting convertView.
        convertView = layoutInflater.inflate(R.layout.gridlistitem, parent, false);

        // Three square cells per row
        int displayWidth = UtilConstants.getDisplayWidth(context);
        int dp = (int) UtilConstants.pxFromDp(context, 20);
        // For a 1080 px display and 20 dp converting to 60 px, each cell is (1080 - 60) / 3 = 340
        // px wide and tall; integer division drops any remainder.
        int widthPerImg=(displayWidth-dp)/3;

        LinearLayout layot7 = (LinearLayout) convertView.findViewById(R.id.layot7);

        layot7.setLayoutParams(new AbsListView.LayoutParams(widthPerImg,widthPerImg));

        TextView textView = (TextView)convertView.findViewById(R.id.album_name);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.grid_album);

        AlbumModel album = albumList.get(position);

        textView.setText(album.getAlbumName());

        // error covers a failed or null art source and placeholder covers the time until loading
        // completes; both use the same drawable.
        Glide.with(context)
                .load(album.getAlbumArt())
                .error(R.drawable.album)
                .placeholder(R.drawable.album)
                .into(imageView);
        return convertView;

    }
}
