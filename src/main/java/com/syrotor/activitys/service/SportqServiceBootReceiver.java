/*
 * Receives broadcasts but acts only on the custom logout action. When the logout message extra
 * equals "logout", it deletes the stored system info through SystemInfoDB and calls builderShow on
 * the current BaseActivity instance. Boot-completed and package-restarted broadcasts fall into an
 * empty branch and do nothing.
 */
package com.syrotor.activitys.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.SystemInfoDB;

/**
 * 开机启动服务
 */
public class SportqServiceBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				|| "android.intent.action.PACKAGE_RESTARTED".equals(intent
						.getAction())) {
			// 开机或重启时不做处理
		} else if ("com.sportq.system.logout".equals(intent.getAction())) {
			
			if ("logout".equals(intent.getStringExtra("com.sportq.logout.msg"))) {
				SystemInfoDB systemInfoDB = new SystemInfoDB(
						SportQApplication.mContext);
				systemInfoDB.deleteSystemInfo();
				BaseActivity.getInstance().builderShow();
			}
		}
	}
}
