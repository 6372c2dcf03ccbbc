package com.jaydenxiao.common.commonutils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the common library's toast helper (not served; spelled so).
 */
public class ToastUitl {
    public static void showShort(CharSequence message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
