/*
 * Shows a share dialog with WeChat chat and timeline entries and sends the chosen content to
 * WeChat. setShareItemHidden filters the entries, so it must be called before setShareDialogShow.
 * On selection, an optional callback may consume the choice; otherwise content is looked up by
 * share type, falling back to the common entry. The WeChat API handle is static and refreshed from
 * the application object by each constructor. It serves both the install and version checks and
 * the sending. Message building, including any image download, runs on a new background thread
 * that ends in sendReq.
 */
package com.gartedor.benew.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.util.WidgetUtil;
import com.gartedor.benew.share.data.ShareContentVO;
import com.gartedor.benew.share.data.ShareItemVO;
import com.gartedor.benew.share.data.ShareType;
import com.gartedor.benew.share.ui.ShareDialog;
import com.gartedor.benew.share.util.OnShareItemSelectedCallback;
import com.gartedor.benew.share.util.OnShareItemSelectedListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ShareComponent {


    /**
     * Static, so every instance shares the handle last assigned by a constructor.
     */
    private static IWXAPI mWxApi;
    /**
     * Thumbnail height in pixels; the width follows the bitmap's aspect ratio.
     */
    private static final int THUMB_SIZE = 400;
    // 支持朋友圈的版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Holds the last dialog created by setShareDialogShow and is null before the first call.
     */
    private Dialog mdialog;

    private Context mcontext;
    /**
     * Starts empty, so both entries show unless setShareItemHidden is called.
     */
    private List<ShareType>shareHiddenTypeList = new ArrayList<>();

    public ShareComponent(Context context){
        this.mcontext = context;
        this.mWxApi = benewApp.getInstance().getWxApi();

    }

    /**
     * 设置隐藏分享到,可变参数
     * @param shareTypes
     */
    public void setShareItemHidden( ShareType...shareTypes){
       if (shareTypes != null){
           // Arrays.asList returns a fixed-size list backed by the varargs array. Calling with no
           // arguments yields an empty list and unhides everything, while a null array keeps the
           // previous list.
           shareHiddenTypeList = Arrays.asList(shareTypes);
       }
    }


    /**
     * 显示分享对话框
     * @param shareContentMap
     * @param onCallback
     */
    public void setShareDialogShow( final Map<ShareType, ShareContentVO> shareContentMap,final OnShareItemSelectedCallback onCallback){

        // Both checks throw before any dialog is shown.
        if (mcontext == null){
            throw new RuntimeException("setShareDialogShow() context  is empty");
        }

        if (shareContentMap == null){
            throw new RuntimeException("setShareDialogShow() shareContentMap  is empty");
        }

        //获取按顺序排列的展示项
        List<ShareItemVO> shareItemVOs = getShareItemList(mcontext);

        mdialog = ShareDialog.showAlert(mcontext, shareItemVOs,new OnShareItemSelectedListener() {

            @Override
            public void onShareItemSelected(final ShareItemVO shareItem) {

                if (onCallback != null){
                    boolean isHandled = onCallback.onShareItemSelectedCallBack(shareItem);
                    // A true return means the caller handled the selection, so no content lookup
                    // or sending happens.
                    if (isHandled)
                        return;
                }
                //获取分享内容
                ShareContentVO shareContent = shareContentMap.get(shareItem.shareType);

                //获取通用分享内容
                if (shareContent == null){
                    //没找到,找到分享类型为common的内容
                    shareContent = shareContentMap.get(ShareType.common);
                    // When neither the specific nor the common entry exists, the user only sees a
                    // warning toast.
                    if (shareContent == null){
                        //还是没找到
                        WidgetUtil.getInstance().toastWarnning(mcontext,"分享内容为空");
                       return;
                    }
                }

                // Exceptions from the checks or from starting the share are caught here, so the
                // dialog listener does not propagate them.
                try {
                    // Only the two WeChat types have cases; any other share type does nothing.
                    switch (shareItem.shareType){
                        case weixin:{  //微信分享
                            //判断微信是否可用
                            boolean sIsWXAppInstalledAndSupported = isWXAppInstalledAndSupported(mcontext,mWxApi);
                            if (!sIsWXAppInstalledAndSupported){
                                WidgetUtil.getInstance().toastWarnning(mcontext, "微信客户端未安装，请确认");
                            }else {
                                shareMessageToWX(shareContent, false);
                            }
                        }
                        break;
                        case weixin_friend:{ //微信朋友圈

                            boolean isSupported = isWXAppInstalledAndSupported(mcontext,mWxApi);
                            if (!isSupported){
                                WidgetUtil.getInstance().toastWarnning(mcontext, "微信客户端未安装，请确认");
                            }else {
                                // The install check runs first, so the version warning appears
                                // only when WeChat is installed and supported.
                                if (!isSupportWXFriend(mWxApi)){
                                    WidgetUtil.getInstance().toastWarnning(mcontext, "当前微信客户端版本不支持朋友圈分享");
                                }else {
                                    shareMessageToWX(shareContent,true);
                                }
                            }
                        }
                        break;

                    }
                }catch (Exception e){
                  e.getStackTrace();
                }

            }
        });


    }


    private void shareMessageToWX(final ShareContentVO shareContent, final boolean isFriend) throws MalformedURLException, IOException {
        // Runs on a new thread because the image may be fetched with URL.openStream, which Android
        // does not allow on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                SendMessageToWX.Req req = new SendMessageToWX.Req();

                Bitmap bmp = null;
                // A local file path takes precedence over picUrl. A failed download is swallowed
                // and leaves bmp null.
                if (!TextUtils.isEmpty(shareContent.localPicPath)){
                    bmp = BitmapFactory.decodeFile(shareContent.localPicPath);
                }else if (!TextUtils.isEmpty(shareContent.picUrl)){ //如果是网络图片
                    try {
                        bmp = BitmapFactory.decodeStream(new URL(shareContent.picUrl).openStream());
                    } catch (Exception e) {
                    }
                }

                // 发送图片类型
                if (shareContent.contentType.equals(ShareContentVO.ContentType.image)) {

                    // The image object wraps bmp as decoded, possibly null, and the thumbnail is
                    // set even when it is null.
                    WXImageObject imgObj = new WXImageObject(bmp);
                    msg.mediaObject = imgObj;
                    //标识该消息的唯一请求
                    req.transaction = buildTransaction("img");
                    Bitmap thumbBmp = null;
                    if (bmp != null){
                        thumbBmp = getThumbImageBitmap(bmp);
                    }
                    msg.setThumbImage(thumbBmp);
                } else {
                    // Webpage messages point at link. A logoUrl that downloads replaces bmp as the
                    // thumbnail source.
                    WXWebpageObject appdata = new WXWebpageObject();
                    appdata.webpageUrl = shareContent.link;
                    msg.mediaObject = appdata;
                    //标识该消息的唯一请求
                    req.transaction = buildTransaction("webpage");
                    //设置缩略图
                    if (!TextUtils.isEmpty(shareContent.logoUrl)) {
                        try {
                            bmp = BitmapFactory.decodeStream(new URL(shareContent.logoUrl).openStream());
                        } catch (Exception e) {

                        }
                    }
                    Bitmap thumbBmp = null;
                    if (bmp != null) {
                        thumbBmp = getThumbImageBitmap(bmp);
                    }
                    // Unlike the image branch, here the thumbnail is set only when one exists.
                    if (thumbBmp != null) {
                        msg.setThumbImage(thumbBmp);
                    }


                }

                // Title and description are applied to both message kinds.
                msg.title = shareContent.title;
                msg.description = shareContent.content;
                req.message = msg;

                //分享到朋友圈或会话
                req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                mWxApi.sendReq(req);

            }
        }).start();
    }

    /**
     * 构造一个用于请求的唯一标识
     */
    private String buildTransaction(String type) {

        // Appends the current milliseconds to the type, e.g. "img" followed by the millisecond
        // count, so two calls in the same millisecond give the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 生成缩略图
     * @param bmp
     * @return
     */
    private static Bitmap getThumbImageBitmap(Bitmap bmp) {

        float ratio = (float)bmp.getWidth()/ (float) bmp.getHeight();
        // Example: an 800 by 600 bitmap has ratio 1.333 and scales to 533 by 400.
        Bitmap bitmap = Bitmap.createScaledBitmap(bmp, (int)(THUMB_SIZE*ratio), THUMB_SIZE, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);   //设置 Bitmap 内容质量压缩到某个尺寸(100)，比例不更改

        // 如果图片过大（1M以上），则通过压缩质量，降低图片大小
        if(baos.toByteArray().length/1024>1024) {
            // JPEG bytes over 1024 KB, judged by the integer length/1024, are re-encoded at
            // quality 50.
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%, 把压缩后的数据存放到baos中
        }

        return bitmap;
    }

    /**
     * 将枚举变成数组集合，并且过滤隐藏的值
     * @param context
     * @return
     */
    private List<ShareItemVO> getShareItemList(Context context){

        List<ShareItemVO>shareList = new ArrayList<>();

        // Entries are added in a fixed order, chat first and timeline second, and each is skipped
        // when its type is hidden.
        if (!shareHiddenTypeList.contains(ShareType.weixin)){
            ShareItemVO weixinShareItem = new ShareItemVO(getResString(context,R.string.share_weixin_title),
                    R.drawable.share_weixin_icon,ShareType.weixin);
            shareList.add(weixinShareItem);
        }

        if (!shareHiddenTypeList.contains(ShareType.weixin_friend)){
            ShareItemVO wxFriendShareItem = new ShareItemVO(getResString(context,R.string.share_weixin_friend_title),
                    R.drawable.share_weixin_friend_icon,ShareType.weixin_friend);
            shareList.add(wxFriendShareItem);
        }

        return shareList;
    }


    private String getResString(Context context,int resId){
        return context.getString(resId);
    }

    /**
     * 判断是否支持朋友圈
     *
     * @return
     */
    private boolean isSupportWXFriend(IWXAPI wxApi){
        // A null API handle counts as unsupported.
        return  wxApi != null && wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     *微信客户端有没有安装
     * @param context
     * @param wxApi
     * @return
     */
    private boolean isWXAppInstalledAndSupported(Context context,IWXAPI wxApi ){

        // All three checks must pass, and a null handle returns false.
        return (wxApi != null && wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI());
    }


    public  Dialog getMdialog(){

        return mdialog;
    }


}
