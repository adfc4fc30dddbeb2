/*
 * Robolectric tests of the Base helpers, reached through a launched qhta activity: device IDs,
 * manifest channel and version, per-channel feature switches, message boxes, preferences, the
 * build time limit, order IDs and MD5. Most tests launch a fresh activity through Launch, which
 * also starts the stub HTTP server.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.WindowManager.LayoutParams;

import cn.fentavik.qhta.mi.qhta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseTest
{
	@Test
	public void start() throws Exception
	{
		qhta a = Launch.qhta();
		assertSame(a, qhta.qhtActivity);
		// onCreate must leave FLAG_KEEP_SCREEN_ON set on the window, and the mask tests just that
		// bit.
		assertTrue((a.getWindow().getAttributes().flags & LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void only_id() throws Exception
	{
		qhta a = Launch.qhta();
		// The Android ID written into secure settings must come back unchanged from
		// android_get_only_id.
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", a.android_get_only_id());
	}

	@Test
	public void channel_and_version_from_manifest() throws Exception
	{
		qhta a = Launch.qhta();
		// The expected values come from the test build's manifest, and the channel reads the same
		// through both getters.
		assertEquals("TEST", Base.android_get_umeng_channel());
		assertEquals("TEST", a.android_get_channel());
		assertEquals("1.0.0", Base.android_get_game_version());
		assertEquals("1", Base.android_get_game_code());
	}

	//iap、ow、ad、sns 四个开关
	static String cando(qhta a)
	{
		// The leading "" forces string concatenation, so the four switch values appear in order
		// iap, ow, ad, sns rather than being added as numbers.
		return "" + a.android_get_cando_iap() + a.android_get_cando_ow() + a.android_get_cando_ad() + a.android_get_cando_sns();
	}

	@Test
	public void cando_per_channel() throws Exception
	{
		qhta a = Launch.qhta();
		// The default TEST channel gives 1110; AS07 turns every switch off, AL11 matches the
		// default, and DL02 keeps only iap.
		assertEquals("1110", cando(a));
		Launch.set_channel(a, "AS07");
		assertEquals("0000", cando(a));
		Launch.set_channel(a, "AL11");
		assertEquals("1110", cando(a));
		Launch.set_channel(a, "DL02");
		assertEquals("1000", cando(a));
	}

	@Test
	public void msgbox() throws Exception
	{
		qhta a = Launch.qhta();
		a.android_msgbox("提示", "你好");
		// Runs messages queued on the main looper so the dialog from android_msgbox exists before
		// it is read.
		ShadowLooper.idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("提示", shadowOf(d).getTitle().toString());
		assertEquals("你好", shadowOf(d).getMessage().toString());
	}

	@Test
	public void mac_id() throws Exception
	{
		qhta a = Launch.qhta();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		// The MAC address is placed in the wifi manager's connection info, where
		// android_get_mac_id is expected to find it.
		shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("00:11:22:33:44:55", a.android_get_mac_id());
	}

	@Test
	public void preferences() throws Exception
	{
		qhta a = Launch.qhta();
		// "none" is what is read before anything is written, and a written string reads back
		// unchanged.
		assertEquals("none", a.android_read_preferences());
		a.android_write_preferences("{\"level\":3}");
		assertEquals("{\"level\":3}", a.android_read_preferences());
	}

	@Test
	public void test_build_time_limit() throws Exception
	{
		qhta a = Launch.qhta();
		a.can_run_in("2999-01-01");
		// A limit date in the future shows no dialog, while a past date shows the expiry message.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		a.can_run_in("2000-01-01");
		assertEquals("您超出了测试版的使用时限!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void order_id() throws Exception
	{
		Launch.qhta();
		// The order ID is the channel, an underscore and one or more digits.
		assertTrue(Base.get_order_id().matches("TEST_\\d+"));
	}

	@Test
	public void md5()
	{
		// The known MD5 of "abc" as 32 lower-case hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Base.md5("abc"));
	}
}
