/*
 * Checks that the package's launch intent names MyActivity, then builds the activity from that
 * intent through setup, which runs create, start and resume, and expects it not to be finishing.
 */
package jp.co.welrenix.battlecats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher starts MyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    @Test
    public void launcherOpensMyActivity() {
        Application context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher, and
        // this line would then fail with a NullPointerException.
        assertEquals(MyActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MyActivity.class, launch).setup().get();
        assertFalse(activity.isFinishing());
    }
}
