/*
 * Holds one album's values exactly as given to the constructor. Nothing changes them afterwards,
 * and contentFragment3 fills it straight from its media store query.
 */
package com.talretix.tv.cast.videos.photos.audio.model;

/**
 * One music album from the media store: its id, name and album art path (null when it has none).
 */
public class AlbumModel {
    private long id;
    private String name;
    private String art;

    public AlbumModel(long id, String name, String art) {
        this.id = id;
        this.name = name;
        this.art = art;
    }

    public long getAlbumId() {
        return id;
    }

    public String getAlbumName() {
        return name;
    }

    public String getAlbumArt() {
        return art;
    }
}
