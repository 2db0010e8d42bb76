/*
 * Lists the music tracks of one album from the device's MediaStore and sends a tapped track to the
 * connected cast device. onCreate reads the album id and name from the launching Intent, fills
 * songList through getAlbumSongs and makeAlbumSongCursor, and binds it to the ListView. On a tap,
 * if UtilConstants.device is set, NetUtils serves the track's file over HTTP and controlaudio is
 * started with that address. If no device is set, poup asks the user to pick one from Devicelist.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.adapter.SongListAdapter;
import com.talretix.tv.cast.videos.photos.audio.control.controlaudio;
import com.talretix.tv.cast.videos.photos.audio.model.SongData;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.NetUtils;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import java.util.ArrayList;

public class AlbumSongs extends AppCompatActivity {
    private ListView listView;
    private ArrayList<SongData> songList;
    private SongListAdapter songListAdapter;
    private int songIndex;
    private Intent playIntent;
    private boolean musicBound=false;
    /**
     * Holds the HTTP address for the most recently tapped track; it is empty until a tap reaches a
     * connected device.
     */
    private String       URL_VIDEO_AUDIO                     = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Indexed by UtilConstants.devicetype in the same device order as the devices array in
        // poup, so both need nine entries.
        int[] themes={R.style.AppTheme, R.style.AppThemefire, R.style.AppThemexbox, R.style.AppThemenexus, R.style.AppThemechromecast, R.style.AppThemesmarttv, R.style.AppThemesonos, R.style.AppThemehome, R.style.AppThemesamsung};
        int device= UtilConstants.devicetype;
        setTheme(themes[device]);

        setContentView(R.layout.activity_album_songs);

        Intent intent1 = getIntent();
        // albumId falls back to 1 when the extra is missing.
        long id = intent1.getLongExtra("albumId",1);
        String name = intent1.getStringExtra("albumName");

        listView=(ListView)findViewById(R.id.listView);
        songList= new ArrayList<SongData>();
        // This replaces the empty list created just above; getAlbumSongs returns an empty list
        // when the query yields no rows or a null cursor.
        songList=getAlbumSongs(id);

        ActionBar actionBar=getSupportActionBar();

        actionBar.setTitle(name);
        actionBar.setDisplayHomeAsUpEnabled(true);

        songListAdapter= new SongListAdapter(songList, AlbumSongs.this);
        listView.setAdapter(songListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A null device means no receiver is connected, so the tap opens the connect
                // dialog instead of starting playback.
                if (UtilConstants.device != null) {

                    Log.e("jkdfjv", "" + songList.get(i).getLocation());
                    String location = songList.get(i).getLocation();
                    // Serve the local file over HTTP so the connected device can stream it
                    URL_VIDEO_AUDIO = NetUtils.startServerAndGetUrl(AlbumSongs.this, location);
                    // Position i indexes songList directly because the adapter was built from that
                    // same list.
                    Intent intent = new Intent(AlbumSongs.this, controlaudio.class);
                    intent.putExtra("path", URL_VIDEO_AUDIO);
                    intent.putExtra("name", songList.get(i).getTitle());
                    intent.putExtra("image", songList.get(i).getAlbumid().toString());
                    startActivity(intent);
                } else {
                    poup();


                }

            }
        });

    }

    public void poup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The label is picked by devicetype, so the message names the same device family whose
        // theme this screen uses.
        int[] devices={R.string.roku, R.string.fire, R.string.xbox, R.string.nexus, R.string.chrome, R.string.lg, R.string.sonos, R.string.home, R.string.samsung};
        int devicetype= UtilConstants.devicetype;
        builder.setTitle("Device not connected");
        // setCancelable(false) makes the two buttons the only way to close the dialog. "Device
        // list" opens Devicelist without finishing this screen, so the user returns here
        // afterwards.
        builder.setMessage("Please connect your device with " + getString(devices[devicetype])).setCancelable(false).setPositiveButton("Device list", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(AlbumSongs.this, Devicelist.class);
                startActivity(intent);
            }
        }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private final Cursor makeAlbumSongCursor(final Long albumId) {
        ContentResolver contentResolver=getApplicationContext().getContentResolver();
        // The clause is appended to the base selection; for albumId 42 the full selection is
        // "is_music=1 AND title != '' AND album_id=42".
        final String albumSelection = " AND album_id=" + albumId;
        // The projection order fixes the column indices read in getAlbumSongs, 0 for _id through 5
        // for the _data file path; reordering it requires changing those indices. Rows are sorted
        // by track number, then title_key.
        return contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "album_id", "_data"}, "is_music=1 AND title != ''" + albumSelection, null, "track, title_key");
    }

    public ArrayList<SongData> getAlbumSongs(Long id){
        ArrayList<SongData> arrayList = new ArrayList();
        final Uri uri = Uri.parse("content://media/external/audio/albumart");


        final Cursor cursor1 = makeAlbumSongCursor(id);
        if (cursor1 != null) {
            if (cursor1.moveToFirst()) {
                do {
                    long thisId = cursor1.getLong(0);
                    String songTitle = cursor1.getString(1);
                    String artist = cursor1.getString(2);
                    String album = cursor1.getString(3);
                    long thisAlbumId = cursor1.getLong(4);
                    String location = cursor1.getString(5);

                    Uri albumArtUri = ContentUris.withAppendedId(uri, thisAlbumId);

                    arrayList.add(new SongData(songTitle, artist, thisId, albumArtUri.toString(), album, location));
                } while (cursor1.moveToNext());
            }
        }
        // The cursor is closed once all rows have been copied into SongData objects, and a null
        // cursor skips straight to returning the empty list.
        if (cursor1 != null) {
            cursor1.close();
        }

        return arrayList;
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Finishing pops this screen for the up arrow, and returning true marks the event as
        // handled.
        finish();
        return true;
    }


}
