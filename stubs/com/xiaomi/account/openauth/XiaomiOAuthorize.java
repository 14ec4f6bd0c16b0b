// Stand-in for the Xiaomi account sign-in: no Xiaomi account here, so the sign-in screen ends as cancelled and no token comes back.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class XiaomiOAuthorize {

	public static void startGetAccessToken(Activity activity, long appId, String redirectUri, Bundle options,
			int requestCode) {
		activity.startActivityForResult(new Intent(activity, AuthorizeActivity.class), requestCode);
	}
}
