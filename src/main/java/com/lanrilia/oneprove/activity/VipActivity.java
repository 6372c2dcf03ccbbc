/*
 * Shows a membership purchase screen: it loads a privilege list into a two-column grid, then the
 * user's plans, and sends a payment request for the chosen plan. Loading is chained: requestData
 * calls loadPrivilege, whose success calls loadPlan only when a token is stored, and loadPlan's
 * success fills the three plan cards and selects the first one through mdefault. Clicking a plan
 * card runs chooseTime, which reads the shared map and sets planId. Clicking pay runs requestPay,
 * then alipay on a worker thread, and mHandler reads the result back on the thread that created
 * it.
 */
package com.lanrilia.oneprove.activity;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.apadter.CommonlyAdapter;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityVipBinding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.PayResult;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VipActivity extends BasicActivity<ActivityVipBinding> {
    /**
     * Message "what" code that links the result posted from the payment thread to its case in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Text colours read in initView; chooseTime applies them, so they must be loaded before any
     * plan is selected.
     */
    private int white, orangeColor, greyColor;
    /**
     * Holds the "money" and "id" arrays built by loadPlan, both indexed in the order the server
     * returned the plans. It stays null until plans load, and chooseTime refuses to run while it
     * is null.
     */
    private Map<String, String[]> map = null;
    /**
     * Static, so the value outlives one instance of this screen. It is empty until chooseTime
     * picks a plan, and the pay button checks for that empty value.
     */
    private static String planId = "";
    /**
     * Static as well; it is set by the zfb/wx clicks and by mdefault, and it forms part of the
     * payment URL path.
     */
    private static String payMode = "";
    private Runnable payRunnable;

    @Override
    protected ActivityVipBinding getViewBinding() {
        return ActivityVipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        orangeColor = getResources().getColor(R.color.or);
        greyColor = getResources().getColor(R.color.grey9);
    }

    @Override
    protected void AdjustmentUI() {
        titleView.setText("会员中心");
        imgLeft.setImageResource(R.drawable.icon_arrow_left);
    }

    @Override
    protected void setClick() {
        imgLeft.setOnClickListener(v -> finish());
        vb.Plan1.setOnClickListener(v -> chooseTime(1));
        vb.Plan2.setOnClickListener(v -> chooseTime(2));
        vb.Plan3.setOnClickListener(v -> chooseTime(3));
        vb.zfb.setOnClickListener(v -> {
            vb.zfb.setBackgroundResource(R.drawable.back_vip_mode_sel);
            vb.wx.setBackgroundResource(0);
            payMode = "aliPay";
        });
        vb.wx.setOnClickListener(v -> {
            vb.zfb.setBackgroundResource(0);
            vb.wx.setBackgroundResource(R.drawable.back_vip_mode_sel);
            payMode = "wxPay";
        });
        vb.pay.setOnClickListener(v -> {
            // Blocks payment until chooseTime has stored an id. Because a plan is only selected
            // after loadPlan succeeds, this also stops payment while no plans have loaded.
            if (planId.equals("")) {
                Toast.makeText(VipActivity.this, "请选择购买套餐", Toast.LENGTH_SHORT).show();
                return;
            }
            requestPay();
        });
    }

    @Override
    protected void requestData() {
        loadPrivilege();
    }

    private void requestPay() {
        Log.d(TAG, "onClick: 套餐编号" + planId);
        // The path includes payMode; for example, "aliPay" gives "/pay/aliPay/appPay". The token
        // is read from shared storage with an empty default.
        NetworkRequestInterface.getInterface().setUrl("/pay/" + payMode + "/appPay", Bean.class)
                .addData("app_sso_token", AppSharedUtil.get(VipActivity.this, "token", "").toString())
                .addData("appCode", MyApplication.getAppCode())
                .addData("channelAbbreviation", MyApplication.getChannel())
                .addData("planId", planId).getState(new NetworkRequestInterface.State() {
            @Override
            public void onSuccess(ArrayList beanList) {
                // Only the aliPay mode is handled here. With wxPay selected, a successful response
                // leads to no further action in this code.
                if (payMode.equals("aliPay")) {
                    // Takes the order string from the first bean only and passes it to alipay.
                    alipay(((Bean) beanList.get(0)).getOrderInfo());
                }
            }

            @Override
            public void onAbnormal(String Code, String Msg) {
                ToastUtil.showToast(VipActivity.this, Msg);
            }

            @Override
            public void onError() {
                ToastUtil.showToast(VipActivity.this, "支付出错,请检查网络后再试");
            }
        }).requestData();

    }

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. Its result map
     * is sent to mHandler, so the UI is updated on the thread that created the handler.
     */
    private void alipay(final String orderInfo) {
        payRunnable = () -> {
            mHandler.obtainMessage(SDK_PAY_FLAG, new PayTask(VipActivity.this).payV2(orderInfo, true)).sendToTarget();
        };
        new Thread(payRunnable).start();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map returned by payV2 in alipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(VipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Marks the user as a member in the application's state before closing the
                        // screen. Any other status, including a cancel, only shows the failure
                        // toast.
                        MyApplication.setMemberFlag("1");
                        finish();
                    } else {
                        Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void loadPrivilege() {
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getMemberJurisdiction", Bean.class)
                .addData("appCode", MyApplication.getAppCode()).getState(new NetworkRequestInterface.State() {
            @Override
            public void onSuccess(ArrayList beanList) {
                // This local map hides the field of the same name. Both keys point to the same
                // list, so "id" and "text1" show the same content strings.
                HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
                ArrayList<String> data = new ArrayList<>();
                for (int i = 0; i < beanList.size(); i++) {
                    data.add(((Bean) beanList.get(i)).getContent());
                }
                map.put("id", data);
                map.put("text1", data);
                CommonlyAdapter adapter = new CommonlyAdapter(MyApplication.getContext(), map, R.layout.recy_vip);
                GridLayoutManager manager = new GridLayoutManager(MyApplication.getContext(), 2);
                manager.setOrientation(GridLayoutManager.VERTICAL);
                vb.recyclerView.setLayoutManager(manager);
                vb.recyclerView.setItemAnimator(new DefaultItemAnimator());
                vb.recyclerView.setAdapter(adapter);
                // The item click listener is left empty, so tapping a privilege does nothing.
                adapter.setOnItemClickListener(map1 -> {

                });
                // Plans are requested only when a "token" key exists. Without one, the plan cards
                // stay unfilled and the field map stays null.
                if (AppSharedUtil.contains(VipActivity.this, "token")) {
                    loadPlan();
                } else {
                    Toast.makeText(VipActivity.this, "请检查登录状态!", Toast.LENGTH_SHORT).show();
                }

            }

            // Failures are ignored silently. The grid stays empty and loadPlan is never called, so
            // later plan clicks show the "request error" toast.
            @Override
            public void onAbnormal(String Code, String Msg) {
            }

            @Override
            public void onError() {
            }
        }).requestData();
    }

    private void loadPlan() {
        // The user name and expiry date come from values already cached in MyApplication, and are
        // shown before the plan request returns.
        vb.userName.setText(MyApplication.getUserName());
        vb.vipTime.setText("VIP有效期至: " + MyApplication.getVipExpirationTime());
        NetworkRequestInterface.getInterface().setUrl("/app/member/getAppMemberPlan", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("app_sso_token", AppSharedUtil.get(MyApplication.getContext(), "token", "").toString())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList beanlist) {
                        int size = beanlist.size();
                        map = new HashMap<>();
                        // These are parallel arrays, one slot per returned plan. Only money and id
                        // are kept in the field map; the rest are only displayed.
                        String[] name = new String[size], moneyValue1 = new String[size], moneyValue2 = new String[size], detail = new String[size], id = new String[size];
                        for (int i = 0; i < size; i++) {
                            Bean bean = (Bean) beanlist.get(i);
                            name[i] = bean.getPlanName();
                            moneyValue1[i] = bean.getActualPrice();
                            moneyValue2[i] = bean.getProposedPrice();
                            detail[i] = bean.getPlanDescription();
                            id[i] = bean.getPlanId();
                        }
                        // Replaces any earlier map, so a repeated load overwrites the previous
                        // plan data.
                        map.put("money", moneyValue1);
                        map.put("id", id);
                        refreshData(name, moneyValue1, moneyValue2, detail);
                        // Runs only after map is filled, because mdefault calls chooseTime, which
                        // reads it.
                        mdefault();
                    }

                    @Override
                    public void onAbnormal(String Code, String Msg) {

                    }

                    @Override
                    public void onError() {

                    }
                }).requestData();

    }

    private void refreshData(String[] name, String[] price, String[] op, String[] renew) {
        // All four arrays have the same size here, so this returns early when the server sent no
        // plans.
        if (name.length == 0 || price.length == 0 || op.length == 0 || renew.length == 0) {
            return;
        }
        // The layout has exactly three plan slots. With two plans, name[2] throws; the catch
        // absorbs it after the first two names are set, and the later labels keep their layout
        // text.
        try {
            vb.planName1.setText(name[0]);
            vb.planName2.setText(name[1]);
            vb.planName3.setText(name[2]);

            vb.planPrice1.setText("¥" + price[0]);
            vb.planPrice2.setText("¥" + price[1]);
            vb.planPrice3.setText("¥" + price[2]);
            // A placeholder that chooseTime replaces with the selected plan's price.
            vb.money.setText("**");

            vb.planOp1.setText("¥" + op[0]);
            vb.planOp2.setText("¥" + op[1]);
            vb.planOp3.setText("¥" + op[2]);

            vb.planOp1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            vb.planOp2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vb.planOp3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            vb.planRenew1.setText(renew[0]);
            vb.planRenew2.setText(renew[1]);
            vb.planRenew3.setText(renew[2]);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Plan numbers 1 to 3 map to array indexes 0 to 2. For example, chooseTime(2) shows money[1]
     * and stores id[1]. The map arrays must therefore hold at least as many entries as the plan
     * number.
     */
    public void chooseTime(int plan) {
        if (map == null) {
            ToastUtil.showToast(this, "请求出错,请稍后重试!");
            return;
        }
        // The selected card gets the highlighted background and white text. The other two get grey
        // text with an orange price.
        switch (plan) {
            case 3:
                vb.Plan1.setBackgroundResource(R.drawable.back_vip_package);
                vb.Plan2.setBackgroundResource(R.drawable.back_vip_package);
                vb.Plan3.setBackgroundResource(R.drawable.back_vip_package_sel);

                vb.planName1.setTextColor(greyColor);
                vb.planPrice1.setTextColor(orangeColor);
                vb.planOp1.setTextColor(greyColor);
                vb.planRenew1.setTextColor(greyColor);

                vb.planName2.setTextColor(greyColor);
                vb.planPrice2.setTextColor(orangeColor);
                vb.planOp2.setTextColor(greyColor);
                vb.planRenew2.setTextColor(greyColor);

                vb.planName3.setTextColor(white);
                vb.planPrice3.setTextColor(white);
                vb.planOp3.setTextColor(white);
                vb.planRenew3.setTextColor(white);

                vb.money.setText(map.get("money")[2]);
                planId = map.get("id")[2];
                break;
            case 2:
                vb.Plan1.setBackgroundResource(R.drawable.back_vip_package);
                vb.Plan2.setBackgroundResource(R.drawable.back_vip_package_sel);
                vb.Plan3.setBackgroundResource(R.drawable.back_vip_package);

                vb.planName1.setTextColor(greyColor);
                vb.planPrice1.setTextColor(orangeColor);
                vb.planOp1.setTextColor(greyColor);
                vb.planRenew1.setTextColor(greyColor);

                vb.planName2.setTextColor(white);
                vb.planPrice2.setTextColor(white);
                vb.planOp2.setTextColor(white);
                vb.planRenew2.setTextColor(white);

                vb.planName3.setTextColor(greyColor);
                vb.planPrice3.setTextColor(orangeColor);
                vb.planOp3.setTextColor(greyColor);
                vb.planRenew3.setTextColor(greyColor);

                vb.money.setText(map.get("money")[1]);
                planId = map.get("id")[1];
                break;
            case 1:
                vb.Plan1.setBackgroundResource(R.drawable.back_vip_package_sel);
                vb.Plan2.setBackgroundResource(R.drawable.back_vip_package);
                vb.Plan3.setBackgroundResource(R.drawable.back_vip_package);

                vb.planName1.setTextColor(white);
                vb.planPrice1.setTextColor(white);
                vb.planOp1.setTextColor(white);
                vb.planRenew1.setTextColor(white);

                vb.planName2.setTextColor(greyColor);
                vb.planPrice2.setTextColor(orangeColor);
                vb.planOp2.setTextColor(greyColor);
                vb.planRenew2.setTextColor(greyColor);

                vb.planName3.setTextColor(greyColor);
                vb.planPrice3.setTextColor(orangeColor);
                vb.planOp3.setTextColor(greyColor);
                vb.planRenew3.setTextColor(greyColor);

                vb.money.setText(map.get("money")[0]);
                planId = map.get("id")[0];
                break;
            // Any other plan number changes neither the UI nor planId.
            default:
                break;
        }
    }

    /**
     * Resets the selection to the zfb option with aliPay mode and the first plan. This is what
     * gives payMode and planId values after plans load, so pay can proceed without any user
     * choice.
     */
    private void mdefault() {
        vb.zfb.setBackgroundResource(R.drawable.back_vip_mode_sel);
        vb.wx.setBackgroundResource(0);
        payMode = "aliPay";
        chooseTime(1);
    }

    @Override
    protected boolean topView() {
        return true;
    }
}
