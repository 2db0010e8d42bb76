/*
 * Lists the cast devices found on the current Wi-Fi network, connects to the one the user taps,
 * and then opens MainActivity. onCreate takes its theme and colours from UtilConstants.devicetype
 * and shows the device list when Wi-Fi is connected or a Wi-Fi prompt when it is not; device
 * discovery starts only in the first case. Discovery callbacks fill the list that DeviceAdapter
 * draws. A tap connects that device, and its ready callback opens MainActivity either directly or,
 * when an interstitial ad has loaded, from that ad's close handler. Coming back from the system
 * Wi-Fi picker restarts this activity, so the Wi-Fi check runs again.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.talretix.tv.cast.videos.photos.audio.MainActivity;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Devicelist extends AppCompatActivity {
    String devicedata;
    private DiscoveryManager mDiscoveryManager;
    String deviceservice;
    String devicemodel;
    String devicename;
    private Context mContext;
    private TextView wifi_screen;
    TextView wifi;
    /**
     * Request code used whenever the system Wi-Fi picker is opened; onActivityResult does not
     * check it and reacts to any result in the same way.
     */
    public final int WIFI_REQUEST = 11011;
    private Button ok;
    private int PERMISSIONS_MULTIPLE_REQUEST = 1;
    AlertDialog dialog;
    private RelativeLayout showcase;

    private BroadcastReceiver mNetworkReceiver;
    IntentFilter intentFilter;
    BroadcastReceiver receiver;
    /**
     * Index of the row the user last tapped, set by deviceClickListener.
     */
    int pos;
    /**
     * The device the user last tapped; registerSuccess and the ad close handler read its friendly
     * name and model for the extras passed to MainActivity.
     */
    private ConnectableDevice mDevice;
    private RecyclerView recycler_devices;
    private ProgressBar progressBar;
    private DeviceAdapter adapter;
    /**
     * Backing list shared with the adapter. The discovery listener adds and removes entries, the
     * click listener reads them by row index, and the 10-second check in searchDevices tests
     * whether it is still empty.
     */
    private ArrayList<ConnectableDevice> list;
    ListView listView;

    private InterstitialAd mInterstitialAd;
    private ImageView btn_back;
    private TextView text_skip;
    private TextView text_searching_devices;
    private TextView text_wifi_info;

    String rokuexpress = "Roku Express";
    String rokustick = "Roku Stick";
    String roku = "Roku";
    String chomcast = "Chromecast";
    String firetv = "FireTV";
    String dongle = "Eureka Dongle";
    String nexus = "Nexus Player";
    String Xbox = "Xbox One";
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devicetype indexes four nine-entry arrays in this class (theme, list footer colour,
        // back-dialog button colour and instruction-dialog colour), all in the same order, so it
        // must be 0 to 8 or the lookup throws. For example, 1 selects AppThemefire, firez, fire
        // and firep.
        int devicetype = UtilConstants.devicetype;
        int[] devicetheme = new int[]{R.style.AppTheme,R.style.AppThemefire , R.style.AppThemexbox, R.style.AppThemenexus,R.style.AppThemechromecast, R.style.AppThemesmarttv, R.style.AppThemesonos ,R.style.AppThemehome ,R.style.AppThemesamsung};
        // The theme is set before setContentView so that the chosen layout is inflated with it.
        setTheme(devicetheme[devicetype]);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The layout is chosen once, here, and the view lookups and listeners below run whichever
        // layout was inflated.
        if (ni.isConnected()) {
            setContentView(R.layout.activity_main3);
        }else {
            setContentView(R.layout.wifi_screen);
        }
        // The ad starts loading now so it may be ready by the time a device connects or the user
        // presses skip; both paths show it only if isLoaded() is true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inst_code));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {}

            // Finishes the hand-off that was put off while the ad showed. With a tapped device it
            // passes the friendly name as "pos", the model as "model" and the flag "a", as
            // registerSuccess does; without one, as after skip, it opens MainActivity with no
            // extras.
            public void onAdClosed() {

                if (mDevice != null) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("pos", mDevice.getFriendlyName());
                    intent.putExtra("model", mDevice.getModelName());
                    intent.putExtra("flag", "a");
                    mContext.startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(Devicelist.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            public void onAdFailedToLoad(int errorCode) {}

            public void onAdLeftApplication() {}

            public void onAdOpened() {}
        });

        TextView skip = (TextView) findViewById(R.id.skip);
        wifi = (TextView) findViewById(R.id.wifi);
        wifi_screen = (TextView) findViewById(R.id.wifii);

        // Opens the system Wi-Fi picker. onActivityResult then reopens this screen, which checks
        // Wi-Fi again, in place of this one.
        wifi_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wifi = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(wifi, WIFI_REQUEST);
            }
        });

        // Tapping the network name asks before opening the Wi-Fi picker, because changing networks
        // ends the running search.
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog("Change WiFi","A WiFi connection is available. Are you change WiFi Network");
            }
        });

        RelativeLayout showcase = (RelativeLayout) findViewById(R.id.devicebottom);
        int[] colourss = new int[]{R.color.rokuz,R.color.firez , R.color.xboxz, R.color.nexusz,R.color.chromez, R.color.lgz, R.color.sonosz, R.color.homez ,R.color.samsungz};
        // The list footer takes its colour from the same devicetype index as the theme.
        showcase.setBackgroundColor(ContextCompat.getColor(this, colourss[UtilConstants.devicetype]));

        list = new ArrayList<>();

        ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.simple);

        mContext = this;
        // Cleared on every entry so no device from an earlier visit remains; onDeviceReady sets it
        // again once a new connection is ready.
        UtilConstants.device = null;
        recycler_devices = (RecyclerView) findViewById(R.id.my_recycler_view);
        recycler_devices.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps this same list, so notifyDataSetChanged in the discovery callbacks is
        // enough to redraw rows.
        adapter = new DeviceAdapter(mContext, list, deviceClickListener);
        recycler_devices.setAdapter(adapter);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no loaded ad the screen moves on at once and stops discovery itself. Any
                // exception from DiscoveryManager.destroy is ignored so the activity still
                // finishes.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(Devicelist.this, MainActivity.class);
                    startActivity(intent);
                    try {
                       DiscoveryManager.destroy();
                    }catch (Exception e){

                    }
                    finish();
                }
            }
        });

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Log.e("wifi",wifiManager.getWifiState()+"");

         cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
         ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked again here. Only when it is connected does the label show the active
        // network's extra info and discovery start, so a screen showing the Wi-Fi prompt never
        // searches.
        if (ni.isConnected()) {
            Log.e("wifi",">>>"+wifiManager.getWifiState());
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.e("wifi",">>>>"+wifiManager.getWifiState());
            NetworkInfo myNetworkInfo = connManager.getActiveNetworkInfo();
            Log.e("wifi",">>>>>"+wifiManager.getWifiState());
            Log.e("info", myNetworkInfo.getExtraInfo() + "");
            String ssid = myNetworkInfo.getExtraInfo();
            Log.e("wifi",">>>>>>"+wifiManager.getWifiState());
            wifi.setText(ssid);
            startSearch();
        } else {
            Log.e("wifi",">>>>>>>>>"+wifiManager.getWifiState());
        }

    }

    /**
     * Searches only when getCurrentSsid returns a name.
     */
    public void startSearch(){

        if(getCurrentSsid(mContext)!=null){
            Log.e("wifi",">>>***");
                    if (getCurrentSsid(mContext)!=null) {
                        searchDevices();
                    }
        }
    }

    /**
     * Initialises the discovery manager with this context, registers the default device types and
     * adds the listener before start(), so devices reported as soon as discovery begins reach the
     * list. After 10000 ms the list is checked, and if it is still empty the instruction dialog
     * appears.
     */
    private void searchDevices() {
        Log.e("wifi",">>>****");
        DiscoveryManager.init(mContext);
        mDiscoveryManager = DiscoveryManager.getInstance();
        DiscoveryManager.getInstance().registerDefaultDeviceTypes();
        DiscoveryManager.getInstance().addListener(discoveryListener);
        DiscoveryManager.getInstance().start();

        try {
            new Handler().postDelayed(new Runnable() {

                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void run() {
                   Log.e("wifi",">>>******");
                    if (list.size()<=0){
                        Log.e("wifi",">>>*******");
                        try {
                            // Any exception thrown while building or showing the dialog is
                            // swallowed.
                            instructiondialog();
                        }catch (Exception e){

                        }
                    }
                    // Actions to do after 10 seconds
                }
            }, 10000);
        }catch (Exception e){

        }
    }


    /**
     * Stores the tapped row and its device, attaches deviceListener before connect() so the
     * connection callbacks arrive, and then tears down discovery, which stops further list
     * updates. Tapping row 2, for example, sets pos to 2 and mDevice to list.get(2).
     */
    DeviceAdapter.OnDeviceClicked deviceClickListener = new DeviceAdapter.OnDeviceClicked() {
        @Override
        public void onItemclick(DeviceAdapter.MyViewHolder obj, int pos) {
            Devicelist.this.pos = pos;
            Log.e("position", list.get(pos)+"");
            mDevice = list.get(pos);
            mDevice.addListener(deviceListener);
            mDevice.connect();
            DiscoveryManager.destroy();
        }
    };

    /**
     * Keeps list in step with discovery: added devices go on the end, removed ones are taken out
     * by List.remove. Update and failure events are only logged.
     */
    public DiscoveryManagerListener discoveryListener = new DiscoveryManagerListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
            Log.e("wifi",">>>***12");
            list.add(device);
            adapter.notifyDataSetChanged();
            Log.e("wifi",">>>***123");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
            Log.d("device12345_onDeviceUpdated", "onDeviceUpdated");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
            Log.d("device12345_onDeviceRemoved", "onDeviceRemoved");
            list.remove(device);
            adapter.notifyDataSetChanged();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
            Log.d("device12345_onDiscoveryFailed", "onDiscoveryFailed");

        }
    };

    /**
     * Returns the SSID from WifiManager's connection info whenever there is an active network,
     * whatever its type. It returns null when the info is missing or the SSID is empty, and also
     * when no branch returns a value.
     */
    public String getCurrentSsid(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        Log.e("netwok", activeNetwork.getType() + "");

        if (activeNetwork != null) { // connected to the internet
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {

                if (!TextUtils.isEmpty(info.getSSID())) {
                    return info.getSSID();
                }
            }
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.getSSID())) {
                    return info.getSSID();
                }
            }

        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("request", "1>>>  " + requestCode);
        Log.e("request", "2>>>  " + resultCode);
        Log.e("request", "3>>>  " + data);
        Intent intent = new Intent(this, Devicelist.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a cancelable dialog whose only button opens the Wi-Fi picker. If Wi-Fi is connected it
     * first destroys the discovery manager, because returning from the picker recreates this
     * screen and starts a new search.
     */
    private void alert_dialog(String title,String message) {


        final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(true);
        alert.setPositiveButton("GO TO SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss();

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (ni.isConnected()) {
                    DiscoveryManager.destroy();
                }

                Intent wifi = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(wifi, WIFI_REQUEST);
                dialog.dismiss();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        // The positive button can only be fetched once the dialog is showing, so its text colour
        // is set in the show listener and not on the builder.
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {


            @Override
            public void onShow(DialogInterface dialog) {
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(Color.parseColor("#000000"));
            }
        });

        alertDialog.show();

    }

    /**
     * Connection callbacks for the tapped device. Readiness runs registerSuccess and then
     * publishes the device in UtilConstants.device; failure and disconnection go to connectFailed
     * and connectEnded; capability changes do nothing.
     */
    private ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {

        }

        @SuppressLint("LongLogTag")
        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            Log.d("device12345_onConnectionFailed", "onConnectionFailed");
            connectFailed(device);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            Log.d("device12345_onDeviceReady", "onDeviceReady");
            registerSuccess(device);
            UtilConstants.device = device;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            Log.d("device12345_onDeviceDisconnected", "onDeviceDisconnected");
            connectEnded(device);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, final DeviceService.PairingType pairingType) {
            Log.d("device12345_onPairingRequired", "Connected to " + device.getIpAddress());

            // Pairing type is only logged; no pairing prompt or PIN entry is shown from here.
            switch (pairingType) {
                case FIRST_SCREEN:
                    Log.d("2ndScreenAPP", "First Screen");
                    break;
                case PIN_CODE:
                case MIXED:
                    Log.d("2ndScreenAPP", "Pin Code");
                    break;

                case NONE:
                default:
                    break;
            }
        }
    };

    @SuppressLint("LongLogTag")
    void connectFailed(ConnectableDevice device) {
        if (device != null) {
            Log.d("device12345_2ndScreenAPP", "Failed to connect to " + device.getIpAddress());
        }

        if (device != null) {
            device.removeListener(deviceListener);
            device.disconnect();
            UtilConstants.device = null;
        }
    }

    /**
     * Shows the interstitial if it has loaded and leaves navigation to its onAdClosed; otherwise
     * it opens MainActivity at once. Both paths take the extras from mDevice, the last tapped
     * device, and not from the parameter.
     */
    void registerSuccess(ConnectableDevice device) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pos", mDevice.getFriendlyName());
            intent.putExtra("model", mDevice.getModelName());
            intent.putExtra("flag", "a");
            startActivity(intent);
            finish();

        }
    }

    /**
     * Unlike connectFailed this does not call disconnect(); it only detaches the listener and
     * clears the published device.
     */
    void connectEnded(ConnectableDevice device) {
        device.removeListener(deviceListener);
        UtilConstants.device = null;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the manager this screen started is torn down, so no
        // discovery callback reaches this finished activity's adapter. A screen that never
        // searched (no Wi-Fi) has none.
        if (mDiscoveryManager != null) {
            mDiscoveryManager.removeListener(discoveryListener);
            mDiscoveryManager.onDestroy();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(Devicelist.this);
        dialog.setContentView(R.layout.custom_aler_update);
        dialog.show();

        // The banner is looked up in the dialog's own layout, so this must run after
        // setContentView on the dialog.
        mAdView = (AdView) dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button no = (Button) dialog.findViewById(R.id.no);

        int devicetype = UtilConstants.devicetype;
        int[] colors = new int[]{R.color.roku,R.color.fire, R.color.xbox,R.color.nexus,R.color.chrome, R.color.lg, R.color.sonos, R.color.home ,R.color.samsung};
        yes.setBackgroundColor(ContextCompat.getColor(this, colors[devicetype]));
        no.setBackgroundColor(ContextCompat.getColor(this, colors[devicetype]));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes closes every activity in the task and then ends the process with
                // System.exit(0).
                dialog.dismiss();
                finishAffinity();
                System.exit(0);
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog and leaves the user on the device list.
                dialog.cancel();
            }
        });

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void instructiondialog(){
        final Dialog dialog = new Dialog(this, R.style.URLDialog);
        dialog.setContentView(R.layout.dialog_istruction);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView text = (TextView) dialog.findViewById(R.id.dialog_cancel);

        // Same nine-entry devicetype order as the theme array in onCreate.
        int[] colourss = new int[]{R.color.rokup,R.color.firep , R.color.xboxp, R.color.nexusp,R.color.chromep, R.color.lgp, R.color.sonosp ,R.color.homep ,R.color.samsungp};
        int devicetype = UtilConstants.devicetype;
        LinearLayout showcase = (LinearLayout) dialog.findViewById(R.id.layourt);
        showcase.setBackgroundColor(getResources().getColor(colourss[devicetype]));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
