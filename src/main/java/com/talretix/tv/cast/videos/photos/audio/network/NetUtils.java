/*
 * Runs one shared web server for the process and builds URLs that point cast devices at local
 * files through it. startServerAndGetUrl starts the server if needed, then joins the Wi-Fi IP, the
 * port from preferences and the file path encoded as a single path segment. getFileNameFromUrl
 * turns such a URL back into a readable name.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;

import java.net.URLEncoder;

public class NetUtils {

	private static final String TAG = "NetUtils";
	public static final int DEFAULT_BUFFER = 167790604;

	private static NanoHTTPDServer webserver;

	public static String getIPAddress() {
		try {
			WifiManager wm = (WifiManager) MainApplication
					.getContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			return Formatter.formatIpAddress(wm.getConnectionInfo()
					.getIpAddress());
		} catch (Exception e) {
			return "";
		}

	}

	public static int getPort(Context context) {
		// The port is stored as a string preference with default "9000" and read from the
		// application context; a non-numeric value throws NumberFormatException.
		return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(
				MainApplication.getContext()).getString(Prefs.KEY_WEBSERVER_PORT,
				Prefs.DEFAULT_WEBSERVER_PORT));
	}

	public static String getIpAndPortUrl(Context context) {
		return "http://" + NetUtils.getIPAddress() + ":"
				+ NetUtils.getPort(context);
	}

	public static void startWebserver(Context context) {
		int port = getPort(context);
		try {

			// A new server is created only when none exists or the old one never started; start
			// failures such as a port already in use are only logged.
			if (webserver == null || !webserver.wasStarted()) {

				webserver = new NanoHTTPDServer(getPort(context));

				webserver.start();
			}
			Log.d(TAG, "Server stated");

		} catch (Exception io) {
			Log.d(TAG, "Server stat failed on port:" + port + " / " + io);
			if (io.getMessage() != null) {
				io.getMessage().contains("already in use");
			}
		}
	}

	public static String startServerAndGetUrl(Context context, String filename) {
		startWebserver(context);
		String filteredPath = filterPath(filename);

		String url = getIpAndPortUrl(context) + "/" + filteredPath;

		Log.d(TAG, "Server url=" + url);

		return url; 
	}
	
	public static String getFileNameFromUrl(String url){
		Log.d(TAG, "getFileNameFromUrl: "+ url);
		try{
			String separator = "/";
			
			if (url.contains("%2F")) {
				separator = "%2F";
			}

			// Example: a URL ending in "%2FMovies%2Fmy-clip.mp4" gives "my clip.mp4"; any
			// exception, such as for a null url, is logged and the input is returned.
			return Uri.decode(
					url.substring(url.lastIndexOf(separator) 
							+separator.length(), url.length()))
					.replace("-.", "").replace("+", " ").replace("-", " ");
		} catch(Exception e){
			Log.e(TAG, "Error at getFileNameFromUrl", e);			
		}
		return url;
	}

	/** Strip file:/// and file:// prefixes, URL-encode the path and drop a leading "/"
	 * @param filename
	 * @return
	 */
	private static String filterPath(String filename) {
		if (filename == null) {
			return filename;
		}
		String filteredPath = filename.replace("file:///", "");
		filteredPath = filteredPath.replace("file://", "");
		try {
			filteredPath = URLEncoder.encode(filteredPath, "UTF-8");
			Log.d(TAG, "After URLEncoder = " + filteredPath);
		} catch (Exception e) {
			Log.d(TAG, "Error in URLEncoder");
		}
		// URLEncoder encodes spaces as "+", which isn't a space in a URL path, so they become %20.
		filteredPath = filteredPath.replace("+", "%20");
		// The leading slash of an absolute path is dropped because startServerAndGetUrl adds "/"
		// itself.
		if (filteredPath.startsWith("%2F")) {
			filteredPath = filteredPath.replaceFirst("%2F", "");
		}
		return filteredPath;
	}
}
