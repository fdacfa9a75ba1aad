// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi; not served by any registry).
// The common part of every request handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

/**
 * Lacks the SDK's getType and checkArgs, which each request type implements.
 */
public abstract class BaseReq {

    public String transaction;
}
