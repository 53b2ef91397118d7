/*
 * Stand-in for the IGAWorks SDK's install referrer receiver (com.igaworks.IgawReceiver). The
 * attribution service is not rebuilt: this only logs the referrer that it is handed.
 */
package com.igaworks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IgawReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("IGAWorks", "referrer: " + intent.getStringExtra("referrer"));
    }
}
