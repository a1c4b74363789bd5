/*
 * Shows a vivo splash ad before the game and then opens the main activity. On Android 6.0 and
 * later, three phone and storage permissions are checked first, and any missing ones are requested
 * with code 1024. Once all are held the ad is fetched, while a denial, a fetch exception or a
 * no-ad callback skips straight to the main activity. Dismissal goes through next, which works
 * with onPause and onResume through canJump so the jump happens only while this activity is in the
 * foreground.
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
import android.view.KeyEvent;
import android.widget.Toast;

import com.branefen.common.utils.DebugUtil;
import com.branefen.common.utils.StringUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements SplashADListener {

    private static final String LOG_TAG = "SplashActivity";

    private static final String APP_TITLE = "宝宝爱烹饪";
    private static final String APP_DESC = "宝宝益智小游戏";
    /**
     * Passed to the splash ad builder as its fetch timeout.
     */
    private static final int FETCH_TIME_OUT = 5000;

    /**
     * 是否可以跳转到首页，从广告页返回时会回调本页面的onResume方法
     */
    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, "YOUR_SPLASH_POSITION_ID", this);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {

        // Collects only the permissions not yet granted, so when all three are already held the ad
        // is fetched with no request.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 权限都已经有了
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, "YOUR_SPLASH_POSITION_ID", this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The result arrives in onRequestPermissionsResult, which checks for this same request
            // code 1024.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false on the first denied entry; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denied permission or another request code shows a toast and skips the ad entirely.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, "YOUR_SPLASH_POSITION_ID", this);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            goToMainActivity();
        }
    }

    /**
     * 拉取开屏广告
     */
    private void fetchSplashAD(Activity activity, String adId, SplashADListener adListener) {

        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder();
            builder.setFetchTimeout(FETCH_TIME_OUT);
            builder.setTitle(APP_TITLE);
            builder.setDesc(APP_DESC);
            // No reference to the ad is kept; its outcome arrives through this activity's
            // SplashADListener methods.
            new VivoSplashAd(activity, adId, adListener, builder.build());
        } catch (Exception e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
            // A failure while building the request still leads into the game rather than leaving
            // the splash open.
            goToMainActivity();
        }
    }

    @Override
    public void onADDismissed() {
        DebugUtil.e(LOG_TAG, "onADDismissed");
        // Not a direct jump: next decides based on whether the activity is in the foreground.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        DebugUtil.e(LOG_TAG, "onNoAD:" + adError.getErrorMsg());
        goToMainActivity();
    }

    @Override
    public void onADPresent() {
        DebugUtil.e(LOG_TAG, "onADPresent");
    }

    @Override
    public void onADClicked() {
        DebugUtil.e(LOG_TAG, "onADClicked");
    }

    /**
     * 结束开屏页面，实际上是进入主页
     */
    private void next() {
        // The first call only arms canJump and the second navigates. Trace: once onResume has set
        // canJump to true, a dismissal navigates at once. If the user clicked the ad and left,
        // onPause cleared the flag, so the dismissal only sets it to true, and the next onResume
        // sees true and calls next, which navigates.
        if (canJump) {
            goToMainActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * 跳转到主页
     */
    private void goToMainActivity() {
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // The "jump" meta-data on this activity names the target class; a blank value, or one
            // that cannot be read or names no class, falls back to MyActivity.
            String jump = activityInfo.metaData.getString("jump");

            if (StringUtils.isNotBlank(jump)) {
                Class targetIntentClass = Class.forName(jump);
                Intent intent = new Intent(this, targetIntentClass);
                startActivity(intent);
                // finish removes the splash from the back stack, so Back from the target activity
                // does not return here.
                finish();
            } else {
                // 如果jump未配置，则进入媒体应用首页
                Intent intent = new Intent(this, MyActivity.class);
                startActivity(intent);
                finish();
            }

        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
            startActivity(new Intent(this, MyActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // Set after the check so the first onResume, before any dismissal, only arms the flag.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so they do nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
