/*
 * Drives BookReadActivity with Robolectric on group 0 of "CivilCode" from the test API, with
 * chapter 0's text stretched over several pages. Gestures are sent to the PageView as
 * MotionEvents, and positions are read from activity.mPageLoader as "chapter&page"; the seek bar's
 * max plus one is the page count of the current chapter. The tests cover taps and drags in all
 * five page modes, the centre-tap menus, the chapter buttons and seek bar, the chapter drawer,
 * night mode, settings that persist to the next opening, saving the reading position to the API
 * and reopening it from the cover, a chapter the API lacks, and a group without chapters.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.book.PageLoader;
import com.lanrilia.oneprove.book.ReadSettingDialog;
import com.lanrilia.oneprove.book.TxtChapter;
import com.lanrilia.oneprove.view.PageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BookReadActivityTest extends AppTest {
    private ActivityController<BookReadActivity> controller;
    private BookReadActivity activity;
    private PageView page;

    @Before
    public void longFirstChapter() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 120; i++) {
            text.append("第").append(i).append("条 民事主体从事民事活动，应当遵循诚信原则。\n");
        }
        book().getAsJsonObject("contents").addProperty("c1-1", text.toString());
        signIn("13800000000", "123456");
    }

    private JsonObject book() {
        return api.data().getAsJsonObject("books").getAsJsonObject("CivilCode");
    }

    /** Opens the reader as BookCoverActivity does, on group 0 of the tree, and waits for the texts. */
    private void open(String chapter, String page) {
        // The extras match what BookCoverActivity sends, as BookCoverActivityTest's reader checks.
        open(new Intent(RuntimeEnvironment.getApplication(), BookReadActivity.class)
                .putExtra("childrenList", book().getAsJsonArray("tree").get(0).toString())
                .putExtra("bookAbbreviation", "CivilCode")
                .putExtra("groupPosition", "0")
                .putExtra("oldChapter", chapter)
                .putExtra("oldPage", page));
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the page loader starts
        // fetching texts here.
        controller = Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        activity = controller.get();
        page = activity.findViewById(R.id.read_pv_page);
        ListView list = activity.findViewById(R.id.read_iv_category);
        waitFor(() -> list.getAdapter() != null);
    }

    private void assertAt(int chapter, int pagePos) {
        // Joining both numbers puts the whole position in a failure message.
        assertEquals(chapter + "&" + pagePos, activity.mPageLoader.getChapterPos() + "&" + activity.mPageLoader.getPagePos());
    }

    private int pageCount() {
        // The seek bar's max is the last page index, so adding one gives the count.
        return ((SeekBar) activity.findViewById(R.id.read_sb_chapter_progress)).getMax() + 1;
    }

    private static void idle() {
        // Advancing the main looper clock by a second lets the PageView's 300 ms turn animations
        // and other posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Touches v from the first point through the others, lifting at the last. */
    private static void touch(View v, float... xy) {
        // Every event has time 0. A single point sends DOWN and UP at the same spot, which
        // PageView treats as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    private void tap(float x) {
        // A tap at mid-height: x 0.9 is in the right half (next), 0.1 turns back, and 0.5 falls in
        // the centre third (menus).
        touch(page, page.getWidth() * x, page.getHeight() / 2f);
    }

    /** Lets time pass and draws the screen, as the frames of an animation do. */
    private void frame() {
        idle();
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    private int pageColour() {
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shown));
        // Pixel (1, 1) sits in the corner margin, so it shows the background rather than text.
        return shown.getPixel(1, 1);
    }

    @Test
    public void aLongChapterIsPagedAndTapsTurnPagesAcrossChapterEnds() {
        open("0", "2");
        int pages = pageCount();
        assertTrue(pages > 3);
        assertAt(0, 2);
        tap(0.9f);
        assertAt(0, 3);
        tap(0.1f);
        assertAt(0, 2);

        // From the last page, next crosses into chapter 1, page 0; prev from there returns to
        // chapter 0's last page; at chapter 0, page 0, prev stays put.
        activity.mPageLoader.skipTo(0, pages - 1);
        tap(0.9f);
        assertAt(1, 0);
        tap(0.1f);
        assertAt(0, pages - 1);
        activity.mPageLoader.skipTo(0, 0);
        tap(0.1f);
        assertAt(0, 0);
    }

    @Test
    public void aPageAskedBeyondTheChapterOpensItsLastPage() {
        // Page 99 lies beyond the chapter, so the reader clamps to its last page.
        open("1", "99");
        assertAt(1, pageCount() - 1);
    }

    @Test
    public void eachPageModeTurnsByADragAndADragBackKeepsThePage() {
        open("0", "0");
        float w = page.getWidth();
        float h = page.getHeight();
        // Modes 0 to 4 are simulation, cover, slide, none and scroll. Scroll turns forward with an
        // upward drag, and the others with a leftward one.
        for (int mode = 0; mode < 5; mode++) {
            page.setPageMode(mode);
            int before = activity.mPageLoader.getPagePos();
            if (mode == 4) {
                touch(page, w / 2, h * 0.8f, w / 2, h * 0.5f, w / 2, h * 0.3f);
            } else {
                touch(page, w * 0.8f, h * 0.7f, w * 0.5f, h * 0.7f, w * 0.3f, h * 0.7f);
            }
            assertEquals("mode " + mode, before + 1, activity.mPageLoader.getPagePos());
            if (mode == 4) {
                // A drag in the opposite direction starts a prev turn, which undoes the one
                // before.
                touch(page, w / 2, h * 0.3f, w / 2, h * 0.8f);
                assertEquals("mode " + mode, before, activity.mPageLoader.getPagePos());
                // The last step goes back by 0.2 of the page, so PageView marks the forward turn
                // as cancelled and the page stays.
                touch(page, w / 2, h * 0.8f, w / 2, h * 0.4f, w / 2, h * 0.6f);
            } else {
                touch(page, w * 0.3f, h * 0.7f, w * 0.8f, h * 0.7f);
                assertEquals("mode " + mode, before, activity.mPageLoader.getPagePos());
                touch(page, w * 0.8f, h * 0.7f, w * 0.4f, h * 0.7f, w * 0.6f, h * 0.7f);
            }
            // dragged forward, then back: the turn is taken back
            assertEquals("mode " + mode, before, activity.mPageLoader.getPagePos());
        }
    }

    @Test
    public void aCentreTapShowsAndHidesTheMenus() {
        open("0", "1");
        View top = activity.findViewById(R.id.read_abl_top_menu);
        View bottom = activity.findViewById(R.id.read_ll_bottom_menu);
        // The first centre tap shows both menus, and the toolbar takes the group's name.
        tap(0.5f);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("第一编 总则", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        tap(0.5f);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        tap(0.5f);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // with the menus shown a side tap only hides them
        tap(0.9f);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        // Hiding the menus consumed the side tap, so the page is still 1.
        assertAt(0, 1);
    }

    @Test
    public void chapterButtonsAndTheSeekBarMove() {
        open("0", "0");
        tap(0.5f);
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        assertAt(1, 0);
        activity.findViewById(R.id.read_tv_pre_chapter).performClick();
        assertAt(0, 0);

        SeekBar bar = activity.findViewById(R.id.read_sb_chapter_progress);
        TextView tip = activity.findViewById(R.id.read_tv_page_tip);
        int pages = pageCount();
        // Dragging the thumb to the bar's far end shows a 1-based tip, pages of pages; the jump
        // happens only on release, to the last index.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth(), 5, 0));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(pages + "/" + pages, tip.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth(), 5, 0));
        assertEquals(View.GONE, tip.getVisibility());
        assertAt(0, pages - 1);
    }

    @Test
    public void theChapterListMarksTheCurrentChapterAndOpensAnother() {
        open("1", "0");
        tap(0.5f);
        activity.findViewById(R.id.read_tv_category).performClick();
        // frame() lets the drawer open and lay out its rows, so getChildAt has views.
        frame();
        DrawerLayout drawer = activity.findViewById(R.id.read_dl_slide);
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        ListView list = activity.findViewById(R.id.read_iv_category);
        assertEquals(2, list.getCount());
        // The checked row is chapter 1, where the reader was opened.
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals("第二章 自然人", ((TextView) list.getChildAt(1).findViewById(R.id.category_tv_chapter)).getText().toString());

        // Picking chapter 0 moves to its first page and closes the drawer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        frame();
        assertAt(0, 0);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void nightModeSwitchesThePageColours() {
        open("0", "0");
        // The default background is BG_COLORS[0]; night mode paints a fixed dark colour, and the
        // button's label flips between the two modes.
        assertEquals(PageLoader.BG_COLORS[0], pageColour());
        TextView night = activity.findViewById(R.id.read_tv_night_mode);
        night.performClick();
        assertEquals(0xFF1E1E1E, pageColour());
        assertEquals("日间", night.getText().toString());
        night.performClick();
        assertEquals(PageLoader.BG_COLORS[0], pageColour());
        assertEquals("夜间", night.getText().toString());
    }

    @Test
    public void settingsApplyAndStayForTheNextOpening() {
        open("0", "0");
        int pages = pageCount();
        activity.findViewById(R.id.read_tv_setting).performClick();
        ReadSettingDialog dialog = (ReadSettingDialog) ShadowDialog.getLatestDialog();
        idle();
        TextView font = dialog.findViewById(R.id.read_setting_tv_font);
        // The size starts at 20 and each plus adds 2, so three clicks give 26 and more pages.
        // Default resets it to 20, with the same page count, and one minus gives 18 and fewer
        // pages.
        assertEquals("20", font.getText().toString());
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.read_setting_tv_font_plus).performClick();
        }
        assertEquals("26", font.getText().toString());
        assertTrue(pageCount() > pages);
        dialog.findViewById(R.id.read_setting_cb_font_default).performClick();
        assertEquals(pages, pageCount());
        dialog.findViewById(R.id.read_setting_tv_font_minus).performClick();
        assertTrue(pageCount() < pages);

        // Minus sets 118/255 and auto clears the override; reopening later shows 128/255, so the
        // plus click after auto is what is kept.
        dialog.findViewById(R.id.read_setting_iv_brightness_minus).performClick();
        assertEquals(118 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        dialog.findViewById(R.id.read_setting_cb_brightness_auto).performClick();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0.001);
        dialog.findViewById(R.id.read_setting_iv_brightness_plus).performClick();

        dialog.findViewById(R.id.read_setting_rb_scroll).performClick();
        assertEquals(4, page.getPageMode());

        RecyclerView backgrounds = dialog.findViewById(R.id.read_setting_rv_bg);
        // There is one row per background colour; choosing row 2 repaints the page and moves the
        // check mark there.
        assertEquals(PageLoader.BG_COLORS.length, backgrounds.getChildCount());
        backgrounds.getChildAt(2).performClick();
        idle();
        assertEquals(PageLoader.BG_COLORS[2], pageColour());
        assertEquals(View.VISIBLE, backgrounds.getChildAt(2).findViewById(R.id.read_bg_iv_checked).getVisibility());
        assertEquals(View.GONE, backgrounds.getChildAt(0).findViewById(R.id.read_bg_iv_checked).getVisibility());

        dialog.dismiss();
        // Reopening after destroy reads back the stored size 18, scroll mode, background 2 and
        // brightness.
        controller.pause().stop().destroy();
        open("0", "0");
        assertEquals(18, activity.mPageLoader.getTextSize());
        assertEquals(4, page.getPageMode());
        assertEquals(PageLoader.BG_COLORS[2], pageColour());
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001);
    }

    @Test
    public void leavingSavesThePositionThatTheCoverOpensAgain() {
        // The turn to page 3 is saved when the activity is destroyed, as "group&chapter&page" =
        // "0&0&3", and reaches the API asynchronously, hence the waitFor.
        open("0", "2");
        tap(0.9f);
        controller.pause().stop().destroy();
        JsonObject records = api.data().getAsJsonObject("readingRecords");
        waitFor(() -> records.has("13800000000/CivilCode"));
        assertEquals("0&0&3", records.get("13800000000/CivilCode").getAsString());

        BookCoverActivity cover = Robolectric.buildActivity(BookCoverActivity.class).setup().get();
        ExpandableListView tree = cover.findViewById(R.id.ev);
        waitFor(() -> tree.getExpandableListAdapter() != null);
        cover.findViewById(R.id.cover_read).performClick();
        waitFor(() -> shadowOf(cover).peekNextStartedActivity() != null);
        open(shadowOf(cover).getNextStartedActivity());
        assertAt(0, 3);
    }

    @Test
    public void aChapterTheApiLacksOpensEmptyWithItsMessage() {
        // The deep copy leaves the API's tree untouched. Chapter 1 points at the content id
        // "none", so the reader toasts, shows one empty page, and a prev tap still reaches chapter
        // 0.
        JsonObject group = book().getAsJsonArray("tree").get(0).getAsJsonObject().deepCopy();
        JsonArray children = group.getAsJsonArray("children");
        children.get(1).getAsJsonObject().addProperty("contentId", "none");
        open(new Intent(RuntimeEnvironment.getApplication(), BookReadActivity.class)
                .putExtra("childrenList", group.toString())
                .putExtra("bookAbbreviation", "CivilCode")
                .putExtra("groupPosition", "0")
                .putExtra("oldChapter", "1")
                .putExtra("oldPage", "0"));
        assertEquals("章节不存在", ShadowToast.getTextOfLatestToast());
        assertAt(1, 0);
        assertEquals(1, pageCount());
        tap(0.1f);
        assertEquals(0, activity.mPageLoader.getChapterPos());
    }

    @Test
    public void aGroupWithoutChaptersOpensAgainFromTheReadButtonAtItsPage() {
        JsonObject contents = book().getAsJsonObject("contents");
        // The third group's own content c9 gets a long text led by its title, so it pages like a
        // chapter.
        String text = "附则\n" + contents.get("c1-1").getAsString();
        contents.addProperty("c9", text);
        BookCoverActivity cover = Robolectric.buildActivity(BookCoverActivity.class).setup().get();
        ExpandableListView tree = cover.findViewById(R.id.ev);
        waitFor(() -> tree.getExpandableListAdapter() != null);
        // Clicking the collapsed third group opens it as a single chapter, and the tap turns to
        // page 1.
        tree.performItemClick(null, 2, 0);
        open(shadowOf(cover).getNextStartedActivity());
        tap(0.9f);
        JsonObject records = api.data().getAsJsonObject("readingRecords");
        // The first save keeps the chapter index 2 from the cover's Intent. Once reopened from the
        // record, the position is saved as chapter 0, and each reopening lands on chapter 0, page
        // 1, of a one-chapter list holding that text.
        for (String saved : new String[]{"2&2&1", "2&0&1"}) {
            controller.pause().stop().destroy();
            waitFor(() -> records.has("13800000000/CivilCode") && records.get("13800000000/CivilCode").getAsString().equals(saved));
            cover.findViewById(R.id.cover_read).performClick();
            waitFor(() -> shadowOf(cover).peekNextStartedActivity() != null);
            open(shadowOf(cover).getNextStartedActivity());
            assertAt(0, 1);
            ListView list = activity.findViewById(R.id.read_iv_category);
            assertEquals(1, list.getCount());
            assertEquals(text, ((TxtChapter) list.getAdapter().getItem(0)).getContent());
        }
    }
}
