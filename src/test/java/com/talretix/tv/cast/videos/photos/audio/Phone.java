/*
 * Static helpers that play the phone's part under Robolectric. wifi fakes the network state
 * through shadows, and grantStorage and mediaStore set up the permission and the MediaStoreStandIn
 * provider. addMedia walks a folder inserting rows, while idle, waitFor and nextStarted step the
 * main looper and read started activities. All state lives in Robolectric's application and
 * shadows, so it lasts for one test and each test sets what it needs.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standins.MediaStoreStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Plays the phone's part for the tests and the launcher: Wi-Fi, the user's answers, media files. */
public final class Phone {
    /**
     * Android reports SSIDs wrapped in double quotes, so the value carries them.
     */
    public static final String SSID = "\"HomeWiFi\"";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Wi-Fi connected with this machine's address, or disconnected. */
    public static void wifi(boolean connected) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is typed as Wi-Fi, and it becomes the active network only when connected is
        // true.
        NetworkInfo ni = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf(ni).setExtraInfo(SSID);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        if (connected) {
            shadowOf(cm).setActiveNetworkInfo(ni);
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        // The Wi-Fi address is loopback, where the local servers listen, so code using the phone's
        // own address reaches them.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void mediaStore() {
        // Registers MediaStoreStandIn under the "media" authority that MediaStore content URIs
        // use, so the app's queries and the inserts below reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** Adds each media file below folder to the media store, in the folder it lies in. */
    public static void addMedia(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null for a path that is not a readable directory, which ends that
        // branch without error.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                addMedia(f);
                continue;
            }
            // Extensions are matched on the lower-cased name, so IMG_1.JPG counts as an image;
            // other files are skipped.
            String name = f.getName().toLowerCase();
            if (name.matches(".*\\.(jpg|jpeg|png|gif)")) {
                add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, f, null);
            } else if (name.matches(".*\\.(mp4|webm|3gp|mkv)")) {
                // Every video gets the same 65000 ms duration.
                add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, f, 65000L);
            } else if (name.matches(".*\\.(mp3|m4a|ogg|wav)")) {
                // The title drops only the last extension, so "my.song.mp3" gives "my.song". The
                // album is the parent folder's name, and every song gets album id 1.
                song(f, f.getName().replaceFirst("\\.[^.]+$", ""), "Artist", f.getParentFile().getName(), 1);
            }
        }
    }

    static void add(android.net.Uri uri, File f, Long duration) {
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", f.getName());
        // bucket_display_name is set to the parent folder's name, the key the Photos and Videos
        // sections group by.
        v.put("bucket_display_name", f.getParentFile().getName());
        v.put("datetaken", f.lastModified());
        // date_modified is stored in seconds and datetaken in milliseconds, the units MediaStore
        // uses for them; Photos orders by date_modified.
        v.put("date_modified", f.lastModified() / 1000);
        if (duration != null) v.put("duration", duration);
        app().getContentResolver().insert(uri, v);
    }

    public static void song(File f, String title, String artist, String album, long albumId) {
        // The album row is inserted first, then the song row that points to it by album_id.
        ContentValues a = new ContentValues();
        a.put("_id", albumId);
        a.put("album", album);
        a.put("artist", artist);
        app().getContentResolver().insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, a);
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", f.getName());
        v.put("title", title);
        v.put("title_key", title.toLowerCase());
        v.put("artist", artist);
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("is_music", 1);
        v.put("track", 1);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Runs the main looper, letting background threads work, until cond holds or timeout. */
    public static boolean waitFor(Callable<Boolean> cond, long timeoutMs) throws Exception {
        // The condition is checked at least once, even with a timeout of 0. Each round advances
        // looper time by 20 ms, then sleeps 20 ms of real time so background threads can progress.
        // False is returned only after the deadline has passed.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle(20);
            if (cond.call()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /** Lets the app's own timers run for ms of the main looper's clock. */
    public static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs every task due by then, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls walk through the started
        // activities in order.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Every text a view tree shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Invisible or gone views are skipped along with all their children, so hidden texts never
        // appear in the result.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity a) {
        // Starting from the decor view includes the action bar's texts as well as the content.
        return texts(a.getWindow().getDecorView());
    }
}
