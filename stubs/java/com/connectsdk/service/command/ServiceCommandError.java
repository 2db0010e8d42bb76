// Stand-in for the Connect SDK (not served): why a TV command or connection failed.
package com.connectsdk.service.command;

/**
 * A Throwable, so it can be passed to Log.e(tag, msg, error).
 */
public class ServiceCommandError extends Exception {
    /**
     * Only a message and cause here; the Connect SDK's error also carries a code and payload.
     */
    public ServiceCommandError(String message, Throwable cause) {
        super(message, cause);
    }
}
