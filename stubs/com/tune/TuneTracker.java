/*
 * Stand-in for the TUNE SDK's install referrer receiver (com.tune.TuneTracker). The attribution
 * service is not rebuilt: this only logs the referrer that it is handed.
 */
package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TuneTracker extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("TUNE", "referrer: " + intent.getStringExtra("referrer"));
    }
}
