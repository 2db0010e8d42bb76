/*
 * Shows web sites read from Realm. onCreateView copies every stored Datamodel into three parallel
 * lists, gives the titles and logos to CustomAdapter, and keeps the links for taps. Index i in
 * each list belongs to the same record, so a tapped row's link and title are taken at one position
 * and handed to GeneratingDownloadLinks.
 */
package com.talretix.tv.cast.videos.photos.audio.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.task.adapter.CustomAdapter;
import com.talretix.tv.cast.videos.photos.audio.task.task.GeneratingDownloadLinks;
import com.talretix.tv.cast.videos.photos.audio.task.utils.Datamodel;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * Web section: the sites stored from Splash's feed. Tapping one asks GeneratingDownloadLinks for
 * the videos on that page.
 */
public class contentFragment4 extends Fragment {
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<String> logo = new ArrayList<>();
    private ArrayList<String> link = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        TextView tv_np = (TextView) rootView.findViewById(R.id.np);

        // onCreateView can run again on the same fragment when the pager rebuilds its view. Since
        // the lists are fields, they are emptied first to avoid doubled rows.
        title.clear();
        logo.clear();
        link.clear();
        // findAll with no filter returns every stored site; an empty table shows the np text.
        for (Datamodel dm : Realm.getDefaultInstance().where(Datamodel.class).findAll()) {
            title.add(dm.getTitle());
            logo.add(dm.getLogo());
            link.add(dm.getLink());
        }
        listView.setAdapter(new CustomAdapter(getActivity(), title, logo));
        if (title.size() == 0) {
            tv_np.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeneratingDownloadLinks.Start(getActivity(), link.get(position), title.get(position));
            }
        });
        return rootView;
    }
}
