/*
 * Calls GoogleAdvertisingIdHelper's private getAndroidId through reflection. The advertising id
 * must come back only when the call runs off the main thread and ad tracking is not limited.
 * Utility.getMethodQuietly must give null rather than throw for an unknown class or method.
 */
package com.solvavex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class GoogleAdvertisingIdHelperTest {

    @Test
    public void advertisingIdIsGivenOffTheMainThreadOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Method getAndroidId = GoogleAdvertisingIdHelper.class.getDeclaredMethod("getAndroidId", Context.class);
        getAndroidId.setAccessible(true);
        // Here the call runs on the test's main thread, which must give null.
        assertNull(getAndroidId.invoke(null, context));

        // On a separate thread the call must return the same id that AdvertisingIdClient reports.
        FutureTask<Object> offMainThread = new FutureTask<>(() -> getAndroidId.invoke(null, context));
        new Thread(offMainThread).start();
        String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        assertNotNull(id);
        assertEquals(id, offMainThread.get());

        // limitAdTracking is a static field shared with any later test, so it is set back to false
        // once the check is done.
        AdvertisingIdClient.limitAdTracking = true;
        FutureTask<Object> limited = new FutureTask<>(() -> getAndroidId.invoke(null, context));
        new Thread(limited).start();
        assertNull(limited.get());
        AdvertisingIdClient.limitAdTracking = false;
    }

    @Test
    public void missingClassOrMethodGivesNull() {
        // Both an unknown class name and a missing method name must give null rather than an
        // exception.
        assertNull(Utility.getMethodQuietly("com.example.Missing", "getId"));
        assertNull(Utility.getMethodQuietly(String.class, "getId"));
    }
}
