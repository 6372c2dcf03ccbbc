package com.lanrilia.oneprove.bean;

/**
 * A reply of the API without data.
 */
public class BaseBean {
    private final String code;
    private final String msg;

    public BaseBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }
}
