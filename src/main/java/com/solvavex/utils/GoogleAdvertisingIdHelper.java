/*
 * Looks up the Google advertising ID through reflection, so Play services classes are only needed
 * at runtime. It finds each class and method by name with Utility and calls them quietly. It
 * returns the ID, or null when called on the main thread, when a step is missing, when ad tracking
 * is limited, or when any exception occurs.
 */
package com.solvavex.utils;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class GoogleAdvertisingIdHelper {
    private static final String TAG = "GAIDHelper";

    /**
     * Play services reports a successful availability check as 0.
     */
    private static final int CONNECTION_RESULT_SUCCESS = 0;

    private static String getAndroidId(Context context) {
        String advertisingId = null;
        try {
            if (context == null)
                Log.d(TAG, "context null");

            // getAdvertisingIdInfo blocks and must not run on the main thread, so the method
            // returns early there instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.d(TAG, "getAndroidId cannot be called on the main thread.");
                return advertisingId;
            }

            Method isGooglePlayServicesAvailableMethod = Utility.getMethodQuietly(
                    "com.google.android.gms.common.GooglePlayServicesUtil",
                    "isGooglePlayServicesAvailable",
                    Context.class);
            if (isGooglePlayServicesAvailableMethod == null) {
                Log.d(TAG, "isGooglePlayServicesAvailable == null");
                return advertisingId;
            }
            Object connectionResult =
                    Utility.invokeMethodQuietly(
                            null,
                            isGooglePlayServicesAvailableMethod,
                            context);
            // A failed availability check is only logged; the lookup continues anyway.
            if (!(connectionResult instanceof Integer)
                    || ((Integer) connectionResult).intValue() != CONNECTION_RESULT_SUCCESS) {
                Log.d(TAG, "!(connectionResult instanceof Integer) || (Integer) connectionResult != CONNECTION_RESULT_SUCCESS where connectionResult = " + connectionResult);
            }
            Method getAdvertisingIdInfoMethod = Utility.getMethodQuietly(
                    "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                    "getAdvertisingIdInfo",
                    Context.class);
            // A missing method is only logged here; passing null to invokeMethodQuietly then
            // throws, and the outer catch returns null.
            if (getAdvertisingIdInfoMethod == null)
                Log.d(TAG, "getAdvertisingIdInfo == null 1");

            Object advertisingInfoObject =
                    Utility.invokeMethodQuietly(
                            null,
                            getAdvertisingIdInfoMethod,
                            context);
            if (advertisingInfoObject == null) {
                Log.d(TAG, "getAdvertisingIdInfo == null 2");
                return advertisingId;
            }
            // getId and isLimitAdTrackingEnabled are resolved on the runtime class of the returned
            // info object, since it has no compile-time type here.
            Method getIdMethod = Utility.getMethodQuietly(
                    advertisingInfoObject.getClass(),
                    "getId");
            Method isLimitAdTrackingEnabledMethod = Utility.getMethodQuietly(
                    advertisingInfoObject.getClass(),
                    "isLimitAdTrackingEnabled");

            if (getIdMethod != null && isLimitAdTrackingEnabledMethod != null) {
                // When the user has limited ad tracking, null is returned instead of the ID.
                if (Boolean.TRUE.equals(Utility.invokeMethodQuietly(advertisingInfoObject, isLimitAdTrackingEnabledMethod)))
                    return advertisingId;
                advertisingId = (String) Utility.invokeMethodQuietly(advertisingInfoObject, getIdMethod);
                Log.d(TAG, "Got GAID " + advertisingId);
            } else {
                Log.d(TAG, "getId == null || isLimitAdTrackingEnabled == null");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return advertisingId;
    }

}
