/*
 * Main game activity that, after the inherited startup, queues the online config fetch to run one
 * second later.
 */
package com.fentavik;

import android.os.Bundle;

//游戏主界面
public class Fentavik extends Base
{
	//渠道号
	public static String c2d_get_umeng_channel()
	{
		return android_get_umeng_channel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//稍后拉取线上配置，只拉取一次
		try{
			// Scheduling an already scheduled task throws IllegalStateException, and catching it
			// keeps the fetch to a single run.
			timer.schedule(task, 1000);
		}catch(IllegalStateException e){
		}
	}
}
