/*
 * Realm persistence class for a web site. Realm manages its three string fields through these
 * getters and setters, and contentFragment4 reads every stored instance to build its list.
 */
package com.talretix.tv.cast.videos.photos.audio.task.utils;

import io.realm.RealmObject;

/**
 * One web site from the feed, as stored in Realm: its title, logo image URL and page link.
 */
public class Datamodel extends RealmObject {

    /**
     * A field that was never set stays null.
     */
    private String title;
    private String logo;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
