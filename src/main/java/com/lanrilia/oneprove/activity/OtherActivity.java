package com.lanrilia.oneprove.activity;

import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.databinding.ActivityOtherBinding;

/**
 * The info pages, chosen by the "title" extra.
 */
public class OtherActivity extends BasicActivity<ActivityOtherBinding> {
    @Override
    protected ActivityOtherBinding getViewBinding() {
        return ActivityOtherBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean topView() {
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void AdjustmentUI() {
        titleView.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void setClick() {
        imgLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void requestData() {
    }
}
