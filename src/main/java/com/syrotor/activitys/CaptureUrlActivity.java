/*
 * Forwards a web address to another app. onCreate reads the "webUrl" extra and initView builds the
 * toolbar; when the address is present, it starts an ACTION_VIEW intent for it and closes itself
 * with a slide-out animation. With no address the screen stays open until the toolbar's left
 * button finishes it.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syrotor.R;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.Toolbar;

/**
 * 专门获取http地址，然后在外部打开
 */
public class CaptureUrlActivity extends BaseActivity {
	
	private Toolbar toolbar;
	private String webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codoon_auth);
		webUrl = getIntent().getStringExtra("webUrl");
    	initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		toolbar = new Toolbar(this);
        toolbar.setLeftImage(R.drawable.sport_tool_left);
        toolbar.hideRightButton();
        toolbar.setToolbarCentreText("正在加载...");
        toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
			}
		});
        
        // The intent is built only when StringUtils.isNull returns false for webUrl. Finishing
        // right after startActivity removes this screen from the back stack, so leaving the
        // viewing app does not come back here.
        if (!StringUtils.isNull(webUrl)){
        	Intent intent = new Intent();
       	 	intent.setAction("android.intent.action.VIEW");
       	    Uri content_url = Uri.parse(webUrl);
       	    intent.setData(content_url);
       	    startActivity(intent);
       	    finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
        }
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
	
}
