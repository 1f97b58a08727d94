/*
 * Boots whichever activity the manifest declares as launcher, then sends an install-referrer
 * broadcast and prints what InstallReceiver recorded, with all log output shown on the console.
 */
package com.solvavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;

import com.solvavex.installtracker.InstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start: run by Robolectric with `mvn test -Dtest=Start -Dreferrer=<referrer>`.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to stdout so the app's own logs appear while it runs.
        ShadowLog.stream = System.out;
        // Without this, external-storage writes would be skipped as unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is looked up from the manifest rather than named here. Its name must be a
        // fully qualified Activity subclass, or forName or asSubclass throws.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // setup() drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class),
                launch.setClassName(app, launcher.name)).setup().get();
        System.out.println(activity.getLocalClassName() + (activity.isResumed() ? " resumed" : " not resumed"));

        // With no -Dreferrer given, an empty referrer is sent, and InstallReceiverTest expects
        // that to store nothing.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", System.getProperty("referrer", "")));
        // The broadcast is only delivered when the main looper runs, so getRef must be read after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("InstallReceiver.getRef(): " + InstallReceiver.getRef());
    }
}
