/*
 * Checks the two paths that PersistentDataPath reports for the game activity: the internal path
 * must match getFilesDir, and the external path depends on whether external storage is mounted.
 */
package com.solvavex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import com.solvavex.solitaire.UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentDataPathTest {

    @Test
    public void pathsPointAtTheAppsFolders() {
        Activity game = Robolectric.buildActivity(UnityBridge.class).get();
        assertEquals(game.getFilesDir().getAbsolutePath(), PersistentDataPath.GetInternalStoragePath(game));
        // Storage has not been marked mounted yet at this point, and the external path is expected
        // to be an empty string rather than null.
        assertEquals("", PersistentDataPath.GetExternalStoragePath(game));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once storage is mounted, the path carries a trailing slash and matches the folder that
        // FileHelper.writeStringToExternal builds.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.solvavex/files/",
                PersistentDataPath.GetExternalStoragePath(game));
    }
}
