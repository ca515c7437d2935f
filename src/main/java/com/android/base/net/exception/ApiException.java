/*
 * Unchecked error holding a numeric code and a message meant for display; getMessage() joins both
 * as "code: text", for example "500: busy", while getDisplayMessage() gives the text alone.
 */
package com.android.base.net.exception;

/**
 * 接口异常：服务端或网络层的错误码与可展示的提示
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
