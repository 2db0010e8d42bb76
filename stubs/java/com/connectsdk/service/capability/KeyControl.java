// Stand-in for the Connect SDK (not served): the TV's remote control keys.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** Listeners may be null. */
public interface KeyControl {
    /**
     * Only these seven keys; the Connect SDK's KeyControl also has sendKeyCode.
     */
    void up(ResponseListener<Object> listener);

    void down(ResponseListener<Object> listener);

    void left(ResponseListener<Object> listener);

    void right(ResponseListener<Object> listener);

    void ok(ResponseListener<Object> listener);

    void back(ResponseListener<Object> listener);

    void home(ResponseListener<Object> listener);
}
