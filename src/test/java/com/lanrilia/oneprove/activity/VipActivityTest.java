/*
 * Checks the membership purchase screen. A signed-in user opens it and waits until the first plan
 * name is filled, then picks a plan and a payment method and presses pay. The test reads the
 * orders array that grows in the API data. PayTask.setPaid decides whether payment answers paid,
 * and the After method resets it to unpaid so one test's setting does not carry into the next.
 * Selection is judged by text colour and by which payment row has a background.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VipActivityTest extends AppTest {
    /**
     * Set by openWithPlans or by the signed-out test. The view helpers read from it, so they must
     * not run before it is set.
     */
    private VipActivity activity;

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /** Signs in, opens the screen and waits for its plans. */
    private JsonArray openWithPlans() throws Exception {
        signIn("13800000000", "123456");
        activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // An empty first plan name means the plans have not arrived yet.
        waitFor(() -> !text(R.id.planName_1).isEmpty());
        // Returns the live array, so later reads also see orders the page creates after this call.
        return api.data().getAsJsonArray("orders");
    }

    @Test
    public void showsPlansAndPaysTheChosenOneUnpaid() throws Exception {
        JsonArray orders = openWithPlans();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Five items in a two-column grid.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("季度会员", text(R.id.planName_2));
        assertEquals("¥128.00", text(R.id.planPrice_3));
        assertEquals("¥30.00", text(R.id.planOp_1));
        // The old price is drawn with a strike-through.
        assertTrue((view(R.id.planOp_1).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("连续90天畅享会员权益", text(R.id.planRenew_2));
        // plan 1 and aliPay by default
        assertEquals("18.00", text(R.id.money));
        // White text marks the selected plan and grey9 marks the others.
        int white = activity.getResources().getColor(R.color.white);
        assertEquals(white, view(R.id.planName_1).getCurrentTextColor());
        assertNotNull(activity.findViewById(R.id.zfb).getBackground());

        activity.findViewById(R.id.Plan3).performClick();
        assertEquals("128.00", text(R.id.money));
        assertEquals(white, view(R.id.planName_3).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.grey9), view(R.id.planName_1).getCurrentTextColor());

        // WeChat: the order is made, there is no payment step
        activity.findViewById(R.id.wx).performClick();
        assertNull(activity.findViewById(R.id.zfb).getBackground());
        assertNotNull(activity.findViewById(R.id.wx).getBackground());
        activity.findViewById(R.id.pay).performClick();
        // Waits until the order reaches the API; its planId of 3 is the plan chosen above.
        waitFor(() -> orders.size() == 1);
        assertEquals("3", orders.get(0).getAsJsonObject().get("planId").getAsString());

        // aliPay: the order goes to the payment stand-in, which answers unpaid
        activity.findViewById(R.id.zfb).performClick();
        assertNull(activity.findViewById(R.id.wx).getBackground());
        activity.findViewById(R.id.pay).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, the payment failure, so the order step showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        // A second order is kept with state unpaid, the user is still not a member, and the screen
        // stays open.
        assertEquals(2, orders.size());
        assertEquals("unpaid", orders.get(1).getAsJsonObject().get("state").getAsString());
        assertFalse(MyApplication.isVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidAnswerMakesAMemberAndCloses() throws Exception {
        // Must be set before pay is pressed; the After method resets it.
        PayTask.setPaid(true);
        openWithPlans();
        // Pays with the defaults, plan 1 and the first payment method.
        activity.findViewById(R.id.pay).performClick();
        waitFor(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.isVip());
    }

    @Test
    public void signedOutItAsksToSignInAndHasNoPlanToChoose() {
        // Opened without signing in.
        activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("请检查登录状态!", ShadowToast.getTextOfLatestToast());
        // The grid still lists five items, but choosing one shows the request-error toast and
        // leaves the amount empty.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        activity.findViewById(R.id.Plan2).performClick();
        assertEquals("请求出错,请稍后重试!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.money));
    }
}
