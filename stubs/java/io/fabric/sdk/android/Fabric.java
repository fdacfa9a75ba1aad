// Stand-in for Fabric's SDK (io.fabric.sdk.android, not served by Maven Central). Crash reporting
// is a plain service here: with() keeps the kits it is given and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Each call replaces the instance; Fabric keeps its first one.
     */
    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(kits);
        return singleton;
    }
}
