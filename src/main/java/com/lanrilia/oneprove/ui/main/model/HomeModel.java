/*
 * Maps each Model method to one fixed API path and sends it through NetworkRequestInterface, with
 * every reply parsed as DataBean whichever path was called.
 */
package com.lanrilia.oneprove.ui.main.model;

import com.lanrilia.oneprove.bean.DataBean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.ui.main.contract.HomeContract;

import java.util.HashMap;
import java.util.Map;

public class HomeModel implements HomeContract.Model {

    @Override
    public void getAppUpdateInfo(HashMap<String, Object> map, NetworkRequestInterface.State state) {
        request("/app/resources/getAppVersionInfo", map, state);
    }

    @Override
    public void putApplicationInfo(HashMap<String, Object> map, NetworkRequestInterface.State state) {
        request("/app/resources/appOpenScreenDataReport", map, state);
    }

    @Override
    public void getConfigData(HashMap<String, Object> map, NetworkRequestInterface.State state) {
        request("/app/resources/getConfigData", map, state);
    }

    /**
     * Every map entry becomes one form field; entries with null values are dropped by addData, and
     * HashMap iteration order decides field order. The state is set before requestData because
     * every outcome of the request is posted to it.
     */
    private void request(String path, HashMap<String, Object> map, NetworkRequestInterface.State state) {
        NetworkRequestInterface request = NetworkRequestInterface.getInterface().setUrl(path, DataBean.class);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            request.addData(entry.getKey(), entry.getValue());
        }
        request.getState(state).requestData();
    }
}
