// Stand-in for Android's media store (the "media" content provider), which Robolectric does not
// have: external images, videos, audio and audio albums kept in an in-memory SQLite database, with
// the MediaStore column names the app reads. Rows are added with insert(); nothing is scanned.
// Register it in a test with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
package standins;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] TABLES = {"images", "video", "audio", "albums"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // content://media/external/images/media and so on; the code is the index in TABLES.
        MATCHER.addURI("media", "external/images/media", 0);
        MATCHER.addURI("media", "external/video/media", 1);
        MATCHER.addURI("media", "external/audio/media", 2);
        MATCHER.addURI("media", "external/audio/albums", 3);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name makes an in-memory database, new for every provider instance.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, bucket_display_name TEXT, title TEXT, datetaken INTEGER,"
                        + " date_modified INTEGER)");
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, bucket_display_name TEXT, title TEXT, datetaken INTEGER,"
                        + " date_modified INTEGER, duration INTEGER)");
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, title TEXT, title_key TEXT, artist TEXT, album TEXT,"
                        + " album_id INTEGER, is_music INTEGER, track INTEGER, duration INTEGER,"
                        + " date_modified INTEGER)");
                db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT,"
                        + " album_art TEXT, artist TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown media URI " + uri);
        }
        return TABLES[code];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
