/*
 * Holds a string pathd, two ints z and sort, and a string list al_imagepaths behind getters and
 * setters; the ints read 0 and the others null until set, and the list setter keeps the caller's
 * list object rather than a copy.
 */
package com.talretix.tv.cast.videos.photos.audio.model;

import java.util.ArrayList;

public class DataModel11 {
    String pathd;
    int z;
    int sort;
    ArrayList<String> al_imagepaths;

    public ArrayList<String> getAl_imagepaths() {
        return al_imagepaths;
    }

    public void setAl_imagepaths(ArrayList<String> al_imagepaths) {
        this.al_imagepaths = al_imagepaths;
    }

    public String getPathd() {
        return pathd;
    }

    public void setPathd(String pathd) {
        this.pathd = pathd;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
