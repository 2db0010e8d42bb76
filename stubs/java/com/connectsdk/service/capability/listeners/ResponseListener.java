// Stand-in for the Connect SDK (not served): result callback of a TV command.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

/**
 * Called on the main thread with the command's result or its error.
 */
public interface ResponseListener<T> {
    void onSuccess(T object);

    /**
     * The Connect SDK inherits onError from ErrorListener; here it is declared directly.
     */
    void onError(ServiceCommandError error);
}
