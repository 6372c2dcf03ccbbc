/*
 * Plays one video chosen by the id in the launching intent, and lets the user switch to other
 * episodes of the same scene or to recommended videos. requestData fetches the video's details,
 * stores them in fields, writes a browsing history row, starts the player and then calls
 * getAnthology, which builds the episode strip and then calls getRecommend. Picking an episode or
 * a recommendation changes materialId and runs againGetData, which repeats the same chain after
 * releasing the player. Favourites and history are local LitePal rows matched on the ids column,
 * and refreshSC redraws the favourite button from the favourites table.
 */
package com.lanrilia.oneprove.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.apadter.AnthologyAdapder;
import com.lanrilia.oneprove.apadter.CommonlyAdapter;
import com.lanrilia.oneprove.basic.BasicActivity;
import com.lanrilia.oneprove.basic.MyApplication;
import com.lanrilia.oneprove.databinding.ActivityVideoBinding;
import com.lanrilia.oneprove.sql.Collection;
import com.lanrilia.oneprove.sql.History;
import com.lanrilia.oneprove.tools.net.Bean;
import com.lanrilia.oneprove.tools.net.NetworkRequestInterface;
import com.lanrilia.oneprove.tools.other.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * 这是视频播放页
 */
public class VideoActivity extends BasicActivity<ActivityVideoBinding> {
    private String TAG = "VideoActivity";
    /**
     * Current video id, read from the intent extra and replaced whenever another episode or
     * recommendation is picked; every later request and table lookup uses the new value.
     */
    private String materialId;//播放的视频
    private String name;//视频标题
    private String scenesName;//场景名称
    private String img;//封面
    /**
     * Scene key taken from the detail response and sent as scenesAbbreviation when the episode
     * list is fetched.
     */
    private String scenesAbbreviation;//场景缩写
    /**
     * Built once in initView and attached to the player again on every load.
     */
    private StandardVideoController controller;
    /**
     * Shared by favourite and history timestamps; curDate is reset just before each use.
     */
    private SimpleDateFormat formatter;
    private Date curDate;
    /**
     * Episode ids of the current scene, parallel to nameList; the same instances are cleared and
     * refilled on each episode-list response rather than replaced.
     */
    private ArrayList materialIdList;//合集中，所有视频id
    private String type;//视频类型
    /**
     * Episode labels, one per id, holding the position plus one as text.
     */
    private ArrayList nameList;//选集名称（序号）


    @Override
    protected ActivityVideoBinding getViewBinding() {
        return ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Both extras are optional; without id, materialId stays null and that null is what the
        // requests and table lookups receive.
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            materialId = intent.getStringExtra("id");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        materialIdList = new ArrayList();
        nameList = new ArrayList();

        controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("", false);//后面两个参数是设置视频标题等
        formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        // Starting value only; it is overwritten each time a favourite or history row is stamped.
        curDate = new Date(System.currentTimeMillis());//获取当前时间
    }

    @Override
    public void AdjustmentUI() {
        vb.recommendTitle.setText("猜你喜欢");
        // Runs with the id from the intent, so the favourite state shows before the detail request
        // returns.
        refreshSC();
    }

    @Override
    public void setClick() {

        vb.quit.setOnClickListener(view -> {
            finish();
        });

        vb.scBut.setOnClickListener(view -> {
            // Works as a toggle: with no matching row one is inserted, otherwise every matching
            // row is deleted. name and img come from the detail response, so a tap before it
            // succeeds saves them as null.
            List<Collection> keep = LitePal.where("ids = ?", materialId).find(Collection.class);
            for (Collection collection : keep){
                Log.i(TAG, "onClick: "+collection.getIds());
            }
            if (keep.size() == 0) {
                Collection sqlBean = new Collection();
                sqlBean.setIds(materialId);
                sqlBean.setName(name);
                sqlBean.setImg(img);
                curDate = new Date(System.currentTimeMillis());//收藏的时间
                sqlBean.setTime(formatter.format(curDate));
                if (sqlBean.save()) {
                    Toast.makeText(MyApplication.getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApplication.getContext(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                LitePal.deleteAll(Collection.class, "ids = ?", materialId);
                Toast.makeText(MyApplication.getContext(), "取消收藏", Toast.LENGTH_SHORT).show();
            }
            // Redraws from the table so the button reflects whichever branch ran, including a
            // failed save.
            refreshSC();
        });
    }

    @Override
    protected boolean topView() {
        return false;
    }

    @Override
    public void requestData() {

        // Entry request for the video passed in; its success path drives the rest of the page
        // load.
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialInfo", Bean.class)
                .addData("materialId", materialId)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList data) {
                        // Only the first element is read, as the single video's details.
                        Bean b = (Bean) data.get(0);
                        vb.hits.setText(b.getMaterialClickVolume() + " 人观看");
                        // These fields must be set before preservation and getAnthology run,
                        // because a new history row copies name and img and the episode request
                        // sends scenesAbbreviation.
                        scenesAbbreviation = b.getScenesAbbreviation();
                        scenesName = b.getScenesName();
                        name = b.getMaterialName();
                        vb.materialName.setText(name);
                        vb.title.setText(b.getScenesName());
                        img = b.getMaterialCover();
                        //保存此次浏览记录数据
                        preservation();
                        // Playback starts only after the history row is written; the episode list
                        // is fetched after that.
                        setController(b.getMaterialPreview());//开始播放


                        getAnthology();
                    }

                    @Override
                    public void onAbnormal(String errorCode, String errorMessage) {
                        ToastUtil.showToast(VideoActivity.this, errorMessage);
                        // An empty URL still sets up the controller, but the player does not try
                        // to prepare it, so its failure state is set here.
                        setController("");//传入空值，播放失败
                        vb.player.onError();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(VideoActivity.this, "请求错误，请稍后重试！");
                        // Same failure display as a rejected request, with a fixed message because
                        // no server message is available.
                        setController("");//传入空值，播放失败
                        vb.player.onError();
                    }
                }).requestData();
    }

