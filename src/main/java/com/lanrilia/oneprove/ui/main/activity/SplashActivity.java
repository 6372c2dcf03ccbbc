/*
 * Reads a DataBean from the "update" extra and gives its download link, version name and
 * description to UpdateAppUtils, whose dialog takes over from there. Cancelling sets
 * AppConstant.updateCancel. The activity finishes on cancel, when the download finishes and on a
 * download error.
 */
package com.lanrilia.oneprove.ui.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrilia.oneprove.bean.DataBean;
import com.lanrilia.oneprove.global.AppConstant;

import listener.UpdateDownloadListener;
import update.UpdateAppUtils;

/**
 * Runs the update handed over in the "update" extra, then finishes back to the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present and must be a DataBean; if it is missing, the next statement
        // throws NullPointerException.
        DataBean bean = (DataBean) getIntent().getSerializableExtra("update");
        UpdateAppUtils.getInstance()
                .apkUrl(bean.getAppDownloadUrl())
                .updateTitle("检测到新版本")
                .updateContent("版本号: " + bean.getAppVersionName() + "\n" + bean.getAppDescription())
                .setOnCancelBtnClickListener(() -> {
                    AppConstant.updateCancel = true;
                    finish();
                    return false;
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    // onStart and onDownload do nothing, so this activity shows no download
                    // progress.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDownload(int progress) {
                    }

                    @Override
                    public void onFinish() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finish();
                    }
                })
                .update();
    }
}
