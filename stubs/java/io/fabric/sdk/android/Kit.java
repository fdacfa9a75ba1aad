// Stand-in for Fabric's SDK (io.fabric.sdk.android, not served by Maven Central): a component that
// Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, is not generic and declares no methods.
 */
public abstract class Kit {
}
