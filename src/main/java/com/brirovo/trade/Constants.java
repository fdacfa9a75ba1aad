/*
 * Holds the fixed values the trade module shares: the storage folder name, channel and user-class
 * codes, and integer codes for order side, transfer direction and embedded web page kind. It also
 * holds three sets of endpoint URLs with the URL_TYPE_* selectors that QHTConfig.setUrlType maps
 * onto them, query-parameter prefixes, and string keys for trade page URLs. Nothing here is
 * computed, and every field except Channel is final, so values change only by editing this class.
 */
package com.brirovo.trade;

public class Constants {

    public static final String FOLDER_NAME = "kwldemo";
    //渠道号
    public static String Channel = "77";
    public static final String USER_ID_CLS = "77";

    public static final String IP_REGEX = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";

    /**
     * Order side and transfer direction both use the values 1 and 2, so a bare int cannot tell
     * which kind of code it is and callers must know the context.
     */
    public static final int TRADE_ORDER_TYPE_BUY = 1;//买
    public static final int TRADE_ORDER_TYPE_SEL = 2;//卖

    public static final int TRADE_TRANS_TYPE_ROLL_IN = 1;//转入
    public static final int TRADE_TRANS_TYPE_ROLL_OUT = 2;//转出

    /**
     * Page kinds run 1 to 6 consecutively with no zero value.
     */
    public static final int CORDOVA_WEB_TYPE_DECLARE = 1;//证券声明
    public static final int CORDOVA_WEB_TYPE_ADD_COMPANY = 2;//追加券商
    public static final int CORDOVA_WEB_TYPE_ORDER = 3;//买卖
    public static final int CORDOVA_WEB_TYPE_CAPITAL = 4;//资金
    public static final int CORDOVA_WEB_TYPE_RECORD = 5;//战绩
    public static final int CORDOVA_WEB_TYPE_TRANS = 6;//转账

    //----------------------------------------测试环境(URL_TYPE_SZT_TEST)----------------------------------------
    public static final String SZT_TEST_URL = "http://203.0.113.30:7200/kesb_req";  //接口地址
    public static final String SZT_TEST_OPEN_LIST_URL = "http://203.0.113.20:9911/openAcct/app/index.html#/index?channel=77&model=sdk";//开户列表
    public static final String SZT_TEST_COMPANY_AVAILABLE_URL= "http://203.0.113.30:81/#/page/brokerList?channel=77";//可用的券商
    public static final String SZT_TEST_COMPANY_LOGO_URL= "http://203.0.113.30:81";//券商图标


    //----------------------------------------生产环境(URL_TYPE_SZT_PROD)----------------------------------------
    public static final String SZT_PROD_URL = "http://www.trading.example:5080/kesb_req";  //接口地址
    public static final String SZT_PROD_OPEN_LIST_URL = "http://www.trading.example:9988/openAcct/app/index.html#/index?channel=77&model=sdk";//开户列表
    public static final String SZT_PROD_COMPANY_AVAILABLE_URL= "http://www.trading.example:5081/#/page/brokerList?channel=77";//可用的券商

    //----------------------------------------测试环境(URL_TYPE_KWL)----------------------------------------
    public static final String KWL_URL = "http://203.0.113.10:8911/qht/";    //【测试】接口地址
    public static final String KWL_OPEN_LIST_URL = "http://203.0.113.20:9911/openAcct/app/index.html#/openAcct?company=13000&channel=16&company_name=%E7%A4%BA%E4%BE%8B%E5%88%B8%E5%95%86&login_type=2&model=sdk";//开户列表
    public static final String KWL_COMPANY_AVAILABLE_URL= "http://203.0.113.10:81/#/page/brokerList?channel=77";//可用的券商
    public static final String KWL_COMPANY_LOGO_URL= "http://203.0.113.10:81";//券商图标



    /**
     * Selector codes passed to QHTConfig.setUrlType, which copies the matching KWL_*, SZT_TEST_*
     * or SZT_PROD_* set; 0 is also the starting value of the config's type field, which fits its
     * KWL initial URLs.
     */
    public static final int URL_TYPE_KWL = 0;
    public static final int URL_TYPE_SZT_TEST = 1;
    public static final int URL_TYPE_SZT_PROD = 2;


    /**
     * Each prefix starts with an ampersand, so it is meant to follow a URL that already has a
     * query; appending PARAM_COMPANY_ID and 5 to a broker-list URL ending in ?channel=77 gives
     * ...?channel=77&company_id=5.
     */
    public static final String PARAM_COMPANY_ID = "&company_id=";
    public static final String PARAM_COMPANY_NAME = "&company_name=";
    public static final String PARAM_SECUCODE = "&secucode=";
    public static final String PARAM_MARKET = "&market=";

    /**
     * The values are lookup keys equal to their own names, not addresses; the URL each one names
     * has to be stored elsewhere under that key.
     */
    public static final String SIGN_URL            = "SIGN_URL";                       // 签署声明URL
    public static final String BUY_URL             = "BUY_URL";                        // 买入URL
    public static final String SELL_URL            = "SELL_URL";                       // 卖出URL
    public static final String CAPITAL_URL         = "CAPITAL_URL";                    // 出入金账户信息URL
    public static final String UNSIGN_URL          = "UNSIGN_URL";                     // 解签署URL
    public static final String RECORD_ORDER_URL    = "RECORD_ORDER_URL";               // 查询订单记录URL
    public static final String RECORD_MATCHED_URL  = "RECORD_MATCHED_URL";             // 查询成交记录URL
    public static final String RECORD_TRANS_URL    = "RECORD_TRANS_URL";               // 查询资金流水记录URL
    public static final String CAPITAL_TRANS_URL   = "CAPITAL_TRANS_URL";              // 出入金URL
    public static final String POSITION_URL        = "POSITION_URL";                   // 查询持仓信息URL
    public static final String CAPITAL_WITHDRAW_URL= "CAPITAL_WITHDRAW_URL";           // 提现URL
    public static final String PHONE_VER_URL       = "PHONE_VER_URL";                  // 手机验证码URL
    public static final String RECORD_STATE_URL    = "RECORD_STATE_URL";                  // 查询记录状态URL


}
