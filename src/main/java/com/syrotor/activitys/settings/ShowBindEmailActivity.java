/*
 * Displays the signed-in user's email address, taken from the application's user info, on a
 * read-only screen. The toolbar back button and the hardware back key both finish through
 * whenFinish, and onResume resets CheckClickUtil's click flag with 300.
 */
package com.syrotor.activitys.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.widget.Toolbar;

public class ShowBindEmailActivity extends BaseActivity{
	TextView email_text;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_bind_email);
		settingPreference = SharePreferenceUtil.getSettingPerference(mContext);
		email_text = (TextView)findViewById(R.id.email_text);
		
		email_text.setText(SportQApplication.getInstance().getUserInfoEntiy().getMailAddress());
		
		Toolbar tool = new Toolbar(this);
		tool.hideRightButton();
		tool.setToolbarCentreText("邮箱绑定");
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});
	}
	
	/**
	 * After finishing, the back key still falls through to super.onKeyDown, so the default
	 * handling runs too.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
