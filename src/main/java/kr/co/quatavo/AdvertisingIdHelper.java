package kr.co.quatavo;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Holds the last advertising ID read from Google Play services in static fields. The getters
 * return null and false until a background update succeeds.
 */
public class AdvertisingIdHelper {
	private static final String TAG = "QuatavoSDK";
	
	private static volatile boolean hasAdvertisingId = false;
	private static volatile String adId;
	private static volatile boolean isLimitAdTrackingEnabled;
	
	private AdvertisingIdHelper() {}
	
	public static String getAdId() {
		return adId;
	}
	
	public static boolean hasAdvertisingId() {
		return hasAdvertisingId;
	}
	
	public static boolean isLimitAdTrackingEnabled() {
		return isLimitAdTrackingEnabled;
	}
	
	private static synchronized void setAdInfo(String _adId, boolean _isLimitAdTrackingEnabled) {
		// Stored values change only when the ID or the limit flag differs. Once hasAdvertisingId
		// is true, nothing here sets it back to false.
		if (adId == null || !(adId.equals(_adId)) || isLimitAdTrackingEnabled != _isLimitAdTrackingEnabled) {
			adId = _adId;
			isLimitAdTrackingEnabled = _isLimitAdTrackingEnabled;
			hasAdvertisingId = true;
		}
	}
	
	public static void updateAdId(final Context context) {
		// Uses a new thread because getAdvertisingIdInfo blocks and must not run on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateAdIdSynchronized(context);
			}
		}).start();
	}
	
	public static void updateAdIdSynchronized(Context context) {
		// On the main thread this only logs and returns, leaving the stored values untouched.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Log.e(TAG, "cannot update advertising id from main thread!");
			return;
		}

		// Every failure is logged and swallowed, so any previously stored ID stays in place.
		try {
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			setAdInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
			
		} catch (IOException e) {
			// Unrecoverable error connecting to Google Play services (e.g.,
			// the old version of the service doesn't support getting AdvertisingId).
			Log.w(TAG, "Google Play Services not available - " + e.getMessage());

		} catch (GooglePlayServicesNotAvailableException e) {
			// Google Play services is not available entirely.
			Log.w(TAG, "Google Play Services not available - " + e.getMessage());

		} catch (GooglePlayServicesRepairableException e) {
			// Google Play Services is available, but has an issue that may be resolved by updating Google Play Services.
			Log.w(TAG, "Google Play Services not available - " + e.getMessage());

		} catch (Exception e) {
			// unexpected exception class.
			Log.w(TAG, "Google Play Services not available - " + e.getMessage());

		}
	}
}
