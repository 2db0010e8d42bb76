/*
 * Fills a grid with image folders. onCreateView queries the media store through fn_imagespath,
 * stores the grouped result in the static al_images and hands the same list to the grid's adapter.
 * Because grid positions match al_images indexes, the click listener passes only the position, and
 * the opened screen must read al_images after this fragment has built it. An empty store leaves
 * the grid empty and reveals the np text instead.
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
import com.talretix.tv.cast.videos.photos.audio.activity.photoact;
import com.talretix.tv.cast.videos.photos.audio.adapter.Adapter_PhotosFolder1;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;

import java.util.ArrayList;

/**
 * Photos section: the device's images grouped by folder, one grid cell per folder. Tapping a
 * folder opens photoact with the folder's index in al_images as "value".
 */
public class contentFragment extends Fragment {
    /**
     * One entry per image folder, newest folder first. photoact reads it by index, so it is static.
     */
    public static ArrayList<Model_images> al_images = new ArrayList<>();
    private GridView gv_folder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        gv_folder = (GridView) rootView.findViewById(R.id.gv_folder);
        TextView tv_np = (TextView) rootView.findViewById(R.id.np);

        // al_images is replaced, not cleared, each time the view is created. Anyone still holding
        // the old list keeps the old data, while new readers see the fresh scan.
        al_images = fn_imagespath();
        gv_folder.setAdapter(new Adapter_PhotosFolder1(getActivity(), al_images));
        if (al_images.size() == 0) {
            // This code only ever makes np visible; it never hides it again.
            tv_np.setVisibility(View.VISIBLE);
        }

        gv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), photoact.class);
                // The position is a valid al_images index because the adapter was built on that
                // same list.
                intent.putExtra("value", position);
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Reads every external image, newest first, and groups the paths by bucket (folder) name. The
     * first path seen in a folder, its newest image, becomes the folder's thumb.
     */
    public ArrayList<Model_images> fn_imagespath() {
        ArrayList<Model_images> folders = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor from the resolver yields an empty list, so the screen shows np.
        if (cursor == null) {
            return folders;
        }
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);
            String folder = cursor.getString(column_index_folder_name);

            Model_images found = null;
            // Linear search over the folders found so far, so each row costs one pass over that
            // list.
            for (Model_images m : folders) {
                if (m.getStr_folder().equals(folder)) {
                    found = m;
                    break;
                }
            }
            // Worked example: rows Camera/a.jpg, Download/b.jpg, Camera/c.jpg arrive newest first.
            // They give [Camera, thumb a.jpg, paths a and c] and [Download, thumb b.jpg, path b],
            // so folders end up ordered by their newest image.
            if (found == null) {
                found = new Model_images();
                found.setStr_folder(folder);
                found.setThumb(path);
                found.setAl_imagepath(new ArrayList<String>());
                folders.add(found);
            }
            found.getAl_imagepath().add(path);
        }
        cursor.close();
        return folders;
    }
}
