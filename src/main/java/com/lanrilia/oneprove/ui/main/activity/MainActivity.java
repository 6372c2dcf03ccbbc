/*
 * Hosts the main screen: a four-tab bottom menu that switches between two fragments in one
 * container and two WebViews shown or hidden over it. initView sets up both WebViews. It loads the
 * first with a fixed query page and the second with configValue, then sends presenter requests for
 * update info, app registration and one config entry. The presenter answers through the
 * HomeContract.View callbacks further down. returnGetConfigData stores the configured URL in
 * configValue, which the second WebView's link handling reads, and loads it. Tab clicks go through
 * selectIcon for highlighting and changeFunctionFragment for fragment swaps, and each tab sets
 * both WebViews' visibility.
 */
package com.lanrilia.oneprove.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.bean.BaseBean;
import com.lanrilia.oneprove.bean.BaseDataBean;
import com.lanrilia.oneprove.bean.DataBean;
import com.lanrilia.oneprove.global.AppConstant;
import com.lanrilia.oneprove.global.TTAdManagerHolder;
import com.lanrilia.oneprove.ui.main.contract.HomeContract;
import com.lanrilia.oneprove.ui.main.fragment.HomeFragment;
import com.lanrilia.oneprove.ui.main.fragment.MineFragment;
import com.lanrilia.oneprove.ui.main.model.HomeModel;
import com.lanrilia.oneprove.ui.main.presenter.HomePresenter;
import com.lanrilia.oneprove.tools.other.DeviceIdUtil;
import com.lanrilia.oneprove.utils.VersionUtils;

import java.util.HashMap;

public class MainActivity extends BaseActivity<HomePresenter, HomeModel> implements HomeContract.View {

    @BindView(R.id.iv_main_menu_one)
    ImageView ivOne;
    @BindView(R.id.tv_main_menu_one)
    TextView tvOne;
    @BindView(R.id.iv_main_menu_three)
    ImageView ivThree;
    @BindView(R.id.tv_main_menu_three)
    TextView tvThree;
    @BindView(R.id.iv_main_menu_two)
    ImageView ivTwo;
    @BindView(R.id.tv_main_menu_two)
    TextView tvTwo;
    @BindView(R.id.iv_main_menu_four)
    ImageView ivFour;
    @BindView(R.id.rl_main_menu_four)
    RelativeLayout rlFour;
    @BindView(R.id.tv_main_menu_four)
    TextView tvFour;

    /**
     * Fragment currently shown in the fl_root container. changeFunctionFragment hides it before
     * showing another and uses it to skip re-showing the same one. It is null until the first
     * swap.
     */
    private Fragment mCurrentFragment;
    /**
     * Starts empty and is replaced only when returnGetConfigData receives a non-null value, which
     * is then loaded into webviewOne. The older link callback also reads it to decide how taps are
     * handled.
     */
    private String configValue = "";
    /**
     * Last matching URL that onPageFinished reloaded. Comparing against it makes each such URL
     * reload once rather than on every finish.
     */
    private String payurl = "";

