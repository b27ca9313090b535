package com.ixvitor.app.base;

/**
 * The registration server's reply envelope: code "100" is success, data the payload.
 */
public class BaseBean<T> {
    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
