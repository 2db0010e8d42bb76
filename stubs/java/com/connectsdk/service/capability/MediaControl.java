// Stand-in for the Connect SDK (not served): playback control of what the TV is playing.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** Listeners may be null. */
public interface MediaControl {
    /**
     * No pause or seek here, unlike the Connect SDK's MediaControl.
     */
    void play(ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);
}
