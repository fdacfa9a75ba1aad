/*
 * Reply carrying only an int code; YES and NO are boolean flags.
 */
package com.gartedor.benew.base.util.http;

public class ResponseBoolDTO {
    public static final boolean ResponseBoolDTO_YES = true;//是
    public static final boolean ResponseBoolDTO_NO = false;//否

    public int code;
}
