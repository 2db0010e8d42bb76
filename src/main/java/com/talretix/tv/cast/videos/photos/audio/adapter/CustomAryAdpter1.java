/*
 * Lays out DataModel entries as video tiles sized for two per row. getView inflates listitem1 only
 * when no recycled view is given and caches its child views in a ViewHolder kept as the view's
 * tag. On every call it writes path and duration and loads the thumbnail with Glide. Tile width
 * and image height are set only at inflation, so a recycled view keeps the size it was first
 * given.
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
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import java.util.List;

public class CustomAryAdpter1 extends ArrayAdapter<DataModel> {

	private Context mContext;
	private final List<DataModel> list;

	public CustomAryAdpter1(Context context, List<DataModel> list) {
		super(context, R.layout.activity_video, list);

		this.mContext = context;
		this.list = list;
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            // viewHolder is an instance field rather than a local, but both branches assign it
            // before binding, so the binding below always targets the holder of the view being
            // returned.
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.listitem1, parent, false);


            viewHolder.durationView = convertView.findViewById(R.id.t5);
            viewHolder.pathView = convertView.findViewById(R.id.t4);
            viewHolder.sizeView = convertView.findViewById(R.id.t2);
            viewHolder.labelView = convertView.findViewById(R.id.t3);
            viewHolder.imageView = convertView.findViewById(R.id.img);

            // Two thumbnails per row with a 16:9 aspect ratio
            int displayWidth = UtilConstants.getDisplayWidth(mContext);
            int dp = (int) UtilConstants.pxFromDp(mContext, 12);
            // Example: with a 1080 px display and 12 dp converting to 36 px, widthPerImg = (1080 -
            // 36) / 2 = 522 and heightPerImg = round(522 * 0.5625) = round(293.625) = 294, so the
            // image's max height becomes 294 - 36 = 258.
            int widthPerImg = (displayWidth - dp) / 2;
            int heightPerImg = Math.round(widthPerImg * 0.5625f);
            Log.e("aaa", widthPerImg+"");
            Log.e("aaaa",  heightPerImg+"");
            // getLayoutParams is non-null here because the view was inflated against parent with
            // attachToRoot false, which gives it layout params generated by the parent.
            convertView.getLayoutParams().width = widthPerImg;
            viewHolder.imageView.setMaxHeight(heightPerImg - dp);
            convertView.setTag(viewHolder);




        } else {
            // A recycled view already carries the holder stored by setTag in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.pathView.setText(list.get(position).getPath());
        viewHolder.durationView.setText(list.get(position).getDuration());


        Glide.with(mContext).load(list.get(position).getThum())
                .placeholder(R.drawable.vid_thumbs)
                .into(viewHolder.imageView);


		return convertView;
	}

    private static class ViewHolder {
        ImageView imageView;
        TextView pathView, durationView, labelView, labelView2, labelView3, sizeView;
    }

    ViewHolder viewHolder;
}
