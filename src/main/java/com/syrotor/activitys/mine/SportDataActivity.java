/*
 * Lists sport records for the user whose ID arrives in the "userid" intent extra, and passes the
 * "number" extra on to the list adapter. onCreate binds the toolbar and list in initControl, then
 * startSptRecordTask asks the API for that user's records together with the signed-in user's ID.
 * On success, the returned entity is wrapped in a SportDataAdapter and set on the list. On
 * failure, a no-network toast appears. The left toolbar button and the back key close the screen
 * with a slide-out animation.
 */
package com.syrotor.activitys.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SportDataAdapter;
import com.syrotor.activitys.personal.IndividualListView;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.json.MySportQDateYearHandler;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;

public class SportDataActivity extends BaseActivity
{
	private String userId;
	private IndividualListView list_lv;

	private UserRecordEntity userRedEntity;
	private SportDataAdapter redAdapter;
	private int number;
	private TextView mecool_toolbar_rightbtn_bg;
	private TextView mecool_toolbar_leftbtn_bg;
	private RelativeLayout rightBtn;
	private TextView mecool_toolbar_title;
	private RelativeLayout leftBtn;
	private ImageView img1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sport_take_note);

		this.initControl();

		// The request must follow initControl, because it sends userId and its callback writes to
		// list_lv.
		startSptRecordTask();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
			case R.id.mecool_toolbar_leftbtn:
				this.finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
				break;
		}
	}

	private void initControl()
	{
		// Views are bound and extras are read only when an intent exists. Otherwise userId,
		// number and list_lv stay unset.
		if (getIntent()!=null)
		{
			this.findViewById(R.id.title);
			userId = getIntent().getExtras().getString("userid");
			// getInt returns 0 when the "number" extra is absent.
			number = getIntent().getExtras().getInt("number");
			mecool_toolbar_rightbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg);
			mecool_toolbar_rightbtn_bg.setVisibility(View.INVISIBLE);
			mecool_toolbar_leftbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
			mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance().getFontFace());
			mecool_toolbar_leftbtn_bg.setText(String.valueOf(SportQApplication.charArry[24]));
			rightBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
			rightBtn.setVisibility(View.INVISIBLE);
			leftBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setOnClickListener(this);
			mecool_toolbar_title = (TextView) findViewById(R.id.mecool_toolbar_title);
			mecool_toolbar_title.setText("运动数据");
			list_lv = (IndividualListView) this.findViewById(R.id.list_lv);
			img1 = (ImageView) this.findViewById(R.id.home_loader_icon01);
		}
	}
	private void startSptRecordTask()
	{
		// The first argument is the user being viewed, and the second is the signed-in user's ID.
		SportQIndividualHPageAPI.getInstance(mContext).getStInfoById(userId, SportQApplication.getInstance().getUserID(),
				new SportQApiCallBack.GetUserSportsRecordListener()
				{
					@Override
					public void reqSuccess(MySportQDateYearHandler.MySportQDateYearResult recordResult)
					{
						if (recordResult != null)
						{
							if (recordResult != null)
							{
								userRedEntity = new UserRecordEntity();
								// The freshly built entity is replaced by the result's entity;
								// when that is null, no adapter is set and the list stays empty.
								userRedEntity = recordResult.getEntity();

								if (userRedEntity != null)
								{
									redAdapter = new SportDataAdapter(SportDataActivity.this, userRedEntity, null);
									// The extra read in initControl reaches the adapter here,
									// before it is attached to the list.
									redAdapter.setNumber(number);
									list_lv.setAdapter(redAdapter);
								}
							}
						}
					}

					@Override
					public void reqFail()
					{
						// no_network is not declared in this class and comes from BaseActivity.
						ToastConstantUtil.makeToast(mContext, no_network);
					}
				});
	}

	/**
	 * 捕获按键点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
			}
				break;
		}
		// Returns false for every key without calling the superclass, so back is handled only by
		// the finish above and other keys get no default handling here.
		return false;
	}
}
