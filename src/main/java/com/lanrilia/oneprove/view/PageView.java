package com.lanrilia.oneprove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the reader's pages.
 */
public class PageView extends View {
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
