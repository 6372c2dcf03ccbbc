/*
 * Drives the video screen under Robolectric against the API the tests read and change through
 * api.data(). Each test opens the screen with a material id extra and waits until the
 * recommendation list has an adapter, which marks the end of loading. It then checks the shown
 * texts, the data source handed to the media player, the History and Collection tables in LitePal,
 * and the click counts held in the API data. A media info provider set before each test records
 * the source every shadow player asks about. Lists are measured and laid out by hand so their view
 * holders exist before rows are read or tapped.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.sql.Collection;
import com.lanrilia.oneprove.sql.History;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoActivityTest extends AppTest {
    /**
     * The last data source a ShadowMediaPlayer asked media info for. It stays null until a player
     * has been given a source in the current test.
     */
    private DataSource played;

    @Before
    public void mediaInfo() {
        // Every shadow player asks this provider for its media info. Answering with a duration of
        // 10,000 ms and a preparation delay of 0 lets playback reach the playing state, and the
        // lambda records which source was asked for.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played = ds;
            return new ShadowMediaPlayer.MediaInfo(10_000, 0);
        });
    }

    /**
     * setup() runs the activity through create, start and resume but does not wait for any reply.
     * Tests that expect loading to fail call this directly instead of open.
     */
    private static ActivityController<VideoActivity> start(String id) {
        return Robolectric.buildActivity(VideoActivity.class,
                new Intent(MyApplication.getContext(), VideoActivity.class).putExtra("id", id)).setup();
    }

    /** Opens the page for material id and waits until its last list (猜你喜欢) is there. */
    private static ActivityController<VideoActivity> open(String id) {
        ActivityController<VideoActivity> page = start(id);
        waitFor(() -> list(page.get(), R.id.recy_recommend).getAdapter() != null);
        return page;
    }

    /**
     * Without an explicit measure and layout at 1080 by 2000 pixels, the RecyclerView binds no
     * view holders and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(VideoActivity page, int id) {
        RecyclerView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static TextView row(VideoActivity page, int id, int position) {
        View row = list(page, id).findViewHolderForAdapterPosition(position).itemView;
        // Episode rows keep their label in name, while the other lists use text1.
        return row.findViewById(id == R.id.recy_course ? R.id.name : R.id.text1);
    }

    /** Taps row position of list id and waits until the page has reloaded around the new material. */
    private static void tap(VideoActivity page, int id, int position) {
        // Keeps the current adapter so the wait below can tell the page was rebuilt. Identity is
        // compared, so the old adapter never satisfies the condition.
        RecyclerView.Adapter<?> before = list(page, R.id.recy_recommend).getAdapter();
        ((View) row(page, id, position).getParent()).performClick();
        waitFor(() -> list(page, R.id.recy_recommend).getAdapter() != before);
    }

    private static String text(VideoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static VideoView player(VideoActivity page) {
        return page.findViewById(R.id.player);
    }

    private String preview(String id) {
        // For example, id tcjc02 gives api.url() + "/files/tcjc02.mp4", the source the player is
        // expected to receive.
        return api.url() + "/files/" + id + ".mp4";
    }

    /**
     * Reads the click count the API holds for the material at the given index in the scene's
     * materials array. Tests use it to see whether a view was counted.
     */
    private int clicks(String scene, int index) {
        return api.data().getAsJsonObject("scenes").getAsJsonObject(scene).getAsJsonArray("materials")
                .get(index).getAsJsonObject().get("materialClickVolume").getAsInt();
    }

    /** ids|name|time of each History row, in order. */
    private static String history() {
        StringBuilder rows = new StringBuilder();
        // Ordering by the primary key returns rows in insertion order. The try-with-resources
        // closes the cursor once reading ends.
        try (Cursor c = LitePal.db(History.class).rawQuery("SELECT ids, name, time FROM history ORDER BY id", null)) {
            while (c.moveToNext()) {
                // Each row becomes ids|name|time followed by a newline, so an empty table gives an
                // empty string.
                rows.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getString(2)).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void showsTheMaterialCountsTheViewAndPlaysIt() {
        VideoActivity page = open("tcjc02").get();
        assertEquals("精品课程", text(page, R.id.title));
        assertEquals("精品课程 第二课", text(page, R.id.material_name));
        // The shown count matches the count the API now holds for tcjc02, which is index 1 of the
        // tcjc scene.
        assertEquals("308 人观看", text(page, R.id.hits));
        assertEquals(308, clicks("tcjc", 1));
        assertEquals(DataSource.toDataSource(preview("tcjc02")), played);
        assertEquals(VideoView.STATE_PLAYING, player(page).getCurrentPlayState());
        assertEquals("收藏", text(page, R.id.sc));
    }

    @Test
    public void anUnknownMaterialOrNoApiToastsAndThePlayerFails() {
        // Waits on the toast rather than on the recommendation list as open does.
        VideoActivity page = start("nope").get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("素材不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoView.STATE_ERROR, player(page).getCurrentPlayState());
        // A material that failed to load leaves no History row.
        assertEquals("", history());

        // With the API stopped the request itself fails, giving the general request-error toast
        // instead of the not-found one.
        api.stop();
        VideoActivity unreachable = start("tcjc01").get();
        waitFor(() -> "请求错误，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VideoView.STATE_ERROR, player(unreachable).getCurrentPlayState());
    }

    @Test
    public void historyKeepsOneRowPerMaterialAndASecondViewOnlyRenewsItsTime() throws Exception {
        // The History table is read only after destroy() has ended the page's lifecycle.
        open("dzbyd03").destroy();
        String first = history();
        assertTrue(first, first.startsWith("dzbyd03|第3讲 民事法律行为|"));
        assertEquals(1, first.split("\n").length);

        // Waits over a second so the renewed time can differ from the first one, which the
        // assertNotEquals below relies on.
        Thread.sleep(1100);
        open("dzbyd03").destroy();
        String second = history();
        // Still exactly one row: the second view renews the existing dzbyd03 row instead of adding
        // another.
        assertEquals(1, second.split("\n").length);
        assertTrue(second, second.startsWith("dzbyd03|第3讲 民事法律行为|"));
        assertNotEquals(first, second);
    }

    @Test
    public void favouriteTogglesAndSurvivesReopening() {
        ActivityController<VideoActivity> controller = open("fzpxkt01");
        VideoActivity page = controller.get();
        ImageView icon = page.findViewById(R.id.sc_img);
        View button = page.findViewById(R.id.sc_but);

        button.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", text(page, R.id.sc));
        // 0xFFB92119 is the opaque text colour expected for the saved state, and 0xFF999999 below
        // is the one for the unsaved state.
        assertEquals(0xFFB92119, ((TextView) page.findViewById(R.id.sc)).getCurrentTextColor());
        assertEquals(R.drawable.icon_video_issc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Saving writes exactly one Collection row keyed by ids, carrying the material's name.
        List<Collection> kept = LitePal.where("ids = ?", "fzpxkt01").find(Collection.class);
        assertEquals(1, kept.size());
        assertEquals("法治培训 第一课", kept.get(0).getName());

        button.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(page, R.id.sc));
        assertEquals(0xFF999999, ((TextView) page.findViewById(R.id.sc)).getCurrentTextColor());
        assertEquals(R.drawable.icon_video_sc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(LitePal.where("ids = ?", "fzpxkt01").find(Collection.class).isEmpty());

        // The third click saves again. Pausing, stopping and destroying the page before reopening
        // shows the saved label is read back from the table.
        button.performClick();
        controller.pause().stop().destroy();
        assertEquals("已收藏", text(open("fzpxkt01").get(), R.id.sc));
    }

    @Test
    public void anotherEpisodeSwitchesThePageInPlaceAndThePlayingOneDoesNothing() {
        VideoActivity page = open("dzbyd02").get();
        RecyclerView episodes = list(page, R.id.recy_course);
        assertEquals(12, episodes.getAdapter().getItemCount());
        assertEquals("1", row(page, R.id.recy_course, 0).getText().toString());
        assertTrue(row(page, R.id.recy_course, 1).isSelected());

        // Saves dzbyd02 so the later unsaved label shows that the favourite state follows the
        // newly shown material.
        page.findViewById(R.id.sc_but).performClick();
        ((View) row(page, R.id.recy_course, 1).getParent()).performClick();
        // The click just above on row 1, the episode already playing, is expected to cause no
        // reload. Row 3 then switches the page to dzbyd04.
        tap(page, R.id.recy_course, 3);
        assertEquals("收藏", text(page, R.id.sc));
        // dzbyd02's count is unchanged after the click on its own row.
        assertEquals(128, clicks("dzbyd", 1));
        assertEquals("第4讲 代理制度", text(page, R.id.material_name));
        assertEquals("142 人观看", text(page, R.id.hits));
        assertEquals("普法讲堂", text(page, R.id.title));
        assertEquals(DataSource.toDataSource(preview("dzbyd04")), played);
        assertEquals(VideoView.STATE_PLAYING, player(page).getCurrentPlayState());
        // The selection moves from row 1 to row 3, and a History row is added for dzbyd04.
        assertTrue(row(page, R.id.recy_course, 3).isSelected());
        assertFalse(row(page, R.id.recy_course, 1).isSelected());
        assertTrue(history(), history().contains("dzbyd04|第4讲 代理制度|"));
    }

    @Test
    public void recommendationsAreTheSixthToNinthOfDzbydAndATapSwitchesToOne() {
        VideoActivity page = open("tcjc01").get();
        RecyclerView recommend = list(page, R.id.recy_recommend);
        // Four recommendations in two columns. The first and last labels show they are dzbyd's
        // sixth to ninth lessons.
        assertEquals(4, recommend.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) recommend.getLayoutManager()).getSpanCount());
        assertEquals("第6讲 物权的基本规则", row(page, R.id.recy_recommend, 0).getText().toString());
        assertEquals("第9讲 合同的履行", row(page, R.id.recy_recommend, 3).getText().toString());

        // Position 2 is dzbyd08, so the page switches scene: the title, the 12-episode list and
        // the played source all follow dzbyd.
        tap(page, R.id.recy_recommend, 2);
        assertEquals("第8讲 合同的订立", text(page, R.id.material_name));
        assertEquals("普法讲堂", text(page, R.id.title));
        assertEquals(12, list(page, R.id.recy_course).getAdapter().getItemCount());
        assertEquals(DataSource.toDataSource(preview("dzbyd08")), played);
    }

    @Test
    public void backLeavesFullScreenFirstThenClosesThePage() {
        VideoActivity page = open("tcjc01").get();
        // The first back press only leaves full screen; the second one finishes the activity.
        player(page).startFullScreen();
        page.onBackPressed();
        assertFalse(player(page).isFullScreen());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
