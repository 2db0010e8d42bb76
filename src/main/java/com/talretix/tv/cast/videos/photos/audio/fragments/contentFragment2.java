/*
 * Lists video folders. onCreateView gets the distinct folder names from getVideoFolders, shows
 * them through CustomAryAdpter5, and keeps them in the folders field so the click listener can map
 * a row position back to its name. Only the name travels to the next screen, which must look up
 * that folder's videos itself. An empty result shows the np text.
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
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.activity.video;
import com.talretix.tv.cast.videos.photos.audio.adapter.CustomAryAdpter5;

import java.util.ArrayList;

/**
 * Videos section: one row per folder that holds videos. Tapping a row opens video with the folder
 * name as "foldername".
 */
public class contentFragment2 extends Fragment {
    private ArrayList<String> folders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        TextView tv_np = (TextView) rootView.findViewById(R.id.np);

        // A field is used, not a local, because the click listener reads it later. Row positions
        // match its indexes because the adapter was built on the same list.
        folders = getVideoFolders();
        listView.setAdapter(new CustomAryAdpter5(getActivity(), folders));
        if (folders.size() == 0) {
            tv_np.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), video.class);
                intent.putExtra("foldername", folders.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Distinct bucket (folder) names of the external videos, in name order.
     */
    public ArrayList<String> getVideoFolders() {
        ArrayList<String> names = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        if (cursor == null) {
            // A null cursor gives an empty list, and the np text is shown.
            return names;
        }
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String folder = cursor.getString(column_index_folder_name);
            // contains scans the whole list, so each row costs one pass. For rows Camera, Camera,
            // Movies the result is [Camera, Movies].
            if (!names.contains(folder)) {
                names.add(folder);
            }
        }
        cursor.close();
        return names;
    }
}
