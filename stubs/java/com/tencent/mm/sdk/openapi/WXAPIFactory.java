// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi; not served by any registry).
// A plain sign-in and share service: the api registers, reports WeChat as not installed with
// support level 0, and sends no request (sendReq returns false).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Ignores context and checkSignature; the SDK uses them to verify the installed WeChat's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new PlainApi(appId);
    }

    private static final class PlainApi implements IWXAPI {

        private String appId;

        PlainApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
