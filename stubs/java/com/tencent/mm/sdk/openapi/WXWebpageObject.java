// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi; not served by any registry).
// A web page shared as the message's content.
package com.tencent.mm.sdk.openapi;

/**
 * Lacks the SDK's constructor taking the url.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
