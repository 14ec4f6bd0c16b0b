// Stand-in for the Umeng share-statistics service: no analytics service here, so the share record is sent nowhere.
package com.umeng.social_analytic_lite;

import android.content.Context;

public class UMSocialService {

	public static void share(Context context, String content, String label, UMPlatformData data) {
	}
}
