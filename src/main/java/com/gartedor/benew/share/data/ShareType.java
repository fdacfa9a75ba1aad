/*
 * Lists the three share-target kinds a ShareItemVO can name.
 */
package com.gartedor.benew.share.data;

public enum ShareType {

    common, weixin, weixin_friend
}
