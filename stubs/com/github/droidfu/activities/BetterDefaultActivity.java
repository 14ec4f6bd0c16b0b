// Stand-in for droid-fu's BetterDefaultActivity: the screens' Activity base; tells whether the app has gone to the background (another app's screen is on top).
package com.github.droidfu.activities;

import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public class BetterDefaultActivity extends Activity {

	/** 最上面的画面不是本应用的时为真（在 onPause 中询问） */
	public boolean isApplicationBroughtToBackground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity != null && !topActivity.getPackageName().equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
