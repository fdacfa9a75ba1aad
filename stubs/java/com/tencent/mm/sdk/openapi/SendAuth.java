// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi; not served by any registry).
// The sign-in request.
package com.tencent.mm.sdk.openapi;

/**
 * Lacks the Resp class that the SDK's SendAuth also defines.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
