/*
 * Initializes the Umeng analytics SDK, the vivo union payment SDK and the vivo ad SDK, in that
 * order, when the application process starts. configShowAd sends device and app details to GGSdk
 * on a new thread to ask whether ads should be shown. It writes the answer to the static
 * AdIDs.isShowAd.
 */
package com.yf.etbbapr.vivo;

import android.app.Application;

import com.gamemeng.sdk.AppInfo;
import com.gamemeng.sdk.GGSdk;
import com.branefen.common.utils.DebugUtil;
import com.branefen.common.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        initUmengSDK();
        initVivoPaySdk();
        initVivoAdSdk();
    }

    /**
     * 初始化vivo支付 sdk
     */
    private void initVivoPaySdk() {
        VivoUnionSDK.initSdk(this, PayConfig.APP_ID, false);
    }

    /**
     * 初始化友盟sdk
     */
    private void initUmengSDK() {

        // Debug logging follows DebugUtil.IS_DEBUG, and the scenario type sets the analytics SDK's
        // game scenario.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //设置是否输出debug日志
        UMConfigure.setLogEnabled(DebugUtil.IS_DEBUG);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    /**
     * 初始化vivo广告sdk
     */
    private void initVivoAdSdk() {
        VivoAdManager adManager = VivoAdManager.getInstance();
        adManager.init(this, "YOUR_VIVO_MEDIA_ID");
    }

    /**
     * 配置是否显示vivo广告
     */
    private void configShowAd() {

        // The query runs on its own thread so the caller is not blocked; AdIDs.isShowAd keeps its
        // previous value until run finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdIDs.isShowAd = getShowAdToServer();
                DebugUtil.e(TAG, "初始化广告控制：" + AdIDs.isShowAd);
            }
        }).start();
    }

    private boolean getShowAdToServer() {

        AppInfo appInfo = new AppInfo();
        appInfo.setImei(Utils.getIMEI(this));
        appInfo.setChannel("cq");
        appInfo.setApkName(getApplicationInfo().packageName);
        appInfo.setPhoneType(Utils.getDeviceBrand());
        appInfo.setOsVersion(Utils.getSystemVersion());
        appInfo.setVersionCode(Utils.getVersionCode(this));

        return GGSdk.adShow(appInfo);
    }
}
