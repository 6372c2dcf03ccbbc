/*
 * Profile tab fragment that shows the user's name or a default heading, a fixed menu of eight
 * entries, and a login/logout flow. Login state is the presence of the "token" key in shared
 * storage. onStart reads it each time the fragment starts, tapping the name or avatar either opens
 * login or asks to log out, and a successful logout removes it. Menu rows are built from the
 * MeList enum into parallel title and icon lists. A tapped row clears the cache when it carries
 * the clear-cache title and otherwise opens a generic screen with that title.
 */
package com.lanrilia.oneprove.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.LoginActivity;
import com.lanrilia.oneprove.activity.OtherActivity;
import com.lanrilia.oneprove.apadter.MeAdapter;
import com.lanrilia.oneprove.basic.BasicFrament;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.Fragment3Binding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.DataCleanManager;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import java.util.ArrayList;

public class MainFragment3 extends BasicFrament<Fragment3Binding> {
    private String TAG = "MeFragment";
    @Override
    protected Fragment3Binding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment3Binding.inflate(inflater);
    }


    @Override
    public void onStart() {
        super.onStart();
        // This is checked in onStart, which runs each time the fragment starts, so the header
        // reflects a login made in LoginActivity or a logout as soon as the user returns.
        if (AppSharedUtil.contains(getContext(),"token")){
            vb.name.setText(MyApplication.getUserName());}
        else {
            vb.name.setText("个人中心");}
    }

    @Override
    public void initView() {

        //点击监听
        setClick();
        //常用功能
        AdjustmentUI();

    }

    //点击监听
    public void setClick(){
        //点击昵称时
        vb.name.setOnClickListener(v -> {
            // The name and the avatar share one handler, so both behave the same way for logged-in
            // and logged-out users.
            toLogin();
        });
        //点击头像时
        vb.head.setOnClickListener(v -> {
            toLogin();
        });

    }

    public void AdjustmentUI(){
        ArrayList< String > titleList = new ArrayList<>();
        ArrayList< Integer > iconList = new ArrayList<>();
        // Iterating getList keeps titles and icons index-aligned, so row i gets the title and icon
        // of the same entry.
        for(MeList me:MeList.getList()){
            titleList.add(me.title);
            iconList.add(me.icon);
        }
        // Any exception while building the list is printed and not rethrown, so initView still
        // completes.
        try { setRecyData(titleList,iconList);}
        catch (Exception e){e.printStackTrace();}
    }

    public enum MeList{
        YSTK(R.drawable.icon_me_ystk,"隐私条款"),
        QCHC(R.drawable.icon_me_qlhc,"清除缓存"),
        YHXY(R.drawable.icon_me_yhxy,"用户协议"),
        LSJL(R.drawable.icon_me_lsjl,"历史记录"),
        WDSC(R.drawable.icon_me_wdsc,"我的收藏"),
        BZFK(R.drawable.icon_me_bzfk,"帮助反馈"),
        LXKF(R.drawable.icon_me_lxkf,"联系客服"),
        WDSZ(R.drawable.icon_me_xtsz,"系统设置");

        public int icon;
        public String title;
        MeList(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
        /**
         * This returns a fresh array in declaration order, which sets the row order on screen. An
         * entry left out of this array would not appear in the menu.
         */
        public static MeList[] getList() {
            return new MeList[]{YSTK, QCHC, YHXY,LSJL,WDSC,BZFK,LXKF,WDSZ};
        }
    }

    //列表数据
    private void setRecyData(ArrayList<String> titles,ArrayList<Integer> icons){
        MeAdapter meAdapter = new MeAdapter(getContext(),titles,icons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vb.recy.setLayoutManager(layoutManager);
        vb.recy.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the list moves with its enclosing scroll container
        // instead of scrolling on its own.
        vb.recy.setNestedScrollingEnabled(false);
        vb.recy.setAdapter(meAdapter);
        meAdapter.setOnItemClickListener((title) -> {
            // Rows are told apart by their title text, so this literal must stay equal to QCHC's
            // title. The success toast shows only when clearAllCache returns true.
            if (title.equals("清除缓存")){
                if (DataCleanManager.clearAllCache(getContext())){
                    try {  //清除完成提示一下
                        Toast.makeText(getContext(), "清除成功", Toast.LENGTH_SHORT).show();}
                    catch (Exception e){e.fillInStackTrace();}
                }
            }else {
                // Every other row opens OtherActivity with the row's title in the "title" extra.
                startActivity(new Intent(getContext(),OtherActivity.class).putExtra("title",title));
            }
        });
        vb.recy.setFocusable(false);
    }


    /**
     * 退出登录
     */

    private void logout(){
        // The stored token is sent as app_sso_token. The default of "" applies only if the key is
        // absent, which toLogin's check rules out.
        NetworkRequestInterface.getInterface().setUrl("/app/sso/logout", Bean.class)
                .addData("app_sso_token", AppSharedUtil.get(getContext(),"token","").toString())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // Local state is cleared only on success: the token is removed, the header
                        // is reset and the member flag is set to "0". Server-reported failures and
                        // errors leave the user logged in locally.
                        ToastUtil.showToast(getActivity(),"退出登录成功");
                        //移除token
                        AppSharedUtil.remove(getContext(),"token");
                        //恢复默认显示
                        vb.name.setText("个人中心");
                        MyApplication.setMemberFlag("0");
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {

                    }

                    @Override
                    public void onError() {

                    }
                }).requestData();
    }

    /**
     * 去登录
     */

    private void toLogin(){
        if (!AppSharedUtil.contains(getContext(),"token")){
            // Without a token the user goes to login. With one, a confirmation dialog offers
            // logout, which runs only through the positive button.
            startActivity(new Intent(getContext(), LoginActivity.class));}
        else {
            //判断登录状态
            Log.i(TAG,"登录没有              ");

            //退出登录
            //设置对话框内容
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage("确定退出登录?")
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        //退出登录
                        logout();})
                    .setNegativeButton("取消", (dialogInterface, i) -> {
                        // 取消按钮点击事件
                    })
                    .create();
            // The buttons are fetched after show(), because an AlertDialog creates its buttons
            // when shown and getButton returns null before then.
            dialog.show();
            // 获取确定按钮并设置颜色为红色
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(Color.RED);
            // 获取取消按钮并设置颜色为蓝色
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(Color.parseColor("#419DE4"));
        }
    }
}
