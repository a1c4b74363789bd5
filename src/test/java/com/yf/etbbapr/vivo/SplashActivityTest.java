/*
 * Runs SplashActivity under Robolectric through the permission request, a refusal and a shown
 * splash ad. Each path must end by starting MyActivity and finishing the splash.
 * assertOpenedTheGame is shared with SplashNativeActivityTest.
 */
package com.yf.etbbapr.vivo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import com.vivo.mobilead.splash.VivoSplashAd;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * Order matters, because assertArrayEquals compares this array with the requested one element
	 * by element.
	 */
	static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * Robolectric records the permission request as a started activity with this action.
	 */
	static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

	/**
	 * Skips permission request intents, then expects the next started activity to be MyActivity
	 * and the splash to be finishing.
	 */
	static void assertOpenedTheGame(android.app.Activity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		while (next != null && REQUEST.equals(next.getAction())) {
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void missingPermissionsAreAskedThenAFailedFetchOpensTheGame() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		// The same request code 1024 is passed back in onRequestPermissionsResult below.
		assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
		assertEquals(REQUEST, shadowOf(splash).getNextStartedActivity().getAction());
		// Before any result arrives, the permission request is the only activity started.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The permissions are granted before the result so that any later check finds them held.
		// Idling then lets the ad attempt run and fail.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// The values 0 and -1 are Android's PERMISSION_GRANTED and PERMISSION_DENIED.
		splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[] { 0, 0, 0 });
		shadowOf(Looper.getMainLooper()).idle();
		assertOpenedTheGame(splash);
	}

	@Test
	public void aRefusalShowsTheToastAndGoesOn() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[] { 0, -1, 0 });
		// Only the toast's prefix is compared.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
		assertOpenedTheGame(splash);
	}

	@Test
	public void aShownSplashOpensTheGameWhenItEnds() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// The splash result is handed to VivoSplashAd before the activity is built, so it is in
		// place when setup runs.
		VivoSplashAd.deliverNext(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// While the splash ad is showing, the game has not opened yet.
		assertFalse(splash.isFinishing());
		// Advancing the clock by showMillis brings the splash to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VivoSplashAd.showMillis));
		assertOpenedTheGame(splash);
	}
}
