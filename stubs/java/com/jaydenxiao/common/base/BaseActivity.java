package com.jaydenxiao.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;

/**
 * Stand-in for the common library's MVP base activity (not served): the content comes from
 * getLayoutId(), ButterKnife binds the views, mPresenter and mModel are made from the type
 * arguments, then initPresenter() and initView() run.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    public P mPresenter;
    public M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = make(0);
        mModel = make(1);
        mPresenter.mContext = this;
        initPresenter();
        initView();
    }

    @SuppressWarnings("unchecked")
    private <T> T make(int index) {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[index];
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();
}
