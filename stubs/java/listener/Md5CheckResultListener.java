package listener;

/**
 * Stand-in for UpdateAppUtils' signature check callback. The stand-in installs nothing, so it has
 * no signature to check and never calls it.
 */
public interface Md5CheckResultListener {
    void onResult(boolean result);
}
