/*
 * Application subclass that stores the running instance in a static field as soon as the process
 * creates it.
 */
package com.talretix.tv.cast.videos.photos.audio.task;

import android.app.Application;

public class DownloaderApp extends Application {

    public static final String TAG = DownloaderApp.class.getSimpleName();
    private static DownloaderApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
