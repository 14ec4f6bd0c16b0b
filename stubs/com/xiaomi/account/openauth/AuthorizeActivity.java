// Stand-in for the Xiaomi account sign-in screen: no Xiaomi account here, so it ends at once as cancelled, with no token.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.os.Bundle;

public class AuthorizeActivity extends Activity {

	public static final int RESULT_SUCCESS = Activity.RESULT_OK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
