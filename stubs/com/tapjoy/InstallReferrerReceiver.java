/*
 * Stand-in for the Tapjoy SDK's install referrer receiver (com.tapjoy.InstallReferrerReceiver).
 * The attribution service is not rebuilt: this only logs the referrer that it is handed.
 */
package com.tapjoy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Tapjoy", "referrer: " + intent.getStringExtra("referrer"));
    }
}
