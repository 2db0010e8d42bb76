/*
 * Lists the device's audio files from the MediaStore, sorted by title, and lets the user pick one
 * to play on a connected device. onCreateView calls getSongList once, gives the result to
 * SongListAdapter, and uses a tapped row's position as an index into songList. A tap first checks
 * UtilConstants.device. When it is set, the file's path goes through
 * NetUtils.startServerAndGetUrl, and the resulting URL, the title and the album id go to the
 * controlaudio activity. When it is null, poup shows a dialog that leads to the Devicelist
 * activity.
 */
package com.talretix.tv.cast.videos.photos.audio.fragments;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.sessions.LaunchSession;
import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.adapter.SongListAdapter;
import com.talretix.tv.cast.videos.photos.audio.control.controlaudio;
import com.talretix.tv.cast.videos.photos.audio.model.SongData;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.NetUtils;
import com.talretix.tv.cast.videos.photos.audio.network.TestResponseObject;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class contentFragment6 extends Fragment {
    public TestResponseObject testResponse;

    private MediaPlayer mediaPlayer;
    @SuppressWarnings("unused")
    private Intent playIntent;
    //binding
    @SuppressWarnings("unused")
    private boolean musicBound = false;
    private String URL_VIDEO_AUDIO = "";
    //song list variables
    public ArrayList<SongData> songList;
    private ListView listView;
    //current position
    private int songIndex;
    private SongListAdapter songListAdapter;

    private ConnectableDevice mTv;
    private MediaControl mMediaControl = null;
    private LaunchSession launchSession;
    private PlaylistControl mPlaylistControl;
    private TextView currentSongName;
    private RelativeLayout relativeLayout;

    /**
     * Android recreates fragments through a public no-argument constructor, so view setup happens
     * in onCreateView rather than here.
     */
    public contentFragment6() {
        mPlaylistControl = null;
        mMediaControl = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_songs, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
        songList = new ArrayList<SongData>();
        // Row positions from the list view are used as indexes into songList, so this list must
        // keep the title order getSongList returns.
        songList = getSongList();
        songListAdapter = new SongListAdapter(songList, getActivity());
        listView.setAdapter(songListAdapter);
        listView.setItemsCanFocus(true);

        TextView tv_np = (TextView) rootView.findViewById(R.id.np);
        // The empty-list message is made visible only when no audio was found; nothing here hides
        // it again, so otherwise its state comes from the layout.
        if (songList.size()==0){
            tv_np.setVisibility(View.VISIBLE);
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null UtilConstants.device means no device is connected, so no playback is
                // started and the dialog is shown instead.
                if (UtilConstants.device!=null) {

                    Log.e("jkdfjv", "" + songList.get(position).getLocation());
                    String location = songList.get(position).getLocation();
                    // The stored file path is turned into a URL by NetUtils and kept in
                    // URL_VIDEO_AUDIO; that same value is sent to controlaudio as the "path"
                    // extra.
                    URL_VIDEO_AUDIO = NetUtils.startServerAndGetUrl(getActivity(), location);
                    Intent intent = new Intent(getActivity(),controlaudio.class);
                    intent.putExtra("path",URL_VIDEO_AUDIO);
                    intent.putExtra("name",songList.get(position).getTitle());
                    intent.putExtra("image",songList.get(position).getAlbumid().toString());
                    startActivity(intent);
                }else{
                    poup();

                }
            }



        });



        return rootView;
    }
    /**
     * The dialog is not cancelable, so back and outside taps do not dismiss it and the user must
     * pick a button: the positive one opens Devicelist, the negative one only cancels the dialog.
     */
    public  void poup(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Device not connected");
        alertDialogBuilder
                .setMessage("Please connect your device ")
                .setCancelable(false)
                .setPositiveButton("Device list", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(),Devicelist.class);
                        startActivity(intent);
                    }
                })

                .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });




        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


    /**
     * Queries the external audio table with no projection, filter or sort order, so every column
     * of every audio row comes back and ordering is done afterwards in memory. The fragment must
     * be attached, since getActivity() supplies the ContentResolver. A null or empty cursor yields
     * an empty list.
     */
    public ArrayList<SongData> getSongList() {
        //retrieve song info
        ArrayList<SongData> songList = new ArrayList<SongData>();
        ContentResolver musicResolver = getActivity().getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        // moveToFirst returns false on an empty result, which skips the do-while that would
        // otherwise read a row that does not exist.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media._ID);
            int dataColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.DATA);
            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int albumidColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM_ID);
            int albumColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM);

            do {
                long thisId = musicCursor.getLong(idColumn);

                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                long thisalbumid = musicCursor.getLong(albumidColumn);
                String thisalbumname = musicCursor.getString(albumColumn);
                String thisdata = musicCursor.getString(dataColumn);
                Log.e("jcfn", "" + thisdata);

                Uri artwork = ContentUris.withAppendedId(albumArtUri, thisalbumid);
                songList.add(new SongData(thisTitle, thisArtist, thisId,
                        artwork.toString(), thisalbumname, thisdata));
                Log.e("ndfjn1", "");

            }
            while (musicCursor.moveToNext());
        }
        // Closed whether or not any rows were read; the cursor is not used after this point.
        if (musicCursor != null) {
            musicCursor.close();
        }
        // String.compareTo orders by character code, so the sort is case-sensitive: "Zebra" comes
        // before "apple" because uppercase letters sort first.
        Collections.sort(songList, new Comparator<SongData>() {
            public int compare(SongData a, SongData b) {
                return a.getTitle().compareTo(b.getTitle());
            }
        });
        return songList;
    }

}
