/*
 * Checks under Robolectric that a broadcast to AlarmBroadcastReceiver posts a notification that
 * carries the title and message extras, uses the push icon, cancels itself on tap, plays the
 * default sound and opens MyActivity when tapped. sendAlarm is the shared path for both tests: it
 * builds the explicit intent with the three extras and then runs the main looper, so the receiver
 * has finished before any assertion. The second test shows that the request code decides which
 * notification is replaced and which is added.
 */
package jp.co.welrenix.battlecats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import jp.co.welrenix.battlecatskr.R;

/**
 * The scheduled push notification, through the receiver's manifest registration.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every notification posted through the app's NotificationManager, so the
     * tests can read them back by id.
     */
    private final ShadowNotificationManager notifications = shadowOf(
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private void sendAlarm(int requestCode, String title, String message) {
        context.sendBroadcast(new Intent(context, AlarmBroadcastReceiver.class)
                .putExtra("requestCode", requestCode)
                .putExtra("notificationTitle", title)
                .putExtra("notificationMessage", message));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receiver
        // now; without this step the lookups below would find no notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmPostsNotificationThatOpensMyActivity() {
        sendAlarm(3, "Stamina full", "Come back and play");

        Notification notification = notifications.getNotification(2131099739);
        assertEquals("Stamina full", shadowOf(notification).getContentTitle());
        assertEquals("Come back and play", shadowOf(notification).getContentText());
        assertEquals(R.drawable.push_icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Comparing with assertEquals, not a bit test, means sound is the only default the
        // notification asks for, with no default vibration or lights.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // The pending intent has to be an activity intent rather than a broadcast or service one,
        // or a tap would not start MyActivity.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(MyActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void sameCodeReplacesAndOtherCodeAdds() {
        sendAlarm(3, "first", "a");
        sendAlarm(3, "second", "b");
        sendAlarm(4, "third", "c");

        // Three sends give two notifications: the second send with code 3 replaces the first, so
        // that entry is now titled "second", and code 4 adds its own entry.
        assertEquals(2, notifications.size());
        assertEquals("second", shadowOf(notifications.getNotification(2131099739)).getContentTitle());
        assertEquals("third", shadowOf(notifications.getNotification(2131099740)).getContentTitle());
    }
}
