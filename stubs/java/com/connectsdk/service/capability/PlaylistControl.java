// Stand-in for the Connect SDK (not served): playlist control, which the TV protocol does not offer.
package com.connectsdk.service.capability;

/**
 * No methods here, unlike the Connect SDK's next and previous.
 */
public interface PlaylistControl {
}
