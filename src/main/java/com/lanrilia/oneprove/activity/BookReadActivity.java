/*
 * Opens a reader for one group of chapters passed in as JSON, builds a LocalPageLoader on the page
 * view and jumps to the saved chapter and page before any text is loaded. requestData sends one
 * content request per chapter, and loaded stores each reply in the slot of its chapter. When the
 * last reply arrives, loaded hands all titles and texts to the loader at once. The loader's
 * callbacks then fill the chapter drawer and the page seek bar. The menus, drawer, seek bar and
 * setting dialog all steer the loader that initView creates. onPause posts the loader's current
 * chapter and page together with the group position.
 */
package com.lanrilia.oneprove.activity;

import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.GravityCompat;

import com.google.gson.Gson;
import com.lanrilia.oneprove.apadter.CategoryAdapter;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.book.LocalPageLoader;
import com.lanrilia.oneprove.book.PageLoader;
import com.lanrilia.oneprove.book.ReadSettingDialog;
import com.lanrilia.oneprove.book.TxtChapter;
import com.lanrilia.oneprove.databinding.ActivityBookReadBinding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.Book;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.ToastUtil;
import com.lanrilia.oneprove.view.PageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader: gets the chapters' texts from the API, shows them page by page and saves the position
 * ("group&chapter&page") as the reading record when it is left.
 */
public class BookReadActivity extends BasicActivity<ActivityBookReadBinding> {
    /**
     * The one loader that every handler reads its position from and sends jumps to.
     */
    PageLoader mPageLoader;
    private List<Book.Children> chapters;
    private String bookAbbreviation;
    private String groupPosition;
    /**
     * One slot per chapter, indexed like chapters, so replies that arrive out of order still land
     * in chapter order.
     */
    private String[] contents;
    /**
     * Replies still outstanding; it counts down from chapters.size() and the text is handed over
     * only at zero.
     */
    private int waiting;

