// Stand-in for the Umeng analytics agent: no analytics service here, so page visits are recorded nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
