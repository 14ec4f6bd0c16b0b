/*
 * A Service that only logs its create, start and destroy callbacks under a shared tag, and does no
 * other work.
 */
package com.syrotor.activitys.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syrotor.utils.LogUtils;

/**
 * 后台服务，仅记录生命周期日志
 */
@SuppressLint("Registered")
public class SportqService extends Service {

	private static final String TAG = "ChatWebSocket";
	
	@SuppressLint("Registered")
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null from onBind means clients cannot bind to this service.
		return null;
	}

    @Override
    public void onCreate() {
      super.onCreate();
      LogUtils.d(TAG, "SportqService onCreate!");
      
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
      LogUtils.d(TAG,"SportqService onStart!");
      
    }

    @Override
    public void onDestroy() {
      LogUtils.d(TAG,"SportqService onDestroy!");
      super.onDestroy();
    }
}
