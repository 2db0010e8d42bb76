// Stand-in for the Connect SDK (not served): a media or image launched on the TV.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

/**
 * An interface here; the Connect SDK's LaunchSession is a class with app and session ids.
 */
public interface LaunchSession {
    /** Ends the launch on the TV. The listener may be null. */
    void close(ResponseListener<Object> listener);
}
