/*
 * Runs the launch screen: it asks for consent to the user agreement and privacy policy on first
 * start, then reports the launch to the server and loads user and control settings before moving
 * on. Consent is stored under the "open" key, and that key decides both whether the dialog shows
 * and which path agree takes. After agreeing, the requests chain as reportOpenScreen, then
 * getloginInf, then getControlInfo, each started from the previous request's success or failure
 * callback. A failed launch report or control request jumps to MainActivity, while a failed
 * user-info request still goes on to the control request.
 */
package com.lanrilia.oneprove.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.Csj;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityOpenBinding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.DeviceIdUtil;
import com.lanrilia.oneprove.tools.other.ToastUtil;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class OpenActivity extends BasicActivity<ActivityOpenBinding> {
    private String TAG = "OpenActivity";
    @Override
    protected ActivityOpenBinding getViewBinding() {
        return ActivityOpenBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean topView() {
        return false;
    }

    @Override
    protected void initView() {
        vb.textView.setText(MyApplication.getAppName());
        vb.edition.setText("V."+MyApplication.getVersionName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before any content is added, so both window calls
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // hasEnteredApp is true when consent is already stored, so the dialog shows only while
        // the "open" key is absent.
        if (!hasEnteredApp()) {
            startDialog();
        } else {
            agree();
        }
    }
    private boolean hasEnteredApp(){
        // Only the presence of the key is checked, never its stored value.
        return AppSharedUtil.contains(MyApplication.getContext(),"open");
    }
    /**
     * 首次启动提示用户协议和隐私条款
     */
    private void startDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // Without cancel, the dialog stays open until one of its two buttons is used.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_open);
            window.setGravity(Gravity.CENTER);
            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            String s = "亲，感谢您对" + MyApplication.getAppName() + "一直以来的信任 \n您在使用我们产品或服务前，请认真阅读并充分理解相关用户条款、平台规则及隐私政策。\n" +
                    "当您点击同意相关条款，并开始使用产品或服务，即表示您已经理解并同意该条款，该条款将构成对您具有法律约束力的文件。\n" +
                    "用户隐私政策主要包含以下内容：\n" +
                    "1.个人信息（包括设备MAC地址、唯一设备识别码、IP地址等）的收集使用规则及设备权限的调用情况。 \n" +
                    "2.您确认当前页面并不会直接开启相关权限，我们会就具体权限开启另行征得您的同意。 \n" +
                    "  《用户协议》\n  《隐私政策》";
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(s);
            // The text holds exactly two "《" marks, so indexOf finds the agreement link and
            // lastIndexOf the policy link. Each span covers 6 characters: the two brackets and the
            // four title characters between them.
            int indexPrivacy = s.indexOf("《");
            // A tap opens OtherActivity with a "title" extra naming the user agreement.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(MyApplication.getContext(), OtherActivity.class);
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    int color = getResources().getColor(R.color.blue);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, indexPrivacy, indexPrivacy + 6, 0);
            int indexPolicy = s.lastIndexOf("《");
            // Same as the first span, but for the second link, and it passes its own title to
            // OtherActivity.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(MyApplication.getContext(), OtherActivity.class);
                    intent.putExtra("title", "隐私条款");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    int color = getResources().getColor(R.color.blue);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, indexPolicy, indexPolicy + 6, 0);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
            // links would only be coloured.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(style, TextView.BufferType.SPANNABLE);

            // Refusing asks again in a second dialog. Agreeing there takes the same steps as
            // tvAgree, while refusing ends the process with System.exit(0).
            tvCancel.setOnClickListener(v -> {
                new AlertDialog.Builder(this)
                        .setMessage("不同意将无法使用我们的产品和服务，并会退出APP！")
                        .setPositiveButton("同意并继续", (dialogInterface, which) -> {
                            // agree() runs before the key is saved, so inside it hasEnteredApp
                            // is still false and the checkPermissions path is taken on the first
                            // launch.
                            alertDialog.cancel();
                            agree();
                            saveFirstEnterApp();
                        })
                        .setNegativeButton("不同意", (dialogInterface, which) -> System.exit(0))
                        .create()
                        .show();

            });
            tvAgree.setOnClickListener(v -> {
                // The consent dialog is closed before the launch chain starts, and the key is
                // written last.
                alertDialog.cancel();
                agree();
                saveFirstEnterApp();
            });
        }

    }

    private void saveFirstEnterApp(){
        // Once this key is written, later launches skip the dialog and onCreate calls agree
        // directly.
        AppSharedUtil.put(MyApplication.getContext(), "open", "1");
    }

    /**
     * 是否获得权限
     */
    private  void checkPermissions(){
        // With an empty list no system request is made and reportOpenScreen runs directly.
        // requestPermissions is reached only with a non-empty array.
        List<String> mList = new ArrayList<>();
        mList.clear();
        if (mList.isEmpty()) {
            reportOpenScreen();
        }else {
            //请求权限方法
            //参数：上下文(activity)、权限字符串数组、int（自己设定一个常量，返回有用）
            ActivityCompat.requestPermissions(OpenActivity.this, mList.toArray(new String[mList.size()]),2);

        }

    }
    /**
     * 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stores the "jurisdiction" key whatever the request code or results, then continues
        // exactly as when no request was needed.
        Log.i(TAG, "onRequestPermissionsResult: "+requestCode);
        AppSharedUtil.put(MyApplication.getContext(),
                "jurisdiction",
                "1"
        );
        reportOpenScreen();

    }

    //用户同意
    private void agree() {
        // On the first launch this goes through checkPermissions; on later launches it goes
        // straight to reportOpenScreen. The SDK inits below run on both paths.
        if (!hasEnteredApp()){
            checkPermissions();
        }else {
            reportOpenScreen();
        }
        UMConfigure.init(MyApplication.getContext(), "YOUR_UMENG_APPKEY",
                MyApplication.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        Csj.init(this);
    }

    //上报开屏数据
    private void reportOpenScreen() {
        // The device id is stored on MyApplication first, because the request below and the
        // success log read it back through getDeviceUniqueCode.
        MyApplication.deviceUniqueCode =  DeviceIdUtil.getDeviceId(MyApplication.getContext());
        // An empty channel is filled by setChannel before it is sent as channelAbbreviation.
        if (MyApplication.getChannel().length() == 0) {
            MyApplication.setChannel();
        }
        // Success moves on to getloginInf. An abnormal response shows the server message and an
        // error shows a fixed toast; both then go to toMain without loading user or control data.
        NetworkRequestInterface.getInterface()
                .setUrl("/app/resources/appOpenScreenDataReport", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("appVersionCode", MyApplication.getVersionCode())
                .addData("channelAbbreviation", MyApplication.getChannel())
                .addData("deviceUniqueCode", MyApplication.getDeviceUniqueCode())
                .addData("advertisingAbbreviation", MyApplication.getAdvertisingAbbreviation())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList arrayList) {
                        Log.i(TAG, "开屏上报 :   成功      \n渠道：" + MyApplication.getChannel() +
                                "   \n版本号：" + MyApplication.getVersionCode() +
                                "   \napp标识：" + MyApplication.getAppCode() +
                                "   \n广告商：" + MyApplication.getAdvertisingAbbreviation() +
                                "   \n设备唯一码：" + MyApplication.getDeviceUniqueCode());
                        getloginInf();
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        ToastUtil.showToast(OpenActivity.this, msg);

                        toMain();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(OpenActivity.this, "加载失败");
                        toMain();
                    }
                }).requestData();
    }

    //已登录时获取用户信息，然后获取控制信息
    private void getloginInf() {
        // Only a stored token triggers the member request; without one, control info is fetched
        // directly.
        if (AppSharedUtil.contains(this, "token")) {
            String s = AppSharedUtil.get(this, "token", "").toString();
            NetworkRequestInterface.getInterface().setUrl("/app/member/getMemberInfo", Bean.class)
                    .addData("app_sso_token", s)
                    .getState(new NetworkRequestInterface.State() {
                        @Override
                        public void onSuccess(ArrayList arrayList) {
                            // Copies the user fields of the first result element onto
                            // MyApplication before moving on.
                            Bean bean = (Bean) arrayList.get(0);
                            MyApplication.setUserName(bean.getUserName());//用户名
                            MyApplication.setMemberFlag(bean.getMemberFlag());//会员标识
                            MyApplication.setVipExpirationTime(bean.getVipExpirationTime());//过期时间
                            MyApplication.setPhonenumber(bean.getPhonenumber());//电话
                            Log.i(TAG, "获取用户信息  : " + bean.getUserInf());
                            //获取控制页广告开关和支付开关
                            getControlInfo();
                        }

                        // Failures here do not stop the launch: both abnormal and error responses
                        // still continue with getControlInfo.
                        @Override
                        public void onAbnormal(String code, String msg) {
                            getControlInfo();
                            Log.e(TAG, "code:" + code + "   msg:" + msg);
                        }

                        @Override
                        public void onError() {
                            getControlInfo();
                        }
                    }).requestData();
        } else {
            //获取控制页广告开关和支付开关
            getControlInfo();
        }
    }

    //获取app控制页数据，支付、广告、更新开关
    private void getControlInfo() {
        Log.i(TAG, "getControlInfo: 获取控制信息");
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppControlInfo", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("appVersionCode", MyApplication.getVersionCode())
                .addData("channelAbbreviation", MyApplication.getChannel())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList arrayList) {
                        Bean bean = (Bean) arrayList.get(0);
                        /**
                         * 控制  支付 广告开关
                         */
                        MyApplication.setPaySwitch(bean.getPaySwitch());//支付开关
                        MyApplication.setAdvertisingSwitch(bean.getAdvertisingSwitch());//广告开关 1开启
                        MyApplication.setUpdateSwitch(bean.getUpdateSwitch());//更新开关
                        Log.i(TAG, "控制信息: 支付" + bean.getPaySwitch() + "  广告" + bean.getAdvertisingSwitch());
                        // The ad opens only when the switch is exactly "1" and consent is stored.
                        // Csj.open receives the two splash views from the layout, and toMain is
                        // not called on this path. Any other value, such as "0", goes straight to
                        // MainActivity.
                        if (MyApplication.getAdvertisingSwitch().equals("1")
                                && AppSharedUtil.contains(MyApplication.getContext(), "open")){
                            new Csj().open(OpenActivity.this,vb.splashHalfSizeLayout,vb.splashContainerHalfSize);
                        }else {
                            toMain();
                        }
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        // Both failure cases leave for MainActivity; only onError also shows a
                        // toast.
                        toMain();
                        Log.e(TAG, "code:" + code + "   msg:" + msg);
                    }

                    @Override
                    public void onError() {
                        toMain();
                        ToastUtil.showToast(OpenActivity.this,"获取数据失败,请稍后重试!");
                    }
                }).requestData();
    }


    //跳到主页面
    private void toMain(){
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the launch screen from the back stack, so leaving MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void AdjustmentUI() {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void setClick() {

    }
}
