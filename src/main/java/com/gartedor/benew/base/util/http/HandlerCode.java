/*
 * Holds Message codes; 10001 marks a failed network request.
 */
package com.gartedor.benew.base.util.http;

public class HandlerCode {

    /**
     * 网络请求失败
     **/
    public static final int HANDLER_NET_FAILURE = 10001;


}
