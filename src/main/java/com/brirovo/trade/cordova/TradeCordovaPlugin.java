/*
 * Routes exec calls from Cordova pages to abstract hooks that a subclass fills in: navigation,
 * position and trade screens, login checks, and signing or unsigning. execute matches the action
 * name, reads named fields from the first JSON object in args, and calls the matching hook. An
 * unknown action returns false. Only loadAccountInfo, LoadUid, checkLogin and customerUnsigned
 * receive the callback context, so the other actions never answer JavaScript. loadAccountInfo is
 * handled in this class: it asks the subclass to fill a user info object, then replies with it as
 * JSON.
 */
package com.brirovo.trade.cordova;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.kwl.common.utils.StringUtil;
import com.brirovo.trade.Constants;
import com.brirovo.trade.entity.UserInfoEtity;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class TradeCordovaPlugin extends CordovaPlugin {
    /**
     * Executes the request.
     *
     * @param action          The action to execute.
     * @param args            The exec() arguments.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return Whether the action was valid.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
        // flag stays true for every recognised action, even when reading its arguments failed;
        // only an unknown action makes it false.
        boolean flag = true;
        // -1 is the company id handed on when COMPANY_ID is missing or unreadable.
        int promotionId = -1;
        // action must not be null, since equals is called on it.
        if (action.equals("loadAccountInfo")) {
            this.loadAccountInfo(cordova, callbackContext);
        } else if (action.equals("startWebActivity")) {
            String title = "";
            String url = "";
            int type = 0;
            try {
                // Fields are read in order and the first failure skips the rest. For example, a
                // missing URL leaves the title set, url "", type 0 and company id -1.
                title = args.getJSONObject(0).getString("TITLE");
                url = args.getJSONObject(0).getString("URL");
                type = args.getJSONObject(0).getInt("TYPE");
                promotionId = args.getJSONObject(0).getInt("COMPANY_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This call sits outside the try, so it runs with the defaults even after a parse
            // failure.
            startWebActivity(cordova.getActivity(), title, url, type, promotionId);
        } else if (action.equals("loadUid")) {
            this.LoadUid(cordova, callbackContext);
        } else if (action.equals("quitToTradeList")) {
            quitToTradeList(cordova.getActivity());
        } else if (action.equals("quitToOpenList")) {
            quitToOpenList(cordova.getActivity());
        } else if (action.equals("showPosition")) {
            try {
                promotionId = args.getJSONObject(0).getInt("COMPANY_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // As with startWebActivity, showPosition still runs with -1 when COMPANY_ID cannot be
            // read.
            showPosition(cordova.getActivity(), promotionId);
        } else if (action.equals("startBuySellActivity")) {
            String url = "";
            String market = "";
            String secuCode = "";
            // 1 is the direction passed when BUY_OR_SELL is absent or an earlier field failed.
            int buySell = 1;
            try {
                url = args.getJSONObject(0).getString("URL");
                market = args.getJSONObject(0).getString("MARKET");
                secuCode = args.getJSONObject(0).getString("SECU_CODE");
                buySell = args.getJSONObject(0).getInt("BUY_OR_SELL");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startBuySellActivity(cordova.getActivity(), url, market, secuCode, buySell);
        } else if (action.equals("startTransActivity")) {
            try {
                int type = args.getJSONObject(0).getInt("TYPE");
                // Here the hook call is inside the try, so a missing TYPE skips the call entirely.
                startTransActivity(cordova.getActivity(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("startRecordActivity")) {
            try {
                int type = args.getJSONObject(0).getInt("TYPE");
                startRecordActivity(cordova.getActivity(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("orderFinish")) {
            orderFinish(cordova.getActivity());
        } else if (action.equals("checkLogin")) {
            boolean isTransLogin = false;
            try {
                // A missing IS_TRADE leaves isTransLogin false, and the exception is not printed.
                isTransLogin = args.getJSONObject(0).getBoolean("IS_TRADE");
            } catch (JSONException e) {

            }
            // The IS_TRADE value arrives in the hook as its isJump parameter.
            checkLogin(cordova, callbackContext, isTransLogin);
        } else if (action.equals("startMarketDetailActivity")) {
            try {
                String market = args.getJSONObject(0).getString("MARKET");
                String secuCode = args.getJSONObject(0).getString("SECU_CODE");
                String secuName = args.getJSONObject(0).getString("SECU_NAME");
                // All three fields must be present, otherwise the hook is not called.
                startMarketDetailActivity(cordova.getActivity(), market, secuCode, secuName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("customerSigned")) {
            try {
                int status = args.getJSONObject(0).getInt("STATUS");
                int companyId = args.getJSONObject(0).getInt("COMPANY_ID");
                String cuacctCode = args.getJSONObject(0).getString("CUACCT_CODE");
                // customerSigned gets no callback context, unlike customerUnsigned below.
                customerSigned(cordova, status, companyId, cuacctCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("customerUnsigned")) {
            try {
                int status = args.getJSONObject(0).getInt("STATUS");
                int companyId = args.getJSONObject(0).getInt("COMPANY_ID");
                String cuacctCode = args.getJSONObject(0).getString("CUACCT_CODE");
                customerUnsigned(cordova, status, companyId, cuacctCode, callbackContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (action.equals("startCustomerSign")) {
            try {
                int companyId = args.getJSONObject(0).getInt("COMPANY_ID");
                startCustomerSign(cordova.getActivity(), companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Returning false lets Cordova treat the action as invalid.
            flag = false;
        }
        return flag;
    }

    /**
     * 持仓界面
     */
    public abstract void showPosition(Context context, int companyId);

    /**
     * 打开买卖界面
     */
    public abstract void startBuySellActivity(Context context, String url,
                                              String market, String secuCode, int type);

    /**
     * 返回交易列表
     */
    public abstract void quitToTradeList(Context context);

    /**
     * 返回开户列表
     */
    public abstract void quitToOpenList(Context context);

    /**
     * 获取账号信息
     */
    public abstract void initUserInfo(UserInfoEtity userInfo);

    /**
     * 打开网页界面
     */
    public abstract void startWebActivity(Context context, String title, String url, int type, int companyId);

    /**
     * 成交记录
     */
    public abstract void startRecordActivity(Context context, int type);

    /**
     * 打开委托界面
     */
    public abstract void startTransActivity(Context context, int type);

    /**
     * 下单完成
     */
    public abstract void orderFinish(Activity activity);

    //uid
    public abstract void LoadUid(CordovaInterface cordova, CallbackContext callbackContext);

    //登录态
    public abstract void checkLogin(CordovaInterface cordova, CallbackContext callbackContext,
                                    boolean isJump);

    /**
     * 打开行情详情
     *
     * @param context
     * @param market
     * @param secuCode
     * @param secuName
     */
    public abstract void startMarketDetailActivity(Context context,
                                                   String market, String secuCode, String secuName);

    /**
     * 客户签约
     *
     * @param cordova
     * @param status
     * @param companyId 券商id
     */
    public abstract void customerSigned(CordovaInterface cordova, int status, int companyId, String cuacctCode);

    /**
     * 客户解约
     *
     * @param cordova
     * @param status
     * @param companyId
     */
    public abstract void customerUnsigned(CordovaInterface cordova, int status, int companyId, String cuacctCode, CallbackContext callbackContext);

    /**
     * 进入客户签约
     *
     * @param context
     * @param companyId
     */
    public abstract void startCustomerSign(Context context, int companyId);

    /**
     * Fills a fresh UserInfoEtity through the subclass hook and sends back one JSON string with
     * USER_ID, USER_ID_CLS and TCC.
     */
    private void loadAccountInfo(CordovaInterface cordova, CallbackContext callbackContext) {

        // With either argument null it returns without calling back, so the page gets no reply.
        if (cordova == null || callbackContext == null) {
            return;
        }
        try {
            Map<String, Object> dataWrapper = new HashMap<String, Object>();
            UserInfoEtity userInfo = new UserInfoEtity();
            // The subclass writes its values into this new object; any getter it leaves unset goes
            // into the JSON as whatever the entity returns.
            initUserInfo(userInfo);
            dataWrapper.put("USER_ID", userInfo.getUserId());
            dataWrapper.put("USER_ID_CLS", Constants.USER_ID_CLS);

            Map<String, Object> tccMap = new HashMap<String, Object>();
            tccMap.put("deviceId", userInfo.getDeviceId());
            tccMap.put("appver", userInfo.getAppVer());
            tccMap.put("osVer", userInfo.getOsVer());
            tccMap.put("appName", userInfo.getAppName());
            tccMap.put("ip", userInfo.getIp());

            // The channel number gets the prefix "77-". For example, "12" becomes "77-12", and a
            // null or empty value becomes "77-0".
            if (StringUtil.isNull(userInfo.getChannelNo()) || StringUtil.isEmpty(userInfo.getChannelNo())) {
                tccMap.put("channelNo", "77-0");
            } else {
                tccMap.put("channelNo", "77-" + userInfo.getChannelNo());
            }

            tccMap.put("phone", userInfo.getPhone());

            // TCC is turned into a string before it goes into the outer map, so it arrives as an
            // escaped JSON string inside the result, not as a nested object.
            String tcc = JSON.toJSONString(tccMap);
            dataWrapper.put("TCC", tcc);

            String result = JSON.toJSONString(dataWrapper);
            // The reply is sent as a string, so JavaScript receives JSON text and must parse it
            // itself.
            callbackContext.success(result);
        } catch (Exception e) {
            // Any exception, such as one from initUserInfo, is only printed; the page gets neither
            // success nor error.
            e.printStackTrace();
        }
    }
}
