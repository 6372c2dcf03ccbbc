package listener;

/**
 * Stand-in for UpdateAppUtils' dialog button callback. The stand-in's dialog closes either way, so
 * the answer is not read.
 */
public interface OnBtnClickListener {
    boolean onClick();
}
