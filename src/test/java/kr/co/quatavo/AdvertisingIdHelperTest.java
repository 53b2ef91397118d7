/*
 * Tests AdvertisingIdHelper against an advertising ID that setUp places in the app's preferences,
 * under the name that AdvertisingIdClient reads. setUp installs the Play services package and
 * writes a fresh random ID with limit ad tracking turned on. That way each test knows exactly
 * which ID and flag a successful update must produce. One test updates and checks both values. The
 * other two check that a call on the main thread, and a failed lookup on a worker thread, each
 * leave the held ID unchanged and log under QuatavoSDK.
 */
package kr.co.quatavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;

/**
 * The advertising ID read from Google Play services (its stand-in keeps the device's ID in
 * the app's preferences), and the branches that leave the kept values alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdHelperTest {
	private static final String PLAY_SERVICES = "com.google.android.gms";
	
	private final Application context = RuntimeEnvironment.getApplication();
	private SharedPreferences device;
	private String deviceAdId;
	
	@Before
	public void setUp() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = PLAY_SERVICES;
		shadowOf(context.getPackageManager()).installPackage(playServices);
		device = context.getSharedPreferences("com.google.android.gms.ads.identifier", Context.MODE_PRIVATE);
		// A new UUID for each test means that a match proves this test's update ran. The helper is
		// used through static methods, so it may still hold an ID from an earlier test.
		deviceAdId = UUID.randomUUID().toString();
		// commit writes synchronously, so the values are stored before any worker thread reads
		// them.
		device.edit().putString("adid", deviceAdId).putBoolean("limitAdTracking", true).commit();
	}
	
	private void updateOnWorkerAndWait() throws InterruptedException {
		AdvertisingIdHelper.updateAdId(context);
		// Polls up to 100 times at 50 ms, about five seconds, and returns early once the held ID
		// equals this test's ID.
		for (int i = 0; i < 100 && !deviceAdId.equals(AdvertisingIdHelper.getAdId()); i++) {
			Thread.sleep(50);
		}
	}
	
	@Test
	public void updateKeepsIdAndLimitFlag() throws Exception {
		updateOnWorkerAndWait();
		
		assertEquals(deviceAdId, AdvertisingIdHelper.getAdId());
		assertTrue(AdvertisingIdHelper.hasAdvertisingId());
		assertTrue(AdvertisingIdHelper.isLimitAdTrackingEnabled());
	}
	
	@Test
	public void mainThreadOnlyLogs() {
		String before = AdvertisingIdHelper.getAdId();
		
		// The test thread is Robolectric's main thread here, so the helper refuses the update and
		// only logs an error.
		AdvertisingIdHelper.updateAdIdSynchronized(context);
		
		assertEquals(before, AdvertisingIdHelper.getAdId());
		assertLogged(Log.ERROR, "cannot update advertising id from main thread!");
	}
	
	@Test
	public void failureIsLoggedAndKeptIdStays() throws Exception {
		updateOnWorkerAndWait();
		// With the package gone, the next lookup throws GooglePlayServicesNotAvailableException
		// with code 1, which the helper is expected to log as a warning with that text.
		shadowOf(context.getPackageManager()).removePackage(PLAY_SERVICES);
		// Changing the stored ID means any update that still went through would be seen, because
		// the held ID would no longer equal the first one.
		device.edit().putString("adid", UUID.randomUUID().toString()).commit();
		
		// A separate thread gets past the main-thread check and reaches the failing lookup; join
		// makes the assertions wait until it has finished.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				AdvertisingIdHelper.updateAdIdSynchronized(context);
			}
		});
		worker.start();
		worker.join();
		
		assertEquals(deviceAdId, AdvertisingIdHelper.getAdId());
		assertLogged(Log.WARN, "Google Play Services not available - error code 1");
	}
	
	private static void assertLogged(int type, String message) {
		boolean found = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuatavoSDK")) {
			// The |= keeps found true once any entry matches, and the type and the message must
			// both match in that same entry.
			found |= item.type == type && message.equals(item.msg);
		}
		assertTrue(message, found);
	}
}
