/*
 * Holds static game state that redeem codes change: a coin total plus the infinite-steps and
 * activated flags.
 */
package com.fentavik;

import android.app.Activity;

//游戏层：保存兑换码改变的游戏状态
public class Layer extends Activity
{
	//猫币
	public static int coin = 0;
	//无限步数
	public static boolean infinite_steps = false;
	//游戏已激活
	public static boolean activated = false;

	//增加猫币
	public static void pay(int num, int type)
	{
		// The type argument is not used, and num is added unchanged.
		coin += num;
	}

	//开启无限步数
	public static void infinate()
	{
		infinite_steps = true;
	}

	//激活游戏
	public static void active()
	{
		activated = true;
	}
}