    //开启播放控制
    public void setController(String url) {
        if (MyApplication.getAdvertisingSwitch().equals("1")) {
        }
        // URL and controller are both set before start; callers pass an empty string to show a
        // failed load.
        vb.player.setUrl(url);
        vb.player.setVideoController(controller);
        vb.player.start();
    }

    /**
     * 获取合集中的视频
     */
    private void getAnthology() {
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialList", Bean.class)
                .addData("scenesAbbreviation", scenesAbbreviation)
                .addData("appCode", MyApplication.getAppCode())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList data) {
                        // Clearing first keeps a reload from appending to the previous scene's
                        // episodes.
                        materialIdList.clear();
                        nameList.clear();
                        //获取该视频的所有视频id
                        for (int i = 0; i < data.size(); i++) {
                            Bean b = (Bean) data.get(i);
                            materialIdList.add(b.getMaterialId());
                            // i + 1 is summed before the string concatenation, so i = 0 gives "1"
                            // and i = 4 gives "5".
                            nameList.add(i + 1 + "");
                        }
                        // The current id is passed so the adapter can mark the playing episode;
                        // recommendations are requested only after this list succeeds.
                        setRecyData(materialIdList, materialId,nameList);
                        getRecommend();
                    }

                    @Override
                    public void onAbnormal(String errorCode, String errorMessage) {
                        ToastUtil.showToast(VideoActivity.this, errorMessage);
                    }

