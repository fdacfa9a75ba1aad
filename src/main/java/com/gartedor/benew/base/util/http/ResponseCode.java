/*
 * Integer business codes for response results: 1 success, 0 failure.
 */
package com.gartedor.benew.base.util.http;

public class ResponseCode {

    /**
     * 成功
     */
    public final static int SUCCESS = 1;

    /**
     * 失败
     */
    public final static int ERROR = 0;

}
