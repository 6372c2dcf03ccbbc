/*
 * Shows the cover screen for one book: a fixed title, cover image and blurb, a chapter tree loaded
 * from the server into an expandable list, and a search box whose matches appear in a popup. When
 * the chapter tree request succeeds, its groups are kept in bookList and load is set; until then
 * the read button and the search box ignore input. The read button, search popup, group clicks and
 * child clicks can each start BookReadActivity with the same five string extras: a group as JSON,
 * the book abbreviation, a group index, a chapter index and a page. bookAbbreviation is assigned
 * only in AdjustmentUI, so that must run before requestData or the tree request carries null.
 */
package com.lanrilia.oneprove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.apadter.EvAdapter;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.book.pop.BSearchEdit;
import com.lanrilia.oneprove.databinding.ActivityBookCoverBinding;
import com.lanrilia.oneprove.tools.net.Book;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class BookCoverActivity extends BasicActivity<ActivityBookCoverBinding> {
    private BSearchEdit bSearchEdit;
    /**
     * Key sent with both server requests and passed on to the reader; set once in AdjustmentUI.
     */
    String bookAbbreviation;
    /**
     * Top-level groups from the chapter tree; null until the first successful response, then
     * replaced by a fresh list on each success.
     */
    List<Book> bookList;
    /**
     * Becomes true only after bookList is filled and the list listeners are attached; guards every
     * handler that reads bookList.
     */
    private boolean load=false;
    @Override
    protected ActivityBookCoverBinding getViewBinding() {
        return ActivityBookCoverBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean topView() {
        return false;
    }

    @Override
    protected void AdjustmentUI() {
        // Letting the root layout take focus in touch mode gives focus somewhere other than the
        // search field.
        vb.layout.setFocusable(true);
        vb.layout.setFocusableInTouchMode(true);

        vb.title.setText("民法典");
        bookAbbreviation="CivilCode";
        vb.coverImg.setImageResource(R.mipmap.img_cover_mfd);
        vb.coverText.setText("中华人民共和国人民代表大会 \n\n 2020-01-01 \n\n 《中华人民共和民法典》被称为“社会生活的百科全书”，是新中国第一部以法典命名的法律，在法律体系中居于基础性地位，也是市场经济的基本法。");
        // Built once here; each search later reuses this one popup, replacing its list and click
        // listener.
        bSearchEdit = new BSearchEdit(BookCoverActivity.this, vb.search, 220, 200);
        bSearchEdit.build();
    }

    @Override
    protected void setClick() {
        vb.imgLeft.setOnClickListener(view -> finish());//返回键
        vb.coverRead.setOnClickListener(view -> {
            // Before the chapter tree arrives bookList is null, so the lookup by group index below
            // could not run.
            if(!load){
                return;
            }
            //获取历史阅读记录
            NetworkRequestInterface.getInterface()
                    .setUrl("/app/read/getReadingRecord", Book.class)
                    .addData("app_sso_token", AppSharedUtil.get(BookCoverActivity.this, "token", "").toString())
                    .addData("bookAbbreviation", bookAbbreviation)
                    .getState(new NetworkRequestInterface.State() {
                        @Override
                        public void onSuccess(ArrayList beanList) {
                            // No record, or a record without a commit, opens nothing.
                            if (beanList.isEmpty() || ((Book) beanList.get(0)).getReadCommit() == null) {
                                return;
                            }
                            Book book = (Book) beanList.get(0);
                            String commit = book.getReadCommit();
                            // The saved commit holds group index, chapter and page joined by "&";
                            // for example "2&5&13" opens group 2 at chapter "5", page "13", and
                            // any other part count opens nothing.
                            String[] parts = commit.split("&");
                            if (parts.length == 3) {
                                Log.i(TAG, "onSuccess: " + parts[1]);
                                Log.i(TAG, "onSuccess: " + parts[2]);
                                // parts[0] must parse as an integer within bookList, otherwise
                                // parseInt or get throws inside this callback.
                                String chapterList = new Gson().toJson(bookList.get(Integer.parseInt(parts[0])));

                                //跳转至阅读页面
                                startActivity(new Intent(BookCoverActivity.this, BookReadActivity.class)
                                        .putExtra("childrenList", chapterList)//章节目录
                                        .putExtra("bookAbbreviation", bookAbbreviation)
                                        .putExtra("groupPosition", parts[0])//当前阅读章节
                                        .putExtra("oldChapter", parts[1])
                                        .putExtra("oldPage", parts[2]));
                            }
                        }

                        // A server-side rejection or a failed request leaves the screen unchanged,
                        // so the read button then does nothing visible.
                        @Override
                        public void onAbnormal(String code, String msg) {

                        }

                        @Override
                        public void onError() {

                        }
                    }).requestData();
        });
        //搜索框
        vb.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!load) {
                    return;
                }
                // Reads the field rather than s; both hold the same text once the edit is done.
                String search = vb.search.getText().toString();
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<Integer> groups = new ArrayList<>();
                ArrayList<Integer> chapters = new ArrayList<>();
                // Matching is a case-sensitive substring test on chapter names only, and groups
                // without children are skipped.
                for (int i = 0; i < bookList.size(); i++) {
                    Book book = bookList.get(i);
                    if (book.getChildren() != null && book.getChildren().size() != 0) {
                        List<Book.Children> children = book.getChildren();
                        for (int j = 0; j < children.size(); j++) {
                            Book.Children chapter = children.get(j);
                            // indexOf with an empty query returns 0, so clearing the box lists
                            // every chapter of every group.
                            if (chapter.getName().indexOf(search) != -1) {
                                titles.add(book.getName() + "  " + chapter.getName());
                                // groups and chapters stay parallel to titles, so a popup position
                                // maps back to its group and chapter index.
                                groups.add(i);
                                chapters.add(j);
                            }
                        }

                    }
                }
                // An empty result still shows the popup with one placeholder row, which the click
                // listener below ignores by comparing its text.
                if (titles.size() == 0) {
                    titles.add("暂无数据");
                }
                bSearchEdit.setSearchList(titles);
                // A new listener is set on every edit and captures this pass's three lists, so
                // position indexes the lists that were just shown.
                bSearchEdit.setTextClickListener((position, title) -> {
                    if (!title.equals("暂无数据")) {
                        Log.i(TAG, "afterTextChanged: " + title);
                        Log.i(TAG, "afterTextChanged: " + titles.get(position));
                        Log.i(TAG, "afterTextChanged: " + groups.get(position));
                        Log.i(TAG, "afterTextChanged: " + chapters.get(position));
                        // Search results always open at page 0 of the chosen chapter.
                        String chapterList = new Gson().toJson(bookList.get(groups.get(position)));
                        startActivity(new Intent(BookCoverActivity.this, BookReadActivity.class)
                                .putExtra("childrenList", chapterList)
                                .putExtra("bookAbbreviation", bookAbbreviation)
                                .putExtra("groupPosition", groups.get(position) + "")
                                .putExtra("oldChapter", chapters.get(position) + "")
                                .putExtra("oldPage", "0"));
                    }



                });
                bSearchEdit.showPopup();
            }
        });
    }

    @Override
    protected void requestData() {
        //获取目录
        NetworkRequestInterface.getInterface()
                .setUrl("/app/read/getChapterTree", Book.class)
                .addData("app_sso_token", AppSharedUtil.get(BookCoverActivity.this, "token", "").toString())
                .addData("bookAbbreviation", bookAbbreviation)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList beanList) {
                        Log.i(TAG, "onSuccess: ");
                        // Copies the untyped response list into a typed list so the adapter and
                        // listeners can use Book directly.
                        bookList = new ArrayList<>();
                        for (int i = 0; i < beanList.size(); i++) {
                            Book book = (Book) beanList.get(i);
                            bookList.add(book);
                        }

                        EvAdapter evAdapter = new EvAdapter(BookCoverActivity.this, bookList);
                        vb.ev.setAdapter(evAdapter);

                        // A group without children is a chapter on its own; clicking it builds a
                        // flat list with one entry per group (name, contentId, catalogId) and
                        // opens the reader at that group's position, using it as both group and
                        // chapter index.
                        vb.ev.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                            if (bookList.get(groupPosition).getChildren() == null) {
                                ArrayList<Book.Children> childList = new ArrayList<>();
                                // The list covers all groups, including those that have children,
                                // so the index passed as oldChapter points at the same group.
                                for (Book book : bookList) {
                                    Book.Children children = new Book.Children();
                                    children.setName(book.getName());
                                    children.setContentId(book.getContentId());
                                    children.setCatalogId(book.getCatalogId());
                                    childList.add(children);
                                }
                                Book book = new Book();
                                book.setChildren(childList);
                                String chapterList = new Gson().toJson(book);

                                //调到第一页
                                startActivity(new Intent(BookCoverActivity.this, BookReadActivity.class)
                                        .putExtra("childrenList", chapterList)
                                        .putExtra("bookAbbreviation", bookAbbreviation)
                                        .putExtra("groupPosition", "" + groupPosition)
                                        .putExtra("oldChapter", "" + groupPosition)
                                        .putExtra("oldPage", "0"));

                            }
                            // Returning false leaves the click unconsumed, so the list still runs
                            // its own expand or collapse.
                            return false;
                        });
                        //给孩子添加监听事件
                        vb.ev.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

                            // The whole group Book is serialized, giving the reader all sibling
                            // chapters, with childPosition marking where to start.
                            String chapterList = new Gson().toJson(bookList.get(groupPosition));

                            //调到第一页
                            startActivity(new Intent(BookCoverActivity.this, BookReadActivity.class)
                                    .putExtra("childrenList", chapterList)
                                    .putExtra("bookAbbreviation", bookAbbreviation)
                                    .putExtra("groupPosition", "" + groupPosition)
                                    .putExtra("oldChapter", "" + childPosition)
                                    .putExtra("oldPage", "0"));
                            return false;
                        });

                        // Removes the default expand arrow drawn beside each group.
                        vb.ev.setGroupIndicator(null);
                        // Set last, after the adapter and both listeners are in place, so the
                        // guarded handlers never see a half-built state.
                        load=true;
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {

                    }

                    @Override
                    public void onError() {

                    }
                }).requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Sums the heights of group rows and selected child rows, then writes the total into the
     * list's layout params.
     */
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int listViewHeight = 0;
        int adaptCount = listAdapter.getGroupCount();
        // Children are measured at the list's current width; an unmeasured list gives width 0.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < adaptCount; i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            listViewHeight += groupItem.getHeight();
            // Children of row i are added when i is the given group and that group is collapsed,
            // or when the given group is expanded and i is any other row.
            if ((listView.isGroupExpanded(group) && i != group) || (!listView.isGroupExpanded(group) && i == group)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
                    listViewHeight += listItem.getHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between groups, so for example 3 groups with a 2 px divider add 4 px.
        int height = listViewHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total below 10 px is replaced with 200 so the list never collapses to nothing.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
