/*
 * Stand-in for the appAdForce SDK's install referrer receiver
 * (jp.appAdForce.android.InstallReceiver). The attribution service is not rebuilt: this only logs
 * the referrer that it is handed.
 */
package jp.appAdForce.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("appAdForce", "referrer: " + intent.getStringExtra("referrer"));
    }
}
