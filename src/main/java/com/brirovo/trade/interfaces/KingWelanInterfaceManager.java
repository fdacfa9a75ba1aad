/*
 * Lazily creates one shared manager using double-checked locking and passes sign-success events to
 * the registered KwlProxy. Callers register a proxy with setKwlIml and then report events through
 * signSuccess.
 */
package com.brirovo.trade.interfaces;

public final class KingWelanInterfaceManager {

    public static KingWelanInterfaceManager kManager;
    /**
     * Static, so every caller shares one proxy. Each setKwlIml call replaces it, and passing null
     * turns event delivery off.
     */
    private static KwlProxy proxy;

    private KingWelanInterfaceManager() {
    }

    public static KingWelanInterfaceManager getInstance() {
        if (kManager == null) {
            synchronized (KingWelanInterfaceManager.class) {
                if (kManager == null) {
                    kManager = new KingWelanInterfaceManager();
                }
            }
        }
        return kManager;
    }

    public void setKwlIml(KwlProxy proxy) {
        KingWelanInterfaceManager.proxy = proxy;
    }

    public void signSuccess(int companyId, String cuacctCode) {
        // With no proxy registered, the event is dropped silently.
        if (proxy != null) {
            proxy.signSuccess(companyId, cuacctCode);
        }
    }
}
