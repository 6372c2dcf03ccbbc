/*
 * Paginates and draws a book for PageView. Subclasses supply the chapter list and each chapter's
 * text. openChapter splits the current chapter into pages of lines, measured with the text paint
 * for the view's size, and drawPage paints the current page onto a bitmap. next and prev move one
 * page and load the neighbouring chapter at either end; they save the old position first so
 * pageCancel can restore it. Text size, background index and night mode are read from and written
 * to AppSharedUtil.
 */
package com.lanrilia.oneprove.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.view.PageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text out in pages that fit the PageView at the current text size, draws the page,
 * turns pages across chapter ends and keeps the text size, background and night mode.
 */
public abstract class PageLoader {
    public static final int DEFAULT_TEXT_SIZE = 20;
    /**
     * Background choices; mBgIndex picks one of them unless night mode replaces it with dark grey.
     */
    public static final int[] BG_COLORS = {0xFFF3E9D2, 0xFFFFFFFF, 0xFFCCE8CF, 0xFFD6E4F0, 0xFFE0E0E0};
    /**
     * Set by openChapter. Until then, drawPage shows only a loading tip and next and prev refuse
     * to turn.
     */
    private static final int STATUS_FINISH = 2;

    protected int mStatus;
    protected List<TxtChapter> mChapterList;
    protected boolean isChapterListPrepare;
    protected OnPageChangeListener mPageChangeListener;
    protected final PageView mPageView;

    private final Context mContext;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextSize;
    private int mBgIndex;
    private boolean isNightMode;
    private int mWidth;
    private int mHeight;
    //当前章节、页码及其分页，每页为若干行
    private int mChapterPos;
    private int mPagePos;
    /**
     * Each inner list holds one page's lines. After loadPages it has at least one page, which may
     * be empty.
     */
    private List<List<String>> mPages;
    //翻页取消时恢复
    private int mCancelChapter;
    private int mCancelPage;
    private List<List<String>> mCancelPages;

    public interface OnPageChangeListener {
        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageChange(int chapterPos, int pagePos, int pageCount);
    }

