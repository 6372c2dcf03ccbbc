/*
 * Feeds an in-memory book to the page loader: refreshChapterList pairs each title with the content
 * at the same index into chapters, marks the list ready, reports it to any listener and then opens
 * the current chapter. Chapter text is served straight from each chapter object, and every chapter
 * counts as already loaded.
 */
package com.lanrilia.oneprove.book;

import com.lanrilia.oneprove.view.PageView;

import java.util.ArrayList;
import java.util.List;

public class LocalPageLoader extends PageLoader {

    public LocalPageLoader(PageView pageView) {
        super(pageView);
        mStatus = 5;
    }

    @Override
    public void refreshChapterList(ArrayList titles, ArrayList contents) {
        mChapterList = convertTxtChapter(titles, contents);
        isChapterListPrepare = true;

        // 目录加载完成，执行回调操作。
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }

        // 直接打开当前章节
        openChapter();
    }

    /**
     * Pairs titles and contents by index, so contents needs at least as many entries as titles or
     * get throws; extra contents are ignored.
     */
    private List<TxtChapter> convertTxtChapter(ArrayList titles, ArrayList contents) {
        List<TxtChapter> txtChapters = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            TxtChapter chapter = new TxtChapter();
            chapter.title = titles.get(i).toString();
            chapter.content = contents.get(i).toString();
            txtChapters.add(chapter);
        }
        return txtChapters;
    }

    @Override
    protected String getChapterReader(TxtChapter chapter) {
        return chapter.getContent();
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        return true;
    }
}
