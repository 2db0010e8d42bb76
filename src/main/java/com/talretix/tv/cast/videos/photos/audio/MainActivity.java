/*
 * Builds the main screen around a ViewPager. onCreate picks a theme from the shared device type,
 * inflates the layout, attaches a nested FragmentPagerAdapter and sets the subtitle from the
 * launching Intent. The options menu starts other activities. The theme must be applied before the
 * layout is inflated, because views take their styling at inflation. The adapter makes each
 * section fragment only when the pager first asks for that page, and its titles array decides both
 * how many pages exist and what each tab reads.
 */
package com.talretix.tv.cast.videos.photos.audio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.talretix.tv.cast.videos.photos.audio.activity.help;
import com.talretix.tv.cast.videos.photos.audio.activity.remote;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment2;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment3;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment4;
import com.talretix.tv.cast.videos.photos.audio.fragments.contentFragment6;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

/**
 * Main screen: one swipeable page per section (Photos, Videos, Songs, Albums, Web) and a menu to
 * the remote, the help page and the device list. Devicelist sends the connected device's name as
 * "pos"; it is shown as the action bar subtitle.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UtilConstants.devicetype is a shared static that indexes themearray, so it must lie in
        // 0..8. Any other value throws ArrayIndexOutOfBoundsException here, before the layout
        // exists. For example, 1 selects AppThemefire.
        int ii = UtilConstants.devicetype;
        int[] themearray = new int[]{R.style.AppTheme, R.style.AppThemefire, R.style.AppThemexbox
                , R.style.AppThemenexus, R.style.AppThemechromecast, R.style.AppThemesmarttv,
                R.style.AppThemesonos, R.style.AppThemehome, R.style.AppThemesamsung};
        // Same device order as remote and video; set before setContentView.
        setTheme(themearray[ii]);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps each fragment it has made in this manager and only detaches
        // it when it goes off-screen. So getItem runs once per position, not on every swipe.
        pager.setAdapter(new SectionsAdapter(getSupportFragmentManager()));

        String name = getIntent().getStringExtra("pos");
        // When the Intent carries no "pos", no subtitle is set.
        if (name != null) {
            getSupportActionBar().setSubtitle(name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item starts its screen and returns true to consume the tap.
        switch (item.getItemId()) {
            case R.id.remote:
                startActivity(new Intent(this, remote.class));
                return true;
            case R.id.help:
                startActivity(new Intent(this, help.class));
                return true;
            case R.id.devices:
                startActivity(new Intent(this, Devicelist.class));
                return true;
        }
        // Ids not listed here, including any added to the menu later, go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The five sections in tab order; titles[i] is the tab title of the fragment made for page i.
     */
    static class SectionsAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array is getCount. A sixth title would add a page that getItem's
         * default branch fills with the Web fragment.
         */
        private final String[] titles = {"Photos", "Videos", "Songs", "Albums", "Web"};

        SectionsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions do not follow class-number order. Position 2, titled Songs, uses
            // contentFragment6, and position 3, titled Albums, uses contentFragment3. Position 4
            // and anything above it fall to the default, the Web fragment.
            switch (position) {
                case 0:
                    return new contentFragment();
                case 1:
                    return new contentFragment2();
                case 2:
                    return new contentFragment6();
                case 3:
                    return new contentFragment3();
                default:
                    return new contentFragment4();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so titles[position] stays in
            // range.
            return titles[position];
        }
    }
}
