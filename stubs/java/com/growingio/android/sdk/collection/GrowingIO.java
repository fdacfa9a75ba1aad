// Stand-in for GrowingIO's analytics SDK (not served by any registry): start-up records the
// settings and tracks nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {

    private static Configuration configuration;

    public static void startWithConfiguration(Application application, Configuration config) {
        configuration = config;
    }
}
