/*
 * Base of the main screen's tabs, with helpers they share. onCreateView inflates the subclass's
 * binding into vb, and onViewCreated then calls initView, so initView runs with vb already set.
 * setRecy wires a RecyclerView to a CommonlyAdapter. sceneToVideo asks the server for a scene's
 * materials and passes one material id to idToVideo, which opens the video screen.
 */
package com.lanrilia.oneprove.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilia.oneprove.activity.VideoActivity;
import com.lanrilia.oneprove.apadter.CommonlyAdapter;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the main screen's tabs: inflates the binding and calls initView once the view exists.
 */
public abstract class BasicFrament<VB extends ViewBinding> extends Fragment {
    /**
     * Set in onCreateView and replaced each time the fragment's view is created again.
     */
    protected VB vb;
    protected String TAG = getClass().getSimpleName();

    protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        vb = getViewBinding(inflater, container);
        return vb.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, once the view returned by onCreateView exists, so subclasses can use
        // vb here.
        initView();
    }

    /**
     * Shows the rows of data (parallel lists under "id", "text1" and "picture") in recy.
     */
    protected void setRecy(RecyclerView recy, RecyclerView.LayoutManager manager, Map<String, ArrayList> data,
                           int layout, CommonlyAdapter.OnItemClickListener listener) {
        // The adapter reads its rows from data using the given item layout, and the listener
        // receives item clicks.
        CommonlyAdapter adapter = new CommonlyAdapter(getContext(), data, layout);
        adapter.setOnItemClickListener(listener);
        recy.setLayoutManager(manager);
        recy.setAdapter(adapter);
    }

    /**
     * Opens the index-th material of a scene.
     */
    protected void sceneToVideo(String scenesAbbreviation, int index) {
        // Asks the material-list endpoint for this app's materials in the scene and parses each
        // reply item as a Bean; the callbacks below handle the reply.
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialList", Bean.class)
                .addData("appCode", MyApplication.getAppCode())
                .addData("scenesAbbreviation", scenesAbbreviation)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList list) {
                        // An index past the end opens nothing and shows no message; for example,
                        // index 3 with three materials returned.
                        if (index < list.size()) {
                            idToVideo(((Bean) list.get(index)).getMaterialId());
                        }
                    }

                    @Override
                    public void onAbnormal(String code, String msg) {
                        // Shows the server's own message when the reply is not a success.
                        ToastUtil.showToast(getActivity(), msg);
                    }

                    @Override
                    public void onError() {
                        // Shows a fixed failure toast when the request did not complete.
                        ToastUtil.showToast(getActivity(), "请求失败");
                    }
                }).requestData();
    }

    protected void idToVideo(String materialId) {
        // VideoActivity receives the material id under the "id" extra.
        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("id", materialId));
    }
}
