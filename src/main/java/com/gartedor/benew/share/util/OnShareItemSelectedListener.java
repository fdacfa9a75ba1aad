/*
 * Contract that ShareDialog calls with the ShareItemVO the user tapped.
 */
package com.gartedor.benew.share.util;

import com.gartedor.benew.share.data.ShareItemVO;

public interface OnShareItemSelectedListener {

    void onShareItemSelected(ShareItemVO shareItemVO);
}
