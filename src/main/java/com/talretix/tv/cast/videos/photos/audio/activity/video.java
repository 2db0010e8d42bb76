/*
 * Lists device videos from the MediaStore whose folder matches the "foldername" intent extra,
 * newest first, in a grid. onCreate calls fn_video, which runs the query, fills roList with
 * display name, file path, duration text and folder, then attaches the adapter and the tap
 * handler. fn_video also sets the folder used as the action-bar title, so it has to run before the
 * title is set. Tapping a video while UtilConstants.device is set passes its file through NetUtils
 * and opens controlvideo; without a device it shows poup, which leads to Devicelist.
 */
package com.talretix.tv.cast.videos.photos.audio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talretix.tv.cast.videos.photos.audio.R;
import com.talretix.tv.cast.videos.photos.audio.adapter.CustomAryAdpter1;
import com.talretix.tv.cast.videos.photos.audio.control.controlvideo;
import com.talretix.tv.cast.videos.photos.audio.model.DataModel;
import com.talretix.tv.cast.videos.photos.audio.network.Devicelist;
import com.talretix.tv.cast.videos.photos.audio.network.NetUtils;
import com.talretix.tv.cast.videos.photos.audio.network.UtilConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class video extends AppCompatActivity {
    GridView galleryGridView;
    long millis;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView recyclerView;

    /**
     * Rows shown in the grid; list positions match the positions the tap handler receives.
     */
    List<DataModel> roList;
    /**
     * Replaced in fn_video by the intent extra, which may be null.
     */
    String folder = "";

    ArrayList al_video = new ArrayList();
    private static final int REQUEST_PERMISSIONS = 100;
    private String URL_VIDEO_MP4 = "";
    /**
     * Shared across loop iterations and reset for each row, so a row without a duration does not
     * inherit the previous one.
     */
    String duration = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ii =UtilConstants.devicetype ;
        int[] themearray = new int[]{R.style.AppTheme, R.style.AppThemefire,R.style.AppThemexbox
                ,R.style.AppThemenexus,R.style.AppThemechromecast,R.style.AppThemesmarttv,
                R.style.AppThemesonos,R.style.AppThemehome,R.style.AppThemesamsung};
        setTheme(themearray[ii]);
        setContentView(R.layout.activity_video);
        galleryGridView = (GridView) findViewById(R.id.galleryGridView);
        roList = new ArrayList<>();
        // fn_video must run before setTitle below, since it is what reads the folder name from the
        // intent.
        fn_video();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(folder);
    }

    public void fn_video() {

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String bucketName = "";
        // Only videos on external storage are queried.
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        folder = getIntent().getStringExtra("foldername");
        Log.e("foldernhniohohame", "" + folder);
        // Video.Thumbnails.DATA and MediaColumns.DATA both name the _data column, so the thum
        // index below reads the video's file path, not a thumbnail.
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Thumbnails.DATA
        ,MediaStore.MediaColumns.DISPLAY_NAME,MediaStore.Video.VideoColumns.DURATION};

        // No selection is given, so every video is read and the folder filter happens in the loop;
        // DATE_TAKEN DESC puts the newest first.
        cursor = getContentResolver().query(uri, projection, null,
                null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // name indexes the display name, which the model below stores as its path.
        int name= cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
        int thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        while (cursor.moveToNext()) {
            Log.e("column_id", "" + cursor.getString(name));

            bucketName = cursor.getString(column_index_folder_name);
            String durationString = cursor.getString(durationColumn);
            // Without a duration value the row's duration is left empty
            duration = "";
            if (durationString != null) {
                // Worked example: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                // seconds, formatted as 01:02:05.
                millis = Long.parseLong(durationString);
                duration = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                );
            }
            Log.e("hafihef", "" + (bucketName == null ? 0 : bucketName.length()));
            // Only rows whose bucket display name equals the "foldername" extra are listed; a
            // video in a volume root has none, and is listed when the extra is null too.
            if (TextUtils.equals(bucketName, folder)){
                Log.e("pass","passs");
                DataModel datamodel = new DataModel();
                datamodel.setFoldername(cursor.getString(column_index_folder_name));
                // The model's path holds the display name and its thum holds the file path; the
                // tap handler relies on this, sending thum to NetUtils and path as the title.
                datamodel.setPath(cursor.getString(name));
                Log.e("aaaaaa",""+cursor.getString(column_index_folder_name));
                datamodel.setThum(cursor.getString(thum));
                datamodel.setDuration(duration);
                roList.add(datamodel);

            }

        }
        cursor.close();

        // The adapter is built once after the loop, so the grid shows the complete filtered list
        // from its first draw.
        CustomAryAdpter1 recyclerViewAdapter = new CustomAryAdpter1(getApplicationContext(), roList);
        galleryGridView.setAdapter(recyclerViewAdapter);
        galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The shared device is read at tap time, so connecting in Devicelist and coming
                // back works without reloading this screen.
                if (UtilConstants.device!=null){
                    String thumurl=roList.get(i).getThum();
                    String path= roList.get(i).getPath();
                    Log.e("jdfioj",""+thumurl);
                    // NetUtils receives the local file path, and its returned string becomes the
                    // "path" extra that controlvideo plays; the display name goes as "name".
                    URL_VIDEO_MP4 = NetUtils.startServerAndGetUrl(getApplicationContext(),
                            thumurl);
                    Intent intent=new Intent(video.this,controlvideo.class);
                    intent.putExtra("path",URL_VIDEO_MP4);
                    intent.putExtra("name",path);
                    Log.e("ahnfoijsdn",""+path);
                    startActivity(intent);
                }else {
                    poup();
                }




            }
        });

    }
    /**
     * Unlike the remote screen's dialog, this one offers a cancel button that just closes it and
     * leaves the user on the grid.
     */
    public void poup(){
        AlertDialog.Builder   alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Device not connected");
        alertDialogBuilder
                .setMessage("Please connect your device ")
                .setCancelable(false)
                .setPositiveButton("Device list", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i=new Intent(video.this,Devicelist.class);
                        startActivity(i);
                    }
                })
                .setNegativeButton("Cancle",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow finishes this screen, returning to whatever opened it.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
