// Stand-in for Google Play services' availability check: Play services is not part of this build.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS (0).
        return 0;
    }
}
