/*
 * Checks MainActivity as opened with the extras the device list sends. setUp resets shared static
 * state and the phone, and open builds the activity and lets posted work run. The single test then
 * checks the pager, the subtitle and each menu item's target screen in turn.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.content.Intent;
import android.webkit.WebView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.talretix.tv.cast.videos.photos.audio.activity.help;
import com.talretix.tv.cast.videos.photos.audio.activity.remote;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as Devicelist opens it: sections, menu, connected device's name. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // UtilConstants fields are static and outlive a test, so they are reset here. devicetype 1
        // picks the second theme in MainActivity's list.
        UtilConstants.device = null;
        UtilConstants.devicetype = 1;
        Phone.wifi(true);
        Phone.mediaStore();
        // Realm is initialised before any screen is built, because the Web section reads its
        // default instance.
        Realm.init(Phone.app());
    }

    private MainActivity open(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Phone.idle(100);
        return a;
    }

    @Test
    public void showsSectionsMenuAndConnectedDevice() {
        // MainActivity reads only "pos"; "model" and "flag" are sent so the intent matches a real
        // launch.
        MainActivity a = open(new Intent(Phone.app(), MainActivity.class)
                .putExtra("pos", "Living Room TV").putExtra("model", "Roku Express").putExtra("flag", "a"));
        PagerAdapter pages = ((ViewPager) a.findViewById(R.id.pager)).getAdapter();
        String[] titles = {"Photos", "Videos", "Songs", "Albums", "Web"};
        assertEquals(titles.length, pages.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pages.getPageTitle(i));
        }
        assertEquals("Living Room TV", a.getSupportActionBar().getSubtitle());

        int[] items = {R.id.remote, R.id.help, R.id.devices};
        Class<?>[] screens = {remote.class, help.class, Devicelist.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(a).clickMenuItem(items[i]);
            // nextStarted removes each started intent as it is read, so each pass sees the intent
            // from its own click.
            Intent started = Phone.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The help screen is also built from the started intent, to check its title and the
            // page its WebView loaded.
            if (screens[i] == help.class) {
                help h = Robolectric.buildActivity(help.class, started).setup().get();
                assertEquals("help", h.getSupportActionBar().getTitle());
                assertEquals("http://www.google.com", shadowOf((WebView) h.findViewById(R.id.web)).getLastLoadedUrl());
            }
        }
    }
}
