/*
 * Lists discovered cast devices, one row per ConnectableDevice, with each row showing that
 * device's friendly name.
 */
package com.talretix.tv.cast.videos.photos.audio.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.talretix.tv.cast.videos.photos.audio.R;

import java.util.ArrayList;

public class CustomAdapter1 extends ArrayAdapter{

    private final Context context;
    private final ArrayList<ConnectableDevice> list;


    /**
     * ArrayAdapter keeps this same list as its backing data, so the row count and the list getView
     * reads stay in step after notifyDataSetChanged.
     */
    public CustomAdapter1(Context context, ArrayList<ConnectableDevice> devices) {
        super(context, R.layout.listitem1, devices);

        this.context=context;
        this.list=devices;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View listViewItem, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listViewItem = inflater.inflate(R.layout.listitem_web2, null);

        TextView textView = listViewItem.findViewById(R.id.txt);

        // The position indexes the same list that ArrayAdapter counts, so every position passed in
        // here has a device.
        textView.setText(list.get(position).getFriendlyName());
        return listViewItem;
    }}
