/*
 * Passes each received broadcast on to several third-party tracking receivers, giving each the
 * same context and intent in turn.
 */
package jp.co.welrenix.battlecats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MyReceiver.分析用
 * MyReceiver.
 */
public class MyReceiver extends BroadcastReceiver {
    /** onReceive.
     * @param context  context
     * @param intent   intent
     * */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each call makes a fresh receiver and runs it synchronously, so an exception here stops
        // the calls after it.
        new com.igaworks.IgawReceiver().onReceive(context, intent); // IGAWorks
        new kr.co.quatavo.ReferrerReceiver().onReceive(context, intent); // quatavo
        new com.tune.TuneTracker().onReceive(context, intent); // tune
        new jp.appAdForce.android.InstallReceiver().onReceive(context, intent); // appadforce
        new com.tapjoy.InstallReferrerReceiver().onReceive(context, intent); // tapjoy
    }
}
