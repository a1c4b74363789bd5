/*
 * Shows a splash screen: on Android 6 and later it first asks for phone-state and storage
 * permissions, then loads one native ad through the vivo SDK, with this activity as the listener.
 * onADLoaded hands the first response to showAD, which fills either a full-image web layout or an
 * app layout with icon, title and install button, then starts a five-second countdown. The end of
 * the countdown, the close button, a failed load or a refused permission all lead to
 * goToMainActivity, which starts the next screen and finishes this one. Ad clicks cancel the
 * countdown and set canJump, so the next onResume leaves the splash.
 */
package com.yf.etbbapr.vivo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.branefen.common.utils.DebugUtil;
import com.branefen.common.utils.StringUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NativeAdListener so the vivo SDK reports load results straight to onADLoaded and
 * onNoAD on this instance.
 */
public class SplashNativeActivity extends Activity implements     NativeAdListener {
    private static final String LOG_TAG = SplashNativeActivity.class.getSimpleName();

    /**
     * Created once, on the first fetch, and reused for any later load.
     */
    private VivoNativeAd mVivoNativeAd;
    /**
     * Set only by onADLoaded; showAD does nothing while it is null, and every click handler calls
     * into it.
     */
    private NativeResponse adItem;

    /**
     * Two alternative ad layouts: showAD makes the one matching the ad type visible and hides the
     * other.
     */
    private ViewGroup mAppDownloadAdView, mWebSiteAdView;
    private TextView mTimeTextView;
    /**
     * Set true by every onPause and onResume and by any ad click, and cleared when the permission
     * answer comes. The next onResume with it true leaves the splash, which is how returning from
     * an ad landing page ends this screen.
     */
    public boolean canJump = false;
    /**
     * Null until an ad is shown; the click handlers and onDestroy cancel it.
     */
    private CountDownTimer timer;

    /**
     * Binds images, text and click listeners to views by id throughout showAD.
     */
    protected AQuery mAQuery;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        setContentView(R.layout.activity_native_splash);

        mAppDownloadAdView= findViewById(R.id.app_layout);
        mWebSiteAdView= findViewById(R.id.adwebViewContainer);
        // The web layout stays hidden until a web-type ad arrives.
        mWebSiteAdView.setVisibility(View.GONE);
        mTimeTextView = findViewById(R.id.timeTv);

        mAQuery = new AQuery(this);


