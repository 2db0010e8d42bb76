/*
 * Shows a swipeable pager of images whose paths arrive in the intent. While a device is set in
 * UtilConstants.device, it serves the selected image through NetUtils and sends that URL to the
 * device to display. onCreate picks a theme and bottom bar colour from UtilConstants.devicetype,
 * builds the pager and attaches a page listener. On each selection the listener rebinds the cast
 * on and cast off buttons to that page, casts the page when a device is set and flag is true, and
 * updates the left and right arrows. flag is the shared on/off state, set true by the cast button
 * and false by cast1.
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
import com.talretix.tv.cast.videos.photos.audio.adapter.ImageAdapter1;
import com.talretix.tv.cast.videos.photos.audio.model.Model_images;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.NetUtils;
import com.talretix.tv.cast.videos.photos.audio.network.TestResponseObject;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class Swipe1 extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Device handle, reloaded from UtilConstants.device in onCreate and at the start of every
     * showImage, so the cast button listeners see the device current at click time.
     */
    private ConnectableDevice mTv;
    private LaunchSession launchSession;
    private ViewPager viewPager;
    Button yourButton;
    Button yourButton1;
    /**
     * URL of the current image on the local server; each caller sets it just before calling
     * showImage, which reads it.
     */
    private String URL_IMAGE = "";
    private MediaControl mMediaControl = null;
    private MediaPlayer mediaPlayer;
    private PlaylistControl mPlaylistControl = null;
    private String URL_VIDEO_MP4 = "";
    /**
     * Set true only after the device reports a successful image display; nothing in this class
     * resets it.
     */
    boolean isPlayingImage = false;
    boolean isPlaying = false;
    Button cast;
    private TextView castoff;
    private TextView caston;
    /**
     * Counts showImage calls and wraps: starting from 0, the first three calls leave 1, 2 and 3,
     * and the fourth reaches 4 and is reset to 0.
     */
    private int Con;

    /**
     * Index of the image to open first, from the intent extra "id", defaulting to 0; it serves as
     * the pager's starting item and for the first cast.
     */
    private int int_positions1;
    public TestResponseObject testResponse;
    private Timer refreshTimer;
    /**
     * Casting on or off. It starts true, so page changes cast while a device is set; the cast
     * button sets it true and the cast1 button sets it false.
     */
    Boolean flag =true;
    private Button cast1;
    int K;
    int q=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Device types 1 to 8 choose a matching style; 0 and any other value fall back to
        // AppTheme. setTheme runs before setContentView so the layout inflates with that style.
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


        setContentView(R.layout.activity_swipe1);

        // Home shows as an up arrow; onOptionsItemSelected finishes the activity when it is
        // pressed.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Picture");

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.botomlayout);

        // Same device type mapping as the theme, here choosing the bottom bar colour; 0 and
        // unknown types get the roku colour.
        int currentTheme1 = UtilConstants.devicetype;
        int res1;
        switch (currentTheme1) {
            case 1:
            {
                res1 = R.color.fire;
                break;
            }
            case 2:
            {
                res1 = R.color.xbox;
                break;
            }
            case 3:
            {
                res1 = R.color.nexus;
                break;
            }
            case 4:
            {
                res1 = R.color.chrome;
                break;
            }
            case 5:
            {
                res1 = R.color.lg;
                break;
            }
            case 6:
            {
                res1 = R.color.sonos;
                break;
            }
            case 7:
            {
                res1 = R.color.home;
                break;
            }
            case 8:
            {
                res1 = R.color.samsung;
                break;
            }
            case 0:
            default:
            {
                res1 = R.color.roku;
                break;
            }
        }
        relativeLayout.setBackgroundColor(ContextCompat.getColor(this,res1));

        int_positions1 = getIntent().getIntExtra("id", 0);

        // The caller must put a bundle under "BUNDLE" holding the path list under "ARRAYLIST";
        // without the bundle, b is null and the next line throws.
        Bundle b = getIntent().getBundleExtra("BUNDLE");
        final ArrayList<String> imagePaths = (ArrayList<String>) b.getSerializable("ARRAYLIST");
        // This model object is only logged.
        final Model_images model_imageses  = new Model_images();
        Log.e("ahfuh", "" + imagePaths);
        Log.e("sdnhd", "" + model_imageses.getFff());

        // getting the reference of view pager from xml
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Initializing the image adapter
        ImageAdapter1 adapter = new ImageAdapter1(Swipe1.this, imagePaths);
        //Adding the Adapter to the ViewPager
        viewPager.setAdapter(adapter);
        // With a device already chosen, the starting image is served and sent before the pager is
        // moved to that page.
        mTv = UtilConstants.device;
        if (mTv != null) {
            // int_positions1 must be a valid index into imagePaths, or get throws.
            String imagePath = imagePaths.get(int_positions1);
            Log.e("jdfioj1", "" + imagePath);
            // start server
            URL_IMAGE = NetUtils.startServerAndGetUrl(getApplicationContext(), imagePath);
            showImage();
        }
        // This runs before the page change listener is attached, so onPageSelected does not fire
        // for the starting page; the end of onCreate calls it for that page.
        viewPager.setCurrentItem(int_positions1);

        cast =   (Button) findViewById(R.id.cast);
        cast1 =   (Button) findViewById(R.id.cast1);
        caston = (TextView) findViewById(R.id.caston);
        castoff = (TextView) findViewById(R.id.castoff);
        // The interstitial is loaded at start; the listener loads a fresh ad whenever one is
        // closed, so another is ready.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inst_code));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Only onPageSelected does work; the scroll callbacks are empty.
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
            @Override
            public void onPageSelected(final int position) {

                // size is read for the arrow checks. The device is re-read from UtilConstants on
                // every selection, so a device chosen elsewhere takes effect on the next page
                // change.
                final int size = imagePaths.size();
                final ConnectableDevice device = UtilConstants.device;
                // Both button listeners are replaced on every page selection, so a click always
                // acts on the most recently selected position.
                cast.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Cast on: the cast button hides and cast1 shows, and the on and off
                        // labels swap.
                        cast.setVisibility(View.INVISIBLE);
                        cast1.setVisibility(View.VISIBLE);
                        caston.setVisibility(View.INVISIBLE);
                        castoff.setVisibility(View.VISIBLE);
                        final String imagePath = imagePaths.get(position);
                        Log.e("jdfioj", "" + imagePath);
                        // start server
                        URL_IMAGE = NetUtils.startServerAndGetUrl(getApplicationContext(), imagePath);
                        // showImage sends only when a device is set, so the image is served even
                        // when the check below ends in the error dialog.
                        showImage();
                        flag = true;
                        // Casting is confirmed only when mTv, just reloaded by showImage, is set
                        // and the Wi-Fi network is connected; otherwise the not connected dialog
                        // offers the device list.
                        ConnectivityManager cm =
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if (mTv != null && activeNetwork.isConnected()) {
                            Devicename();
                        } else {
                            Devices();
                        }

                    }
                });

                cast1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cast off: the buttons and labels swap back and flag turns false, so
                        // later page changes stop casting; nothing is sent to the device to stop
                        // the image already shown.
                        cast1.setVisibility(View.INVISIBLE);
                        cast.setVisibility(View.VISIBLE);


                        castoff.setVisibility(View.INVISIBLE);
                        caston.setVisibility(View.VISIBLE);
                        flag =false;
                        // mTv is the device last read by onCreate or showImage.
                        if(mTv != null){
                            Devicename1();
                        }else {
                            Devices();
                        }
                    }
                });

                // yourButton and yourButton1 are assigned later in onCreate. This callback runs
                // only after that (its direct call ends onCreate), so they are set by then.
                if(device != null && flag==true) {
                    String imagePath = imagePaths.get(position);
                    Log.e("jdfioj", "" + imagePath);
                    // start server
                    URL_IMAGE = NetUtils.startServerAndGetUrl(getApplicationContext(), imagePath);
                    showImage();
                    // Arrows at the ends: with size 5, position 4 hides the right arrow, 0 hides
                    // the left, each showing the other, and 1 to 3 show both. With a single image,
                    // position 0 equals size - 1, so only the right arrow is hidden.
                    if (position == size -1 ) {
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
                    // The dialog appears here only when no device is set and casting is off.
                    // Otherwise only the arrows are updated.
                    if(device==null && flag==false) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Swipe1.this);
                        // set title
                        alertDialogBuilder.setTitle("Error");
                        // set dialog message
                        alertDialogBuilder
                                .setMessage("Device not Connected")
                                .setCancelable(false)
                                .setPositiveButton("Connect Now", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // "Connect Now" opens the device list screen.
                                        Intent intent = new Intent(Swipe1.this, Devicelist.class);
                                        startActivity(intent);
                                    }
                                });
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                    }else{

                        Log.e("afjia", "" + size);
                        Log.e("afjia", "" + position);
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
        };
        viewPager.addOnPageChangeListener(pageListener);

        // The left arrow steps back one page through getItem and the right arrow forward one
        // through getItem1, both with an animated scroll; the page listener updates which arrows
        // show.
        yourButton = (Button) findViewById(R.id.left);
        //This way you can catch clicks
        yourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(getItem(+1), true);
            }
        });

        yourButton1 = (Button) findViewById(R.id.right);
        //This way you can catch clicks
        yourButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(getItem1(+1), true);
            }
        });
        // The starting page gets its cast button listeners and arrows as a swiped-to page does.
        pageListener.onPageSelected(int_positions1);
    }

    /**
     * Page after the current one: at page 2, getItem1(+1) gives 3.
     */
    private int getItem1(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Page before the current one: at page 2, getItem(+1) gives 1.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() - i;
    }

    /**
     * The home case has no break or return, so after finish the call still falls through to the
     * superclass handler, whose result is returned.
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

    /**
     * Builds an image/jpeg MediaInfo for URL_IMAGE, reloads the device from UtilConstants and asks
     * it for its MediaPlayer capability; with no device or no capability nothing is sent. The
     * display request is asynchronous, and its callback only logs errors or stores the launch
     * session and success state.
     */
    private void showImage() {
        Con++;
        // create media Info to be loaded to the tv
        MediaInfo media = new MediaInfo.Builder(URL_IMAGE, "image/jpeg").build();
        // play media
        mTv = UtilConstants.device;
        if(mTv == null) {
            mediaPlayer = null;
        } else {

            mediaPlayer = mTv.getCapability(MediaPlayer.class);
        }
        if (mediaPlayer != null) {
            mediaPlayer.displayImage(media, new MediaPlayer.LaunchListener() {
                @Override
                public void onError(ServiceCommandError error) {
                    // handle Error
                    Log.e("Error", "Error displaying Image", error);
                }

                @Override
                public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                    // update launch session
                    launchSession = object.launchSession;
                    // Records a success response for the launch; only this callback sets it.
                    testResponse = new TestResponseObject(true, 200, "ImageLaunched");
                    isPlayingImage = true;
                }
            });
        }
        // After every call Con lies between 0 and 3.
        if (Con ==4){
            Con=0;
        }

    }

    /**
     * Confirms casting with the device's friendly name as the title. It reads UtilConstants.device
     * and needs it set, since getFriendlyName is called on it. The cast button calls it only after
     * checking mTv, which showImage has just reloaded from that same field.
     */
    public void Devicename(){
        final ConnectableDevice device = UtilConstants.device;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(device.getFriendlyName());
        builder.setMessage("Cast is ON").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Same dialog reporting casting off; its caller checks mTv, last set from UtilConstants.device
     * in onCreate or showImage.
     */
    public void Devicename1(){
        final ConnectableDevice device = UtilConstants.device;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(device.getFriendlyName());
        builder.setMessage("Cast is OFF").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Error dialog that back and outside taps do not dismiss; its one button opens Devicelist.
     */
    public void Devices(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage("Device not Connected").setCancelable(false)
                .setPositiveButton("Connect Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Swipe1.this, Devicelist.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }



}
