/*
 * Casts one audio file to the device held in UtilConstants.device and gives play and stop controls
 * for it. onCreate applies a theme and backdrop chosen by UtilConstants.devicetype and fills the
 * screen from the intent extras name, image and path. If Wi-Fi is connected, it then starts
 * casting at once through playAudio. The launch success callback stores the session and media
 * control that the buttons later act on. Each button rechecks Wi-Fi and, when it is down, clears
 * the shared device and offers a dialog that opens Devicelist; leaving by back or the up arrow
 * shows a loaded interstitial first.
 */
package com.talretix.tv.cast.videos.photos.audio.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.TestResponseObject;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class controlaudio extends AppCompatActivity {

    /**
     * Null until playAudio finds a device with the MediaPlayer capability; while it stays null the
     * stop button ignores taps.
     */
    private MediaPlayer mediaPlayer;
    private ConnectableDevice mTv;

    /**
     * Assigned only in the launch success callback, so the play button has no effect until casting
     * has started.
     */
    private MediaControl mMediaControl = null;
    private PlaylistControl mPlaylistControl = null;
    /**
     * Session returned by a successful launch; the stop button closes it on the device before
     * finishing.
     */
    private LaunchSession launchSession;
    private Timer refreshTimer;
    private String URL_VIDEO_AUDIO = "";
    private AdView mAdView;
    public TestResponseObject testResponse;
    private InterstitialAd mInterstitialAd;

    /**
     * Both flags are reset together on stop; isPlaying becomes true only after a successful
     * launch.
     */
    boolean isPlayingImage = false;

    boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView so the inflated views pick it up.
        // devicetype also indexes the nine-entry icon arrays below, so it must lie in 0 to 8; for
        // example 2 selects the third theme, the third play icon and the third backdrop.
        int devicetype = UtilConstants.devicetype;
        switch (devicetype) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.AppThemefire);
                break;
            case 2:
                setTheme(R.style.AppThemexbox);
                break;
            case 3:
                setTheme(R.style.AppThemenexus);
                break;
            case 4:
                setTheme(R.style.AppThemechromecast);
                break;
            case 5:
                setTheme(R.style.AppThemesmarttv);
                break;
            case 6:
                setTheme(R.style.AppThemesonos);
                break;
            case 7:
                setTheme(R.style.AppThemehome);
                break;
            case 8:
                setTheme(R.style.AppThemesamsung);
                break;
        }

        // Wi-Fi state is read once here and decides at the end of onCreate whether casting starts
        // automatically.
        ConnectivityManager conMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        setContentView(R.layout.activity_controlaudio);
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        String name = i.getStringExtra("name");
        ab.setTitle(name);
        ImageView backdrop = (ImageView) findViewById(R.id.cb);
        final ImageView playButton = (ImageView) findViewById(R.id.play);
        final ImageView stopButton = (ImageView) findViewById(R.id.stop);
        final ImageView albumArt = (ImageView) findViewById(R.id.album);
        // Both arrays follow the same order as the theme switch, so one index yields a matching
        // icon and backdrop.
        final int playIcons[] = {R.drawable.ciroku, R.drawable.cifire, R.drawable.cixbox, R.drawable.cinexus, R.drawable.cichrome, R.drawable.cilg, R.drawable.cisonos, R.drawable.cihome, R.drawable.cisamsung};
        final int backdrops[] = {R.drawable.cbroku, R.drawable.cbfire, R.drawable.cbxbox, R.drawable.cbnexus, R.drawable.cbchrome, R.drawable.cblg, R.drawable.cbsonos, R.drawable.cbhome, R.drawable.cbsamsung};
        playButton.setImageResource(playIcons[devicetype]);
        backdrop.setImageResource(backdrops[devicetype]);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial is requested up front so it may be ready when the user leaves; its
        // close callback finishes the activity, making the ad the last step of leaving.
        mInterstitialAd = new InterstitialAd(controlaudio.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inst_code));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        String resource = i.getStringExtra("image");
        // Glide shows the album placeholder drawable until the image extra has loaded.
        Glide.with(controlaudio.this).load(resource).placeholder(R.drawable.album).into(albumArt);
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wi-Fi is checked again on each tap because the connection may have changed since
                // onCreate.
                ConnectivityManager cn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                boolean isWifi = cn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                if (isWifi) {
                    if (mMediaControl != null) {
                        mMediaControl.play(null);
                    }
                } else {
                    // Clearing the shared device means a later playAudio returns without casting
                    // until a device is picked again in Devicelist.
                    UtilConstants.device = null;
                    dialog();
                }

            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager cn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                boolean isWifi = cn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                if (isWifi) {
                    // Without a media player nothing was launched, so the tap does nothing.
                    if (mediaPlayer != null) {

                        if (launchSession != null) {
                            // The null listener means the close result is not observed; local
                            // state is reset and the activity finishes straight away.
                            launchSession.close(null);
                        }

                        launchSession = null;
                        stopUpdating();
                        isPlayingImage = false;
                        isPlaying = false;
                        testResponse = new TestResponseObject(true, 200, "MediaClosed");
                        finish();
                    }
                } else {
                    UtilConstants.device = null;
                    dialog();
                }
            }
        });
        URL_VIDEO_AUDIO = i.getStringExtra("path");
        if (wifi.isConnected()) {
            playAudio();
        }
    }

    /**
     * Not cancelable, so the dialog only goes away through Connect Now, which opens Devicelist on
     * top of this activity without finishing it.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Device not Connected")
                .setCancelable(false)
                .setPositiveButton("Connect Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(controlaudio.this, Devicelist.class);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the cast request from the path, name and image extras and passes it to the device's
     * MediaPlayer capability. With no device, or a device lacking that capability, it returns
     * silently and the screen stays idle.
     */
    private void playAudio() {

        Intent i = getIntent();
        String image = i.getStringExtra("image");
        String name = i.getStringExtra("name");

        // The MIME type is fixed to audio/mp3 whatever the path points to.
        MediaInfo mediaInfo = new MediaInfo.Builder(URL_VIDEO_AUDIO, "audio/mp3")
                .setTitle(name)
                .setIcon(image)
                .build();
        mTv = UtilConstants.device;
        if (mTv == null) {
            mediaPlayer = null;
        } else {
            mediaPlayer = mTv.getCapability(MediaPlayer.class);
        }
        if (mediaPlayer == null) {
            return;
        }
        // The false argument asks for playback without looping; the result arrives later through
        // the listener.
        mediaPlayer.playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                Log.d("LG", "Started playing audio");

                // Storing the session and controls here is what lets the play and stop buttons
                // reach the running media.
                launchSession = object.launchSession;
                testResponse = new TestResponseObject(true, 200, "AudioLaunched");
                mMediaControl = object.mediaControl;
                mPlaylistControl = object.playlistControl;


                stopUpdating();
                isPlaying = true;

            }

            @Override
            public void onError(ServiceCommandError error) {
                // Failure is only logged and no state changes, so the play button stays inert.
                Log.d("LG", "Error playing audio", error);
            }
        });
    }

    /**
     * Cancels and drops the refresh timer if one exists; the early return lets any session-ending
     * path call it unconditionally.
     */
    private void stopUpdating() {
        if (refreshTimer == null)
            return;

        refreshTimer.cancel();
        refreshTimer = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemSelected = item.getItemId();

        // The up arrow behaves like back: a ready ad is shown and its close callback finishes the
        // activity, otherwise it finishes directly. The super call still runs in both cases.
        if (itemSelected == android.R.id.home) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the ad is shown, leaving waits for onAdClosed to call finish.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
