package listener;

/**
 * Stand-in for UpdateAppUtils' download callbacks, called on the main thread.
 */
public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
