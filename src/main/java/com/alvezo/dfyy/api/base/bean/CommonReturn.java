/*
 * Generic response envelope that pairs a numeric code and a message with a payload of type T, so
 * one shape can carry any response body.
 */
package com.alvezo.dfyy.api.base.bean;

import java.io.Serializable;

public class CommonReturn<T> implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -5874887774181337872L;

    public int code;
    public String message;
    /**
     * Serializing a wrapper whose result object is not itself Serializable throws
     * NotSerializableException.
     */
    public T result;

    @Override
    public String toString() {
        return "CommonReturn{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }
}
