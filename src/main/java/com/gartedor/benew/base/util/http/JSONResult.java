/*
 * Generic reply envelope: code is compared with SUCCESS_CODE or FAILED_CODE, and content carries
 * the payload.
 */
package com.gartedor.benew.base.util.http;

/**
 * 请求返回的数据类型
 *
 */
public final class JSONResult<T> {
    // Code
    public static final int SUCCESS_CODE = 1; //成功
    public static final int FAILED_CODE = 0; //失败

    public int code;
    public String msg;
    public T content;
    public long t;
}
