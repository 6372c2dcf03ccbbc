package com.lanrilia.oneprove.tools.other;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The modal "please wait" dialog shown while a request runs.
 */
public class MaskUtil {
    public static ProgressDialog showProgressDialog(String msg, Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
