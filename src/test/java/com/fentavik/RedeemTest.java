/*
 * Tests the redeem-code flow end to end: the input dialog, the request to the stub server and the
 * Layer state that each answer changes. Layer's static fields are reset before each test because
 * they outlive the activity.
 */
package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import cn.fentavik.qhta.mi.qhta;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest
{
	qhta a;

	@Before
	public void launch() throws Exception
	{
		a = Launch.qhta();
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Layer.coin = 0;
		Layer.infinite_steps = false;
		Layer.activated = false;
	}

	//打开兑换框，输入兑换码，按确定
	AlertDialog enter(String code)
	{
		a.android_redeem();
		ShadowLooper.idleMainLooper();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入兑换码", shadowOf(input).getTitle().toString());
		// msg_edit is the text field of the input dialog, and the code must be set there before OK
		// is pressed.
		a.msg_edit.setText(code);
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Returns the input dialog so next_message can wait for a different dialog.
		return input;
	}

	@Test
	public void codes() throws Exception
	{
		// Each code gives its own message, and the effects build up: an unknown code changes
		// nothing, COIN100 raises coin from 0 to 100, and then STEPS and ACTIVATE each set their
		// flag.
		assertEquals("兑换码错误!", Launch.next_message(enter("NOSUCH")));
		assertEquals(0, Layer.coin);
		assertFalse(Layer.infinite_steps || Layer.activated);

		assertEquals("获得了100猫币!", Launch.next_message(enter("COIN100")));
		assertEquals(100, Layer.coin);
		assertEquals("成功开启无限步数！", Launch.next_message(enter("STEPS")));
		assertTrue(Layer.infinite_steps);
		assertEquals("成功激活游戏！", Launch.next_message(enter("ACTIVATE")));
		assertTrue(Layer.activated);
	}

	@Test
	public void empty_code_posts_nothing() throws Exception
	{
		// With an empty code, no new dialog appears, and the input dialog stays the latest.
		assertSame(enter(""), ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void no_network() throws Exception
	{
		// With no active network, redeem shows the offline message straight away, and coin stays
		// at 0.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.android_redeem();
		ShadowLooper.idleMainLooper();
		assertEquals("连接不到网络。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, Layer.coin);
	}
}
