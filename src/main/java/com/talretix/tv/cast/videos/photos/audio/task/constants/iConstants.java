package com.talretix.tv.cast.videos.photos.audio.task.constants;

import com.talretix.tv.cast.videos.photos.audio.R;

/**
 * Constants shared by the web section's classes.
 */
public interface iConstants {

    /** Drawables of the home site grid (SitesAdapter), one per site. */
    int[] HomePageThumbs = {R.drawable.site1, R.drawable.site2, R.drawable.site3};
}
