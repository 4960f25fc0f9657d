/*
 * Starts MessageService when a connectivity change leaves Wi-Fi or mobile data connected, at most
 * once per 10 seconds within the process, tracked by the static lastStartTime. Other broadcast
 * actions do nothing.
 */
package com.obronia.cp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测手机设备网络状态,启动消息服务
 */
public class BootReceiver extends BroadcastReceiver
{

	public static long lastStartTime = 0;
	
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		boolean connected;
		String action = intent.getAction();
		connected = action.equals("android.net.conn.CONNECTIVITY_CHANGE");
			
		try
		{
			// 网络连接改变
			if (connected)
			{
				ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
				// Types 1 and 0 are ConnectivityManager's Wi-Fi and mobile types; connected is
				// reused to hold whether either one is connected.
				NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(1);
				connected = wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED; // Wi-Fi是否连接
				// 移动网络
				NetworkInfo gprsNetwork = connectivityManager.getNetworkInfo(0);
				if (gprsNetwork != null)
				{
					NetworkInfo.State gprsState = gprsNetwork.getState(); // 移动网络是否连接
					connected = connected || gprsState == NetworkInfo.State.CONNECTED;
				}
					
				// Example: a change 4 s after the last start is ignored, while one 11 s after
				// starts the service and resets the timestamp.
				if (connected && System.currentTimeMillis() - lastStartTime > 10000)
				{
					lastStartTime = System.currentTimeMillis();
					try
					{
						context.startService(new Intent(context, MessageService.class)); // 启动消息通知服务
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}catch (Exception e)
		{}
	}
}
