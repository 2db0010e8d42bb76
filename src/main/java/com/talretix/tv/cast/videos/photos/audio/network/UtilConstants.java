/*
 * Process-wide mutable static fields shared between screens: the selected ConnectableDevice and
 * several sets of url, image, title, message, date and time strings, plus two display helpers. The
 * fields have no synchronisation, start as null or 0 until some screen assigns them, and are lost
 * when the process dies.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.connectsdk.device.ConnectableDevice;

import java.util.ArrayList;

public class UtilConstants {
	public static ConnectableDevice device;
	public static int devicetype = 1;
	public static ArrayList<String> list;
	public static String url;
	public static String image;
	public static String title;
	public static String msg;

	public static String url1;
	public static String image1;
	public static String title1;
	public static String msg1;
	
	public static String url2;
	public static String image2;
	public static String title2;
	public static String msg2;
	
	public static String url3;
	public static String image3;
	public static String title3;
	public static String msg3;

	public static String date;
	public static String time;
	
	public static String date1;
	public static String time1;
	public static String date2;
	public static String time2;
	public static String date3;
	public static String time3;

	public static int theme;
	public static int dialog;
	public static int color;

	public static float pxFromDp(final Context context, final float dp) {
		// Example: 16 dp at density 2.0 gives 32.0 px; the result isn't rounded.
		return dp * context.getResources().getDisplayMetrics().density;
	}
	/**
	 * Returns the default display's width in pixels, as reported by the WindowManager metrics.
	 */
	public static int getDisplayWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}
}
