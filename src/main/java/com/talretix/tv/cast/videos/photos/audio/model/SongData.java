/*
 * Immutable holder for one song. The constructor takes all six values in one fixed order and the
 * getters return them unchanged. Five of the parameters are plain strings the compiler cannot tell
 * apart, so callers must keep that order, for example title before artist and the art URI before
 * the album name.
 */
package com.talretix.tv.cast.videos.photos.audio.model;

/**
 * One song from the media store. albumid holds the album art content URI as text, and location
 * the song's file path.
 */
public class SongData {
    private String title;
    private String artist;
    private long id;
    private String albumid;
    private String albumName;
    private String location;

    public SongData(String title, String artist, long id, String albumid, String albumName, String location) {
        this.title = title;
        this.artist = artist;
        this.id = id;
        this.albumid = albumid;
        this.albumName = albumName;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getId() {
        return id;
    }

    public String getAlbumid() {
        return albumid;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getLocation() {
        return location;
    }
}
