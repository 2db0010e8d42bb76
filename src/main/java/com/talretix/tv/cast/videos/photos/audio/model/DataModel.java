/*
 * Plain holder of five strings (thum, foldername, path, sizes and duration) stored exactly as
 * given, with no parsing or checks; each getter returns null until its setter has run, since no
 * constructor sets them.
 */
package com.talretix.tv.cast.videos.photos.audio.model;

public class DataModel {
    String thum, foldername, path, sizes,duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
