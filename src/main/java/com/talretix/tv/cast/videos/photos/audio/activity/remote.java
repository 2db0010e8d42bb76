/*
 * Shows a remote-control screen for the device held in UtilConstants.device, taking that reference
 * once when the activity object is built. onCreate picks a theme from UtilConstants.devicetype,
 * binds the buttons, and wires the navigation and playback buttons only when a device is set and
 * Wi-Fi is connected. Otherwise it clears the shared device and shows a dialog that opens
 * Devicelist. Navigation buttons go through getKeyControl and playback buttons through the
 * device's MediaControl. Two buttons instead send HTTP POSTs built by requestURL through a Volley
 * queue that is created on first use and stopped in onDestroy.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.TestResponseObject;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.roku.remote.tv.RokuKey;

/**
 * Every listener reads mTv directly, so all commands go to the device captured when this activity
 * was built, even if UtilConstants.device later changes.
 */
public class remote extends AppCompatActivity {
    ImageView back, ok, up, down, left, right, play;
    private ImageView stop;
    private ImageView forward;
    private ImageView backward;
    ImageView getBack, home, fast, refesh,info;
    /**
     * Initialised before onCreate runs; clearing UtilConstants.device in onCreate does not reset
     * this copy.
     */
    ConnectableDevice mTv = UtilConstants.device;
    private MediaControl mMediaControl = null;
    /**
     * Overwritten on every getKeyControl call, so it holds only the most recent lookup.
     */
    private KeyControl keyControl;
    private RequestQueue requestQueue;
    RokuKey key = null;
    /**
     * Set by the navigation handlers to a success record with code 200 and a label naming the key
     * just sent.
     */
    public TestResponseObject testResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devicetype indexes the nine themes in order; for example 4 selects AppThemechromecast,
        // and a value outside 0 to 8 throws an ArrayIndexOutOfBoundsException.
        int ii =UtilConstants.devicetype ;
        int[] themearray = new int[]{R.style.AppTheme, R.style.AppThemefire,R.style.AppThemexbox
                ,R.style.AppThemenexus,R.style.AppThemechromecast,R.style.AppThemesmarttv,
                R.style.AppThemesonos,R.style.AppThemehome,R.style.AppThemesamsung};
        // The theme must be applied before setContentView so the inflated views take its styles.
        setTheme(themearray[ii]);
        setContentView(R.layout.activity_remote);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        // The up arrow shown here is handled in onOptionsItemSelected, which closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Remote");
        ok = (ImageView) findViewById(R.id.selectBtn);
        up = (ImageView) findViewById(R.id.upBtn);
        down = (ImageView) findViewById(R.id.downBtn);
        right = (ImageView) findViewById(R.id.rightBtn);
        left = (ImageView) findViewById(R.id.leftBtn);
        play = (ImageView) findViewById(R.id.play);
        forward = (ImageView) findViewById(R.id.fastforward);
        backward = (ImageView) findViewById(R.id.backforward);
        stop = (ImageView) findViewById(R.id.stop);
        home = (ImageView) findViewById(R.id.homeBtn);
        getBack = (ImageView) findViewById(R.id.backBtn);
        refesh = (ImageView) findViewById(R.id.refesh);
        info = (ImageView) findViewById(R.id.info);
        // These two HTTP buttons are wired whenever a device is set, even when Wi-Fi is down and
        // the not-connected dialog appears below.
        if (mTv!=null){
            refesh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url=   requestURL("keypress","InstantReplay");
                  final  String uu1="http://"+mTv.getIpAddress()+":8060";
                    Log.e("done","notdone"+uu1);
                    // The POST carries no body and both callbacks ignore their argument, so the
                    // user gets no feedback either way.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    // The first click builds the screen's request queue; onDestroy stops it.
                    if (requestQueue == null) requestQueue= Volley.newRequestQueue(remote.this);
                    requestQueue.add(stringRequest);
                }
            });

            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same request pattern as the refresh button, with Info as the key name.
                    String url=   requestURL("keypress","Info");
                    Log.e("uri",""+url);
                    final  String uu1="http://"+mTv.getIpAddress()+":8060";
                    Log.e("done","notdone"+uu1);
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                    if (requestQueue == null) requestQueue= Volley.newRequestQueue(remote.this);
                    requestQueue.add(stringRequest);
                }
            });

        }
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only the Wi-Fi link is checked; a device reached over any other network type still
        // counts as not connected.
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With no device or no Wi-Fi, the shared device is cleared so other screens also see none,
        // and none of the buttons below get listeners.
        if (mTv == null || !networkInfo.isConnected()) {
            UtilConstants.device = null;
            dialog();
        } else {
            // Each navigation handler looks up KeyControl on every click; if the device lacks it
            // the press is dropped, and passing null as the listener discards the outcome.
            getBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null)
                        getKeyControl().back(null);
                }
            });
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null) {
                        getKeyControl().home(null);
                        // Recorded only after the home command has been handed to KeyControl, not
                        // after the device confirms it.
                        testResponse = new TestResponseObject(true, 200, "HomeClicked");


                    }
                }
            });
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null) {
                        getKeyControl().left(null);
                        testResponse = new TestResponseObject(true, 200, "LeftClicked");


                    }
                }
            });
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null) {
                        getKeyControl().right(null);

                        testResponse = new TestResponseObject(true, 200, "RightClicked");

                    }
                }
            });
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null) {
                        getKeyControl().down(null);
                        testResponse = new TestResponseObject(true, 200, "DownClicked");

                    }
                }
            });
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null) {
                        getKeyControl().up(null);
                        testResponse = new TestResponseObject(true, 200, "UpClicked");

                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getKeyControl() != null) {
                        getKeyControl().ok(null);
                        testResponse = new TestResponseObject(true, 200, "Clicked");

                    }
                }
            });
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The media control is fetched on each click and the press is dropped when the
                    // device offers none; success and error are only logged.
                    if (mTv.getMediaControl() == null) return;
                    mTv.getMediaControl().play(new ResponseListener<Object>() {
                        @Override
                        public void onError(ServiceCommandError error) {
                      Log.e("success1","");
                        }

                        @Override
                        public void onSuccess(Object object) {
                            Log.e("success","");
                        }
                    });
                }
            });
            // Fast-forward follows the same check-then-send pattern as play.
            forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTv.getMediaControl() == null) return;
                    mTv.getMediaControl().fastForward(new ResponseListener<Object>() {
                        @Override
                        public void onError(ServiceCommandError error) {
                            Log.e("success1","");
                        }

                        @Override
                        public void onSuccess(Object object) {
                            Log.e("success","");
                        }
                    });
                }
            });
            // Rewind follows the same check-then-send pattern as play.
            backward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTv.getMediaControl() == null) return;
                    mTv.getMediaControl().rewind(new ResponseListener<Object>() {
                        @Override
                        public void onError(ServiceCommandError error) {
                            Log.e("success1","");
                        }

                        @Override
                        public void onSuccess(Object object) {
                            Log.e("success","");
                        }
                    });
                }
            });
            // Stop follows the same check-then-send pattern as play.
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTv.getMediaControl() == null) return;
                    mTv.getMediaControl().stop(new ResponseListener<Object>() {
                        @Override
                        public void onError(ServiceCommandError error) {
                            Log.e("success1","");
                        }

                        @Override
                        public void onSuccess(Object object) {
                            Log.e("success","");
                        }
                    });
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled and has only a Connect Now button, so the user leaves it by
     * opening Devicelist, with this activity left beneath it.
     */
    public void dialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Device not Connected")
                .setCancelable(false)
                .setPositiveButton("Connect Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(remote.this, Devicelist.class);
                        startActivity(i);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Asks the device for KeyControl on each call instead of caching it; every caller treats a
     * null result as no key support.
     */
    public KeyControl getKeyControl() {
        keyControl = mTv.getCapability(KeyControl.class);
        return keyControl;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if one of the HTTP buttons was clicked; stopping it halts its
        // dispatchers when the screen goes away.
        if (requestQueue != null) requestQueue.stop();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow finishes this screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
    private String requestURL(String part1, String part2) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(mTv.getIpAddress());
        sb.append(":");
        sb.append("8060/");
        if (part1 != null)
            sb.append(part1);
        if (part2 != null) {
            sb.append("/");
            sb.append(part2);
        }
        return sb.toString();}
}
