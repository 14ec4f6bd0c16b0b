/*
 * Shows a long toast saying a broadcast was received, whatever broadcast it gets, and does nothing
 * else.
 */
package com.syrotor.activitys.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyMediaMountListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "接受广播", Toast.LENGTH_LONG).show();
	}

}
