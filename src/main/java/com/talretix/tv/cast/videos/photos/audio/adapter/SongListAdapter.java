/*
 * Lists SongData entries as rows showing artist, title and album art. getCount follows songList.
 * getView inflates songlistitem for each position, fills the two text views, and passes getAlbumid
 * to Glide with R.drawable.album as the placeholder.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.model.SongData;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {


    private ArrayList<SongData> songList;
    private LayoutInflater layoutInflater;
    private Context context;

    public SongListAdapter(ArrayList<SongData> songdata, Context context) {

        layoutInflater = LayoutInflater.from(context);
        this.songList = songdata;
        this.context=context;




    }

    @Override
    public int getCount() {
        return songList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, and getItemId returns 0, so any lookup of a song must
        // go through the songList given to the constructor.
        return null;
    }


    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Each row is inflated anew.
        convertView = layoutInflater.inflate(R.layout.songlistitem, parent, false);


        TextView artistView = (TextView)convertView.findViewById(R.id.song_artist);
        TextView titleView = (TextView)convertView.findViewById(R.id.song_title);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.song_image);

        SongData songdata = songList.get(position);
        artistView.setText(songdata.getArtist());
        titleView.setText(songdata.getTitle());

        Log.e("ndfjn1", ""+songdata.getAlbumid());

        // Whatever getAlbumid returns is used directly as Glide's load source; the placeholder
        // shows until the load completes.
        Glide.with(context)
                .load(songdata.getAlbumid())
                .placeholder(R.drawable.album)
                .into(imageView);

        // The row index is stored as an Integer tag, so a listener holding the view can recover
        // its position.
        convertView.setTag(position);
        return convertView;

    }




}
