/*
 * Builds and posts a local notification when an alarm broadcast arrives, taking its request code,
 * title and message from the intent extras. The request code sets both the pending intent that
 * opens MyActivity and the notification ID, so a repeated code replaces its earlier notification.
 */
package jp.co.welrenix.battlecats;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import jp.co.welrenix.battlecatskr.R;

/**
 * AlarmBroadcastReceiver.プッシュ通知用
 * AlarmBroadcastReceiver.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    /**
     *
     * @param context  context
     * @param intent   intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // The sender must supply these three extras; a missing requestCode reads as 0.
        int requestCode = intent.getExtras().getInt("requestCode");
        String title = intent.getExtras().getString("notificationTitle");
        String message = intent.getExtras().getString("notificationMessage");

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                requestCode,
                new Intent(context,MyActivity.class),
                Intent.FLAG_ACTIVITY_NEW_TASK);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.push_icon)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .getNotification();

        int baseID = 2131099736;
        // The ID is a fixed base plus the request code, e.g. code 3 gives 2131099739; cancelling
        // first removes any notification already shown under that ID.
        nm.cancel(baseID + requestCode);  // 同じIDのプッシュが設定済み場合の削除
        nm.notify(baseID + requestCode, notification);
    }
}
