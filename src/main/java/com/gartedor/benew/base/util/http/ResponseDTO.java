package com.gartedor.benew.base.util.http;

/**
 * 数据返回格式
 *
 */
public class ResponseDTO {

    /**
     * 业务编码
     *
     * @see ResponseCode
     */
    public int code;

}
