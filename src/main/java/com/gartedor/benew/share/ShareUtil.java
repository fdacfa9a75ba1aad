/*
 * Shares one title, text, link and image through a ShareComponent dialog that hides no entries.
 */
package com.gartedor.benew.share;

import android.content.Context;

import com.gartedor.benew.share.data.ShareContentVO;
import com.gartedor.benew.share.data.ShareItemVO;
import com.gartedor.benew.share.data.ShareType;
import com.gartedor.benew.share.util.OnShareItemSelectedCallback;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {



    public static void shareContent(Context context,String title,String content, String shareUrl, String imgUrl){

        ShareComponent shareComponent = new ShareComponent(context);

        Map<ShareType, ShareContentVO> shareContentMap = new HashMap<>();

        ShareContentVO shareContentVO = new ShareContentVO();
        shareContentVO.title = title;
        shareContentVO.content = content;
        shareContentVO.logoUrl = imgUrl;
        shareContentVO.link = shareUrl;
        shareContentVO.picUrl = imgUrl;

        // Stored only under the common key, so every share type falls back to this content; imgUrl
        // serves as both picture and logo.
        shareContentMap.put(ShareType.common, shareContentVO);

        shareComponent.setShareDialogShow(shareContentMap, new OnShareItemSelectedCallback() {

            @Override
            public boolean onShareItemSelectedCallBack(ShareItemVO shareItem) {
                // Returning false lets the component handle every selection itself.
                return false;
            }
        });

        
    }
}
