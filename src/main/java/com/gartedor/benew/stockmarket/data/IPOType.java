/*
 * Maps the market type codes 1, 2 and 3 to enum constants, each carrying a display message; parse
 * turns a code back into its constant.
 */
package com.gartedor.benew.stockmarket.data;

/**
 * 新股申购的类型：
 * 1-申购中
 * 2-无IPO
 * 3-倒计时
 */
public enum IPOType {
    PURCHASE_IN(1, "申购中"),
    NO_IPO(2, "无新股"),
    COUNT_DOWN(3, "倒计时");

    private int code;
    private String msg;

    IPOType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Scans values() for a matching code; any unmatched code, such as 0 or 4, falls back to
     * NO_IPO, so parse does not return null.
     */
    public static IPOType parse(int code) {
        for (IPOType type : IPOType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return IPOType.NO_IPO;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
