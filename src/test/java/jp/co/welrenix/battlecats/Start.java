/*
 * Runs as a test that drives the app once under Robolectric and prints what it did, with its
 * inputs taken from system properties. It launches MyActivity from the launch intent and installs
 * a Play services package so the advertising ID can be read. It then queues the alarm broadcast
 * and the install referrer broadcast and idles the main looper once so that both receivers run.
 * Last, it prints each active notification, the log lines of the five referrer tags and the
 * advertising ID, after waiting for that ID. It asserts nothing, so the run fails only on an
 * exception.
 */
package jp.co.welrenix.battlecats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import kr.co.quatavo.AdvertisingIdHelper;

/**
 * The start run: does the host's part under Robolectric and prints what the app did. Run it with
 * {@code mvn -q test -Dtest=Start -DrequestCode=.. -Dtitle=.. -Dmessage=.. -Dreferrer=..}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The log tags of the five referrer receivers, used to pick their lines out of the captured
     * log.
     */
    private static final List<String> REFERRER_TAGS =
            Arrays.asList("IGAWorks", "QuatavoSDK", "TUNE", "appAdForce", "Tapjoy");

    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MyActivity.class, launch).setup().get();
        System.out.println("launched: " + activity.getClass().getName());

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // This has to happen before the referrer broadcast, because the ID update that the
        // broadcast starts would otherwise find no Play services and keep no ID.
        shadowOf(context.getPackageManager()).installPackage(playServices);

        // Without -DrequestCode the code is 0; a value that is not an integer makes parseInt throw
        // NumberFormatException and ends the run before anything is sent.
        int requestCode = Integer.parseInt(System.getProperty("requestCode", "0"));
        // A title or message property that is not set gives a null extra, which then prints as
        // null in the notification line.
        context.sendBroadcast(new Intent(context, AlarmBroadcastReceiver.class)
                .putExtra("requestCode", requestCode)
                .putExtra("notificationTitle", System.getProperty("title"))
                .putExtra("notificationMessage", System.getProperty("message")));
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setClass(context, MyReceiver.class)
                .putExtra("referrer", System.getProperty("referrer")));
        // A single idle delivers both queued broadcasts, so the notifications and the log lines
        // are all in place before the prints below.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            System.out.println("notification " + posted.getId() + ": title=" + shadowOf(notification).getContentTitle()
                    + ", text=" + shadowOf(notification).getContentText() + ", tap starts "
                    + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (REFERRER_TAGS.contains(item.tag)) {
                // This prints every line under these tags, not only the referrer ones, so other
                // QuatavoSDK output, such as errors from the ID update, also shows.
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        // Waits at most about five seconds and stops as soon as any ID is held; after a timeout it
        // still prints whatever the helper returns.
        for (int i = 0; i < 100 && !AdvertisingIdHelper.hasAdvertisingId(); i++) {
            Thread.sleep(50);
        }
        System.out.println("advertising id: " + AdvertisingIdHelper.getAdId()
                + " limitAdTracking=" + AdvertisingIdHelper.isLimitAdTrackingEnabled());
    }
}
