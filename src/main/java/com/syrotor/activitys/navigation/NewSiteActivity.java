/*
 * Hosts one SiteActivity view inside a ViewFlipper and passes results from the activities it opens
 * back into that view. onCreate sets the layout, then loadSiteData adds the view at index 0 and
 * starts its controls. The view's return button and the back key both finish the activity, run
 * whenFinish and clear SportQApplication.siteLoaderMoreBgFlg.
 */
package com.syrotor.activitys.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;

public class NewSiteActivity extends BaseActivity {
	private ViewFlipper filper;

	private SiteActivity siteActivity;

	// 跳转到选择热门城市
	private static final int JUMP_CITYLIST = 130;
	private static final int SITE_DATA = 14;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_site_layout);
		mContext=this;

		//加载site页面数据
		loadSiteData();
	}

	/**
	 * 加载site页面数据
	 */
	private void loadSiteData() {
		filper = (ViewFlipper) findViewById(R.id.site_layout);
		// siteActivity has to exist before any result arrives, because onActivityResult calls into
		// it without a null check.
		siteActivity = new SiteActivity(mContext);
		filper.addView(siteActivity, 0);
		filper.setDisplayedChild(0);
		siteActivity.controlAction();
		//返回
		siteActivity.ret_list_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				whenFinish();
				// 退出的时候，隐藏背景
				SportQApplication.siteLoaderMoreBgFlg = false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == JUMP_CITYLIST){
			// A result with a null Intent or null extras is ignored for both request codes.
			if(data != null){
				Bundle bd = data.getExtras();
				if (bd != null) {
					String resultCityCode = bd.getString("com.sportq.citycode");
					String resultCityName = bd.getString("com.sportq.cityname");
					siteActivity.jumpCityListResult(resultCityCode,resultCityName, CVUtil.CITYPOSITION);
				}
			}
		}else if (requestCode == SITE_DATA){
			if (data != null){
				Bundle bd = data.getExtras();
				if (bd != null) {
					String likeC = bd.getString("likeC");
					int pos = bd.getInt("position");
					String strCl = bd.getString("strCl");
					siteActivity.comeFromNewSiteInfo(likeC,pos,strCl);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			whenFinish();
			SportQApplication.siteLoaderMoreBgFlg = false;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onResume() {
		// Clicks blocked while another activity was on top work again once the shared click guard
		// is reset with the value 300.
		super.onResume();
		// 按钮的状态值设置为true
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
