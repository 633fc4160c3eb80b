// Stand-in for the StartApp ad SDK, which can't be had here: it only remembers the app id it was given.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static String appId;

    public static void init(Activity activity, String id, boolean returnAds) {
        appId = id;
    }
}
