// Stand-in for GrowingIO's analytics SDK (not served by any registry): the start-up settings,
// kept but sent nowhere.
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean useId;
    boolean trackAllFragments;
    String channel;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
