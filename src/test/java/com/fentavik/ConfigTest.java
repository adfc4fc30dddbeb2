/*
 * Tests the online config fetch and the raw getData helper against the stub server.
 */
package com.fentavik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.fentavik.qhta.mi.qhta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest
{
	@Test
	public void online_config() throws Exception
	{
		qhta a = Launch.qhta();
		//onCreate 已排好拉取任务；这里直接跑它，不等计时器
		assertTrue(Base.task.scheduledExecutionTime() > 0);
		// Clearing config_more first means a true result can only come from this run; run is
		// called directly instead of waiting on the timer, and the test polls for the result.
		Base.config_more = false;
		Base.task.run();
		Launch.wait_until(Base::android_isShowMore);

		// The stub answers an unknown channel with an empty object, and the test expects the
		// parser to log config_free failed and leave showMore off.
		Launch.set_channel(a, "XX99");
		Base.config_more = false;
		ShadowLog.clear();
		Base.task.run();
		Launch.wait_until(() -> ShadowLog.getLogsForTag("Parser").stream().anyMatch(log -> log.msg.equals("config_free failed")));
		assertFalse(Base.android_isShowMore());
	}

	@Test
	public void get_data() throws Exception
	{
		qhta a = Launch.qhta();
		String body = Base.getData(a, "http://config.example/deploy/aac.php?package_name=cn.fentavik.qhta.mi&channel_code=TEST");
		assertTrue(body, body.contains("\"isMoregamesEnabled\":\"1\""));
	}
}
