/*
 * Implements the trade module's plugin callbacks by opening this app's screens and updating the
 * shared QHTConfig. Callbacks that touch the UI or the bound-account list are posted through
 * runOnUi to the hosting activity's main thread. initUserInfo, LoadUid and the login check answer
 * straight away on the calling thread. Signing appends an account to QHTConfig.signInfoList and
 * unsigning removes every entry for that company; showPosition picks the current company from that
 * same list.
 */
package com.gartedor.benew.trade.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.gartedor.benew.greendao.db.model.UserModel;

import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.BuySellH5Activity;
import com.brirovo.trade.activity.CapitalTransferH5Activity;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.activity.QueryRecordH5Activity;
import com.brirovo.trade.cordova.TradeCordovaPlugin;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.entity.UserInfoEtity;
import com.brirovo.trade.interfaces.KingWelanInterfaceManager;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.locallog.util.LogUtils;
import com.gartedor.benew.stockdetail.data.ExchageType;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.trade.data.TradeConstant;
import com.gartedor.benew.util.IntentUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

import java.util.Iterator;

/**
 * 交易H5页面调用的本地插件（config.xml 中的 TradePlugin）
 * 页面通过 cordova.exec 调用，运行在 js 线程上，界面相关的操作放到主线程
 */
public class TradePlugin extends TradeCordovaPlugin {

