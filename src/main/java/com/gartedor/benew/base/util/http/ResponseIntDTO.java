/*
 * Reply carrying only an int code; YES is 1 and NO is 0.
 */
package com.gartedor.benew.base.util.http;

public class ResponseIntDTO {
    public static final int ResponseDTO_YES = 1;//是
    public static final int ResponseDTO_NO = 0;//否

    public int code;
}
