/*
 * Shows a help page. It picks a theme from UtilConstants.devicetype like the other screens, titles
 * the action bar, and opens a fixed web address in a WebView with zoom controls and JavaScript on;
 * the home button closes the screen.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

public class help extends AppCompatActivity {
    /**
     * Web view from the layout, looked up after setContentView.
     */
    private WebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Device types 1 to 8 pick their own style and anything else uses AppTheme; the theme is
        // set before the layout is inflated.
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

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("help");

        setContentView(R.layout.activity_main4);
        mWebview = (WebView) findViewById(R.id.web);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links followed from the page inside this WebView instead of
        // handing them to another app.
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.loadUrl("http://www.google.com");
    }
    /**
     * The home case has no break or return, so after finish the call falls through to the
     * superclass handler.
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
}
