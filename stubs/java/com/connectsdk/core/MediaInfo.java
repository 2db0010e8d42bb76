// Stand-in for the Connect SDK (not served): what a media or image launch sends to the TV.
package com.connectsdk.core;

/**
 * The media URL, its MIME type and title. Description and icon are accepted by the Builder but
 * not kept: the TV protocol does not carry them.
 */
public class MediaInfo {
    private final String url;
    private final String mimeType;
    private final String title;

    private MediaInfo(String url, String mimeType, String title) {
        this.url = url;
        this.mimeType = mimeType;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** May be null when the Builder was given no title. */
    public String getTitle() {
        return title;
    }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String title;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The Connect SDK's Builder keeps the description, and the icon below, and MediaInfo gives
         * them back through getters; this stub drops both and has no such getters.
         */
        public Builder setDescription(String description) {
            return this;
        }

        public Builder setIcon(String iconUrl) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(url, mimeType, title);
        }
    }
}
