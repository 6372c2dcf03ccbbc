/*
 * One activity shows a different page depending on its "title" extra: the agreement and policy web
 * pages, history, favourites, feedback, customer service and settings. vb binds the generated view
 * binding to the view already set as content, giving typed access to that page's views. History
 * and Collection rows are saved before opening, so the lists have data. codeOf sends a request
 * through the app's own request class to learn how the API answers a given token. The settings
 * test uses it to show that logout ends the session on the server too.
 */
package com.lanrilia.oneprove.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanrilia.oneprove.AppTest;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityOtherBinding;
import com.lanrilia.oneprove.sql.Collection;
import com.lanrilia.oneprove.sql.History;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class OtherActivityTest extends AppTest {

    private OtherActivity open(String title) {
        return Robolectric.buildActivity(OtherActivity.class,
                new Intent(MyApplication.getContext(), OtherActivity.class).putExtra("title", title)).setup().get();
    }

    private ActivityOtherBinding vb(OtherActivity activity) {
        // The first child of android.R.id.content is the layout root the activity set. Binding it
        // looks up existing views and does not inflate new ones.
        return ActivityOtherBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The API's answer code for path with token, through the app's own request class. */
    private String codeOf(String path, String token) {
        // A one-element array lets the anonymous callback write a result. It stays null until one
        // callback runs, which is what the wait below checks.
        String[] code = new String[1];
        NetworkRequestInterface.getInterface().setUrl(path, Bean.class).addData("app_sso_token", token)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // Success is reported as "200", a refused answer as its own code, and a
                        // failed request as "error".
                        code[0] = "200";
                    }

                    @Override
                    public void onAbnormal(String c, String msg) {
                        code[0] = c;
                    }

                    @Override
                    public void onError() {
                        code[0] = "error";
                    }
                }).requestData();
        waitFor(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void agreementAndPolicyShowTheirShippedTextsAndBackCloses() throws Exception {
        String[][] pages = {{"用户协议", "user_agreement.html"}, {"隐私条款", "privacy_policy.html"}};
        for (String[] page : pages) {
            OtherActivity activity = open(page[0]);
            assertEquals(page[0], ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // Each page loads its HTML file from the app's assets, and the shadow WebView records
            // the last loaded URL.
            assertEquals("file:///android_asset/" + page[1], shadowOf(vb(activity).web).getLastLoadedUrl());
            // The shipped asset is read directly to check that its h3 heading matches the page
            // title.
            String text = new String(activity.getAssets().open(page[1]).readAllBytes(), "UTF-8");
            assertTrue(text.contains("<h3>" + page[0] + "</h3>"));
            activity.findViewById(R.id.img_left).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void historyListsTheStoredRowsAndATapOpensThatVideo() {
        History row = new History();
        row.setIds("m2");
        row.setName("第二集");
        // The cover points at the test API's file path, so the image load in the row can complete
        // and set a drawable.
        row.setImg(api.url() + "/files/cover2.png");
        row.save();

        OtherActivity activity = open("历史记录");
        ActivityOtherBinding vb = vb(activity);
        assertEquals(View.GONE, vb.tips.getVisibility());
        // The RecyclerView has no child views until it is measured and laid out. An unspecified
        // measure followed by a 1000×1000 layout creates the rows.
        vb.recy.measure(0, 0);
        vb.recy.layout(0, 0, 1000, 1000);
        View first = vb.recy.getChildAt(0);
        assertEquals("第二集", ((TextView) first.findViewById(R.id.text1)).getText().toString());
        waitFor(() -> ((ImageView) first.findViewById(R.id.picture)).getDrawable() != null);
        // Tapping a row opens VideoActivity, with the row's ids value as the "id" extra.
        first.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("m2", video.getStringExtra("id"));
    }

    @Test
    public void backFromTheVideoPageTheFavouritesShowWhatIsStored() {
        for (String id : new String[]{"fzpxkt01", "fzpxkt02"}) {
            Collection row = new Collection();
            row.setIds(id);
            row.setName(id);
            row.save();
        }
        ActivityController<OtherActivity> list = Robolectric.buildActivity(OtherActivity.class,
                new Intent(MyApplication.getContext(), OtherActivity.class).putExtra("title", "我的收藏")).setup();
        ActivityOtherBinding vb = vb(list.get());
        vb.recy.measure(0, 0);
        vb.recy.layout(0, 0, 1000, 1000);
        vb.recy.getChildAt(0).performClick();
        // The media player shadow needs info for any data source: 10,000 ms long with no
        // preparation delay, so the video page can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // The video page is built from the intent the tapped favourite started.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) video.findViewById(R.id.recy_recommend)).getAdapter() != null);

        // The opened video starts as a favourite. The first tap removes it, leaving one, and the
        // second tap stores it again, giving two. Pausing and resuming the list makes it show the
        // current rows.
        video.findViewById(R.id.sc_but).performClick();
        list.pause().resume();
        assertEquals(1, vb.recy.getAdapter().getItemCount());
        video.findViewById(R.id.sc_but).performClick();
        list.pause().resume();
        assertEquals(2, vb.recy.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCollectionSaysSo() {
        ActivityOtherBinding vb = vb(open("我的收藏"));
        // With no stored favourites, the tip text is shown and the list is hidden.
        assertEquals(View.VISIBLE, vb.tips.getVisibility());
        assertEquals("暂无收藏", vb.tips.getText().toString());
        assertEquals(View.GONE, vb.recy.getVisibility());
    }

    @Test
    public void feedbackIsSentKeptAndClosesThePage() throws Exception {
        // Signing in first means the feedback is stored with the member's phone number.
        signIn("13800000000", "123456");
        OtherActivity activity = open("帮助反馈");
        ActivityOtherBinding vb = vb(activity);
        vb.bzEdit.setText("播放卡顿");
        vb.bzEmail.setText("a@b.cn");
        vb.bzBut.performClick();
        waitFor(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The first feedback entry in the API data holds the content, email and phone exactly as
        // sent.
        JsonObject kept = api.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("播放卡顿", kept.get("content").getAsString());
        assertEquals("a@b.cn", kept.get("email").getAsString());
        assertEquals("13800000000", kept.get("phonenumber").getAsString());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        OtherActivity activity = open("帮助反馈");
        // Text made only of spaces is refused like empty text, and the page stays open.
        vb(activity).bzEdit.setText("   ");
        vb(activity).bzBut.performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serviceShowsTheCodeAndCopiesTheContact() {
        OtherActivity activity = open("联系客服");
        ActivityOtherBinding vb = vb(activity);
        assertEquals(View.VISIBLE, vb.kfLayout.getVisibility());
        // The service image is created from the icon_kf_code resource.
        assertEquals(R.drawable.icon_kf_code, shadowOf(vb.kfImg.getDrawable()).getCreatedFromResId());
        vb.kfBut.performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The KF_WECHAT value is put on the clipboard as the first clip item and also appears in
        // the toast.
        assertEquals(OtherActivity.KF_WECHAT, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(OtherActivity.KF_WECHAT));
    }

    @Test
    public void settingsShowTheVersionAndLogoutEndsTheSession() throws Exception {
        String token = signIn("13800000000", "123456");
        // The member flag is set so that the isVip check after logout shows that logout cleared
        // it.
        MyApplication.setMemberFlag("1");
        OtherActivity activity = open("系统设置");
        ActivityOtherBinding vb = vb(activity);
        assertTrue(vb.version.getText().toString().contains(MyApplication.getVersionName()));
        assertEquals(View.VISIBLE, vb.logout.getVisibility());
        vb.logout.performClick();
        waitFor(activity::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSharedUtil.contains(activity, "token"));
        assertFalse(MyApplication.isVip());
        // The token held before logout is now answered with 401, so the session also ended on the
        // server.
        assertEquals("401", codeOf("/app/member/getMemberInfo", token));
    }

    @Test
    public void cancellationAfterConfirmRemovesTheAccountAndLogsOut() throws Exception {
        signIn("13800000000", "123456");
        OtherActivity activity = open("系统设置");
        vb(activity).cancellation.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        // Opening the confirm dialog alone does not remove the account. Only the positive button
        // does.
        assertTrue(api.data().getAsJsonObject("users").has("13800000000"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(api.data().getAsJsonObject("users").has("13800000000"));
        assertFalse(AppSharedUtil.contains(activity, "token"));
    }

    @Test
    public void aStaleTokenIsRefusedWithTheApiMessageAndKept() {
        // An invalid token is stored. Logout is refused with the API's session-expired message,
        // the page stays open and the token is kept.
        AppSharedUtil.put(MyApplication.getContext(), "token", "stale");
        OtherActivity activity = open("系统设置");
        vb(activity).logout.performClick();
        waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(AppSharedUtil.contains(activity, "token"));
    }
}
