/*
 * Runs MyActivity under Robolectric. It checks that the game runs in a GLSurfaceView20 with the
 * activity set as MyGame.mHandler, and that a SHOW_MSG message shows its text as a toast. It also
 * checks that gamePause calls the two full-screen ad hooks according to type unless a purchase is
 * stored, and that the stored last-login time decides nowTime.
 */
package com.yf.etbbapr.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.brinetor.burger.MyGame;
import com.ralrofen.hanbao.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	/** Counts the full-screen ad calls that MyActivity makes. */
	public static class CountingActivity extends MyActivity {
		int fullAds, fullAds2;

		@Override
		public void showFullAd() {
			fullAds++;
		}

		@Override
		public void showFullAd2() {
			fullAds2++;
		}
	}

	/**
	 * Uses commit so the time is stored before the next activity is built and reads it.
	 */
	private static void lastLogin(long millis) {
		RuntimeEnvironment.getApplication().getSharedPreferences("burger", Context.MODE_PRIVATE).edit()
				.putLong("last_login_time", millis).commit();
	}

	@Test
	public void theGameRunsInItsViewAndItsMessagesShowAToast() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The content view's first child is the root layout, and its first child must be the game
		// view.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root.getChildAt(0) instanceof GLSurfaceView20);
		assertSame(activity, MyGame.mHandler);

		activity.handler.sendMessage(activity.handler.obtainMessage(activity.SHOW_MSG, "hello"));
		// Idling the main looper runs the queued message, so the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gamePauseCallsTheAdHookOfEachType() {
		CountingActivity activity = Robolectric.buildActivity(CountingActivity.class).setup().get();
		// Across these four types, the hooks are called once for showFullAd and twice for
		// showFullAd2.
		activity.gamePause(1, 3);
		activity.gamePause(2, 3);
		activity.gamePause(4, 3);
		activity.gamePause(3, 3);
		assertEquals(1, activity.fullAds);
		assertEquals(2, activity.fullAds2);
		// With has_buy stored, a type 1 pause leaves the count at 1.
		Settings.prefs.putBoolean("has_buy", true).flush();
		activity.gamePause(1, 3);
		assertEquals("a buyer sees no pause ad", 1, activity.fullAds);
	}

	@Test
	public void aLoginADayAgoStartsANewDayAndOneToday() {
		// A login two days old (2 × 86,400,000 ms) gives a positive nowTime that is a whole
		// multiple of 60, whereas a login now gives -1.
		lastLogin(System.currentTimeMillis() - 2 * 86400_000L);
		MyActivity yesterday = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertTrue(yesterday.nowTime > 0);
		assertEquals(0, yesterday.nowTime % 60);

		lastLogin(System.currentTimeMillis());
		MyActivity today = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertEquals(-1, today.nowTime);
	}
}
