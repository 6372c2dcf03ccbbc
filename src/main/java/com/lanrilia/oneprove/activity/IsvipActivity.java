/*
 * Shows the member centre: a header with the current user's name and VIP expiry date read from
 * MyApplication's stored values, and a two-column grid of member privileges fetched from the
 * server. The header is filled from values already held locally. The grid is built only when the
 * privilege request succeeds, so an abnormal or failed response leaves it without an adapter.
 */
package com.lanrilia.oneprove.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.apadter.CommonlyAdapter;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityIsvipBinding;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class IsvipActivity extends BasicActivity<ActivityIsvipBinding> {
    @Override
    protected boolean topView() {
        return true;
    }

    @Override
    protected ActivityIsvipBinding getViewBinding() {
        return ActivityIsvipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void AdjustmentUI() {
        titleView.setText("会员中心");
        imgLeft.setImageResource(R.drawable.icon_arrow_left);
        vb.userName.setText(MyApplication.getUserName());
        vb.vipTime.setText("VIP有效期至: " + MyApplication.getVipExpirationTime());
    }

    @Override
    protected void setClick() {
        imgLeft.setOnClickListener(v -> {
                    finish();
                }
        );
    }

    @Override
    protected void requestData() {
        // Only the app code is sent, and nothing is cached, so each call asks the server again and
        // rebuilds the grid from the returned Bean list.
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getMemberJurisdiction", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // Both keys point at the same list object, so the adapter gets identical
                        // text under "id" and "text1", with one entry per Bean in response order.
                        // For example, three Beans give three strings and three cells.
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        ArrayList<String> items = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            items.add(((Bean) list.get(i)).getContent());
                        }
                        map.put("id", items);
                        map.put("text1", items);
                        CommonlyAdapter adapter = new CommonlyAdapter(MyApplication.getContext(), map, R.layout.recy_vip);
                        // Two spans per row in vertical orientation, so N items fill N/2 rows
                        // rounded up. For example, 5 items give 3 rows, with the last row half
                        // full.
                        GridLayoutManager manager = new GridLayoutManager(MyApplication.getContext(), 2);
                        manager.setOrientation(GridLayoutManager.VERTICAL);
                        vb.recy.setLayoutManager(manager);
                        vb.recy.setItemAnimator(new DefaultItemAnimator());
                        vb.recy.setAdapter(adapter);
                        adapter.setOnItemClickListener(data -> {
                        });
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {

                    }

                    @Override
                    public void onError() {

                    }
                }).requestData();
    }
}
