package com.lanrilia.oneprove.bean;

/**
 * A reply of the API with one data object.
 */
public class BaseDataBean extends BaseBean {
    private final DataBean data;

    public BaseDataBean(String code, String msg, DataBean data) {
        super(code, msg);
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }
}
