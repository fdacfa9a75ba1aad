// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi; not served by any registry).
// The share request: a message sent to a chat or to the moments timeline.
package com.tencent.mm.sdk.openapi;

/**
 * Lacks the Resp class that the SDK's SendMessageToWX also defines.
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
