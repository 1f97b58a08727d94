/*
 * Drives InstallReceiver through real broadcasts under Robolectric. The tests check that a
 * referrer lands in two preference files, in both storage folders and in getRef until clearRef;
 * that an empty referrer writes nothing; and that it is passed on to receiver classes named in the
 * receiver's meta-data.
 */
package com.solvavex.installtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.solvavex.PersistentDataPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    /**
     * Static so the Forwarded instance that the framework creates can reach it. It is never
     * cleared, so its size depends on how many tests forwarded.
     */
    static final List<Intent> forwarded = new ArrayList<>();

    /**
     * Public, static and with a no-argument constructor, so it can be created from its class name
     * alone.
     */
    public static class Forwarded extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            forwarded.add(intent);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private void sendReferrer(String referrer) {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Idling the main looper delivers the broadcast at once, so the asserts see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored(String prefFile) {
        // A null result means no referrer was stored in that preference file.
        return context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).getString("referrer", null);
    }

    @Test
    public void referrerIsRecordedUntilCleared() throws IOException {
        // Mounted storage is needed for the external copy checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity game = Robolectric.buildActivity(Activity.class).get();
        String referrer = "utm_source=a&utm_campaign=b";
        sendReferrer(referrer);

        assertEquals(referrer, stored("install_tracker"));
        // A preference file with an empty name is also expected to hold the referrer.
        assertEquals(referrer, stored(""));
        assertEquals(referrer, Files.readString(Paths.get(PersistentDataPath.GetInternalStoragePath(game), "referrerInfo.txt")));
        assertEquals(referrer, Files.readString(Paths.get(PersistentDataPath.GetExternalStoragePath(game), "referrerInfo.txt")));
        assertEquals(referrer, InstallReceiver.getRef());
        InstallReceiver.clearRef();
        // After clearRef, getRef gives an empty string, not null.
        assertEquals("", InstallReceiver.getRef());
    }

    @Test
    public void emptyReferrerWritesNothing() {
        // An empty referrer must leave both the preferences and the internal file untouched.
        sendReferrer("");

        assertNull(stored("install_tracker"));
        assertFalse(new File(context.getFilesDir(), "referrerInfo.txt").exists());
    }

    /**
     * Each string in the receiver's meta-data is taken as a receiver class name. The class that
     * does not exist must not stop the referrer reaching Forwarded, which gets exactly one intent
     * with the same extra.
     */
    @Test
    public void referrerIsHandedToTheReceiversInMetaData() {
        ActivityInfo info = new ActivityInfo();
        info.packageName = context.getPackageName();
        info.name = InstallReceiver.class.getName();
        info.metaData = new Bundle();
        info.metaData.putString("missing", "com.example.MissingReceiver");
        info.metaData.putString("forwarded", Forwarded.class.getName());
        // This registers InstallReceiver's manifest entry, now carrying the meta-data, with the
        // shadow package manager.
        shadowOf(context.getPackageManager()).addOrUpdateReceiver(info);
        sendReferrer("utm_source=a");

        assertEquals(1, forwarded.size());
        assertEquals("utm_source=a", forwarded.get(0).getStringExtra("referrer"));
    }
}
