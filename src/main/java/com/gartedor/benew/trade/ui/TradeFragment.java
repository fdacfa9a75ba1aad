/*
 * Shows the trade tab, which has two image buttons: one opens the account-opening web page and the
 * other leads into trading. Taps reach open and bindAcount through the view binding, and the
 * header's right button opens the progress page. initView registers a KwlProxy whose signSuccess
 * callback opens PositionH5Activity and asks TradeBindUtil to report the account to the server,
 * passing mHandler. QHTConfig's signInfoList is the state these paths share: the callback and
 * bindAcount read it to decide whether to go straight to positions, and bindAcount may add an
 * entry to it itself.
 */
package com.gartedor.benew.trade.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirovo.sdk.activity.KwlOpenActivity;
import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.interfaces.KingWelanInterfaceManager;
import com.brirovo.trade.interfaces.KwlProxy;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.BaseActivity;
import com.gartedor.benew.base.ui.BaseFragment;
import com.gartedor.benew.base.ui.ITab;
import com.gartedor.benew.base.util.LogEventsManager;
import com.gartedor.benew.trade.data.TradeConstant;
import com.gartedor.benew.trade.util.TradeBindUtil;

/**
 * 交易模块
 */

public class TradeFragment extends BaseFragment implements ITab {


    /**
     * Filled by TradeFragment_ViewBinding, which also routes its click to open; it is set back to
     * null on unbind.
     */
    @BindView(R.id.trade_main_btn_open)
    ImageView tradeMainBtnOpen;
    @BindView(R.id.trade_main_btn_trade)
    ImageView tradeMainBtnTrade;


    /**
     * Given to TradeBindUtil.sendTradeInfo; the one case listed takes no action, so every message
     * ends in the base Handler handling.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TradeBindUtil.HANDLER_SEND_TRADEINFO:
                    break;
            }
            super.handleMessage(msg);
        }
    };



    @Override
    public int getReslayout() {
        return R.layout.benew_trade_main;
    }

    /**
     * initHeaderView must run first, because the next line uses headerView, which it sets up.
     */
    @Override
    public void initView(View baseView) {
        super.initHeaderView(baseView);
        headerView.setRightText("开户进度");
        initTradeData();
    }

    private void initTradeData() {
        // Runs after a broker sign-in succeeds, but acts only when signInfoList already has at
        // least one entry; it then opens the position page and sends companyId and cuacctCode to
        // be bound.
        KingWelanInterfaceManager.getInstance().setKwlIml(new KwlProxy(){
            @Override
            public void signSuccess(int companyId, String cuacctCode) {
                if(QHTConfig.getInstance().signInfoList.size() > 0){
                    PositionH5Activity.show(baseActivity);
                    TradeBindUtil.getInstance().sendTradeInfo(companyId, cuacctCode,mHandler);
                }
            }
        });
    }


    @Override
    public void startRefresh(Runnable r) {

    }

    @Override
    public void stopRefresh(Boolean isHide) {

    }

    @Override
    protected void dealWithHeader(View view, int state) {
        switch (state) {
            // right header button
            case 5:
                showProgessH5();
                break;
        }
    }


    @OnClick(R.id.trade_main_btn_open)
    public void open(View view){
        LogEventsManager.getInstance().addEvent("account_kaihu_click");
        showOpenH5();
    }

    @OnClick(R.id.trade_main_btn_trade)
    public void bindAcount(View view){
        LogEventsManager.getInstance().addEvent("account_denglu_click");
        //需要先登录交易接口, 再去证券公司交易

        if(QHTConfig.getInstance().signInfoList.size() > 0){
            PositionH5Activity.show(baseActivity);
        }else {
            // Reached only when signInfoList is empty. A saved cuacctCode, which TradeBindUtil
            // stores after a successful bind, becomes a COMPANY_ID_DONGGUAN entry so positions
            // open without a new sign-in. A null or empty code sends the user to the add-company
            // web flow instead.
            String cuacctCode = AcountUtil.getInstance().getUser(baseActivity).getCuacctCode();
            if(!TextUtils.isEmpty(cuacctCode)){
                SignInfoEntity entity = new SignInfoEntity(TradeConstant.COMPANY_ID_DONGGUAN, cuacctCode);
                // Once this entry is added, later taps take the first branch directly.
                QHTConfig.getInstance().signInfoList.add(entity);
                PositionH5Activity.show(baseActivity);
            }else {
                CordovaWebActivity.show(baseActivity, Constants.CORDOVA_WEB_TYPE_ADD_COMPANY, TradeConstant.COMPANY_ID_DONGGUAN);
            }
        }
    }

    /**
     * This and showProgessH5 build the same page and differ only in the login_type query value (2
     * here, 1 there) and the title; both open it through KwlOpenActivity.
     */
    private void showOpenH5(){
        String url = "http://www.welansh.com:9922/openAcct/app/index.html#/openAcct?company=16700&channel=77&company_name=%E4%B8%9C%E8%8E%9E%E8%AF%81%E5%88%B8&login_type=2&model=sdk";
        KwlOpenActivity.show(baseActivity, url, getResources().getString(R.string.brirovo_demo_title_open_list), true);
    }

    private void showProgessH5(){
        String url = "http://www.welansh.com:9922/openAcct/app/index.html#/openAcct?company=16700&channel=77&company_name=%E4%B8%9C%E8%8E%9E%E8%AF%81%E5%88%B8&login_type=1&model=sdk";
        KwlOpenActivity.show(baseActivity, url, "进度查询", true);
    }

    @Override
    public void onShow(BaseActivity activity) {

    }

    @Override
    public void onHide(BaseActivity activity) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
