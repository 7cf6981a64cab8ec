package com.sky.razerpay.error;

/**
 * Stand-in for the Razer payment SDK's error code (not served by any registry).
 */
public class ErrorCode {

    private final int code;
    private final String msg;

    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return code + " " + msg;
    }
}
