/*
 * Lazily created singleton holding the module's runtime configuration: the chosen endpoint
 * environment and its four URLs, the current broker entry with the signed-broker list it defaults
 * from, and maps for broker and trade page URLs. The fields ip, phone, CUSTOMER_CHOICE and IP_URL
 * are static and shared regardless of instance. The rest live on the single instance returned by
 * getInstance.
 */
package com.brirovo.trade;

import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QHTConfig {

    private static QHTConfig qhtConfig;

    public static String ip ="";
    public String USER_ID = "jwl_test";
    public static String phone = "";
    public static boolean CUSTOMER_CHOICE = false;
    public static String IP_URL = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";

    private SignInfoEntity curCompanyEntity;
    public List<SignInfoEntity> signInfoList = new ArrayList<SignInfoEntity>();
    public Map<Integer, SecuUrlEntity> secuUrlMap = new HashMap<>();
    public Map<String, String> tradeH5Map = new HashMap<>();

    /**
     * Starts as 0, which is URL_TYPE_KWL, and the URLs below start with the KWL set, so an
     * unconfigured instance is consistent with that type.
     */
    private int mUrlType;
    private String mOpenUrl = Constants.KWL_OPEN_LIST_URL;
    private String mTradeUrl = Constants.KWL_URL;
    private String mAvailbleCompanyUrl = Constants.KWL_COMPANY_AVAILABLE_URL;
    private String mSecuLogoUrl = Constants.KWL_COMPANY_LOGO_URL;

    public static QHTConfig getInstance() {

        if (qhtConfig == null) {
            qhtConfig = new QHTConfig();
        }
        return qhtConfig;
    }

    public SignInfoEntity getCurCompanyEntity() {

        // When nothing has been chosen, the first signed entry becomes current and stays cached
        // even if the list changes later; with an empty list null is returned and nothing is
        // cached, so a later call can still pick up entries.
        if (curCompanyEntity == null) {

            if(signInfoList.size() <= 0) {
                return null;
            } else {
                curCompanyEntity = signInfoList.get(0);
            }
        }

        return curCompanyEntity;
    }

    public void setCurCompanyEntity(SignInfoEntity entity) {
        curCompanyEntity = entity;
    }

    /**
     * Stores the type even when it matches no case; an unknown value leaves all URLs as they were.
     */
    public void setUrlType(int type) {

        mUrlType = type;

        switch (type) {

            case Constants.URL_TYPE_KWL:
                mOpenUrl = Constants.KWL_OPEN_LIST_URL;
                mTradeUrl = Constants.KWL_URL;
                mAvailbleCompanyUrl = Constants.KWL_COMPANY_AVAILABLE_URL;
                mSecuLogoUrl = Constants.KWL_COMPANY_LOGO_URL;
                break;

            case Constants.URL_TYPE_SZT_TEST:
                mOpenUrl = Constants.SZT_TEST_OPEN_LIST_URL;
                mTradeUrl = Constants.SZT_TEST_URL;
                mAvailbleCompanyUrl = Constants.SZT_TEST_COMPANY_AVAILABLE_URL;
                mSecuLogoUrl = Constants.SZT_TEST_COMPANY_LOGO_URL;
                break;

            case Constants.URL_TYPE_SZT_PROD:
                mOpenUrl = Constants.SZT_PROD_OPEN_LIST_URL;
                mTradeUrl = Constants.SZT_PROD_URL;
                mAvailbleCompanyUrl = Constants.SZT_PROD_COMPANY_AVAILABLE_URL;
                break;

            default:
                break;
        }
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public String getTradeUrl() {
        return mTradeUrl;
    }

    /**
     * Overrides only the trade endpoint; a later setUrlType call replaces it with that
     * environment's value.
     */
    public void setTradeUrl(String url) {
        mTradeUrl = url;
    }

    public String getAvailbleCompanyUrl() {
        return mAvailbleCompanyUrl;
    }

    public String getSecuLogoUrl() {
        return mSecuLogoUrl;
    }

    public int getUrlType() {
        return mUrlType;
    }
}
