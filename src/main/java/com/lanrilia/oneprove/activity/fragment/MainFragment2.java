/*
 * Loads the material list of one fixed scene when the view is set up and shows it as a two-column
 * staggered grid. Each reply bean becomes one row of three parallel lists: id, name and cover. The
 * base class's setRecy draws the grid, and a tap passes the row's id to idToVideo. Server errors
 * and failed requests show a toast instead of a list.
 */
package com.lanrilia.oneprove.activity.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.basic.BasicFrament;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.Fragment2Binding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The course list tab: the whole material list of scene "dzbyd".
 */
public class MainFragment2 extends BasicFrament<Fragment2Binding> {

    @Override
    protected Fragment2Binding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return Fragment2Binding.inflate(inflater);
    }

    @Override
    public void initView() {
        getRecyData();
    }

    //获取素材列表
    private void getRecyData() {
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialList", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("scenesAbbreviation", "dzbyd")
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // Same keys as the other grids: "text1" is the label, "picture" the cover
                        // URL and "id" what a tap reads.
                        Map<String, ArrayList> data = new HashMap<>();
                        ArrayList idList = new ArrayList();
                        ArrayList nameList = new ArrayList();
                        ArrayList imgList = new ArrayList();
                        // The three lists grow together, so index i of each describes bean i in
                        // reply order.
                        for (int i = 0; i < list.size(); i++) {
                            Bean bean = (Bean) list.get(i);
                            idList.add(bean.getMaterialId());
                            nameList.add(bean.getMaterialName());
                            imgList.add(bean.getMaterialCover());
                        }
                        data.put("id", idList);
                        data.put("text1", nameList);
                        data.put("picture", imgList);

                        setRecy(vb.recy, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), data, R.layout.recy_f1,
                                item -> idToVideo(item.get("id").toString()));
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        ToastUtil.showToast(getActivity(), msg);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(getActivity(), "请求失败");
                    }
                }).requestData();
    }
}
