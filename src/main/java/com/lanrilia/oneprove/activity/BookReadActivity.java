package com.lanrilia.oneprove.activity;

import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.databinding.ActivityBookReadBinding;

/**
 * The reader.
 */
public class BookReadActivity extends BasicActivity<ActivityBookReadBinding> {
    @Override
    protected ActivityBookReadBinding getViewBinding() {
        return ActivityBookReadBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean topView() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void AdjustmentUI() {
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected void requestData() {
    }
}
