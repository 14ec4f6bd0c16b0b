/*
 * Handles Xiaomi push callbacks. When a message arrives whose notification was not shown, it
 * stores its state in MiPush and fetches user data on a new thread. After a successful register
 * command, it subscribes to topics and sets the user alias.
 */
package com.syrotor.activitys.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.syrotor.activitys.SportQApplication;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MessageReceiver extends PushMessageReceiver
{

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Log.v("com.xiaomi.mipush", "onReceiveMessage is called. " + message.toString());
		// Handled only when the notification has not been shown yet and the pass-through value is
		// 0.
		if (!message.isNotified() && message.getPassThrough()==0) {
			// 代表通知未弹出
			MiPush.isNotify = !message.isNotified();
			MiPush.notifyId = message.getNotifyId();
			final int notifyId = message.getNotifyId();
			new Thread() 
			{
				public void run() 
				{
					// 必须
					Looper.prepare(); 
					// Notify id 4 also fetches chat messages before the user-number lookup for the
					// message alias.
					if(notifyId==4)
					{
						MiPush.getInstance().getChatMsg();
					}
					MiPush.getInstance().getUserNumsByUserId(message.getAlias());
					// 必须
					Looper.loop();
				};
			}.start();
		}
	}
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) 
	{
		Log.v("com.xiaomi.mipush", "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		if(arguments != null) 
		{
			// After registering, it subscribes to the "SPORT" topic and to a topic named after the
			// app version, and sets the alias only when a user id exists.
			if ("register".equals(command) && arguments.size() == 1) 
			{
				// 订阅群组
				MiPushClient.subscribe(context, "SPORT", null);
				//设置userid
				String userid=(SportQApplication.getInstance()).getUserID();
				if(StringUtils.isNotEmpty(userid))
				{
					MiPushClient.setAlias(context, userid, null);
				}
				//设置版本号
				String versionName="1.2";
				try 
				{
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					versionName=packageInfo.versionName;
				} 
				catch (PackageManager.NameNotFoundException e) 
				{
					SportQApplication.reortError(e, "MessageReceiver", "onCommandResult");
					e.printStackTrace();
				}
				MiPushClient.subscribe(context, versionName, null);
			}
			else if ("accept-time".equals(command) && arguments.size() == 2)
			{
				arguments.get(1);
			}
		}
		final Message msg = Message.obtain();
		msg.obj = message.toString();
	}
}
