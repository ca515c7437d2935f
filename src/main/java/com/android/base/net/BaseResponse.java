/*
 * Common response envelope from the server: a code, a message and the data payload.
 */
package com.android.base.net;

/**
 * 接口统一返回结构：code 为 0 表示成功
 */
public class BaseResponse<T> {
    public static final int SUCCESS = 0;

    /**
     * isSuccess checks this field alone, so a 0 code with null data still counts as success.
     */
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
