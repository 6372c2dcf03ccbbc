package com.jaydenxiao.common.base;

import android.content.Context;

/**
 * Stand-in for the common library's MVP presenter base (not served): holds the view and the model.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;

    public void setVM(V v, M m) {
        mView = v;
        mModel = m;
    }
}
