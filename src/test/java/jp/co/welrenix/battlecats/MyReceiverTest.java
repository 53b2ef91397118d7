/*
 * Sends one install referrer broadcast to MyReceiver and reads Robolectric's captured log to check
 * that the five SDK receivers each logged it, in the order IGAWorks, QuatavoSDK, TUNE, appAdForce,
 * Tapjoy. It then waits until AdvertisingIdHelper holds the same ID that AdvertisingIdClient
 * reports for the device, because that update completes some time after the broadcast has been
 * handled.
 */
package jp.co.welrenix.battlecats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.quatavo.AdvertisingIdHelper;

/**
 * The install referrer reaches the five SDK receivers in order, and quatavo's starts the
 * advertising ID update.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    @Test
    public void referrerReachesEachReceiverInOrder() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // With no package named com.google.android.gms, getAdvertisingIdInfo throws
        // GooglePlayServicesNotAvailableException, both here and in the helper's update.
        shadowOf(context.getPackageManager()).installPackage(playServices);
        // The first read also saves the ID in the app's preferences, so the helper later reads
        // this same value.
        String deviceAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setClass(context, MyReceiver.class)
                .putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> tags = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matching the exact message keeps other log lines under these tags out of the list,
            // so only the referrer lines count toward the order.
            if ("referrer: utm_source=test".equals(item.msg)) {
                tags.add(item.tag);
            }
        }
        assertEquals(Arrays.asList("IGAWorks", "QuatavoSDK", "TUNE", "appAdForce", "Tapjoy"), tags);
        // Polls at most 100 times, 50 ms apart, which is about five seconds, and stops as soon as
        // the IDs match; if time runs out, the assertion below reports a mismatch.
        for (int i = 0; i < 100 && !deviceAdId.equals(AdvertisingIdHelper.getAdId()); i++) {
            Thread.sleep(50);
        }
        assertEquals(deviceAdId, AdvertisingIdHelper.getAdId());
    }
}
