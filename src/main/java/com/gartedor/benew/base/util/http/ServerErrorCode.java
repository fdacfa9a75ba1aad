/*
 * Names the server's numeric result codes; parse maps an int to a constant by a linear search over
 * values.
 */
package com.gartedor.benew.base.util.http;

/**
 * 服务器返回的业务码（JSONResult.code）
 */
public enum ServerErrorCode {
    SUCCESS(1),          // 成功
    FAILED(0),           // 失败（网络错误及未知的码）
    SMS_SEND_ERROR(2),   // 短信发送超过限制
    SMS_VERIFY_ERROR(3); // 短信验证码错误

    private final int code;

    ServerErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 未知的码返回FAILED，不返回null
     */
    public static ServerErrorCode parse(int code) {
        for (ServerErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        // parse(99) gives FAILED, so a caller cannot tell an unknown code from a real 0.
        return FAILED;
    }
}
