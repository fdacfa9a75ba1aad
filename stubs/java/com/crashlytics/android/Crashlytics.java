// Stand-in for Crashlytics (com.crashlytics.android, not served by Maven Central): the crash
// reporting kit handed to Fabric.with. It reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Unlike the real Crashlytics kit, declares no methods such as logException.
 */
public class Crashlytics extends Kit {
}
