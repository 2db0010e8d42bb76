/*
 * Shared constants: preference keys and defaults, request codes passed between screens, and the
 * places where media can play.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

public class Prefs {

	public static final String NO_BUCKET_ID = "-1";

	public static final int REQUEST_PERMISION_STORAGE = 7007;
	public static final int RESULT_FLING_PLAYER_ACTIVITY = 7008;

	// Preferences
	public static final String KEY_WEBSERVER_PORT = "webserver_port";
	/**
	 * Stored as a string because NetUtils.getPort parses it with Integer.valueOf.
	 */
	public static final String DEFAULT_WEBSERVER_PORT = "9000";
	public static final String KEY_ASK_PLAY_SERVICES_UPDATE = "PLAY_SERVICES_UPDATE";
	public static final String KEY_LAST_PLAYER_ID = "LAST_PLAYER_ID";
	public static final String ARG_SECTION_NUMBER = "ARG_SECTION_NUMBER";

	/** playback locations */
	public enum PlaybackLocation {
		CHROMECAST, FIRETV, LOCAL
	}
	
}
