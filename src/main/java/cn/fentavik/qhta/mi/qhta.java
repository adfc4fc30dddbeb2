/*
 * Launcher activity that stores its own instance in qhtActivity before the inherited startup runs.
 */
package cn.fentavik.qhta.mi;

import android.os.Bundle;

import com.fentavik.Fentavik;

//启动界面
public class qhta extends Fentavik
{
	public static qhta qhtActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		qhtActivity = this;
		super.onCreate(savedInstanceState);
	}
}
