// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi; not served by any registry).
// The shared message: title, description, a thumbnail and its content object.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Lacks the SDK's WXMediaMessage(IMediaObject) constructor; the SDK's IMediaObject declares
 * methods, this one none.
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public final void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** The content of a message: a picture, a web page, ... */
    public interface IMediaObject {
    }
}
