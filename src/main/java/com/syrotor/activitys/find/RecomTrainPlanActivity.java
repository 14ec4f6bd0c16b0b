/*
 * Screen listing recommended training plans. onCreate sets the layout, stores this activity in a
 * static field, hides the spacer, title and hint views, and requests training tab data from the
 * server. A successful result goes to a lazily created RecomTrainingCommon, which renders it into
 * recom_layout; a failure shows a toast. Both exits, the return_hint tap and the back key, clear
 * the static field before finishing.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.TrainTabDataHandler;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;

public class RecomTrainPlanActivity extends BaseActivity {

	private RecomTrainingCommon rtComom;
	private Context context;
	private TextView return_hint,train_title;
	private RelativeLayout train_hint_layout;
	
	/**
	 * 创建的时候调用
	 */
	@SuppressLint({ "NewApi", "InlinedApi", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.recom_train_plan);
		// Stored in a static field; both exit paths below set it back to null.
		SportQApplication.recomTrainPlanActivity = this;
		initControl();
		getDateFromService();
	}
	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
			case R.id.return_hint:// 返回
				// The static field is cleared before finish() and whenFinish(), matching the
				// back-key path.
				SportQApplication.recomTrainPlanActivity = null;
				finish();
				whenFinish();
				break;
		}
	}
	
	// 从服务器获取数据
	private void getDateFromService(){
		// With no network nothing is requested, no toast is shown and the layout stays empty.
		if (OtherToolsUtil.haveNetWork(mContext)) {
			String strSex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
			SportQFindModelAPI.getInstance(mContext).
				getTrainTabData(new SportQApiCallBack.FindTrainTabDataListener() {
					
					@Override
					public void reqSuccess(TrainTabDataHandler.TrainTabDataResult tResult) {
						// Both callbacks close the shared progress dialog first; a null success
						// result leaves the layout untouched.
						DialogUtil.getInstance().closeDialog();
						if(tResult != null){
							setDataForLayout(tResult);
						}
					}
					
					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
						ToastConstantUtil.makeToast(context, "当前网络不佳，请稍后再试");
					}
				}, "1", strSex, "0");
		}
	}
	
	/***
	 * 绘制Layout
	 */
	private void setDataForLayout(TrainTabDataHandler.TrainTabDataResult tResult){
		// Created once on the first successful response; later responses only refresh its data
		// through setRecomTrainData.
		if (rtComom == null) {
			rtComom = new RecomTrainingCommon(
				context, findViewById(R.id.recom_layout), this,RecomTrainPlanActivity.class
						.getSimpleName());
			rtComom.setListener(this);
		}
		rtComom.setRecomTrainData("1", tResult);
	}
	
	// 按下返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown runs for every key, including back after finish() has been called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SportQApplication.recomTrainPlanActivity = null;
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initControl(){
		return_hint = (TextView) findViewById(R.id.return_hint);
		OtherToolsUtil.setTextViewIcon(return_hint, 0);
		return_hint.setOnClickListener(this);
		// The spacer is looked up inside recom_layout, the same view later handed to
		// RecomTrainingCommon.
		findViewById(R.id.recom_layout).findViewById(R.id.recom_space).setVisibility(View.GONE);
		train_title = (TextView) findViewById(R.id.train_title);
		train_title.setVisibility(View.GONE);
		train_hint_layout = (RelativeLayout) findViewById(R.id.train_hint_layout);
		train_hint_layout.setVisibility(View.GONE);
	}

}
