/*
 * Shows image file paths as square grid cells, three per row. getView inflates
 * adapter_photosfolder1 for every position, sizes its layot6 container from the display width, and
 * loads the file into img6 with Glide. The cell count comes from al_me through ArrayAdapter.
 */
package com.talretix.tv.cast.videos.photos.audio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import java.util.ArrayList;
import java.util.List;

public class CustomAryAdpter4 extends ArrayAdapter<String>

{

    ArrayList<Model_images> al_menu=new ArrayList<Model_images>();
    private final List<String> al_me;
    Context context;
    private ArrayList<Model_images> al_men;
    int int_position;

    public CustomAryAdpter4(Context context, List<String> al_me) {
        super(context, R.layout.adapter_photosfolder, al_me);


        this.al_me = al_me;

        this.context=context;




    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  = inflater.inflate(R.layout.adapter_photosfolder1, null);


        ImageView img6=(ImageView)view.findViewById(R.id.img6);

        // Three square cells per row
        int displayWidth = UtilConstants.getDisplayWidth(context);
        int dp = (int) UtilConstants.pxFromDp(context, 20);
        // Integer division drops any remainder. For a 1080 px display and 20 dp converting to 60
        // px, each cell is (1080 - 60) / 3 = 340 px.
        int widthPerImg = (displayWidth - dp) / 3;

        LinearLayout layot6 = (LinearLayout) view.findViewById(R.id.layot6);

        // New AbsListView.LayoutParams replace the container's params with equal width and height,
        // which makes the cell square.
        layot6.setLayoutParams(new AbsListView.LayoutParams(widthPerImg,widthPerImg));



        Log.e("sedsfhj", ""+al_me.get(position));
        Glide.with(context)
                .load("file://" + al_me.get(position).toString())
                .into(img6);




        return view;
    }
}
