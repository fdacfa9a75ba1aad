/*
 * Pairs a broker id with a cuacct code. Both are set once in the constructor, and with getters
 * only they cannot be changed from outside.
 */
package com.brirovo.trade.entity;

/**
 * 签约信息: 已绑定的券商和资金帐号
 */
public class SignInfoEntity {

    private int companyId;          // 证券公司ID
    private String cuacctCode;      // 资金帐号

    public SignInfoEntity(int companyId, String cuacctCode) {
        this.companyId = companyId;
        this.cuacctCode = cuacctCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCuacctCode() {
        return cuacctCode;
    }
}
