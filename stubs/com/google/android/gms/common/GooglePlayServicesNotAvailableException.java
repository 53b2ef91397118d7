/*
 * Stand-in for Google Play services' exception for a device without Play services. See
 * AdvertisingIdClient beside this package.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("error code " + errorCode);
        this.errorCode = errorCode;
    }
}
