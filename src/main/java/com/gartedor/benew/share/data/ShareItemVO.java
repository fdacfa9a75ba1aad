/*
 * Serializable entry for one share target, pairing a display title, an int resource id and a
 * ShareType; the no-arg constructor leaves all three unset.
 */
package com.gartedor.benew.share.data;

import java.io.Serializable;

public class ShareItemVO implements Serializable {
    private static final long serialVersionUID = 1430889348566951238L;

    public ShareItemVO(String name, int resId, ShareType shareType) {
        this.title = name;
        this.resId = resId;
        this.shareType = shareType;
    }

    public ShareItemVO() { }

    public String title;
    public int resId;
    public ShareType shareType;
}
