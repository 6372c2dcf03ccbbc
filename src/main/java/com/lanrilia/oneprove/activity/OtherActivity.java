/*
 * Shows one info screen chosen by the title extra. AdjustmentUI reveals the matching section: a
 * bundled HTML page, the feedback form, the contact panel or the settings. The history and
 * favourites titles fall through there; onResume rebuilds their grid from the LitePal tables each
 * time the screen returns. Settings actions go through request, which on success drops the stored
 * token, resets the member flag and closes the screen.
 */
package com.lanrilia.oneprove.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.apadter.CommonlyAdapter;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityOtherBinding;
import com.lanrilia.oneprove.sql.Collection;
import com.lanrilia.oneprove.sql.History;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The info pages, chosen by the "title" extra.
 */
public class OtherActivity extends BasicActivity<ActivityOtherBinding> {
    //客服微信号
    public static final String KF_WECHAT = "kefu_000001";
    /**
     * Picks the section; a missing extra becomes the text "null", which matches no section.
     */
    private String title;
    //历史记录、我的收藏的列表数据
    private final ArrayList<String> ids = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> imgs = new ArrayList<>();

    @Override
    protected ActivityOtherBinding getViewBinding() {
        return ActivityOtherBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean topView() {
        return true;
    }

    @Override
    protected void initView() {
        title = String.valueOf(getIntent().getStringExtra("title"));
    }

    @Override
    protected void AdjustmentUI() {
        titleView.setText(title);
        imgLeft.setImageResource(R.drawable.icon_arrow_left);
        // A title that no case matches leaves every section hidden here.
        switch (title) {
            case "用户协议":
                showWeb("user_agreement.html");
                break;
            case "隐私条款":
                showWeb("privacy_policy.html");
                break;
            case "帮助反馈":
                vb.bzLayout.setVisibility(View.VISIBLE);
                break;
            case "联系客服":
                vb.kfLayout.setVisibility(View.VISIBLE);
                break;
            case "系统设置":
                vb.set.setVisibility(View.VISIBLE);
                vb.version.setText("当前版本：" + MyApplication.getVersionName());
                break;
        }
    }

    /**
     * 历史记录、我的收藏：每次回到页面都按数据库现有的内容显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so each resume shows the table once, not appended to the last list.
        ids.clear();
        names.clear();
        imgs.clear();
        // Any other title skips the list entirely.
        if (title.equals("历史记录")) {
            for (History h : LitePal.findAll(History.class)) {
                addRow(h.getIds(), h.getName(), h.getImg());
            }
            showList("暂无历史记录");
        } else if (title.equals("我的收藏")) {
            for (Collection c : LitePal.findAll(Collection.class)) {
                addRow(c.getIds(), c.getName(), c.getImg());
            }
            showList("暂无收藏");
        }
    }

    private void showWeb(String file) {
        vb.web.setVisibility(View.VISIBLE);
        // Files are read from the app's assets folder.
        vb.web.loadUrl("file:///android_asset/" + file);
    }

    private void addRow(String id, String name, String img) {
        ids.add(id);
        names.add(name);
        imgs.add(img);
    }

    private void showList(String empty) {
        vb.tips.setText(empty);
        // Only one of the empty tip and the grid is visible: the tip when there are no rows, the
        // grid otherwise.
        vb.tips.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
        // The keys are the ones CommonlyAdapter reads: "text1" for the label, "picture" for the
        // image URL and "id" for the tap.
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        map.put("id", ids);
        map.put("text1", names);
        map.put("picture", imgs);
        CommonlyAdapter adapter = new CommonlyAdapter(this, map, R.layout.recy_f1);
        adapter.setOnItemClickListener(item ->
                startActivity(new Intent(this, VideoActivity.class).putExtra("id", String.valueOf(item.get("id")))));
        vb.recy.setLayoutManager(new GridLayoutManager(this, 2));
        vb.recy.setAdapter(adapter);
        vb.recy.setVisibility(ids.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setClick() {
        imgLeft.setOnClickListener(v -> finish());
        vb.bzBut.setOnClickListener(v -> feedback());
        vb.kfBut.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the contact account on the clipboard and repeats it in the toast.
            cm.setPrimaryClip(ClipData.newPlainText("kf", KF_WECHAT));
            ToastUtil.showToast(this, "客服微信号已复制：" + KF_WECHAT);
        });
        vb.logout.setOnClickListener(v -> request("/app/sso/logout", "退出登录成功"));
        // Cancellation asks first; the negative button has no handler and only closes the dialog.
        vb.cancellation.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("注销后账号将无法登录且不可恢复，确定注销?")
                .setPositiveButton("确定", (dialogInterface, i) -> request("/app/member/cancellation", "账号已注销"))
                .setNegativeButton("取消", null)
                .show());
    }

    private void feedback() {
        String content = vb.bzEdit.getText().toString().trim();
        // Blank or whitespace-only text is refused before any request; the email is optional and
        // may be sent empty.
        if (content.isEmpty()) {
            ToastUtil.showToast(this, "请填写反馈内容");
            return;
        }
        NetworkRequestInterface.getInterface().setUrl("/app/resources/feedback", Bean.class)
                .addData("content", content)
                .addData("email", vb.bzEmail.getText().toString().trim())
                .addData("app_sso_token", AppSharedUtil.get(this, "token", "").toString())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        ToastUtil.showToast(OtherActivity.this, "提交成功，感谢您的反馈");
                        // The screen closes only after the server accepts the feedback.
                        finish();
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        ToastUtil.showToast(OtherActivity.this, msg);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(OtherActivity.this, "提交失败");
                    }
                }).requestData();
    }

    /**
     * 退出登录或注销账号：成功后移除token并关闭页面
     */
    private void request(String path, String done) {
        NetworkRequestInterface.getInterface().setUrl(path, Bean.class)
                .addData("app_sso_token", AppSharedUtil.get(this, "token", "").toString())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        ToastUtil.showToast(OtherActivity.this, done);
                        // The token is removed only after success, so a failed logout keeps the
                        // user signed in.
                        AppSharedUtil.remove(OtherActivity.this, "token");
                        // Resets the app-wide member flag to "0".
                        MyApplication.setMemberFlag("0");
                        finish();
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        ToastUtil.showToast(OtherActivity.this, msg);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(OtherActivity.this, "请求失败");
                    }
                }).requestData();
    }

    @Override
    protected void requestData() {
    }
}
