/*
 * Holds the strings Thumb, Imagename, str_folder, gggg and fff plus a string list al_imagepath,
 * each with a plain getter and setter and no other logic; all start null. The list setter keeps
 * the caller's list object, so later changes made through either reference are seen by both.
 */
package com.talretix.tv.cast.videos.photos.audio.model;

import java.util.ArrayList;

public class Model_images {
    String Thumb, Imagename, str_folder;
    String gggg;
    String fff;

    public String getFff() {
        return fff;
    }

    public void setFff(String fff) {
        this.fff = fff;
    }

    public String getGggg() {
        return gggg;
    }

    public void setGggg(String gggg) {
        this.gggg = gggg;
    }

    public String getThumb() {
        return Thumb;
    }

    public void setThumb(String thumb) {
        Thumb = thumb;
    }

    public String getImagename() {
        return Imagename;
    }

    public void setImagename(String imagename) {
        Imagename = imagename;
    }

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    ArrayList<String> al_imagepath;
}
