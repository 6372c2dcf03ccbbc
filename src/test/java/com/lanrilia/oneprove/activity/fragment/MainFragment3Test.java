/*
 * Tests the third tab of the main screen, the personal centre: the name and head views, logout
 * through a confirmation dialog, and the eight-row menu. Sign-in state is the token kept by
 * AppSharedUtil. A test either signs in through the API or writes a token directly before building
 * the activity. Logout answers arrive asynchronously, so tests wait for the token to go, or for
 * the replies, before asserting.
 */
package com.lanrilia.oneprove.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.LoginActivity;
import com.lanrilia.oneprove.activity.MainActivity;
import com.lanrilia.oneprove.activity.OtherActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainFragment3Test extends AppTest {

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView name(MainActivity activity) {
        return activity.findViewById(R.id.name);
    }

    @Test
    public void signedOutTheNameOpensLogin() {
        MainActivity activity = main();
        // Signed out, the name shows the default label and the head opens login.
        assertEquals("个人中心", name(activity).getText().toString());
        activity.findViewById(R.id.head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheNameAsksThenLogsOut() throws Exception {
        signIn("13800000000", "123456");
        // The name is set after signIn and before the activity is built, so the fragment shows it.
        MyApplication.setUserName("测试用户");
        MainActivity activity = main();
        assertEquals("测试用户", name(activity).getText().toString());

        name(activity).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The token's removal marks an accepted logout, after which the default label and the
        // success toast appear.
        waitFor(() -> !AppSharedUtil.contains(activity, "token"));
        assertEquals("个人中心", name(activity).getText().toString());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutTheApiRefusesKeepsTheUser() {
        // Stores a token without signing in. The test expects the API to refuse logout with it, so
        // the token and the name remain.
        AppSharedUtil.put(MyApplication.getContext(), "token", "expired");
        MyApplication.setUserName("测试用户");
        MainActivity activity = main();
        name(activity).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReplies();
        assertTrue(AppSharedUtil.contains(activity, "token"));
        assertEquals("测试用户", name(activity).getText().toString());
    }

    @Test
    public void theMenuShowsItsRowsClearsTheCacheAndOpensThePages() throws Exception {
        MainActivity activity = main();
        // Fragment 2 is this tab, and the 720 by 2000 layout lets all eight rows be found by
        // position.
        RecyclerView recy = activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recy);
        recy.measure(0, 0);
        recy.layout(0, 0, 720, 2000);
        String[] titles = {"隐私条款", "清除缓存", "用户协议", "历史记录", "我的收藏", "帮助反馈", "联系客服", "系统设置"};
        int[] icons = {R.drawable.icon_me_ystk, R.drawable.icon_me_qlhc, R.drawable.icon_me_yhxy, R.drawable.icon_me_lsjl,
                R.drawable.icon_me_wdsc, R.drawable.icon_me_bzfk, R.drawable.icon_me_lxkf, R.drawable.icon_me_xtsz};
        assertEquals(8, recy.getAdapter().getItemCount());
        // Each row's title and icon resource must match the arrays at the same index.
        for (int i = 0; i < 8; i++) {
            android.view.View row = recy.getLayoutManager().findViewByPosition(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }

        // A file inside a subdirectory shows that clearing removes nested content, not only
        // top-level files.
        File cached = new File(activity.getCacheDir(), "old/page.html");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // Row 1 clears the cache.
        recy.getLayoutManager().findViewByPosition(1).performClick();
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // Row 3 opens OtherActivity with its title as an extra. peek leaves the intent queued, so
        // the following get can still read the extra.
        recy.getLayoutManager().findViewByPosition(3).performClick();
        assertEquals(OtherActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("历史记录", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
