/*
 * Lists the images of one folder in a grid. The intent extra "value" picks a folder from the
 * static contentFragment.al_images, and its paths fill the grid adapter and set the title. Tapping
 * a cell opens Swipe with that position and the whole path list. A notice shows when the folder
 * has no images, a banner ad is loaded, and the theme follows UtilConstants.devicetype as on the
 * other screens.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.sessions.LaunchSession;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.adapter.CustomAryAdpter4;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.talretix.tv.cast.videos.photos.audio.network.TestResponseObject;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class photoact extends AppCompatActivity {
    CustomAryAdpter4 adapter;
    private GridView gridView;
    private ArrayList<Model_images> rowwList;
    private ConnectableDevice mTv;
    private MediaControl mMediaControl = null;
    private MediaPlayer mediaPlayer;
    private PlaylistControl mPlaylistControl = null;
    private String URL_VIDEO_MP4 = "";
    private AdView mAdView;
    boolean isPlayingImage = false;
    boolean isPlaying = false;
    private LaunchSession launchSession;
    public TestResponseObject testResponse;
    private Timer refreshTimer;
    /**
     * Folder index from the extra "value", defaulting to 0; it must be a valid index into
     * contentFragment.al_images, or the get calls in onCreate throw.
     */
    int int_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Device types 1 to 8 choose a matching style and all other values use AppTheme; setTheme
        // comes before setContentView so the layout uses it.
        int currentTheme = UtilConstants.devicetype;

        int res ;
        switch (currentTheme) {
            case 1:
            {
                res = R.style.AppThemefire;
                break;
            }
            case 2:
            {
                res = R.style.AppThemexbox;
                break;
            }
            case 3:
            {
                res = R.style.AppThemenexus;
                break;
            }
            case 4:
            {
                res = R.style.AppThemechromecast;
                break;
            }
            case 5:
            {
                res = R.style.AppThemesmarttv;
                break;
            }
            case 6:
            {
                res = R.style.AppThemesonos;
                break;
            }
            case 7:
            {
                res = R.style.AppThemehome;
                break;
            }
            case 8:
            {
                res = R.style.AppThemesamsung;
                break;
            }
            case 0:
            default:
            {
                res = R.style.AppTheme;
                break;
            }
        }
        setTheme(res);


        setContentView(R.layout.photo);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);



        // Notice view "np", made visible only when the folder has no paths.
        TextView n = (TextView) findViewById(R.id.np);


        gridView = (GridView) findViewById(R.id.gv_folder);
        rowwList = new ArrayList<>();



        int_position = getIntent().getIntExtra("value", 0);
        Model_images mel_img = new Model_images();
        ArrayList<String> al_path = new ArrayList<>();


        // addAll copies the folder's paths into a new list, so later additions to or removals from
        // the folder's own list do not reach the grid or Swipe.
        al_path.addAll(contentFragment.al_images.get(int_position).getAl_imagepath());

        // The action bar title is the folder name.
        actionBar.setTitle(contentFragment.al_images.get(int_position).getStr_folder());


        Log.e("aaaaa", "" + contentFragment.al_images.get(int_position).getStr_folder());
        Log.e("hdfhdaf", "" + al_path);
        // The path list flattened to text and split on ", " is only logged. For example,
        // [a.jpg, b.jpg] becomes "a.jpg, b.jpg" and then {"a.jpg", "b.jpg"}. The grid and Swipe
        // use al_path itself, so an empty folder stays empty and a path with ", " stays whole.
        final String str = al_path.toString().replace("[", "").replace("]", "");
        Log.e("hfdauicf", "" + str);
        String[] arrOfStr = str.split(", ");
        Log.e("hfdauicfghd", "" + arrOfStr.toString());
        // itemList and myList are the same list, al_path.
        final List<String> itemList = al_path;
        final List<String> myList = al_path;
        Log.e("dflj", "" + itemList);
        // An empty folder shows the notice; the grid still gets its adapter and stays empty.
        if (itemList.size() == 0){
            n.setVisibility(View.VISIBLE);
        }
        CustomAryAdpter4 customAryAdpter = new CustomAryAdpter4(photoact.this,itemList);
        gridView.setAdapter(customAryAdpter);
        // The tapped cell's position goes to Swipe as "value", together with a fresh copy of every
        // path, so Swipe can open at that image and page through the rest.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), Swipe.class);
                intent.putExtra("value", position);
                Bundle b = new Bundle();
                // Swipe reads the paths back as an ArrayList, so they are copied into one.
                b.putSerializable("ARRAYLIST",new ArrayList<>(myList));
                intent.putExtra("BUNDLE",b);
                startActivity(intent);
            }
        });

        // The banner ad loads a default request once the layout is set.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * The home case finishes and, having no break or return, still falls through to the superclass
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            //This is for the back button on the action bar
            case android.R.id.home:

                finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
