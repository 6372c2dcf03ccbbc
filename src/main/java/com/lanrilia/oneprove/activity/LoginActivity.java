/*
 * Handles phone-and-password sign-in. The login button runs toLogin, which checks the input
 * locally, posts the credentials and saves the returned session token in shared preferences. It
 * then chains into getInf, which fetches the member profile with that token, copies it into
 * MyApplication's static setters and closes the screen. The two requests run one after the other
 * and share the progressDialog field: each shows its own dialog and dismisses it in all three
 * callbacks. Other links open the registration, password-reset and agreement screens.
 */
package com.lanrilia.oneprove.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityLoginBinding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.MaskUtil;
import com.lanrilia.oneprove.tools.other.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LoginActivity extends BasicActivity<ActivityLoginBinding> {
    //    用户协议
    private TextView yhxy;
    //    隐私条款
    private TextView ysty;
    //    登录
    private Button login;
    //    标题
    private TextView title;
    //    手机号
    private EditText phone;
    //    密码
    private EditText password;
    //    密码显示和隐藏
    private ImageView see;
    /**
     * False by default, so the first tap on the eye icon reveals the password.
     */
    private boolean showPassword;
    private boolean showPassword2;
    //    注册
    private TextView zc;
    //    忘记密码
    private TextView wjmm;
    //    同意协议
    private CheckBox checkBox;
    //进度框
    private ProgressDialog progressDialog;

    private String TAG = "LoginActivity";

    private int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Views are looked up by id from the inflated layout. A missing id would leave the field
        // null, and the listeners attached in setClick would then throw.
        login = findViewById(R.id.login_button);
        yhxy = findViewById(R.id.yhxy);
        ysty = findViewById(R.id.ysty);
        see = findViewById(R.id.see);
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_password);
        zc = findViewById(R.id.zc);
        wjmm = findViewById(R.id.wjmm);
        checkBox = findViewById(R.id.agr_checkBox);

    }

    @Override
    public void AdjustmentUI() {
        titleView.setText("登录");
        imgLeft.setBackgroundResource(R.drawable.icon_arrow_left);
    }

    @Override
    public void setClick() {
        // Both links open LogonActivity, and the "key" extra picks the mode there: "zc" selects
        // registration, and any other value, such as "mm", selects password reset.
        zc.setOnClickListener(v -> startActivity(new Intent(this, LogonActivity.class).putExtra("key", "zc")));
        wjmm.setOnClickListener(v -> startActivity(new Intent(this, LogonActivity.class).putExtra("key", "mm")));
        imgLeft.setOnClickListener(v -> finish());

        // Each tap flips showPassword and swaps the icon and the transformation method together,
        // so the icon always matches the field's state.
        see.setOnClickListener(v -> {
            if (!showPassword) {
                showPassword = true;
                // 设为显示
                see.setImageResource(R.drawable.icon_login_display);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPassword = false;
                see.setImageResource(R.drawable.icon_login_hide);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor after the last character so typing continues at the end after the
            // switch.
            password.setSelection(password.length());
        });
        yhxy.setOnClickListener(v -> {
            startActivity(new Intent(this, OtherActivity.class).putExtra("title", "用户协议"));
        });
        ysty.setOnClickListener(v -> {
            startActivity(new Intent(this, OtherActivity.class).putExtra("title", "隐私条款"));
        });
        login.setOnClickListener(v -> toLogin());
    }

    /**
     * Validation stops at the first failed rule with a toast and sends no request. The phone must
     * be exactly 11 characters, the password non-empty and the agreement ticked. Only the length
     * of the phone is checked, so 10 digits are rejected while any 11 characters pass.
     */
    private void toLogin() {
        String phoneTxt = phone.getText().toString();
        String passwordTxt = password.getText().toString();
        if (phoneTxt.length() != 11) {
            Toast.makeText(this, "请正确填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (passwordTxt.length() == 0) {
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkBox.isChecked()) {
            Toast.makeText(this, "请勾选 同意用户协议和隐私条约", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = MaskUtil.showProgressDialog("登录中", this);
        NetworkRequestInterface.getInterface().setUrl("/app/sso/login", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("phonenumber", phoneTxt)
                .addData("password", passwordTxt)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        progressDialog.dismiss();
                        // Only the first element of the result is read. Its token is saved under
                        // "token" before the profile request, so it stays stored even if getInf
                        // fails.
                        Bean bean = (Bean) list.get(0);
                        Log.i(TAG, "登录成功");
                        AppSharedUtil.put(LoginActivity.this, "token", bean.getApp_sso_token());
                        getInf(bean.getApp_sso_token());
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        ToastUtil.showToast(LoginActivity.this, "登录失败 :" + msg);
                        Log.e(TAG, "code:" + code + "   msg:" + msg);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(LoginActivity.this, "登录失败");
                        progressDialog.dismiss();
                    }
                }).requestData();
    }

    private void getInf(String token) {
        // Replaces the login dialog, already dismissed, with a new one in the same field for the
        // profile request.
        progressDialog = MaskUtil.showProgressDialog("获取用户信息", this);
        NetworkRequestInterface.getInterface().setUrl("/app/member/getMemberInfo", Bean.class)
                .addData("app_sso_token", token)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        Bean bean = (Bean) list.get(0);
                        progressDialog.dismiss();
//                       存储user信息
                        MyApplication.setUserName(bean.getUserName());
                        MyApplication.setMemberFlag(bean.getMemberFlag());
                        MyApplication.setVipExpirationTime(bean.getVipExpirationTime());
                        MyApplication.setPhonenumber(bean.getPhonenumber());
                        Log.i(TAG, "获取用户信息  : " + bean.getUserInf());
                        finish();

                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        Log.e(TAG, "code:" + code + "   msg:" + msg);
                        progressDialog.dismiss();
                        // Profile failures still close the screen. The saved token stays, and the
                        // MyApplication fields keep whatever they held before because no setter
                        // runs.
                        finish();
                    }

                    @Override
                    public void onError() {
                        progressDialog.dismiss();
                        finish();
                    }
                }).requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 统计Activity时长
        MobclickAgent.onResume(LoginActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计Activity时长
        MobclickAgent.onPause(LoginActivity.this);
    }

    @Override
    public void requestData() {

    }

    @Override
    protected boolean topView() {
        return true;
    }
}
