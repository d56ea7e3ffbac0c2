// Stand-in for the outside StartApp ad SDK: there is no ad server here, so init does nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
