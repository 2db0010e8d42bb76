/*
 * Shows a list of DataModel entries as freshly inflated listitem rows. getView writes the path,
 * the size string and the duration into three text views, then loads the thumbnail with Glide,
 * showing R.drawable.vid_thumbs until it loads. The row count comes from the list handed to
 * ArrayAdapter in the constructor, and getView reads that same list by position.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.model.DataModel;

import java.util.List;

public class CustomAryAdpter extends ArrayAdapter<DataModel> {


    private final List<DataModel> list;
    private Context mContext;


    public CustomAryAdpter(Context context, List<DataModel> list) {
        super(context, R.layout.listitem, list);
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated anew for each position with a null root, so convertView is never reused.
        View view = inflater.inflate(R.layout.listitem, null);

        Log.e("path", "" + list.get(position).getPath());
        Log.e("thum", "" + list.get(position).getThum());

        TextView t1 = (TextView) view.findViewById(R.id.t1);
        TextView t2 = (TextView) view.findViewById(R.id.t2);
        TextView t3 = (TextView) view.findViewById(R.id.t3);
        ImageView img = (ImageView) view.findViewById(R.id.img);

        // getSizes is displayed exactly as returned, since no formatting happens here; the model
        // must already hold display text.
        String sizes = list.get(position).getSizes();


        t1.setText(list.get(position).getPath());
        t2.setText(sizes);
        t3.setText(list.get(position).getDuration());


        Glide.with(mContext).load(list.get(position).getThum())
                .placeholder(R.drawable.vid_thumbs)
                .into(img);

        return view;
    }
}
