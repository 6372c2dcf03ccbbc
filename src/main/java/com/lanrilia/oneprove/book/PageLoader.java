package com.lanrilia.oneprove.book;

import com.lanrilia.oneprove.view.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text out in pages and draws them on a PageView.
 */
public abstract class PageLoader {
    protected int mStatus;
    protected List<TxtChapter> mChapterList;
    protected boolean isChapterListPrepare;
    protected OnPageChangeListener mPageChangeListener;
    protected final PageView mPageView;

    public interface OnPageChangeListener {
        void onCategoryFinish(List<TxtChapter> chapters);
    }

    public PageLoader(PageView pageView) {
        mPageView = pageView;
    }

    public abstract void refreshChapterList(ArrayList titles, ArrayList contents);

    public void openChapter() {
    }

    protected abstract String getChapterReader(TxtChapter chapter);

    protected abstract boolean hasChapterData(TxtChapter chapter);
}
