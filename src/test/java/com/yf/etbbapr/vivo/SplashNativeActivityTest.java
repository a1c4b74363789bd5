/*
 * Runs SplashNativeActivity with a native ad response handed in before the activity is built. A
 * web-style ad fills the web container and counts down from 5 to 1 before opening the game. An
 * app-style ad fills its title, description and install button, and its close button opens the
 * game at once. If the activity is paused for the permission dialog and then resumed, it still
 * waits for its ad. A null response opens the game straight away.
 */
package com.yf.etbbapr.vivo;

import static com.yf.etbbapr.vivo.SplashActivityTest.PERMISSIONS;
import static com.yf.etbbapr.vivo.SplashActivityTest.assertOpenedTheGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashNativeActivityTest {

	/**
	 * Permissions are granted before each test so that setup goes straight to loading the ad.
	 */
	@Before
	public void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
	}

	/**
	 * Hands the response over, builds the activity and idles the looper so the ad callback runs
	 * before the activity is returned.
	 */
	private SplashNativeActivity show(NativeResponse ad) {
		VivoNativeAd.deliverNext(ad);
		SplashNativeActivity splash = Robolectric.buildActivity(SplashNativeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	@Test
	public void aWebAdShowsItsPictureAndCountsFiveToOne() {
		// Built with 1 and an image address, this is the web-style ad that the checks below
		// expect.
		NativeResponse ad = new NativeResponse(1, "title", "desc", "", "http://127.0.0.1:9/ad.png", 0);
		SplashNativeActivity splash = show(ad);
		ViewGroup web = splash.findViewById(R.id.adwebViewContainer);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.app_layout).getVisibility());
		// exposedIn records the container that the activity reported the ad in.
		assertSame(web, ad.exposedIn);
		assertNotNull(web.getChildAt(0));
		TextView time = splash.findViewById(R.id.timeTv);
		assertEquals("5", time.getText().toString());
		// After 4.5 seconds of a once-a-second countdown, the text has gone from 5 down to 1 but
		// the splash has not ended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals("1", time.getText().toString());
		assertFalse(splash.isFinishing());
		// The extra 600 ms takes the total to 5.1 seconds, past the countdown's end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertOpenedTheGame(splash);
	}

	@Test
	public void anAppAdFillsItsViewsAndItsCloseButtonGoesOnAtOnce() {
		NativeResponse ad = new NativeResponse(2, "Some game", "A fine game", "", "", 0);
		SplashNativeActivity splash = show(ad);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.app_layout).getVisibility());
		assertEquals("Some game", ((TextView) splash.findViewById(R.id.app_title_view)).getText().toString());
		assertEquals("A fine game", ((TextView) splash.findViewById(R.id.app_desc_view)).getText().toString());
		assertEquals(R.mipmap.install_bn_normal_bg_img,
				shadowOf(((ImageView) splash.findViewById(R.id.install_btn)).getDrawable()).getCreatedFromResId());
		splash.findViewById(R.id.install_btn).performClick();
		// The install button's click is counted once on the response.
		assertEquals(1, ad.clicks);

		// Close does not wait for any countdown.
		splash.findViewById(R.id.close_iv).performClick();
		assertOpenedTheGame(splash);
	}

	@Test
	public void afterThePermissionDialogTheSplashWaitsForItsAd() {
		// Denying first makes setup ask for the permissions. The pause then stands in the place of
		// the system dialog covering the activity.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
		ActivityController<SplashNativeActivity> controller = Robolectric.buildActivity(SplashNativeActivity.class).setup();
		SplashNativeActivity splash = controller.get();
		controller.pause();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// The ad and the granted result both arrive while the activity is paused, and the resume
		// follows them.
		VivoNativeAd.deliverNext(new NativeResponse(1, "title", "desc", "", "http://127.0.0.1:9/ad.png", 0));
		splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[] { 0, 0, 0 });
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.isFinishing());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.adwebViewContainer).getVisibility());
	}

	@Test
	public void noAdGoesOn() {
		// With a null response, the game is opened without any ad.
		assertOpenedTheGame(show(null));
	}
}
