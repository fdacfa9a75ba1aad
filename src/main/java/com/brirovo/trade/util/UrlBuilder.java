/*
 * Builds page URLs by plain string concatenation, with no encoding of values.
 */
package com.brirovo.trade.util;

import com.brirovo.trade.QHTConfig;

public class UrlBuilder {
    
    public static String buildUrl(String baseUrl, String path, int companyId) {
        // Parameters start with "&", so path is expected to carry its own "?". For example, base
        // "B", path "p?a=1" and id 7 give "Bp?a=1&company_id=7".
        return baseUrl + path + "&company_id=" + companyId;
    }
    
    public static String buildUrlWithCompanyName(String baseUrl, String path, int companyId, String companyName){
        // The company name is appended as is, so spaces or "&" in it pass through unencoded.
        return baseUrl + path + "&company_id=" + companyId + "&company_name="+companyName;
    }

    public static String buildUrl(String baseUrl, String path, int companyId, String secuCode,
                                  String market) {
        String result = buildUrl(baseUrl, path, companyId);
        // secucode and market follow company_id in that fixed order.
        result += "&secucode=" + secuCode + "&market=" + market;
        return result;
    }

    public static String buildLogoUrl(String logo) {
        // The logo name is appended directly to the configured logo URL prefix.
        return QHTConfig.getInstance().getSecuLogoUrl() + logo;
    }
}
