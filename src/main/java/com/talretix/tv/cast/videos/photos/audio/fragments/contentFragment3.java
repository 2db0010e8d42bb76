/*
 * Shows music albums. onCreateView loads them through getAlbums, gives the list to
 * GridLayoutAdapter, and keeps it in albumList so a tapped grid position can be turned back into
 * that album's id and name. The opened screen receives only those two values. With no albums, the
 * np text is shown over the empty grid.
 */
package com.talretix.tv.cast.videos.photos.audio.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.activity.AlbumSongs;
import com.talretix.tv.cast.videos.photos.audio.adapter.GridLayoutAdapter;
import com.talretix.tv.cast.videos.photos.audio.model.AlbumModel;

import java.util.ArrayList;

/**
 * Albums section: the device's music albums in a grid. Tapping one opens AlbumSongs with the
 * album's id as "albumId" and its name as "albumName".
 */
public class contentFragment3 extends Fragment {
    private ArrayList<AlbumModel> albumList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_albums, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        TextView tv_np = (TextView) rootView.findViewById(R.id.np);

        albumList = getAlbums();
        gridView.setAdapter(new GridLayoutAdapter(albumList, getActivity()));
        if (albumList.size() == 0) {
            tv_np.setVisibility(View.VISIBLE);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GridLayoutAdapter gives no item ids, so the album is taken from albumList.
                Intent intent = new Intent(getActivity(), AlbumSongs.class);
                intent.putExtra("albumId", albumList.get(position).getAlbumId());
                intent.putExtra("albumName", albumList.get(position).getAlbumName());
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Every external audio album, in name order; the art is the album art file path, or null.
     */
    public ArrayList<AlbumModel> getAlbums() {
        ArrayList<AlbumModel> albums = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ALBUM_ART};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Albums.ALBUM);
        if (cursor == null) {
            // A null cursor gives an empty list, and the np text is shown.
            return albums;
        }
        while (cursor.moveToNext()) {
            // Columns are read by position, so 0, 1 and 2 must stay the id, name and art of the
            // projection above; reordering the projection would swap them. getString(2) gives null
            // for an album without art.
            albums.add(new AlbumModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return albums;
    }
}
