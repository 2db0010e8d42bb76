/*
 * Drives one full launch in sequence. It starts the TV and web servers, sets the system properties
 * that point at them, prepares Wi-Fi and the media store, then launches the app's launcher
 * activity. It follows each activity the app starts next through Phone.nextStarted and shows each
 * one. The steps are order-bound, because each screen is taken from the intent the previous one
 * started. The servers are stopped in finally whatever happens.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretix.tv.cast.videos.photos.audio.network.permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import standins.TvStandIn;
import standins.WebStandIn;

/**
 * Starts the app as a phone would (README: the start command). Not part of the plain test run.
 * It plays only the phone's part: Wi-Fi on this machine's address, the storage permission granted
 * as a user taps Allow, the media files of the folder named by -Dmedia copied into the phone's
 * storage and added to the media store, and the
 * TV and web stand-ins on this machine. It follows the screens the app opens by itself, printing
 * each and saving a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Counts saved screenshots, so file names start 1-, 2-, 3- in the order the screens were
     * shown.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        TvStandIn tv = new TvStandIn("Living Room TV", "Roku Express");
        tv.start();
        WebStandIn web = new WebStandIn(8070, new File("stubs/host/web"));
        web.start();
        try {
            System.setProperty("tv.discovery.hosts", "127.0.0.1");
            System.setProperty("feed.url", "http://127.0.0.1:8070/feed.json");
            System.setProperty("linkservice.url", "http://127.0.0.1:8070/process/?url=%1$s&type=json");
            Phone.wifi(true);
            Phone.mediaStore();
            String media = System.getProperty("media");
            // Without -Dmedia, or with it empty, the phone starts with no media files.
            if (media != null && !media.isEmpty()) {
                // A phone keeps its media in its storage, the only place the app's web server serves.
                Path from = Paths.get(media), to = Environment.getExternalStorageDirectory().toPath();
                try (Stream<Path> files = Files.walk(from)) {
                    // Files.walk yields the root itself first, so skip(1) drops it. A directory
                    // comes before its contents, so Files.copy creates it empty before any file is
                    // copied into it.
                    for (Path f : (Iterable<Path>) files.skip(1)::iterator) {
                        Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // Copying alone puts nothing in the media store; addMedia registers every copied
                // file so the sections can find it.
                Phone.addMedia(to.toFile());
            }

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(Phone.app().getPackageName());
            // The intent names only the package. Resolving it finds the launcher activity, so open
            // gets a component class name.
            ResolveInfo ri = Phone.app().getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            Activity splash = open(launch);
            show(splash);

            // Five seconds of main-looper time pass before the next started intent is read. If
            // nothing was started, nextStarted returns null and open fails on it.
            Phone.idle(5000);
            Activity perm = open(Phone.nextStarted());
            show(perm);
            // The user taps Allow on the system's permission prompt.
            Phone.grantStorage();
            // The callback is called directly because no real prompt appears under Robolectric.
            // Granting first keeps any permission check inside the callback consistent with the
            // GRANTED result.
            perm.onRequestPermissionsResult(permission.REQUEST_PERMISSIONS,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});

            final Activity devices = open(Phone.nextStarted());
            // Polls for at least one row in the device list, for up to 10000 ms, letting
            // background threads run between checks.
            Phone.waitFor(() -> {
                RecyclerView r = devices.findViewById(R.id.my_recycler_view);
                return r.getChildCount() > 0;
            }, 10000);
            show(devices);
        } finally {
            tv.stop();
            web.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent's component. setup then runs it through create,
        // start and resume with that intent, so getIntent sees its extras.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void show(Activity a) throws Exception {
        Phone.idle(100);
        // AppCompat screens show the support action bar's title, so it is preferred. Other
        // activities, and ones without that bar, fall back to Activity.getTitle.
        CharSequence title = a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ((AppCompatActivity) a).getSupportActionBar().getTitle() : a.getTitle();
        System.out.println("SCREEN " + a.getClass().getName() + " | title: " + title
                + " | texts: " + Phone.texts(a));
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, if the second screen shown is MainActivity, it is saved as
        // 2-MainActivity.png.
        File f = new File(dir, (++shot) + "-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + f);
    }
}
