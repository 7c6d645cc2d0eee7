/*
 * Serializable pair of a numeric error code and a message, with a toString for logs.
 */
package com.alvezo.dfyy.net.error;

import java.io.Serializable;

/**
 * 接口错误：CommonReturn 的非 0 code 及其 message
 */
public class ErrorBean implements Serializable {
    public static final long serialVersionUID = 1L;
    public int code;
    public String message;

    /**
     * Keeps both values as given.
     */
    public ErrorBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorBean{code=" + code + ", message='" + message + "'}";
    }
}