    @Override
    public void initPresenter() {
        // Gives the presenter both this view and the model, so the presenter calls made in
        // initView can use mModel and answer through the return* callbacks.
        mPresenter.setVM(this, mModel);
    }

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview_one)
    WebView webviewOne;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        // First WebView shows one fixed page. JavaScript is enabled for the page itself and for
        // the removal script run in onPageFinished.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient () {
            @Override
            public void onPageFinished(WebView webView, String s) {
                //移除页面中的电话元素
                String tel = "javascript:paras = document.getElementsByClassName('tel');" +
                        "paras[0].parentNode.removeChild(paras[0])";
                // The script runs after every page load. The empty callback discards its result,
                // so success or failure has no effect on the app side.
                webview.evaluateJavascript(tel, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

            }

            // Returning true for every request keeps this WebView on the page it loaded: link taps
            // never navigate. This overload is called on API 24 and later.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }


            //拦截所有链接跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same rule for devices below API 24, where only this String overload is called.
                return true;
            }

        });
        // Loaded once here. change_Check only toggles visibility, so switching tabs keeps this
        // page's state.
        webview.loadUrl("https://getsimnum.caict.ac.cn/m/#/");

        // Second WebView shows the configured page. DOM storage, an app cache in the app's cache
        // directory capped at 8 MB (8 * 1024 * 1024 bytes), file access and zoom are all set
        // before any load.
        webviewOne.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webviewOne.getSettings().setJavaScriptEnabled(true);
        WebSettings webSetting = webviewOne.getSettings();
        //开启DOM存储
        webSetting.setDomStorageEnabled(true);
        //设置最大缓存值
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        //设置缓存路径
        webSetting.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        //开启应用程序缓存
        webSetting.setAppCacheEnabled(true);
        //支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);


        webviewOne.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Mail, phone and the two app schemes are handed to an activity via ACTION_VIEW.
                // If startActivity throws, returning false lets the WebView try the URL itself.
                // Every other URL is loaded into this same WebView, and true is returned so the
                // WebView does not load it a second time.
                String url = request.getUrl().toString();
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                webviewOne.loadUrl(url);
                return true;
            }

            // Older callback: a null configValue lets the WebView navigate and the query-page value
            // swallows the tap. Otherwise the tapped url is handled as in the newer callback.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (configValue == null) {
                    return false;
                } else if (configValue.equals("https://getsimnum.caict.ac.cn/m/#/")) {
                    return true;
                } else {
                    try {
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    webviewOne.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a page whose URL contains the tested host finishes, it is loaded once
                // more. Example: the first finish of URL X sets payurl to X and reloads; the
                // reload's finish sees X equal to payurl and stops.
                if (url.contains("alipay.com") && !url.equals(payurl)) {
                    payurl = url;
                    webviewOne.loadUrl(url);
                }

            }

        });

        // The configured URL is requested at the end of this method, and returnGetConfigData loads
        // it when it arrives.
        webviewOne.loadUrl(configValue);
        // The full-screen ad is requested only when the stored ad switch is true and the stored
        // member flag is false. Both are read from shared preferences.
        if (SPUtils.getSharedBooleanData(this, "advertisingSwitch") && !SPUtils.getSharedBooleanData(this, "member")) {
            loadAD();
        }
        // The fourth tab keeps its layout visibility unless the stored pay switch is true.
        if (SPUtils.getSharedBooleanData(this, "paySwitch")) {
            rlFour.setVisibility(View.VISIBLE);
        }
        // The update check is skipped while AppConstant.updateCancel is set. Its answer goes to
        // returnAppUpdateInfo.
        if (!AppConstant.updateCancel) {
            //APP更新
            HashMap<String, Object> hashMap_update = new HashMap<>();
            hashMap_update.put("appCode", AppConstant.APP_CODE);
            hashMap_update.put("channelAbbreviation", "vivo");
            mPresenter.getAppUpdateInfo(hashMap_update);
        }
        // Registration payload: app code, channel and ad network abbreviations, version code and
        // name, and a device id. The stored phone number is added only when it is not the empty
        // string. The reply goes to returnApplicationInfo.
        HashMap<String, Object> hashMap_info = new HashMap<>();
        hashMap_info.put("appCode", AppConstant.APP_CODE);
        hashMap_info.put("channelAbbreviation", "vivo");
        hashMap_info.put("advertisingAbbreviation", "chuanshanjia");
        hashMap_info.put("appVersionCode", AppUtils.getAppVersionCode());
        hashMap_info.put("versionName", AppUtils.getAppVersionName());
        hashMap_info.put("deviceUniqueCode", DeviceIdUtil.getDeviceId(MainActivity.this));
        if (!SPUtils.getSharedStringData(this, "phonenumber").equals("")) {
            hashMap_info.put("phonenumber", SPUtils.getSharedStringData(this, "phonenumber"));
        }
        mPresenter.putApplicationInfo(hashMap_info);
        // Starts on the first tab, which adds HomeFragment and hides both WebViews.
        change_One();

        // Requests the config entry stored under key app_mpsafe_check_url. returnGetConfigData
        // receives the reply.
        HashMap<String, Object> hashMap_data = new HashMap<>();
        hashMap_data.put("appCode", AppConstant.APP_CODE);
        hashMap_data.put("channelAbbreviation", "vivo");
        hashMap_data.put("configKey", "app_mpsafe_check_url");
        mPresenter.getConfigData(hashMap_data);

    }

    @Override
    public void returnAppUpdateInfo(BaseDataBean bean) {
        // Acts only on code "200". If compareVersion against "1.4.0" returns 0 or -1, or the
        // download URL is empty, the user stays here and HomeFragment is shown. Any other result
        // shows a toast and opens SplashActivity with the update data as the "update" extra.
        if (bean.getCode().equals("200")) {
            DataBean bean_update = bean.getData();
            String downloadUrl = bean_update.getAppDownloadUrl();
            int codeValue = VersionUtils.compareVersion(bean_update.getAppVersionName(), "1.4.0");
            if (codeValue == 0 || codeValue == -1 || downloadUrl.equals("")) {
                changeFunctionFragment(HomeFragment.TAG, R.id.fl_root);
            } else {
                ToastUitl.showShort("已有新版本，请更新");
                startActivity(new Intent(this, SplashActivity.class)
                        .putExtra("update", bean_update));
            }
        }
    }

    @OnClick(R.id.rl_main_menu_one)
    public void change_One() {
        // Home tab: shows HomeFragment and hides both WebViews. webview becomes INVISIBLE, keeping
        // its layout space, while webviewOne becomes GONE.
        changeFunctionFragment(HomeFragment.TAG, R.id.fl_root);
        selectIcon(1);
        webviewOne.setVisibility(View.GONE);
        webview.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.rl_main_menu_four)
    public void change_Sec() {
        // Fourth tab: only webviewOne is made visible. No fragment transaction runs, so
        // mCurrentFragment stays as it is.
        selectIcon(4);
        webviewOne.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_main_menu_two)
    public void change_Check() {
        // Second tab: shows the query-page WebView and hides the other, again without touching
        // fragments.
        selectIcon(2);
        webview.setVisibility(View.VISIBLE);
        webviewOne.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_main_menu_three)
    public void change_Three() {
        // Third tab: swaps in MineFragment and sets the same WebView visibility as change_One.
        changeFunctionFragment(MineFragment.TAG, R.id.fl_root);
        selectIcon(3);
        webviewOne.setVisibility(View.GONE);
        webview.setVisibility(View.INVISIBLE);
    }

    /**
     * <p>
     * 选择图标并改变颜色
     */
    private void selectIcon(int index) {
        // All four tabs are reset first, so after a call with 1 to 4 exactly one tab is
        // highlighted. Any other index leaves all four idle.
        resetIcon();
        switch (index) {
            case 1:
                ivOne.setImageResource(R.mipmap.mpsafe10);
                tvOne.setTextColor(Color.parseColor("#018AFF"));
                break;
            case 2:
                ivTwo.setImageResource(R.mipmap.mpsafe_two_press);
                tvTwo.setTextColor(Color.parseColor("#018AFF"));
                break;
            case 3:
                ivThree.setImageResource(R.mipmap.mpsafe07);
                tvThree.setTextColor(Color.parseColor("#018AFF"));
                break;
            case 4:
                ivFour.setImageResource(R.mipmap.mpsafe_four_press);
                tvFour.setTextColor(Color.parseColor("#018AFF"));
                break;
            default:
                break;
        }
    }

    /**
     * <p>
     * 重置按钮颜色
     */
    private void resetIcon() {
        // Must reset all four tabs, because selectIcon relies on it to clear the previous
        // highlight.
        ivOne.setImageDrawable(getDrawable(R.mipmap.mpsafe09));
        ivThree.setImageDrawable(getDrawable(R.mipmap.mpsafe08));
        tvOne.setTextColor(Color.parseColor("#999999"));
        tvThree.setTextColor(Color.parseColor("#999999"));

        ivTwo.setImageDrawable(getDrawable(R.mipmap.mpsafe_two_unpress));
        ivFour.setImageDrawable(getDrawable(R.mipmap.mpsafe_four_unpress));
        tvTwo.setTextColor(Color.parseColor("#999999"));
        tvFour.setTextColor(Color.parseColor("#999999"));

    }


    public void changeFunctionFragment(String tag, int containViewId) {
        // Returns early while the activity is finishing, so no transaction begins on a closing
        // activity.
        if (isFinishing()) return;
        //开启事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looks the fragment up by tag first, so an existing instance is reused rather than
        // recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // New fragment: it is added under its tag and the previous one is hidden.
        // commitAllowingStateLoss still commits after state has been saved, though the change can
        // be lost if that state is restored.
        if (fragment == null) {
            fragment = getFragmentByTag(tag);
            transaction.add(containViewId, fragment, tag);
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }
            transaction.commitAllowingStateLoss();
            mCurrentFragment = fragment;
        } else {
            // The requested fragment is already current, so there is nothing to do.
            if (mCurrentFragment == fragment) {
                return;
            }
            // Found by tag but not added: the current fragment is hidden and this one is added
            // again under the same tag.
            if (!fragment.isAdded()) {
                if (mCurrentFragment != null)
                    transaction.hide(mCurrentFragment);
                transaction.add(containViewId, fragment, tag);
                transaction.commitAllowingStateLoss();
            } else {
                if (mCurrentFragment != null)
                    transaction.hide(mCurrentFragment);
                // Hide and then show of the same fragment in one transaction leaves it shown, with
                // the previous current fragment hidden.
                transaction.hide(fragment);
                transaction.show(fragment).commitAllowingStateLoss();
            }
            // Updated for both branches so the next call compares against this fragment.
            mCurrentFragment = fragment;
        }
    }

    private Fragment getFragmentByTag(String tag) {
        Fragment fragment = null;
        // Any tag other than HomeFragment.TAG, including an unknown one, yields a MineFragment.
        if (HomeFragment.TAG.equals(tag)) {
            fragment = new HomeFragment();
        } else {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_home;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so this activity and
        // both WebView pages stay as they were.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The registration reply is not used on this screen.
     */
    @Override
    public void returnApplicationInfo(BaseBean bean) {

    }

    @Override
    public void returnQuestionInfo(BaseDataBean bean) {

    }

    @Override
    public void returnGetConfigData(BaseDataBean bean) {
        // Only a non-null value replaces configValue and reloads webviewOne; a null keeps the
        // previous URL. bean.getData() must not be null here.
        if (bean.getData().getConfigValue() != null) {
            configValue = bean.getData().getConfigValue();
            webviewOne.loadUrl(configValue);
        }
    }

    /**
     * The loading and error callbacks of the contract do nothing on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Holds a loaded ad only between load and show, and is cleared right after showing.
     */
    TTFullScreenVideoAd ad;

    /**
     * 加载全屏视频广告
     */
    private void loadAD() {
        // The slot asks for a vertical full-screen video with a 500x500 dp accepted size and
        // deep-link support.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946878626") //广告位id
                .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure only shows the SDK's message as a toast, with no retry.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it loads, with the GAME_GIFT_BONUS scene, and then
                // the reference is dropped.
                MainActivity.this.ad = ad;
                if (MainActivity.this.ad != null) {
                    MainActivity.this.ad.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS , null);
                    MainActivity.this.ad = null;
                }
            }

            // The cache callbacks stay empty because the ad is shown on load rather than after
            // caching.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
