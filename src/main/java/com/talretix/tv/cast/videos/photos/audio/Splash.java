/*
 * Shows a device-specific splash screen for about five seconds, then hands off to the permission
 * screen. While the splash is up, it refreshes the locally stored webcast list from a remote JSON
 * feed. onCreate picks the theme, background and icon by UtilConstants.devicetype and loads a
 * saved preference, then calls permissiongranted. permissiongranted clears the Datamodel rows in
 * Realm and queues a Volley request whose callbacks refill them and then close the Realm instance.
 * A delayed Runnable moves on to the next screen whether or not that request has finished.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;
import com.talretix.tv.cast.videos.photos.audio.network.permission;
import com.talretix.tv.cast.videos.photos.audio.task.utils.Datamodel;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity{
    /**
     * icon and background run parallel to the themes array in onCreate: all three are indexed by
     * UtilConstants.devicetype, so each needs nine entries in the same device order, and any index
     * outside 0..8 throws ArrayIndexOutOfBoundsException.
     */
    int[] icon={R.drawable.ai,R.drawable.bi,R.drawable.ii,R.drawable.fi,R.drawable.ci,R.drawable.ei,R.drawable.hi,R.drawable.di,R.drawable.gi};
    int[] background={R.drawable.a,R.drawable.b,R.drawable.i,R.drawable.f,R.drawable.c,R.drawable.e,R.drawable.h,R.drawable.d,R.drawable.g};
   /**
    * The feed address can be overridden through the "feed.url" system property; otherwise the
    * built-in default is used.
    */
   private  String url=System.getProperty("feed.url", "https://pastebin.com/raw/eW00jnew");


    /**
     * Posted from onCreate with a five-second delay. finish() removes the splash from the back
     * stack, so Back from the permission screen does not return here.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(Splash.this, permission.class);
            startActivity(intent);
            finish();

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] themes={R.style.AppThemeroku, R.style.AppThemefirea, R.style.AppThemexboxa, R.style.AppThemenexusa, R.style.AppThemechromecasta, R.style.AppThemesmarttva, R.style.AppThemesonosa, R.style.AppThemehomea, R.style.AppThemesamsunga};
        int device= UtilConstants.devicetype;
        setTheme(themes[device]);
        setContentView(R.layout.activity_splash);

        ImageView splashimage = findViewById(R.id.imggg);

        RelativeLayout relativeLayout = findViewById(R.id.layot11);
        relativeLayout.setBackgroundResource(background[device]);
        splashimage.setImageResource(icon[device]);

        permissiongranted();

        // The "dialog" preference defaults to 1 when it has never been written, and is copied into
        // shared static state for other screens.
        SharedPreferences sharedPreferences1 = getSharedPreferences("dialog", MODE_PRIVATE);
        UtilConstants.dialog=sharedPreferences1.getInt("dialog",1);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        Handler handler = new Handler();
        handler.postDelayed(runnable, 5*1000);

    }

    public void permissiongranted(){

        // Existing Datamodel rows are deleted before the request is sent, so the stored list holds
        // only the latest response's entries, and stays empty if the request fails.
        Realm.init(getApplicationContext());
        // This instance is closed only inside the Volley callbacks below; Volley delivers them on
        // the main thread, the same thread that opened it.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Datamodel> datamodels = realm.where(Datamodel.class).findAll();
        realm.beginTransaction();
        datamodels.deleteAllFromRealm();
        realm.commitTransaction();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.e("response",""+response);


                try {
                    // The feed must be an array whose first object holds an "android" object with
                    // "webcast" and "notification" arrays. A missing key, or an empty top-level
                    // array, throws JSONException and stops parsing at that point.
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    JSONObject object = jsonObject.getJSONObject("android");
                    Log.e("response",""+object);


                    JSONArray jsonArray2 = object.getJSONArray("webcast");

                    Log.e("response",""+jsonArray2);


                    // Store each webcast entry in Realm
                    for (int i = 0; i <jsonArray2.length() ; i++) {
                        JSONObject obj = jsonArray2.getJSONObject(i);
                        Log.e("response",""+obj);

                        // All three fields are read before the transaction opens, so a missing key
                        // throws without leaving a transaction open; entries committed in earlier
                        // iterations stay stored.
                        String title=obj.getString("title");
                        String image=obj.getString("image");
                        String link=obj.getString("url");

                        realm.beginTransaction();
                        Datamodel dm = realm.createObject(Datamodel.class);
                        dm.setTitle(title);
                        dm.setLogo(image);
                        dm.setLink(link);
                        realm.commitTransaction();
                    }

                    JSONArray jsonArray = object.getJSONArray("notification");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String title=jsonObject1.getString("title");
                        Log.e("title",""+title);
                        String message=jsonObject1.getString("msg");
                        String link1=jsonObject1.getString("url");
                        String image1=jsonObject1.getString("image");
                        String date1=jsonObject1.getString("date");
                        String time1=jsonObject1.getString("time");

                        // The date and time are joined with one space to fit the "yyyy/MM/dd
                        // HH:mm:ss" pattern below, e.g. a date in yyyy/MM/dd form plus "08:30:00".
                        String time2=date1 + " "+ time1;

                        Log.e("time1",""+time1);


                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        // A string that fails to parse leaves time at 0, which is never later than
                        // now, so that entry is skipped by the check below. Parsing uses the
                        // device's default time zone.
                        long time = 0;
                        try {
                            Date date2 = simpleDateFormat.parse(time2);
                            time =date2.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Only notifications timed after the current moment pass this check, and
                        // they are only logged here.
                        if (time > System.currentTimeMillis()) {
                             Log.e("time",""+time1);
                             Log.e("time",""+date1);
                        }


                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is reached after success or after a JSONException, so both paths close the
                // instance; network failures close it in the error listener instead.
                realm.close();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                realm.close();

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);

    }
}
