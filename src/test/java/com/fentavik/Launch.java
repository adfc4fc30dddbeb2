/*
 * Test helpers that launch qhta with the stub server running, switch the manifest channel, and
 * poll for background results while pumping the main looper.
 */
package com.fentavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import cn.fentavik.qhta.mi.qhta;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

//测试用：像手机一样启动 qhta，替身服务器在运行
final class Launch
{
	static qhta qhta() throws IOException
	{
		// start returns quietly when the port is already bound, so repeated launches share one
		// server.
		StubServer.start();
		return Robolectric.buildActivity(qhta.class).setup().get();
	}

	//换渠道号
	static void set_channel(Activity a, String channel)
	{
		// Writes CHANNEL meta-data into the package info that Robolectric serves, so later channel
		// reads see the new value.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData.putString("CHANNEL", channel);
	}

	//等后台线程，期间处理主线程消息
	static void wait_until(BooleanSupplier done) throws InterruptedException
	{
		// At most 100 tries of 100 ms each, about ten seconds, after which the assert fails.
		for(int i = 0; i < 100 && !done.getAsBoolean(); i++){
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	//等新的对话框（不是转载框），返回它的信息
	static String next_message(AlertDialog before) throws InterruptedException
	{
		// A ProgressDialog is also an AlertDialog, so loading dialogs are skipped; before excludes
		// the dialog that was latest when the wait began.
		wait_until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
