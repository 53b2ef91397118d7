/*
 * Stand-in for Google Play services' exception for Play services that need an update. See
 * AdvertisingIdClient beside this package.
 */
package com.google.android.gms.common;

/**
 * This is empty, unlike Play services' class, which carries a connection status code.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