        // Runtime permission requests exist only from API 23; on older versions permissions are
        // granted at install, so the ad loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchNativeSplashAD();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted, so the dialog asks for just those.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 检查SDCard写权限
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        //检查SDCard读权限
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // With nothing missing no dialog appears and the ad loads immediately.
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            fetchNativeSplashAD();
        } else {

            // An array sized exactly to the list is filled in place by toArray.
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            //否则获取权限
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * An empty array returns true because the loop finds no denial; [GRANTED, DENIED] returns
     * false at the second entry.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code or any denial shows the toast and leaves without an ad; an
        // empty result array counts as fully granted and loads the ad.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            // The permission dialog paused this screen; coming back from it waits for the ad.
            canJump = false;
            fetchNativeSplashAD();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            goToMainActivity();
        }
    }

    private void fetchNativeSplashAD() {
        /**
         * 创建广告对象
         * 第一个参数：上下文，必传参数
         * 第二个参数：广告位ID，必传参数，此ID为系统分配的广告位ID。
         * 第三个参数：广告加载监听器，必传参数。
         */

        if (mVivoNativeAd == null) {
            //广告位ID 必传
            String splashPosId = "YOUR_NATIVE_POS_ID";
            // Passing this activity as the listener is what routes the result to onADLoaded or
            // onNoAD.
            mVivoNativeAd = new VivoNativeAd(mActivity, splashPosId, this);
        }

        //加载广告
        mVivoNativeAd.loadAd();
    }

    /**
     * Ad type 1 uses the web layout and type 2 the app layout; any other type binds only the close
     * button and starts no countdown.
     */
    private void showAD(){
         if(adItem!=null){
             DebugUtil.e(LOG_TAG,"展示原生广告: AdType="+adItem.getAdType()+", Desc="+adItem.getDesc()+", IconUrl="+adItem.getIconUrl()
              + ", AdLogo="+adItem.getAdLogo()+", ImgUrl="+adItem.getImgUrl());
             // 1: 网页类广告
             if(adItem.getAdType()==1){
                 mWebSiteAdView.setVisibility(View.VISIBLE);
                 mAppDownloadAdView.setVisibility(View.GONE);
                 // A new ImageView is added to the container on each call; FIT_XY stretches the
                 // picture to fill it.
                 ImageView imageView=new ImageView(this);
                 imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                 imageView.setBackgroundResource(R.drawable.native_bg_splash_feed_ad_container);
                 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                 mWebSiteAdView.addView(imageView);
                 // AQuery's image(url, memCache, fileCache) loads the picture from the file cache
                 // without keeping it in memory.
                 mAQuery.id(imageView).image(adItem.getImgUrl(),false,true);
                 // Exposure is reported only after the view is bound, using the container the user
                 // sees.
                 adItem.onExposured(mWebSiteAdView);
                 // Each click handler reports the click to the SDK, stops the countdown so it
                 // cannot leave while the landing page is open, and sets canJump so returning to
                 // this screen leaves it.
                 mAQuery.id(R.id.adwebViewContainer).clicked(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         adItem.onClicked(v);
                         if (timer != null) {
                             timer.cancel();
                         }
                         canJump = true;
                     }
                 });

                 //原生广告新增广告logo字段
                 mAQuery.id(R.id.web_ad_logo).image(adItem.getAdLogo());

                 mAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         adItem.onClicked(v);
                         if (timer != null) {
                             timer.cancel();
                         }
                         canJump = true;
                     }
                 });

                 // The countdown starts only once the ad is bound.
                 timeDown(mTimeTextView);
             // 2: 应用类广告
             }else if(adItem.getAdType()==2){
                 mAppDownloadAdView.setVisibility(View.VISIBLE);
                 mWebSiteAdView.setVisibility(View.GONE);
                 // With no large image the response's icon, title and description are shown;
                 // otherwise the app's own icon and name are used and the description is hidden.
                 if (TextUtils.isEmpty(adItem.getImgUrl())) {
                     //小图广告
                     mAQuery.id(R.id.app_icon_view).image(adItem.getIconUrl(), false, true).getView().setVisibility(View.VISIBLE);
                     mAQuery.id(R.id.app_title_view).text(adItem.getTitle()).getView().setVisibility(View.VISIBLE);
                     mAQuery.id(R.id.app_desc_view).text(adItem.getDesc()).getView().setVisibility(View.VISIBLE);
                 } else {
                     //大图广告
                     mAQuery.id(R.id.app_icon_view).image(R.drawable.ic_launcher);
                     mAQuery.id(R.id.app_title_view).text(R.string.app_name);
                     mAQuery.id(R.id.app_desc_view).getView().setVisibility(View.GONE);

                 }
                 adItem.onExposured(mAppDownloadAdView);

                 // Status 1 and any unknown value share the same button image; only 0 gets its
                 // own.
                 switch (adItem.getAPPStatus()) {
                     case 0:
                         //浏览
                         mAQuery.id(R.id.install_btn).image(R.mipmap.install_bn_normal_bg_img);
                         break;
                     case 1:
                         //下载
                         mAQuery.id(R.id.install_btn).image(R.mipmap.vivo_module_biz_ui_interstitial_detail_bn_normal);
                         break;
                     default:
                         //其它
                         mAQuery.id(R.id.install_btn).image(R.mipmap.vivo_module_biz_ui_interstitial_detail_bn_normal);
                         break;
                 }
                 //应用广告新增广告logo
                 mAQuery.id(R.id.app_ad_logo).image(adItem.getAdLogo());
                 // Set directly on the view rather than through AQuery, with the same handler body
                 // as the others.
                 mAppDownloadAdView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         adItem.onClicked(v);
                         if (timer != null) {
                             timer.cancel();
                         }
                         canJump = true;
                     }
                 });

                 mAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         adItem.onClicked(v);
                         if (timer != null) {
                             timer.cancel();
                         }
                         canJump = true;
                     }
                 });


                 mAQuery.id(R.id.install_btn).clicked(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         adItem.onClicked(v);
                         if (timer != null) {
                             timer.cancel();
                         }
                         canJump = true;
                     }
                 });
                 timeDown(mTimeTextView);
             }

             // Bound for every ad type; the countdown is stopped later by onDestroy once this
             // activity finishes.
             mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                     goToMainActivity();
                 }
             });


         }
    }

    /**
     * Forwards a click to the loaded ad and so needs adItem set first.
     */
    public void onClickBg(View v){
        adItem.onClicked(v);
    }

    private void timeDown(final TextView textView){
        // A 5000 ms run ticking every 10 ms; the label shows whole seconds rounded up, so 4990 ms
        // shows 5 and 999 ms shows 1.
        timer = new CountDownTimer(5000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(String.valueOf(millisUntilFinished/1000+1));
            }

            @Override
            public void onFinish() {
                DebugUtil.e(LOG_TAG, "开屏倒计时结束");
                // Leaving on finish needs no canJump check; clicks cancel the timer beforehand
                // instead.
                goToMainActivity();
                textView.setClickable(true);
            }
        };
        timer.start();
    }

    private void goToMainActivity() {
        DebugUtil.e(LOG_TAG, "执行开屏goToMainActivity()");
        // Cleared first so that no later resume starts a second jump.
        canJump = false;
        PackageManager manager;
        ActivityInfo info = null;
        String clsName = null;
        try {
            manager = getPackageManager();
            // The target comes from the "jump" meta-data on this activity's manifest entry. A
            // blank value, or one that cannot be read or names no class, falls back to MyActivity.
            info = manager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            clsName = info.metaData.getString("jump");
            if (StringUtils.isNotBlank(clsName)) {
                Class<?> cls = Class.forName(clsName);
                Intent intent = new Intent(SplashNativeActivity.this, cls);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashNativeActivity.this, MyActivity.class);
                startActivity(intent);
                finish();
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
            startActivity(new Intent(SplashNativeActivity.this, MyActivity.class));
            finish();
        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> nativeResponseList) {
        // Only the first response is used; a null or empty list leaves the splash.
        if(nativeResponseList!=null && nativeResponseList.size()>0){
            adItem=nativeResponseList.get(0);
            showAD();
            DebugUtil.e(LOG_TAG, "原生广告加载成功");
        }else{
            goToMainActivity();
            DebugUtil.e(LOG_TAG, "返回广告列表为空");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        DebugUtil.e(LOG_TAG, "onNoAD:" + adError);
        goToMainActivity();
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，当开屏广告为普链类广告时，
     * 点击会打开一个广告落地页，此时开发者还不能打开自己的App主页。当从广告
     * 落地页返回以后，才可跳转到开发者自己的App主页；当开屏广告是App类广告
     * 时只会下载App。
     */
    private void next() {
        DebugUtil.e(LOG_TAG, "执行开屏next(), canJump="+canJump);
        // Called only from onResume when canJump is true, so in practice this takes the
        // goToMainActivity branch.
        if (canJump) {
            goToMainActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.e(LOG_TAG, "执行开屏onPause(), canJump="+canJump);
        // Any pause, not only an ad page opening, sets the flag, so coming back to the screen
        // later leaves the splash.
        canJump = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugUtil.e(LOG_TAG, "执行开屏onResume(), canJump="+canJump);
        // The first resume after onCreate sees false and stays; the flag is then set, so any later
        // resume, for example after the screen turns off and on, leaves.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugUtil.e(LOG_TAG, "执行开屏onDestroy()");
        // Cancelling stops onFinish from starting another activity after this one is gone.
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user from dismissing the splash before the countdown or a
        // click has run its course.
        if ((keyCode == KeyEvent.KEYCODE_BACK) ||(keyCode == KeyEvent.KEYCODE_HOME)){
            /* 屏蔽 开屏点击后返回倒数结束后跳转 */
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showToast(final String msg){
        // Posting to the UI thread lets showToast be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
