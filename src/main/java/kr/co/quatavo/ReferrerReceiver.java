/*
 * Logs the referrer extra under the QuatavoSDK tag for each broadcast it gets, then starts the
 * advertising ID update through AdvertisingIdHelper.updateAdId with the receiving context.
 */
package kr.co.quatavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the install referrer and starts the advertising ID update that install attribution
 * needs. The report to the attribution server is not part of these files.
 */
public class ReferrerReceiver extends BroadcastReceiver {
	private static final String TAG = "QuatavoSDK";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the extra logs "referrer: null", because getStringExtra gives null
		// and concatenation prints it as text.
		Log.i(TAG, "referrer: " + intent.getStringExtra("referrer"));
		AdvertisingIdHelper.updateAdId(context);
	}
}
