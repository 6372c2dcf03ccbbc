/*
 * Home tab fragment. Once its view is set up, it may run an ad step, wires three entry tiles, then
 * asks the server for the latest app version. Each of the version request's callbacks (success,
 * server-reported failure and network error) goes on to fetch a material list, so the list loads
 * after the check whatever its outcome. A newer version code hands the download URL, version name
 * and description to an update dialog. The material list fills a two-column staggered grid with up
 * to five items, and each item's click opens a video by its id.
 */
package com.lanrilia.oneprove.activity.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.BookCoverActivity;
import com.lanrilia.oneprove.activity.LoginActivity;
import com.lanrilia.oneprove.basic.BasicFrament;
import com.lanrilia.oneprove.basic.Csj;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.Fragment1Binding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.AppSharedUtil;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class MainFragment1 extends BasicFrament<Fragment1Binding> {

    @Override
    protected Fragment1Binding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment1Binding.inflate(inflater);
    }

    @Override
    public void initView() {

        // 广告开关打开且非会员时展示广告
        if (MyApplication.getAdvertisingSwitch().equals("1") && !MyApplication.isVip()) {
            new Csj().cp(getActivity());
        }

        // Clicks are wired before the version check starts. The check itself, not initView,
        // triggers loading the material list.
        setClick();

        //判断检测更新
        getAppVersionInfo();
    }

    //点击事件
    public void setClick() {
        // These first two tiles pass a scene abbreviation and 0 to sceneToVideo, which is
        // inherited from the base fragment. They make no token check.
        vb.item21.setOnClickListener(v -> {
            sceneToVideo("tcjc",0);
        });

        vb.item22.setOnClickListener(v -> {
            sceneToVideo("fzpxkt",0);
        });

        //需要登录
        vb.item23.setOnClickListener(v -> {
            // Login state is judged only by the presence of the "token" key, not its value.
            // Without it the user sees a toast and is sent to the login screen instead of the book
            // cover screen.
            if (AppSharedUtil.contains(getContext(), "token")){
                startActivity(new Intent(getActivity(), BookCoverActivity.class));}
            else {
                ToastUtil.showToast(getActivity(),"请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));}
        });
    }



    /*
     * 检测更新 API接口
     */
    private void getAppVersionInfo() {
        // The request carries the app code and channel. Results arrive through the State callbacks
        // as a raw list whose entries are cast to Bean.
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppVersionInfo", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("channelAbbreviation",MyApplication.getChannel())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // This runs before the early returns, so the material list still loads
                        // when the response is empty or carries no version code.
                        getRecyData();
                        if (list.size() ==0)return;
                        Bean bean = (Bean) list.get(0);

                        if (bean.getAppVersionCode() == null) return;

                        // Both codes are compared as integers. For example, server "12" against
                        // local "11" shows the update dialog, while "11" or lower does nothing. A
                        // code that is not a decimal integer makes parseInt throw
                        // NumberFormatException.
                        Log.i(TAG,bean.getAppVersionCode()+"<><><><><><><>"+MyApplication.getVersionCode());

                        //判断是否检测到新版本
                        if (Integer.parseInt(bean.getAppVersionCode()) > Integer.parseInt(MyApplication.getVersionCode())) {
                            //提示更新
                            update(bean.getAppDownloadUrl(),bean.getAppVersionName(),bean.getAppDescription());
                        }
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        // Server-reported failures and network errors skip the update prompt but
                        // still load the material list.
                        getRecyData();
                    }

                    @Override
                    public void onError() {
                        getRecyData();
                    }
                }).requestData();
    }


    /*
     * 更新需要使用的信息
     */
    public void update(String url,String appVersionName,String appDescription) {
        //更新配置文件
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        // Forcing follows the update switch: only the exact string "1" makes the update forced,
        // and any other value leaves it optional.
        updateConfig.setForce(MyApplication.getUpdateSwitch().equals("1"));

        //UI配置
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");

        // The content puts the version name on the first line and the description below it, e.g.
        // "版本号: 2.1" then the description text. The MD5 result and download callbacks take no
        // action here.
        UpdateAppUtils.getInstance()
                .apkUrl(url)
                .updateTitle("检测到新版本")
                .updateContent("版本号: "+ appVersionName +"\n" + appDescription)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setMd5CheckResultListener(result -> {
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onDownload(int progress) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .update();

    }


    //获取素材列表，最多显示前5个
    private void getRecyData(){
        //获取服务器列表
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialList", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("scenesAbbreviation","dzbyd")
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        /*
                         * 第一个参数：视频id
                         * 第二个参数：title，名称
                         * 第三个参数：图片链接
                         * 四个参数：动态布局，设置样式
                         */


                        Map<String, ArrayList> data = new HashMap<>();
                        // Three parallel lists share one index, so entry i of ids, labels and
                        // covers describes the same material.
                        ArrayList idList = new ArrayList();
                        ArrayList nameList = new ArrayList();
                        ArrayList imgList = new ArrayList();
                        // The list is capped at five. An 8-item response yields labels 第1讲 to 第5讲,
                        // a 3-item one yields three, and an empty one yields an empty grid. Labels
                        // come from position, not from the server.
                        for (int i = 0; i < 5 && i < list.size(); i++) {
                            Bean bean = (Bean) list.get(i);
                            idList.add(bean.getMaterialId());
                            nameList.add("第"+ (i + 1) +"讲");
                            imgList.add(bean.getMaterialCover());
                        }

                        // The click handler reads the "id" key back from the tapped item and
                        // passes it to idToVideo as a string, so that key name must stay in step
                        // with the lambda below.
                        data.put("id",idList);
                        data.put("text1",nameList);
                        data.put("picture",imgList);

                        // The grid has two columns laid out vertically, with rows built from
                        // layout recy_f1.
                        setRecy(vb.recy,new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL), data, R.layout.recy_f1,
                                item -> idToVideo(item.get("id").toString()));

                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        // On failure the grid is left unset and only a toast shows, carrying
                        // either the server's message or a fixed request-failed text.
                        ToastUtil.showToast(getActivity(),msg);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(getActivity(),"请求失败");
                    }
                }).requestData();
    }

}