    @Override
    protected ActivityBookReadBinding getViewBinding() {
        return ActivityBookReadBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean topView() {
        return false;
    }

    @Override
    protected void initView() {
        String json = getIntent().getStringExtra("childrenList");
        // The extra must parse as a Book; its name becomes the toolbar title.
        Book book = new Gson().fromJson(json, Book.class);
        // A group without children (附则) is read as its one chapter, so it opens at chapter 0.
        chapters = book.getChildren() != null ? book.getChildren() : Arrays.asList(new Gson().fromJson(json, Book.Children.class));
        bookAbbreviation = getIntent().getStringExtra("bookAbbreviation");
        groupPosition = getIntent().getStringExtra("groupPosition");
        vb.toolbar.setTitle(book.getName());
        mPageLoader = new LocalPageLoader(vb.readPvPage);
        // Both extras go through Integer.parseInt, which throws on null or non-numeric text;
        // oldChapter is read only when the group has children.
        mPageLoader.skipTo(book.getChildren() != null ? Integer.parseInt(getIntent().getStringExtra("oldChapter")) : 0,
                Integer.parseInt(getIntent().getStringExtra("oldPage")));
    }

    @Override
    protected void AdjustmentUI() {
        ReadSettingDialog.applyBrightness(this);
        vb.readTvNightMode.setText(mPageLoader.isNightMode() ? "日间" : "夜间");
    }

    @Override
    protected void setClick() {
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                // The drawer list is rebuilt from the loader's own chapter list, so a row position
                // equals a chapter index.
                vb.readIvCategory.setAdapter(new CategoryAdapter(BookReadActivity.this, chapters));
            }

            @Override
            public void onPageChange(int chapterPos, int pagePos, int pageCount) {
                // The seek bar is zero-based like pagePos: a chapter of 5 pages gives max 4 and
                // progress 0 to 4.
                vb.readSbChapterProgress.setMax(pageCount - 1);
                vb.readSbChapterProgress.setProgress(pagePos);
            }
        });
        vb.readPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                //菜单显示时点击页面先收起菜单
                if (vb.readAblTopMenu.getVisibility() == View.VISIBLE) {
                    toggleMenu();
                    return false;
                }
                return true;
            }

            @Override
            public void center() {
                toggleMenu();
            }
        });
        vb.readTvPreChapter.setOnClickListener(v -> {
            // Stops at the first chapter; each jump opens the chapter at its first page.
            if (mPageLoader.getChapterPos() > 0) {
                mPageLoader.skipTo(mPageLoader.getChapterPos() - 1, 0);
            }
        });
        vb.readTvNextChapter.setOnClickListener(v -> {
            // Stops at the last chapter of this group.
            if (mPageLoader.getChapterPos() + 1 < chapters.size()) {
                mPageLoader.skipTo(mPageLoader.getChapterPos() + 1, 0);
            }
        });
        vb.readSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Shows the page one-based: progress 2 with max 4 reads "3/5".
                    vb.readTvPageTip.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
                    vb.readTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vb.readTvPageTip.setVisibility(View.GONE);
                // The jump happens only on release, so dragging across pages loads nothing in
                // between.
                mPageLoader.skipTo(mPageLoader.getChapterPos(), seekBar.getProgress());
            }
        });
        //目录
        vb.readTvCategory.setOnClickListener(v -> {
            toggleMenu();
            // Marks the current chapter's row and scrolls the list to it before the drawer opens.
            vb.readIvCategory.setItemChecked(mPageLoader.getChapterPos(), true);
            vb.readIvCategory.setSelection(mPageLoader.getChapterPos());
            vb.readDlSlide.openDrawer(GravityCompat.START);
        });
        vb.readIvCategory.setOnItemClickListener((parent, view, position, id) -> {
            vb.readDlSlide.closeDrawers();
            // The row position is used as the chapter index.
            mPageLoader.skipTo(position, 0);
        });
        vb.readTvNightMode.setOnClickListener(v -> {
            mPageLoader.setNightMode(!mPageLoader.isNightMode());
            // The label names the mode that the next tap switches to.
            vb.readTvNightMode.setText(mPageLoader.isNightMode() ? "日间" : "夜间");
        });
        vb.readTvSetting.setOnClickListener(v -> {
            toggleMenu();
            new ReadSettingDialog(this, mPageLoader, vb.readPvPage).show();
        });
    }

    private void toggleMenu() {
        // Both menus take the top bar's new state, so they always show and hide together.
        int visibility = vb.readAblTopMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        vb.readAblTopMenu.setVisibility(visibility);
        vb.readLlBottomMenu.setVisibility(visibility);
    }

    @Override
    protected void requestData() {
        //各章节内容，全部返回后交给阅读器
        contents = new String[chapters.size()];
        // With no chapters, no request is sent, loaded never runs and the loader never gets a
        // chapter list.
        waiting = chapters.size();
        for (int i = 0; i < chapters.size(); i++) {
            // Copied into a final local so each callback fills its own slot.
            int index = i;
            NetworkRequestInterface.getInterface()
                    .setUrl("/app/read/getChapterContent", Bean.class)
                    .addData("app_sso_token", AppSharedUtil.get(this, "token", "").toString())
                    .addData("contentId", chapters.get(i).getContentId())
                    .getState(new NetworkRequestInterface.State() {
                        @Override
                        public void onSuccess(ArrayList beanList) {
                            // Only the first bean of the reply holds the chapter text.
                            loaded(index, ((Bean) beanList.get(0)).getContent());
                        }

                        @Override
                        public void onAbnormal(String code, String msg) {
                            ToastUtil.showToast(BookReadActivity.this, msg);
                            // A failed chapter still counts down with empty text, so one error
                            // cannot hold back the rest; that chapter just shows blank.
                            loaded(index, "");
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToast(BookReadActivity.this, "加载失败");
                            loaded(index, "");
                        }
                    }).requestData();
        }
    }

    private void loaded(int index, String content) {
        contents[index] = content;
        // Pre-decrement: with 3 chapters, the third reply takes waiting from 1 to 0 and triggers
        // the handover.
        if (--waiting == 0) {
            ArrayList<String> titles = new ArrayList<>();
            for (Book.Children chapter : chapters) {
                titles.add(chapter.getName());
            }
            // Titles follow the chapters order, matching the order of the contents slots.
            mPageLoader.refreshChapterList(titles, new ArrayList<>(Arrays.asList(contents)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保存阅读记录
        NetworkRequestInterface.getInterface()
                .setUrl("/app/read/saveReadingRecord", Bean.class)
                .addData("app_sso_token", AppSharedUtil.get(this, "token", "").toString())
                .addData("bookAbbreviation", bookAbbreviation)
                .addData("readCommit", groupPosition + "&" + mPageLoader.getChapterPos() + "&" + mPageLoader.getPagePos())
                .getState(new NetworkRequestInterface.State() {
                    // The result of the save is ignored on success and on failure alike.
                    @Override
                    public void onSuccess(ArrayList beanList) {
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                    }

                    @Override
                    public void onError() {
                    }
                }).requestData();
    }
}
