/*
 * Serves both account registration and password reset, chosen by the "key" extra: "zc" selects
 * registration and any other value selects reset. AdjustmentUI hides the views the chosen mode
 * does not use, and the main button dispatches to toRegister or toReset. Each of those validates
 * locally, posts the input and dismisses its progress dialog in every callback. A separate button
 * requests a verification code for the entered phone and then locks itself for a 60-second
 * countdown held in the timer field, which onDestroy cancels.
 */
package com.lanrilia.oneprove.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityLogonBinding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.MaskUtil;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import java.util.ArrayList;

public class LogonActivity extends BasicActivity<ActivityLogonBinding> {

    /**
     * Each flag records whether its own password field is shown as plain text. Both start false.
     */
    private boolean showPassword;
    private boolean showPassword2;

    //标识 zc注册   mm重置密码
    private String key;
    //进度框
    private ProgressDialog progressDialog;
    //验证码倒计时
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button of a destroyed screen. timer
        // stays null until a code request succeeds.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected ActivityLogonBinding getViewBinding() {
        return ActivityLogonBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        // Without this extra, key stays null and the key.equals calls in AdjustmentUI and the main
        // button listener would throw, so callers must pass it.
        if (getIntent().hasExtra("key")) {
            key = getIntent().getStringExtra("key");

        }

    }

    @Override
    public void AdjustmentUI() {
        imgLeft.setImageResource(R.drawable.icon_arrow_left);
        // Registration hides the code row and keeps the password fields and agreement. Reset hides
        // the password layout and the agreement instead.
        if (key.equals("zc")) {
            vb.codeLayout.setVisibility(View.GONE);
            vb.button.setText("立即注册");
            titleView.setText("注册");

        } else {
            vb.passwordLayout.setVisibility(View.GONE);
            vb.button.setText("确定重置");
            titleView.setText("忘记密码");
            vb.agreement.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClick() {
        imgLeft.setOnClickListener(v -> finish());

        vb.yhxy.setOnClickListener(v -> {
            startActivity(new Intent(this, OtherActivity.class).putExtra("title", "用户协议"));
        });
        vb.ysty.setOnClickListener(v -> {
            startActivity(new Intent(this, OtherActivity.class).putExtra("title", "隐私条款"));
        });
        //    设置密码显示和隐藏
        vb.see.setOnClickListener(v -> {
            if (!showPassword) {
                showPassword = true;
                // 设为显示
                vb.see.setImageResource(R.drawable.icon_login_display);
                vb.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPassword = false;
                vb.see.setImageResource(R.drawable.icon_login_hide);
                vb.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor after the last character once the display mode changes.
            vb.password.setSelection(vb.password.length());
        });
        // The second field has its own toggle state in showPassword2, so each field switches
        // independently.
        vb.see2.setOnClickListener(v -> {
            if (!showPassword2) {
                showPassword2 = true;
                // 设为显示
                vb.see2.setImageResource(R.drawable.icon_login_display);
                vb.password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                showPassword2 = false;
                vb.see2.setImageResource(R.drawable.icon_login_hide);
                vb.password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            vb.password2.setSelection(vb.password2.length());
        });
        //    注册 && 重置密码
        vb.button.setOnClickListener(v -> {
            if (key.equals("zc")) {
                toRegister();
            } else {
                toReset();
            }
        });
        //   验证码
        vb.codeBut.setOnClickListener(v -> {
            // Only the length of the phone is checked. Anything other than exactly 11 characters
            // shows a toast and sends no request.
            String phoneTxt = vb.phone.getText().toString();
            if (phoneTxt.length() != 11) {
                ToastUtil.showToast(this, "请正确填写手机号");
                return;
            }
            NetworkRequestInterface.getInterface().setUrl("/app/resources/sendAuthCode", Bean.class)
                    .addData("appCode", MyApplication.getAppCode())
                    .addData("phonenumber", phoneTxt)
                    .getState(new NetworkRequestInterface.State() {
                        @Override
                        public void onSuccess(ArrayList list) {
                            ToastUtil.showToast(LogonActivity.this, "发送成功");
                            // Disabling the button during the countdown blocks a second request
                            // from it until onFinish enables it again.
                            vb.codeBut.setEnabled(false);
                            // Runs for 60000 ms in total with a tick every 1000 ms. The label
                            // shows whole seconds left by integer division, so 42700 ms left shows
                            // "42".
                            timer = new CountDownTimer(60000L, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
//                                     间隔1000毫秒调用此方法
                                    vb.codeBut.setText(String.valueOf(millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {
//                                     60秒后调用此方法
                                    vb.codeBut.setEnabled(true);
                                    vb.codeBut.setText("获取验证码");
                                }
                            };
//                                 调用start()启动定时器
                            timer.start();
                        }

                        @Override
                        public void onAbnormal(String code, String msg) {
                            // A refusal shows the server's message and leaves the button enabled,
                            // so the user can try again at once.
                            ToastUtil.showToast(LogonActivity.this, msg);
                        }

                        @Override
                        public void onError() {

                        }
                    }).requestData();
        });
    }

    /**
     * Rules are checked in order and stop at the first failure: an 11-character phone, a non-empty
     * password, a second entry equal to the first, and the agreement ticked. For example, "abc"
     * and "abd" pass the non-empty check but fail the equality check.
     */
    private void toRegister() {
        String phone = vb.phone.getText().toString();
        String password = vb.password.getText().toString();
        String password2 = vb.password2.getText().toString();
        if (phone.length() != 11) {
            Toast.makeText(this, "请正确填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.length() == 0) {
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(password2)) {
            Toast.makeText(this, "再次输入密码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!vb.agrCheckBox.isChecked()) {
            Toast.makeText(this, "请勾选 同意用户协议和隐私条约", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = MaskUtil.showProgressDialog("注册中", this);
        // The channel must be set before the request reads it, so an empty value triggers
        // setChannel first.
        if (MyApplication.getChannel().length() == 0) {
            MyApplication.setChannel();
        }
        NetworkRequestInterface.getInterface().setUrl("/app/sso/registered", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("phonenumber", phone)
                .addData("password", password)
                .addData("repassword", password2)
                .addData("channelAbbreviation", MyApplication.getChannel())
                .addData("deviceUniqueCode", MyApplication.getDeviceUniqueCode())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(LogonActivity.this, "注册成功");
                        // Success closes the screen and returns to the one that opened it.
                        finish();
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(LogonActivity.this, "注册失败:  " + msg);
                        Log.e(TAG, "code:" + code + "   msg:" + msg);

                    }

                    @Override
                    public void onError() {
                        progressDialog.dismiss();
                        ToastUtil.showToast(LogonActivity.this, "登录失败");
                    }
                }).requestData();

    }

    /**
     * Requires an 11-character phone, a non-empty password and a non-empty code, in that order.
     * The second password field is not read in this mode.
     */
    private void toReset() {
        String phone = vb.phone.getText().toString();
        String password = vb.password.getText().toString();
        String code = vb.code.getText().toString();
        if (phone.length() != 11) {
            Toast.makeText(this, "请正确填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the length of the code field's text directly, which is the same text already held
        // in code.
        if (vb.code.length() == 0) {
            Toast.makeText(this, "验证码不得为空", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = MaskUtil.showProgressDialog("修改中", this);
        NetworkRequestInterface.getInterface().setUrl("/app/member/forgetPassword", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("phonenumber", phone)
                .addData("password", password)
                .addData("code", code)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // Success only shows a toast and leaves the screen open.
                        progressDialog.dismiss();
                        ToastUtil.showToast(LogonActivity.this, "修改成功");
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        progressDialog.dismiss();
                        Log.e(TAG, "code:" + code + "   msg:" + msg);
                        ToastUtil.showToast(LogonActivity.this, "修改失败" + msg);

                    }

                    @Override
                    public void onError() {
                        progressDialog.dismiss();
                        ToastUtil.showToast(LogonActivity.this, "修改失败");
                    }
                }).requestData();
    }


    @Override
    public void requestData() {

    }

    @Override
    protected boolean topView() {
        return true;
    }
}
