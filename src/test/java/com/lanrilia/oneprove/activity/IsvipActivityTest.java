/*
 * Checks the member screen. Before each test the application-wide user name and VIP expiry are
 * set, then the activity is built through its full lifecycle and its header texts are read back
 * through one helper. The privilege grid is checked only after the test waits for it to have an
 * adapter and at least one laid-out child, because it is not guaranteed to be ready as soon as
 * setup returns.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class IsvipActivityTest extends AppTest {

    /**
     * Runs before each test, so the name and expiry that the header must show are in place before
     * the activity is built.
     */
    @Before
    public void member() {
        MyApplication.setUserName("会员用户");
        MyApplication.setVipExpirationTime("2030-12-31");
    }

    /**
     * Reads any TextView's current text by id. A view that is missing or is not a TextView fails
     * the test with an exception rather than an assertion.
     */
    private static String text(IsvipActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndThePrivilegesInTwoColumns() {
        IsvipActivity activity = Robolectric.buildActivity(IsvipActivity.class).setup().get();
        assertEquals("会员中心", text(activity, R.id.title));
        assertEquals("会员用户", text(activity, R.id.user_name));
        // The expiry is shown behind a fixed prefix, followed by exactly the date set in member().
        assertEquals("VIP有效期至: 2030-12-31", text(activity, R.id.vip_time));

        RecyclerView grid = activity.findViewById(R.id.recy);
        // getChildAt(0) below needs a laid-out child, and the span count needs the layout manager,
        // so the test waits for both the adapter and a first child.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The adapter count covers all five privileges, even if fewer of them are laid out as
        // children.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("全部课程免费看", ((TextView) grid.getChildAt(0).findViewById(R.id.text1)).getText().toString());
    }
}
