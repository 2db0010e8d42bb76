// Stand-in for the Connect SDK (not served): a TV's service, named only in pairing callbacks.
package com.connectsdk.service;

/**
 * An interface holding only PairingType here, unlike the Connect SDK's DeviceService class.
 */
public interface DeviceService {
    enum PairingType {
        NONE,
        FIRST_SCREEN,
        PIN_CODE,
        MIXED
    }
}
