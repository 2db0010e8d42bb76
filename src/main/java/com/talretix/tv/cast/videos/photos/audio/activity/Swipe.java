/*
 * Shows a swipeable pager of image paths passed in the launching intent and, when a Connect SDK
 * device is held in UtilConstants.device, sends the selected image to it through
 * MediaPlayer.displayImage. NetUtils turns each local path into a URL that is stored in URL_IMAGE,
 * and showImage then reads it. The cast and cast1 buttons set the shared flag that decides whether
 * a page change casts the new image. On their first run the buttons' listeners only change
 * visibility. After any page change they are replaced by versions that also cast or show a dialog.
 * The left and right arrows step the pager, and an interstitial ad is loaded in the background.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.adapter.ImageAdapter;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.NetUtils;
import com.talretix.tv.cast.videos.photos.audio.network.TestResponseObject;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Swipe extends AppCompatActivity {

    ViewPager viewPager;
    Model_images model_images;
    Button cast;
    private Button cast1;
    private MediaPlayer mediaPlayer;
    private PlaylistControl mPlaylistControl = null;
    private LaunchSession launchSession;
    public TestResponseObject testResponse;
    private MediaControl mMediaControl = null;
    private TextView castoff;
    private TextView caston;
    /**
     * Connected device, copied from UtilConstants.device in onCreate and again on each showImage
     * call, so it can lag behind the shared value between those calls.
     */
    private ConnectableDevice mTv;
    private InterstitialAd mInterstitialAd;
    Button yourButton,yourButton1;
    int K;
    /**
     * Index of the image to open first, read from the "value" extra; it must be a valid index into
     * the passed path list.
     */
    private int int_positions;
    private final String URL_VIDEO_AUDIO = "";

    /**
     * URL of the image most recently prepared for casting; showImage reads it, so it must be
     * assigned before each showImage call.
     */
    private String URL_IMAGE = "";
    /**
     * Counts showImage calls, cycling 1, 2, 3, 0 because it resets on reaching 4.
     */
    private int Con;
    int[] images = {
            R.drawable.ic_menu_manage,
            R.drawable.ic_menu_gallery,
            R.drawable.ic_menu_camera,
            R.drawable.ic_menu_send
    };
    /**
     * Cast-on state, starting true so that page changes cast by default; cast sets it true and
     * cast1 sets it false.
     */
    Boolean flag=true;
    int q=0;
    private int int_positions1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Con=0;
        super.onCreate(savedInstanceState);
        // devicetype indexes both styles and bg, which each have nine entries, so it must be 0 to
        // 8 or the lookups throw ArrayIndexOutOfBoundsException.
        int k=UtilConstants.devicetype;
        int[] styles = {R.style.AppTheme,R.style.AppThemefire,R.style.AppThemexbox,R.style.AppThemenexus,R.style.AppThemechromecast,R.style.AppThemesmarttv,R.style.AppThemesonos,R.style.AppThemehome,R.style.AppThemesamsung};
        setTheme(styles[k]);
        setContentView(R.layout.activity_swipe);
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Picture");
        RelativeLayout Rl=(RelativeLayout)findViewById(R.id.botomlayout);
        int[] bg = {R.color.roku,R.color.fire,R.color.xbox,R.color.nexus,R.color.chrome,R.color.lg,R.color.sonos,R.color.home,R.color.samsung};
        Rl.setBackgroundColor(ContextCompat.getColor(this, bg[k]));
        Intent i = getIntent();
        int_positions=i.getIntExtra("value", 0);
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        // The intent must carry a "BUNDLE" bundle holding a serialized ArrayList<String> under
        // "ARRAYLIST", or the lines that follow fail.
        final ArrayList<String> imagePaths = (ArrayList<String>) args.getSerializable("ARRAYLIST");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImageAdapter adapter = new ImageAdapter(Swipe.this, imagePaths);
        viewPager.setAdapter(adapter);
        mTv = UtilConstants.device;
        // With a device already connected, the starting image is cast at once, because the page
        // listener is added only after setCurrentItem and so does not fire for the first page.
        if (mTv != null) {
            String imagePath = imagePaths.get(int_positions);
            Log.e("jdfioj1",imagePath+"");
            URL_IMAGE = NetUtils.startServerAndGetUrl(getApplicationContext(), imagePath);
            showImage();
        }
        viewPager.setCurrentItem(int_positions);

        cast=(Button)findViewById(R.id.cast);
        cast1=(Button)findViewById(R.id.cast1);
        caston=(TextView)findViewById(R.id.caston);
        castoff=(TextView)findViewById(R.id.castoff);
        // First-stage toggles that only swap button and label visibility and set flag;
        // onPageSelected replaces both listeners on every page change.
        cast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cast.setVisibility(View.INVISIBLE);
                cast1.setVisibility(View.VISIBLE);
                caston.setVisibility(View.INVISIBLE);
                castoff.setVisibility(View.VISIBLE);
                flag=true;

            }
        });
        cast1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cast1.setVisibility(View.INVISIBLE);
                cast.setVisibility(View.VISIBLE);
                castoff.setVisibility(View.INVISIBLE);
                caston.setVisibility(View.VISIBLE);
                flag=false;

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Size and device are read when the page is selected, not when the listeners below
                // are clicked.
                int size=imagePaths.size();
                    ConnectableDevice device1=UtilConstants.device;
                    // Rebinding here makes cast capture this page's position, so tapping it casts
                    // the image now on screen. On Wi-Fi with a device it confirms "Cast is ON";
                    // otherwise it shows the connect prompt.
                    cast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cast.setVisibility(View.INVISIBLE);
                            cast1.setVisibility(View.VISIBLE);
                            caston.setVisibility(View.INVISIBLE);
                            castoff.setVisibility(View.VISIBLE);
                            String imagePath = imagePaths.get(position);
                            Log.e("jdfioj",imagePath+"");
                            URL_IMAGE = NetUtils.startServerAndGetUrl(getApplicationContext(), imagePath);
                            showImage();
                            flag=true;
                            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            if (mTv!=null && mWifi.isConnected()) {
                               Devicename();
                            }else {
                                Devices();

                            }
                        }
                    });
                    // Turning cast off shows a "Cast is OFF" dialog when a device is known. With
                    // no device it clears the shared device, so later showImage calls send
                    // nothing, and it shows the connect prompt.
                    cast1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cast1.setVisibility(View.INVISIBLE);
                            cast.setVisibility(View.VISIBLE);
                            castoff.setVisibility(View.INVISIBLE);
                            caston.setVisibility(View.VISIBLE);
                            flag=false;
                            if(mTv!=null){
                            Devicename1();}else {
                                UtilConstants.device=null;
                                Devices();

                            }

                        }
                    });
               // Cast only when a device is present and casting is on. Example: no device with
               // flag true skips both casting and the error dialog, so only the arrows update.
               if(device1!=null&&flag){
                String imagePath = imagePaths.get(position);
                Log.e("jdfioj",imagePath+"");
                URL_IMAGE = NetUtils.startServerAndGetUrl(getApplicationContext(), imagePath);
                showImage();
                        // On the last page the right arrow hides and on the first the left one
                        // does, each showing the other. With a single image, position 0 is also
                        // size-1, so only the right arrow hides.
                        if (position == size-1) {
                            Log.e("afjia", "" + size);
                            yourButton1.setVisibility(View.INVISIBLE);
                            yourButton.setVisibility(View.VISIBLE);
                        } else if (position == 0) {
                            yourButton.setVisibility(View.INVISIBLE);
                            yourButton1.setVisibility(View.VISIBLE);
                        } else {
                            yourButton1.setVisibility(View.VISIBLE);
                            yourButton.setVisibility(View.VISIBLE);
                        }
               }else{
                    // The error dialog appears only when there is no device and casting is off; a
                    // device with casting off falls through to the arrow update alone.
                    if(device1==null&&!flag){
                        AlertDialog.Builder builder = new AlertDialog.Builder(Swipe.this);
                        builder.setTitle("Error");
                        builder.setMessage("Device not Connected")
                                .setCancelable(false)
                                .setPositiveButton("Connect Now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Swipe.this, Devicelist.class);
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else {
                        Log.e("afjia",""+size);
                        Log.e("afjia",""+position);
                        // Same arrow rule as above: position size-1 hides the right arrow, and
                        // position 0 hides the left. With one image, position 0 matches the first
                        // test.
                        if (position == size-1) {
                            Log.e("afjia", "" + size);
                            yourButton1.setVisibility(View.INVISIBLE);
                            yourButton.setVisibility(View.VISIBLE);
                        } else if (position == 0) {
                            yourButton.setVisibility(View.INVISIBLE);
                            yourButton1.setVisibility(View.VISIBLE);
                        } else {
                            yourButton1.setVisibility(View.VISIBLE);
                            yourButton.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
        // The arrows are bound after the page listener is registered, but that listener first runs
        // on a later page change, when both fields are set.
        yourButton = (Button) findViewById(R.id.left);
        yourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(1) is the current index minus one, so from page 3 this goes to page 2.
                viewPager.setCurrentItem(getItem(1), true); // previous page
            }
        });
        yourButton1 = (Button) findViewById(R.id.right);

        yourButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem1(1) is the current index plus one, so from page 3 this goes to page 4.
                viewPager.setCurrentItem(getItem1(1), true); // next page
            }
        });
        //ADMOB:- Interstitial Ad...
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inst_code));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Requesting a new ad when one closes keeps a loaded interstitial ready for the next
            // showing.
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
            }
        });
    }


    private int getItem1(int i) {
        return viewPager.getCurrentItem() + i;
    }
    private int getItem(int i) {
        return viewPager.getCurrentItem() - i;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button closes this screen; the call still falls through to super
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void showImage() {
        Con=Con+1;
        MediaInfo mediaInfo = new MediaInfo.Builder(URL_IMAGE, "image/*")
                .setTitle("Sintel Character Design")
                .setDescription("Blender Open Movie Project")
                .setIcon("http://ec2-54-201-108-205.us-west-2.compute.amazonaws.com/samples/media/photoIcon.jpg")
                .build();
        // Re-reads the shared device so a connection made or cleared since onCreate is respected.
        mTv = UtilConstants.device;
        if (mTv == null) {
            mediaPlayer = null;
            Log.e("ahdfjahdfj", "");
        } else {
            mediaPlayer = mTv.getCapability(MediaPlayer.class);

        }
        if (mediaPlayer != null) {
        mediaPlayer.displayImage(mediaInfo, new MediaPlayer.LaunchListener() {
            @Override
            public void onError(ServiceCommandError error) {
                Log.e("Error", "Error displaying Image", error);
            }

            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                launchSession = object.launchSession;
                testResponse = new TestResponseObject(true, 200, "ImageLaunched");
            }
        });
        }
        // Wraps the counter so it never goes above 3 after a call.
        if (Con==4){
            Con=0;
        }
    }
    /**
     * Non-cancelable dialog titled with the device's friendly name; "Ok" only dismisses it. The
     * shared device must be non-null when this is called.
     */
    public void Devicename(){
        ConnectableDevice device=UtilConstants.device;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(device.getFriendlyName());
            builder.setMessage("Cast is ON")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    /**
     * Same dialog as Devicename, reporting that casting is off; it also needs a non-null shared
     * device.
     */
    public void Devicename1(){
        ConnectableDevice device=UtilConstants.device;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(device.getFriendlyName());
        builder.setMessage("Cast is OFF")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Non-cancelable error dialog, so back cannot dismiss it; "Connect Now" opens the Devicelist
     * screen to choose a device.
     */
    public void Devices(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage("Device not Connected")
                .setCancelable(false)
                .setPositiveButton("Connect Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Swipe.this, Devicelist.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
