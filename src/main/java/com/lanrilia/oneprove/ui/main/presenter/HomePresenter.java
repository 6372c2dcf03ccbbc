/*
 * Each method passes the view's map to the model together with a Reply whose onSuccess builds a
 * bean for the matching View callback. The shared Reply base handles the other two outcomes, so
 * each method only has to say what success looks like.
 */
package com.lanrilia.oneprove.ui.main.presenter;

import com.lanrilia.oneprove.bean.BaseBean;
import com.lanrilia.oneprove.bean.BaseDataBean;
import com.lanrilia.oneprove.bean.DataBean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.ui.main.contract.HomeContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands the API's replies to the view: code "200" as a bean, anything else as an error tip.
 */
public class HomePresenter extends HomeContract.Presenter {

    @Override
    public void getAppUpdateInfo(HashMap<String, Object> map) {
        mModel.getAppUpdateInfo(map, new Reply() {
            @Override
            public void onSuccess(ArrayList list) {
                // Requires the reply's data to yield at least one item; NetworkRequestInterface
                // gives an empty list for missing or null data, and get(0) would then throw.
                mView.returnAppUpdateInfo(new BaseDataBean("200", "", (DataBean) list.get(0)));
            }
        });
    }

    @Override
    public void putApplicationInfo(HashMap<String, Object> map) {
        mModel.putApplicationInfo(map, new Reply() {
            @Override
            public void onSuccess(ArrayList list) {
                // The parsed data is not used here: a new success bean with code "200" and an
                // empty message is built.
                mView.returnApplicationInfo(new BaseBean("200", ""));
            }
        });
    }

    @Override
    public void getConfigData(HashMap<String, Object> map) {
        mModel.getConfigData(map, new Reply() {
            @Override
            public void onSuccess(ArrayList list) {
                mView.returnGetConfigData(new BaseDataBean("200", "", (DataBean) list.get(0)));
            }
        });
    }

    /**
     * An inner, non-static class, so its callbacks reach the presenter's current mView when they
     * run.
     */
    private abstract class Reply implements NetworkRequestInterface.State {
        @Override
        public void onAbnormal(String code, String msg) {
            // The API's msg becomes the tip, or "" when the reply had none.
            mView.showErrorTip(msg);
        }

        @Override
        public void onError() {
            mView.showErrorTip("加载失败");
        }
    }
}
