/*
 * Under Robolectric, checks that the test application is MyApplication. It also checks that
 * start-up has initialised analytics, set the pay SDK's app id to PayConfig.APP_ID and given the
 * ad manager the expected media id.
 */
package com.yf.etbbapr.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void theAppSetsUpAnalyticsPayAndAds() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertTrue(UMConfigure.getInitStatus());
		assertEquals(PayConfig.APP_ID, VivoUnionSDK.getAppId());
		assertEquals("YOUR_VIVO_MEDIA_ID", VivoAdManager.getInstance().getMediaId());
	}
}
