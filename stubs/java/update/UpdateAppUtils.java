/*
 * Unlike the library, which installs the apk it downloads, the stub stops once update.apk is
 * written and onFinish() is posted.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.Md5CheckResultListener;
import listener.OnBtnClickListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * Stand-in for the UpdateAppUtils library (not served). update() shows the update dialog over the
 * top activity (not cancelable when the update is forced); its confirm button downloads the apk
 * into the app's cache as update.apk, reporting start, progress in percent, finish or error.
 */
public class UpdateAppUtils {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String title;
    private String content;
    private UiConfig uiConfig;
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener downloadListener;
    private OnBtnClickListener cancelListener;

    public static UpdateAppUtils getInstance() {
        return new UpdateAppUtils();
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    public UpdateAppUtils setOnCancelBtnClickListener(OnBtnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void update() {
        Activity activity = ActivityUtils.getTopActivity();
        boolean force = updateConfig.isForce();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> download(new File(activity.getCacheDir(), "update.apk")));
        if (!force) {
            builder.setNegativeButton("暂不更新", cancelListener == null ? null : (dialog, which) -> cancelListener.onClick());
        }
        builder.show();
    }

    private void download(File target) {
        report(() -> downloadListener.onStart());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            report(() -> downloadListener.onDownload(progress));
                        }
                    }
                }
                report(() -> downloadListener.onFinish());
            } catch (Exception e) {
                report(() -> downloadListener.onError(e));
            }
        }).start();
    }

    private void report(Runnable callback) {
        if (downloadListener != null) {
            main.post(callback);
        }
    }
}
