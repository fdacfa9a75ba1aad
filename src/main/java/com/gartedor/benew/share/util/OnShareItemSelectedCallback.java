/*
 * Contract for code that receives a selected ShareItemVO and returns a boolean result.
 */
package com.gartedor.benew.share.util;

import com.gartedor.benew.share.data.ShareItemVO;

public interface OnShareItemSelectedCallback {

    boolean onShareItemSelectedCallBack(ShareItemVO shareItemVO);
}
