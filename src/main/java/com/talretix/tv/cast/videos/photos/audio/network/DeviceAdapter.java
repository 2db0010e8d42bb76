/*
 * Shows ConnectSDK devices in a RecyclerView, one row per ConnectableDevice in the caller's list,
 * with its friendly name, its model name and an icon chosen from the model name. A tap on a row
 * goes to the OnDeviceClicked callback given to the constructor, along with the holder and the
 * bound position. The adapter keeps the list reference it was given, so the caller can change that
 * list and then notify the adapter to refresh the rows.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.talretix.tv.cast.videos.photos.audio.R;

import java.util.ArrayList;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MyViewHolder> {
    /**
     * rokuexpress, rokustick and roku are the exact model names matched with equals in
     * onBindViewHolder, so that matching is case-sensitive.
     */
    String rokuexpress = "Roku Express";
    String rokustick = "Roku Stick";
    String roku = "Roku";
    String chomcast = "Chromecast";
    String firetv = "FireTV";
    String dongle = "Eureka Dongle";
    String nexus = "Nexus Player";
    String Xbox = "Xbox One";
    private String TV = "TV";
    private OnDeviceClicked click;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, type;
        public TextView extra;
        RelativeLayout relativeLayout;
        ImageView imgg;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            type = (TextView) view.findViewById(R.id.type);

            imgg = (ImageView) view.findViewById(R.id.imgg);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);

        }
    }


    private final Context context;
    private ArrayList<ConnectableDevice> list;

    public DeviceAdapter(Context context, ArrayList<ConnectableDevice> list, OnDeviceClicked click) {
        this.context = context;
        this.list = list;
        this.click = click;

    }


    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_text_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Log.e("hfuisdf", "" + list.get(position).getModelName());
        holder.title.setText(list.get(position).getFriendlyName());
        holder.type.setText(list.get(position).getModelName());
        // A missing model name falls back to the friendly name, where only "fire" in any case gets
        // a specific icon; testing for null first keeps the model-name calls below from running on
        // null.
        if (list.get(position).getModelName() == null) {
            if (list.get(position).getFriendlyName().toLowerCase().contains("fire")) {
                holder.imgg.setImageResource(R.drawable.firestick);
            } else {
                holder.imgg.setImageResource(R.drawable.unknown);
            }
        } else if (list.get(position).getModelName().equals(rokuexpress)) {
            holder.imgg.setImageResource(R.drawable.rokuexpress);

        } else if (list.get(position).getModelName().equals(rokustick)) {
            holder.imgg.setImageResource(R.drawable.rokustick);
        } else if (list.get(position).getModelName().equals(roku)) {
            // Roku icons need an exact match, so a model such as "Roku Ultra" matches none of the
            // three and, having none of the later keywords, ends with the unknown icon.
            holder.imgg.setImageResource(R.drawable.roku);
        } else if (list.get(position).getModelName().toLowerCase().contains("fire")) {
            // The substring tests run in order: fire, chrome or nexus, xbox, then a case-sensitive
            // "TV". So "Fire TV Stick" gets the firestick icon, "Smart TV" gets tv, and "smart tv"
            // falls through to unknown.
            holder.imgg.setImageResource(R.drawable.firestick);
        } else if (list.get(position).getModelName().toLowerCase().contains("chrome") || list.get(position).getModelName().toLowerCase().contains("nexus")) {
            holder.imgg.setImageResource(R.drawable.chromecast);
        } else if (list.get(position).getModelName().toLowerCase().contains("xbox")) {
            holder.imgg.setImageResource(R.drawable.xbox);
        } else if (list.get(position).getModelName().contains("TV")) {
            holder.imgg.setImageResource(R.drawable.tv);
        } else {
            holder.imgg.setImageResource(R.drawable.unknown);
        }
        // The listener captures this bind's position, so the callback receives the index the row
        // had when it was last bound.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onItemclick(holder, position);
            }
        });





    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnDeviceClicked {
        void onItemclick(MyViewHolder viewHolder, int position);
    }
}
