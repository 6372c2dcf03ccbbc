/*
 * Drives BookCoverActivity with Robolectric against the API server that AppTest starts, signing in
 * first so the cover loads the chapter tree of "CivilCode". The tests check the title and cover,
 * expanding groups and opening chapters, the read button with and without a stored reading record,
 * chapter search in a popup, the lack of a tree without sign-in, and the back button. Opening a
 * chapter is checked through the Intent started for BookReadActivity, whose extras reader asserts
 * and whose Book it decodes.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.tools.net.Book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BookCoverActivityTest extends AppTest {
    private BookCoverActivity activity;
    private ExpandableListView ev;

    /** Opens the cover for a signed-in user and waits for the chapter tree. */
    private void open() throws Exception {
        // The token must be stored before setup, because the activity requests the tree as it
        // starts; the test without sign-in shows what happens otherwise.
        signIn("13800000000", "123456");
        activity = Robolectric.buildActivity(BookCoverActivity.class).setup().get();
        ev = activity.findViewById(R.id.ev);
        // The tree reply arrives asynchronously, and the adapter appears only after it is handled.
        waitFor(() -> ev.getExpandableListAdapter() != null);
    }

    /** Checks the reader Intent the cover sent and gives the Book it carries. */
    private Book reader(String group, String chapter, String page) {
        // getNextStartedActivity removes the Intent, so a later null check sees only Intents
        // started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("CivilCode", intent.getStringExtra("bookAbbreviation"));
        assertEquals(group, intent.getStringExtra("groupPosition"));
        assertEquals(chapter, intent.getStringExtra("oldChapter"));
        assertEquals(page, intent.getStringExtra("oldPage"));
        return new Gson().fromJson(intent.getStringExtra("childrenList"), Book.class);
    }

    /** Lays root out on a 720x1280 screen and gives the text of list's row-th row (a group's name). */
    private static String row(View root, ViewGroup list, int row) {
        // Rows exist as children only after a layout pass, so the measure and layout run before
        // each read. A row is either a bare TextView or holds group_name.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View view = list.getChildAt(row);
        return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.group_name))).getText().toString();
    }

    @Test
    public void showsTheBookAndItsTreeAndOpensChapters() throws Exception {
        open();
        assertEquals("民法典", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(R.mipmap.img_cover_mfd,
                shadowOf(((ImageView) activity.findViewById(R.id.cover_img)).getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) activity.findViewById(R.id.cover_text)).getText().toString().contains("民法典"));
        // Three collapsed groups, so flat row 2 is the third group.
        assertEquals(3, ev.getCount());
        assertEquals("附则", row(activity.getWindow().getDecorView(), ev, 2));

        // Clicking flat position 0 toggles group 0. Once it is expanded, row 2 is that group's
        // second child, and clicking it opens the reader with chapter "1" of group "0".
        ev.performItemClick(null, 0, 0);
        assertTrue(ev.isGroupExpanded(0));
        assertEquals("第二章 自然人", row(activity.getWindow().getDecorView(), ev, 2));
        // Expanding a group starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ev.performItemClick(null, 2, 0);
        assertEquals("第一编 总则", reader("0", "1", "0").getName());
        ev.performItemClick(null, 0, 0);
        assertFalse(ev.isGroupExpanded(0));
        assertEquals(3, ev.getCount());

        // With group 0 collapsed again, row 2 is the third group; clicking it opens the reader
        // directly with chapter "2" and a Book of three children, the last with content id c9.
        ev.performItemClick(null, 2, 0);
        Book all = reader("2", "2", "0");
        assertEquals(3, all.getChildren().size());
        assertEquals("c9", all.getChildren().get(2).getContentId());
    }

    @Test
    public void readButtonOpensTheStoredRecordOnceTheTreeIsThere() throws Exception {
        signIn("13800000000", "123456");
        // Records are keyed "phone/abbreviation" with a value of "group&chapter&page"; "1&1&3"
        // comes back as the reader extras 1, 1 and 3.
        JsonObject records = api.data().getAsJsonObject("readingRecords");
        records.addProperty("13800000000/CivilCode", "1&1&3");
        synchronized (api) { // the API answers nothing while the test holds it: the tree is not there
            // Clicking while replies are held shows that a read press before the tree exists
            // starts nothing, not even later.
            activity = Robolectric.buildActivity(BookCoverActivity.class).setup().get();
            activity.findViewById(R.id.cover_read).performClick();
        }
        ev = activity.findViewById(R.id.ev);
        waitFor(() -> ev.getExpandableListAdapter() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the tree loaded, the press fetches the record asynchronously and then opens it.
        activity.findViewById(R.id.cover_read).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("第二编 物权", reader("1", "1", "3").getName());

        // With no record for the user, the press gets its reply and opens nothing.
        records.remove("13800000000/CivilCode");
        activity.findViewById(R.id.cover_read).performClick();
        awaitReplies();
        assertNull(shadowOf(activity).getNextStartedActivity());

        records.add("13800000000/CivilCode", JsonNull.INSTANCE); // a record without its commit
        activity.findViewById(R.id.cover_read).performClick();
        awaitReplies();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchListsMatchingChaptersAndOpensThem() throws Exception {
        open();
        EditText search = activity.findViewById(R.id.search);
        // Typing runs the search at once: two chapters match, and each row joins the group name
        // and chapter name.
        search.setText("第一章");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("第二编 物权  第一章 一般规定", row(popup.getContentView(), list, 1));
        // Picking the second match opens group 1 at chapter 0, page 0.
        list.getChildAt(1).performClick();
        assertEquals("第一章 一般规定", reader("1", "0", "0").getChildren().get(0).getName());

        // The popup stays up for a query with no match and shows one placeholder row, whose click
        // starts nothing.
        search.setText("第九章");
        assertTrue(popup.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("暂无数据", row(popup.getContentView(), list, 0));
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutSignInThereIsNoTreeAndSearchStaysQuiet() throws Exception {
        activity = Robolectric.buildActivity(BookCoverActivity.class).setup().get();
        awaitReplies();
        assertNull(((ExpandableListView) activity.findViewById(R.id.ev)).getExpandableListAdapter());
        ((EditText) activity.findViewById(R.id.search)).setText("第一章");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void backClosesThePage() throws Exception {
        open();
        // img_left is the cover's back button.
        activity.findViewById(R.id.img_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
