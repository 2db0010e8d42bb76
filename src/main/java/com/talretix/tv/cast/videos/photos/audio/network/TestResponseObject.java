/*
 * Immutable result record. All three fields are public and final and are set once in the
 * constructor, so readers use them directly without getters.
 */
package com.talretix.tv.cast.videos.photos.audio.network;

/**
 * What a screen keeps of the last command it sent to the device: whether it went out, a status
 * code and a short message such as "VideoLaunched".
 */
public class TestResponseObject {
    public final boolean success;
    public final int code;
    public final String message;

    public TestResponseObject(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
