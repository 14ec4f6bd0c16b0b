// Stand-in for the Mi Push client: no push service here, so registering, topics and aliases reach nobody and no push token comes back.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static void subscribe(Context context, String topic, String category) {
	}

	public static void setAlias(Context context, String alias, String category) {
	}

	public static void unsetAlias(Context context, String alias, String category) {
	}
}
