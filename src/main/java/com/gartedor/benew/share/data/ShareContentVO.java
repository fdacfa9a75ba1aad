/*
 * Serializable holder for one piece of share content: title, text, logo and picture URLs, a link
 * and a local picture path, with a content type that starts as web.
 */
package com.gartedor.benew.share.data;

import java.io.Serializable;

public class ShareContentVO implements Serializable {
    private static final long serialVersionUID = -3699576843042534935L;
    public ContentType contentType = ContentType.web;

    public String title;
    public String content;
    public String logoUrl;
    public String picUrl;
    public String link;
    public String localPicPath;

    public enum ContentType {
        image, web
    }
}
