/*
 * Presents a two-row on/off choice for prompt sounds on a reused settings layout, with the
 * layout's middle row hidden. Tapping the upper row shows the "on" check image and hides the "off"
 * one, and the lower row does the reverse, so after any tap at most one check is visible. The
 * choice only changes view visibility; nothing is stored or sent.
 */
package com.syrotor.activitys.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.widget.Toolbar;

public class SysToggleVoiceActivity extends BaseActivity {



	private RelativeLayout dismissCenter;

	private RelativeLayout top;
	private RelativeLayout bottom;

	private ImageView onImg;
	private ImageView offImg;

	private TextView toggleOn;
	private TextView toggleOff;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingdetail);

		init();
	}

	/**
	 * No initial selection is set here, so both check images keep the visibility the layout gives
	 * them until a row is tapped.
	 */
	private void init() {

		Toolbar toobar = new Toolbar(this);
		toobar.setToolbarCentreText("提示音设置");

		dismissCenter = (RelativeLayout)findViewById(R.id.onlyfriend_layout);
		top = (RelativeLayout)findViewById(R.id.onlyself_layout);
		// The activity itself is the click listener, and its onClick below dispatches on the row
		// id.
		top.setOnClickListener(this);
		onImg = (ImageView) findViewById(R.id.onlyself_img);
		offImg = (ImageView) findViewById(R.id.allfriend_img);
		bottom = (RelativeLayout)findViewById(R.id.allfriend_layout);

		toggleOn = (TextView) findViewById(R.id.toggle_on_tv);
		toggleOff = (TextView) findViewById(R.id.toggle_off_tv);
		toggleOn.setText("开");
		toggleOff.setText("关");

		dismissCenter.setVisibility(View.GONE);
		bottom.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// 开启
		case R.id.onlyself_layout:
			onImg.setVisibility(View.VISIBLE);
			offImg.setVisibility(View.GONE);

			break;
		// 关闭
		case R.id.allfriend_layout:
			onImg.setVisibility(View.GONE);
			offImg.setVisibility(View.VISIBLE);
			break;


		}
	}
}