    /**
     * 持仓界面：切换到该券商的账号后打开
     */
    @Override
    public void showPosition(final Context context, final int companyId) {
        // The first entry matching companyId becomes the current company. If none matches, the
        // current company is left as it was and the position screen still opens.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                for (SignInfoEntity entity : QHTConfig.getInstance().signInfoList) {
                    if (entity.getCompanyId() == companyId) {
                        QHTConfig.getInstance().setCurCompanyEntity(entity);
                        break;
                    }
                }
                PositionH5Activity.show(context);
            }
        });
    }

    /**
     * 买卖界面，地址由买卖界面自己按当前券商拼出
     */
    @Override
    public void startBuySellActivity(final Context context, String url, final String market, final String secuCode, final int type) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                BuySellH5Activity.show(context, market, secuCode, type);
            }
        });
    }

    /**
     * 返回交易列表：关闭当前页面，打开交易券商列表
     */
    @Override
    public void quitToTradeList(final Context context) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The list screen is started before finish, while the activity is still alive. The
                // context must be an Activity, or the cast throws ClassCastException.
                IntentUtil.gotoTradeCompanyListActivity(context);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 返回开户列表：关闭当前页面，打开开户券商列表
     */
    @Override
    public void quitToOpenList(final Context context) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Follows the same order and needs the same Activity context as quitToTradeList.
                IntentUtil.gotoOpenCompanyListActivity(context);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 账号信息：用户id、设备、版本、ip、渠道、手机号
     */
    @Override
    public void initUserInfo(UserInfoEtity userInfo) {
        // Fills the caller's object in place on the calling thread, using the hosting activity as
        // the context for LogUtils and the app name.
        Context context = cordova.getActivity();
        userInfo.setUserId(QHTConfig.getInstance().USER_ID);
        userInfo.setDeviceId(LogUtils.getInstance(context).getDeviceId());
        userInfo.setAppVer(LogUtils.getInstance(context).getVersionName());
        userInfo.setOsVer(Build.VERSION.RELEASE);
        userInfo.setAppName(context.getString(R.string.app_name));
        userInfo.setIp(QHTConfig.ip);
        userInfo.setChannelNo(Constants.Channel);
        userInfo.setPhone(QHTConfig.phone);
    }

    /**
     * 网页界面：有地址时打开该地址，否则按类型（Constants.CORDOVA_WEB_TYPE_*）打开券商的页面
     */
    @Override
    public void startWebActivity(final Context context, final String title, final String url, final int type, final int companyId) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to the type
                // and companyId form.
                if (!TextUtils.isEmpty(url)) {
                    CordovaWebActivity.show(context, title, url);
                } else {
                    CordovaWebActivity.show(context, type, companyId);
                }
            }
        });
    }

    /**
     * 成交记录，type 为 QueryRecordH5Activity.TYPE_*
     */
    @Override
    public void startRecordActivity(final Context context, final int type) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                QueryRecordH5Activity.show(context, type);
            }
        });
    }

    /**
     * 转账界面，type 为 Constants.TRADE_TRANS_TYPE_ROLL_IN / ROLL_OUT
     */
    @Override
    public void startTransActivity(final Context context, final int type) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only ROLL_OUT maps to the withdraw screen; ROLL_IN and any other value open the
                // transfer screen.
                CapitalTransferH5Activity.show(context, type == Constants.TRADE_TRANS_TYPE_ROLL_OUT
                        ? CapitalTransferH5Activity.TYPE_WITHDRAW : CapitalTransferH5Activity.TYPE_TRANS);
            }
        });
    }

    /**
     * 下单完成：关闭下单页面
     */
    @Override
    public void orderFinish(final Activity activity) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @Override
    public void LoadUid(CordovaInterface cordova, CallbackContext callbackContext) {
        // Replies at once with the stored user id and does not check login state.
        callbackContext.success(QHTConfig.getInstance().USER_ID);
    }

    /**
     * 登录态：已登录回复用户id；未登录回复错误，isJump 时打开登录界面
     */
    @Override
    public void checkLogin(final CordovaInterface cordova, CallbackContext callbackContext, boolean isJump) {
        Activity activity = cordova.getActivity();
        // A stored user who is a guest counts as not logged in.
        if (AcountUtil.getInstance().getUser(activity) != null && !AcountUtil.getInstance().isGuest(activity)) {
            callbackContext.success(QHTConfig.getInstance().USER_ID);
        } else {
            // The error reply goes out before the login screen is posted, so the page gets its
            // answer whether or not navigation follows.
            callbackContext.error("未登录");
            if (isJump) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtil.gotoLogin(cordova.getActivity(), true);
                    }
                });
            }
        }
    }

    /**
     * 行情详情，market 与 StockDetailActivity.getMarketType 相同（1 上海，0 深圳）
     */
    @Override
    public void startMarketDetailActivity(final Context context, String market, String secuCode, String secuName) {
        // The DTO is built on the calling thread and captured as final by the posted Runnable.
        final StockItemDTO stockItemDTO = new StockItemDTO();
        stockItemDTO.code = secuCode;
        stockItemDTO.name = secuName;
        // When market equals String.valueOf(TRADE_MARKET_SZ) the stock gets SZMD002. Every other
        // market string, including null, gets MD002.
        stockItemDTO.exchange = String.valueOf(TradeConstant.TRADE_MARKET_SZ).equals(market)
                ? ExchageType.SZMD002.toString() : ExchageType.MD002.toString();
        runOnUi(new Runnable() {
            @Override
            public void run() {
                IntentUtil.gotoStockDetialActivity(context, stockItemDTO);
            }
        });
    }

    /**
     * 客户签约：记下签约的账号，通知交易模块（TradeFragment 打开持仓并上报绑定），关闭签约页面
     */
    @Override
    public void customerSigned(final CordovaInterface cordova, int status, final int companyId, final String cuacctCode) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The account is appended before signSuccess is sent, so anything reading
                // signInfoList in response already finds it. The signing page closes last.
                QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(companyId, cuacctCode));
                KingWelanInterfaceManager.getInstance().signSuccess(companyId, cuacctCode);
                cordova.getActivity().finish();
            }
        });
    }

    /**
     * 客户解约：去掉该券商的账号和保存的资金账号，回复页面
     */
    @Override
    public void customerUnsigned(final CordovaInterface cordova, int status, final int companyId, final String cuacctCode, final CallbackContext callbackContext) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                QHTConfig config = QHTConfig.getInstance();
                // Removing through the iterator avoids ConcurrentModificationException and drops
                // every entry for companyId, not just the first.
                Iterator<SignInfoEntity> it = config.signInfoList.iterator();
                while (it.hasNext()) {
                    if (it.next().getCompanyId() == companyId) {
                        it.remove();
                    }
                }
                SignInfoEntity cur = config.getCurCompanyEntity();
                // The current company is cleared only when it belongs to the unsigned company, so
                // the current company for another broker is kept.
                if (cur != null && cur.getCompanyId() == companyId) {
                    config.setCurCompanyEntity(null);
                }
                UserModel user = AcountUtil.getInstance().getUser(cordova.getActivity());
                // TextUtils.equals accepts nulls; the saved fund account is blanked only when it
                // equals the account being unsigned.
                if (user != null && TextUtils.equals(cuacctCode, user.getCuacctCode())) {
                    AcountUtil.getInstance().saveCuacctCode("");
                }
                // The reply is sent only after all state changes are done, on the main thread.
                callbackContext.success("");
            }
        });
    }

    /**
     * 进入签约页面
     */
    @Override
    public void startCustomerSign(final Context context, final int companyId) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Opens the add-company web page for this broker.
                CordovaWebActivity.show(context, Constants.CORDOVA_WEB_TYPE_ADD_COMPANY, companyId);
            }
        });
    }

    private void runOnUi(Runnable r) {
        // Reaches the main thread through the activity hosting the plugin, not through the context
        // argument. Activity.runOnUiThread runs the Runnable immediately when already on the main
        // thread.
        cordova.getActivity().runOnUiThread(r);
    }
}
