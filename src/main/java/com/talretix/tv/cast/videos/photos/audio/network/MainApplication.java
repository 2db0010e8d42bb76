/*
 * Application subclass that sets up libraries at process start and stores itself in a static
 * field, so code without a Context, such as HttpServerUtil and NetUtils, can reach the application
 * context.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.connectsdk.discovery.DiscoveryManager;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends Application {
	public static MainApplication instance;

	@Override
	public void onCreate() {
		DiscoveryManager.init(getApplicationContext());

		// instance is assigned only here, so getInstance returns null and getContext throws if
		// either is called before onCreate has run.
		instance = this;
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		  TypefaceUtil.overrideFont(getApplicationContext(), "normal", "Cabin-Regular.otf");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
		// files can load before any library starts.
		MultiDex.install(this);
	}

	
	public static MainApplication getInstance() {
        return instance;
    }  
	
	public static Context getContext() {
		if(instance.getApplicationContext() != null)
			return instance.getApplicationContext();
		else 
			return instance;
	}
}