                    @Override
                    public void onError() {
                    }
                }).requestData();
    }

    /**
     * 获取猜你喜欢
     */
    private void getRecommend() {

        // Same list endpoint as getAnthology, but with a fixed scene key instead of the current
        // video's scene.
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialList", Bean.class)
                .addData("scenesAbbreviation", "dzbyd")
                .addData("appCode", MyApplication.getAppCode())
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList data) {

                        ArrayList idList = new ArrayList();
                        ArrayList nameList = new ArrayList();
                        ArrayList imgList = new ArrayList();

                        //取列表中第6到第9个视频作为推荐
                        for (int i = 5; i < 9 && i < data.size(); i++) {
                            Bean b = (Bean) data.get(i);
                            idList.add(b.getMaterialId());
                            imgList.add(b.getMaterialCover());
                            nameList.add(b.getMaterialName());
                        }

                        // Parallel lists under the keys the adapter reads, so they must stay
                        // aligned index by index.
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        map.put("id", idList);
                        map.put("text1", nameList);
                        map.put("picture", imgList);

                        CommonlyAdapter adapter = new CommonlyAdapter(MyApplication.getContext(), map, R.layout.recy_recommend);
                        // A tap only switches materialId and reloads; this grid is rebuilt when
                        // the reload's episode request succeeds and calls getRecommend again.
                        adapter.setOnItemClickListener(item -> {
                            materialId = item.get("id").toString();
                            againGetData();
                        });
                        vb.recyRecommend.setAdapter(adapter);
                        vb.recyRecommend.setLayoutManager(new GridLayoutManager(MyApplication.getContext(), 2));
                        vb.recyRecommend.setItemAnimator(new DefaultItemAnimator());
                    }

                    @Override
                    public void onAbnormal(String errorCode, String errorMessage) {
                        ToastUtil.showToast(VideoActivity.this, errorMessage);
                    }

                    @Override
                    public void onError() {
                    }
                }).requestData();
    }

    /**
     * 设置选集列表
     */
    private void setRecyData(ArrayList data, String materialId,ArrayList nameList) {
        AnthologyAdapder adapter = new AnthologyAdapder(MyApplication.getContext(), data, nameList,materialId);
        // Tapping the playing episode does nothing; otherwise both the adapter's mid and the
        // activity's id are set to the tapped id before reloading, so the highlight and the
        // request agree.
        adapter.setOnItemClickListener((id, position) -> {

            if (id.equals(this.materialId)) {
                return;
            }
            String paySwitch = MyApplication.getPaySwitch();
            if (paySwitch.equals("1")) {
                adapter.mid = id;
                this.materialId = id;
                againGetData();
            } else {
                adapter.mid = id;
                this.materialId = id;
                againGetData();
            }
        });
        vb.recyCourse.setAdapter(adapter);
        // Horizontal strip of episode numbers.
        vb.recyCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vb.recyCourse.setItemAnimator(new DefaultItemAnimator());
        vb.recyCourse.setFocusable(false);
    }


    /**
     * 请求单个视频的数据
     */
    private void againGetData() {
        // Same detail request as requestData, used when switching videos, so it also refreshes the
        // favourite button and releases the running player before playing the new one.
        NetworkRequestInterface.getInterface().setUrl("/app/resources/getAppMaterialInfo", Bean.class)
                .addData("materialId", materialId)
                .getState(new NetworkRequestInterface.State() {
                    @Override
                    public void onSuccess(ArrayList data) {
                        Bean b = (Bean) data.get(0);
                        vb.hits.setText(b.getMaterialClickVolume() + " 人观看");
                        scenesAbbreviation = b.getScenesAbbreviation();
                        scenesName = b.getScenesName();
                        name = b.getMaterialName();
                        vb.materialName.setText(name);
                        vb.title.setText(scenesName);
                        img = b.getMaterialCover();
                        // Needed because the id has changed since AdjustmentUI drew the button.
                        refreshSC();
                        //保存此次浏览记录数据
                        preservation();

                        //重新开始播放
                        vb.player.release();
                        // The previous stream was released just above, before the new URL is set.
                        setController(b.getMaterialPreview());
                        //重新获取播放列表
                        getAnthology();
                    }

                    @Override
                    public void onAbnormal(String errorCode, String errorMessage) {
                        ToastUtil.showToast(VideoActivity.this, errorMessage);
                        // Releases on failure as well, so the old video does not keep playing
                        // under the error state.
                        vb.player.release();
                        setController("");//传入空值，播放失败
                        vb.player.onError();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(VideoActivity.this, "请求错误，请稍后重试！");
                        vb.player.release();
                        setController("");//传入空值，播放失败
                        vb.player.onError();
                    }
                }).requestData();
    }

    /**
     * 保存此次记录数据
     */
    private void preservation() {
        curDate = new Date(System.currentTimeMillis());//浏览的时间
        try {
            History sqlBean = new History();
            // An existing history row for this id only gets a new time; a missing one gets a full
            // insert.
            List<History> keep = LitePal.where("ids = ?", materialId).find(History.class);
            if (keep.size() > 0) {
                sqlBean.setTime(formatter.format(curDate));
                // The bean has only its time set, and updateAll applies it to every row whose ids
                // matches.
                sqlBean.updateAll("ids = ?", materialId);
            } else {
                sqlBean.setIds(materialId);
                sqlBean.setName(name);
                sqlBean.setImg(img);
                sqlBean.setTime(formatter.format(curDate));
                sqlBean.save();
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller still goes on to start playback.
            Log.e(TAG, "preservation: ", e);
        }
    }

    /**
     * 处理收藏按钮
     */
    private void refreshSC() {
        // Any matching row counts as favourited.
        List<Collection> keep = LitePal.where("ids = ?", materialId).find(Collection.class);
        if (keep.size() > 0) {
            vb.scImg.setImageResource(R.drawable.icon_video_issc);
            vb.sc.setText("已收藏");
            vb.sc.setTextColor(Color.parseColor("#B92119"));
        } else {
            vb.scImg.setImageResource(R.drawable.icon_video_sc);
            vb.sc.setText("收藏");
            vb.sc.setTextColor(Color.parseColor("#999999"));
        }
    }


    /*****************************     生命周期   **********************************/


    @Override
    public void onPause() {
        super.onPause();
        // Analytics calls run in the reverse order of onResume; the player is paused while the
        // page is hidden.
        MobclickAgent.onPageEnd("MainScreen");
        MobclickAgent.onPause(this);
        vb.player.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainScreen");
        // Resumes the player that onPause paused.
        vb.player.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, and the activity closes only when the player does not
        // consume it.
        if (!vb.player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the page is destroyed.
        vb.player.release();
    }
}
