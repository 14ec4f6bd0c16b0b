/*
 * Lists the user's Garmin sport records fetched from the server and exposes deleteById to remove
 * one record. onCreate registers the instance in SportQApplication, builds the list and toolbar,
 * then requests the data; a pull-to-refresh repeats the request. refreshFlg marks a pending
 * refresh so that a second pull does not send a second request. deleteById posts the removal and,
 * on success, drops the matching entry from garminList, notifies the adapter and shows empty-state
 * text once none remain.
 */
package com.syrotor.activitys.tripartite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.GarminListAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQBaseAPI;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.json.GarminGetHandler;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Garmin
 */

public class GarminInfoActivity  extends BaseActivity implements
        UserDefineListView.ListViewListener,View.OnClickListener{

	private Context mContext;
	private Toolbar toolbar;
	private UserDefineListView listview;// 自定义listView
	private TextView sport_record;//运动记录
	private GarminListAdapter adapter;
	private ArrayList<TripartiteInfo> garminList = new ArrayList<TripartiteInfo>();
	/**
	 * True while a pull-to-refresh request is pending; a pull made while it is true only stops the
	 * refresh animation and resets the flag.
	 */
	private Boolean refreshFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = GarminInfoActivity.this;
		// Static reference, cleared in onDestroy only if it still points at this instance.
		SportQApplication.garminInfoActivity = GarminInfoActivity.this;
		setContentView(R.layout.cd_user_allfriend_list);
		
		init();
		getLoadSI_au();
	}
	
	private void init(){
		listview = (UserDefineListView) findViewById(R.id.funslist);
		sport_record = (TextView) findViewById(R.id.sport_record);

		// The footer stays hidden and onLoadMore is empty, so only a pull-to-refresh fetches data.
		listview.mFooterView.setVisibility(View.INVISIBLE);
		listview.mFooterView.hideFootView();
		listview.setPullLoadEnable(true);
		listview.setmListViewListener(GarminInfoActivity.this);

		//toolbar
		//初始化头标题
		toolbar = new Toolbar(this);
		//设置中间标题
		toolbar.setToolbarCentreText("Garmin");
		//设置右边文字按钮不可用
		toolbar.hiderightBtnText();
		//设置右边图片按钮不可用
		toolbar.hideRightButton();
		//监听左边按钮
		toolbar.left_btn.setOnClickListener(this);
		//设置左边按钮背景图片
		toolbar.setLeftImage(0);
		toolbar.setLeftTextcolor(mContext.getResources().getColor(R.color.white));
	}

	/** 加载得到Garmin运动列表 **/
	private void getLoadSI_au(){
		// Without a network only a toast is shown and no request is made.
		if(checkNetwork()){
			SportQBaseAPI.getInstance(mContext).getSi_au(SportQApplication.getInstance().getUserID(),
					new SportQApiCallBack.GetGarminSportDataListener() {
						@Override
						public void reqSuccess(
								GarminGetHandler.GarminGetResult obj) {
							// Any successful response ends the pending refresh.
							if(refreshFlg){
								refreshFlg = false;
							}
							if(obj == null){
								listview.stopRefresh();
								listview.stopLoadMore();
								sport_record.setVisibility(View.VISIBLE);
								sport_record.setText("暂无Garmin运动记录");
							} else {
								// Each response replaces the list and builds a new adapter; a null
								// or empty result shows the empty-state text instead.
								garminList = obj.getEntity();
								if (garminList.size() > 0) {

									listview.stopRefresh();
									listview.stopLoadMore();

									adapter = new GarminListAdapter(mContext, garminList);
									listview.setAdapter(adapter);
								} else {
									listview.stopRefresh();
									listview.stopLoadMore();
									sport_record.setVisibility(View.VISIBLE);
									sport_record.setText("暂无Garmin运动记录");
								}
							}
						}

						@Override
						public void reqFail() {
							refreshFlg = false;

							listview.stopRefresh();
							listview.stopLoadMore();
						}
					});
		} else {
			Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024),
					Toast.LENGTH_LONG).show();
		}
	}

	/** 删除Garmin运动记录 **/
	public void deleteById(final String sptInfoId){
		SportQBaseAPI.getInstance(mContext).postSi_aw(sptInfoId, new SportQApiCallBack.SportDataListener() {
			@Override
			public void reqSuccess(JSONObject jsonObject) {
				try {
					// Only an rs value of SUCCESS removes anything, and only the first entry whose
					// record id equals sptInfoId is removed.
					String result = jsonObject.getString("rs");
					if("SUCCESS".equals(result)) {
						if (garminList != null && garminList.size() > 0) {
							for (int i = 0; i < garminList.size(); i++) {
								TripartiteInfo entity = garminList.get(i);
								String flyDeviceId = entity.getTriparSptInfoId();
								if (sptInfoId.equals(flyDeviceId)) {
									garminList.remove(i);
									break;
								}
							}
						}

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

						// Shows the empty-state text once the last record is deleted.
						if (garminList != null && garminList.size() == 0) {
							sport_record.setVisibility(View.VISIBLE);
							sport_record.setText("暂无Garmin运动记录");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void reqFail() {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this instance.
		if (SportQApplication.garminInfoActivity == GarminInfoActivity.this) {
			SportQApplication.garminInfoActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// A pull made while a refresh is pending, or made without a network, only stops the list
		// animations.
		if(refreshFlg || !checkNetwork()) {
			refreshFlg = false;
			listview.stopRefresh();
			listview.stopLoadMore();
		} else {
			refreshFlg = true;
			sport_record.setVisibility(View.GONE);

			getLoadSI_au();
		}
	}

	@Override
	public void onLoadMore() {

	}

	// 监听左按钮
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			// Left toolbar button: finishes, then calls whenFinish.
			case R.id.mecool_toolbar_leftbtn:
				finish();
				whenFinish();
				break;
		}
	}
}