    public PageLoader(PageView pageView) {
        mPageView = pageView;
        mContext = pageView.getContext();
        // Restores the saved settings. The casts rely on the defaults' types: int for size and
        // background, boolean for night mode.
        mTextSize = (int) AppSharedUtil.get(mContext, "read_text_size", DEFAULT_TEXT_SIZE);
        mBgIndex = (int) AppSharedUtil.get(mContext, "read_bg", 0);
        isNightMode = (boolean) AppSharedUtil.get(mContext, "read_night", false);
        mTextPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, mTextSize));
        mTipPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 12));
        mTipPaint.setColor(0xFF999999);
        // Registers this loader with the view so the view can call back to it for drawing.
        pageView.setPageLoader(this);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, mContext.getResources().getDisplayMetrics());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public abstract void refreshChapterList(ArrayList titles, ArrayList contents);

    /** Lays out the current chapter and shows its current page (the last one if it has fewer). */
    public void openChapter() {
        // Does nothing until the chapter list is ready and prepareDisplay has supplied a width.
        if (!isChapterListPrepare || mWidth == 0) {
            return;
        }
        mPages = loadPages(mChapterPos);
        // Clamps a page index that came from another layout; for example, page index 9 in a
        // chapter that now has 6 pages becomes 5.
        mPagePos = Math.min(mPagePos, mPages.size() - 1);
        mStatus = STATUS_FINISH;
        mPageView.drawCurPage();
        notifyPage();
    }

    public void skipTo(int chapterPos, int pagePos) {
        mChapterPos = chapterPos;
        mPagePos = pagePos;
        openChapter();
    }

    public void prepareDisplay(int width, int height) {
        mWidth = width;
        mHeight = height;
        if (isChapterListPrepare) {
            openChapter();
        } else {
            // With no chapters yet, the view still redraws, which shows the loading tip because
            // mStatus is not finished.
            mPageView.drawCurPage();
        }
    }

    private List<List<String>> loadPages(int chapterPos) {
        TxtChapter chapter = mChapterList.get(chapterPos);
        String text = hasChapterData(chapter) ? getChapterReader(chapter) : "";
        // The text width leaves a 16dp margin on each side, the same margin drawPage uses.
        float width = mWidth - 2 * px(TypedValue.COMPLEX_UNIT_DIP, 16);
        float textSize = mTextPaint.getTextSize();
        // The line count matches drawPage: the first baseline sits 36dp plus one text size from
        // the top, and each later line is 1.5 text sizes lower, with 36dp left at the bottom. At
        // density 2, with a 1600px view and 20sp text (40px): (1600 - 144 - 40) / 60 = 23.6, cut
        // to 23, plus the first line gives 24 lines.
        int lineCount = Math.max(1, (int) ((mHeight - 2 * px(TypedValue.COMPLEX_UNIT_DIP, 36) - textSize) / (textSize * 1.5f)) + 1);
        List<List<String>> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            // Each paragraph starts with two full-width spaces as an indent.
            paragraph = "\u3000\u3000" + paragraph;
            while (!paragraph.isEmpty()) {
                // At least one character is taken per line, so a glyph wider than the line cannot
                // stall the loop.
                int count = Math.max(1, mTextPaint.breakText(paragraph, true, width, null));
                lines.add(paragraph.substring(0, count));
                paragraph = paragraph.substring(count);
                // A page is closed as soon as it reaches lineCount lines, so a page can end in the
                // middle of a paragraph.
                if (lines.size() == lineCount) {
                    pages.add(lines);
                    lines = new ArrayList<>();
                }
            }
        }
        // Keeps the last partial page. An empty chapter still yields one blank page, so
        // mPages.size() is at least 1.
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(lines);
        }
        return pages;
    }

    /** Draws the current page (the chapter title above, the page number below) on bitmap. */
    public void drawPage(Bitmap bitmap) {
        // Night mode ignores the chosen background.
        bitmap.eraseColor(isNightMode ? 0xFF1E1E1E : BG_COLORS[mBgIndex]);
        mTextPaint.setColor(isNightMode ? 0xFF7F7F7F : 0xFF333333);
        Canvas canvas = new Canvas(bitmap);
        float margin = px(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Before the first layout, only the loading tip is drawn, centred.
        if (mStatus != STATUS_FINISH) {
            String tip = "正在加载…";
            canvas.drawText(tip, (mWidth - mTextPaint.measureText(tip)) / 2, mHeight / 2f, mTextPaint);
            return;
        }
        canvas.drawText(mChapterList.get(mChapterPos).title, margin, px(TypedValue.COMPLEX_UNIT_DIP, 24), mTipPaint);
        String page = (mPagePos + 1) + "/" + mPages.size();
        canvas.drawText(page, mWidth - margin - mTipPaint.measureText(page), mHeight - px(TypedValue.COMPLEX_UNIT_DIP, 12), mTipPaint);
        List<String> lines = mPages.get(mPagePos);
        float textSize = mTextPaint.getTextSize();
        float top = px(TypedValue.COMPLEX_UNIT_DIP, 36) + textSize;
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), margin, top + i * textSize * 1.5f, mTextPaint);
        }
    }

    /** Moves to the next page, into the next chapter at a chapter's end; false on the book's last page. */
    public boolean next() {
        if (mStatus != STATUS_FINISH) {
            return false;
        }
        // The position is saved even when the turn then fails; in that case it is unchanged, and
        // pageCancel restores the same place.
        keepCancel();
        if (mPagePos + 1 < mPages.size()) {
            mPagePos++;
        } else if (mChapterPos + 1 < mChapterList.size()) {
            // Crossing into the next chapter lays that chapter out and starts at its first page.
            mPages = loadPages(++mChapterPos);
            mPagePos = 0;
        } else {
            return false;
        }
        turned();
        return true;
    }

    public boolean prev() {
        if (mStatus != STATUS_FINISH) {
            return false;
        }
        keepCancel();
        if (mPagePos > 0) {
            mPagePos--;
        } else if (mChapterPos > 0) {
            mPages = loadPages(--mChapterPos);
            // Going back into the previous chapter lands on its last page.
            mPagePos = mPages.size() - 1;
        } else {
            return false;
        }
        turned();
        return true;
    }

    private void keepCancel() {
        mCancelChapter = mChapterPos;
        mCancelPage = mPagePos;
        mCancelPages = mPages;
    }

    private void turned() {
        drawPage(mPageView.getNextBitmap());
        notifyPage();
    }

    /** The turn was taken back: the page before it is the current one again. */
    public void pageCancel() {
        // Restores the chapter, page and page list saved by the last next or prev.
        mChapterPos = mCancelChapter;
        mPagePos = mCancelPage;
        mPages = mCancelPages;
        notifyPage();
    }

    private void notifyPage() {
        if (mPageChangeListener != null) {
            // pageCount is the number of pages in the current chapter.
            mPageChangeListener.onPageChange(mChapterPos, mPagePos, mPages.size());
        }
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    public int getPagePos() {
        return mPagePos;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        AppSharedUtil.put(mContext, "read_text_size", textSize);
        mTextPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, textSize));
        // The layout is redone at the new size; openChapter clamps the page index if the chapter
        // now has fewer pages.
        openChapter();
    }

    public int getBgIndex() {
        return mBgIndex;
    }

    public void setBgIndex(int bgIndex) {
        mBgIndex = bgIndex;
        AppSharedUtil.put(mContext, "read_bg", bgIndex);
        // Only a redraw is needed, because the background does not change the layout.
        mPageView.drawCurPage();
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        AppSharedUtil.put(mContext, "read_night", nightMode);
        mPageView.drawCurPage();
    }

    protected abstract String getChapterReader(TxtChapter chapter);

    protected abstract boolean hasChapterData(TxtChapter chapter);
}
