package com.lanrilia.oneprove.basic;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.databinding.IncludeTopViewBinding;

/**
 * Base of the app's screens: sets the binding's root as content, finds the top bar when the screen
 * has one, then runs initView, AdjustmentUI, setClick and requestData in that order.
 */
public abstract class BasicActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB vb;
    protected String TAG = getClass().getSimpleName();
    protected TextView titleView;
    protected ImageView imgLeft;

    protected abstract VB getViewBinding();

    protected abstract boolean topView();

    protected abstract void initView();

    protected abstract void AdjustmentUI();

    protected abstract void setClick();

    protected abstract void requestData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vb = getViewBinding();
        setContentView(vb.getRoot());
        if (topView()) {
            IncludeTopViewBinding topBar = IncludeTopViewBinding.bind(findViewById(R.id.top_view));
            titleView = topBar.title;
            imgLeft = topBar.imgLeft;
        }
        initView();
        AdjustmentUI();
        setClick();
        requestData();
    }
}
