// Stand-in for Google Play services' advertising-ID client: Play services is not part of this build,
// so the id is made at random once per run, and the user's limit-ad-tracking choice is a field that tests set.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {

    public static boolean limitAdTracking;

    private static final Info INFO = new Info(UUID.randomUUID().toString());

    /**
     * Works on any thread; Play services throws on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
