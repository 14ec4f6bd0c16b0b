/*
 * Lists the venues a user checked in at or planned, fetched from the server each time the activity
 * resumes. The static flag, set before launch, picks both the toolbar title and the strTp request
 * parameter, and the userId extra names whose venues to load. onCreate builds the views through
 * init, and onResume calls loadData, whose callback replaces the list adapter. comeFromNewSiteInfo
 * updates one row's check-in text in place.
 */
package com.syrotor.activitys.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SiteRegisterOrPlanAdapter;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.SiteRegisterOrPlanHandler;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SiteRegisterOrPlanEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 所有场馆签到和计划列表
 */
public class SiteRegisterOrPlanActivity extends BaseActivity {

	private Context mContext;
	private SiteRegisterOrPlanAdapter adapter;
	private ListView listView;
	private SiteRegisterOrPlanEntity entity;
	private Toolbar toolbar;
	//接受网络数据的集合
	private ArrayList<SiteDetailEntity> placeEntities;
	//"0"为场馆签到，"1"为场馆计划
	public static  String flag;
	//动画
	private ProgressWheel user_loader_icon;
	//用户id
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = SiteRegisterOrPlanActivity.this;
		setContentView(R.layout.site_register_or_plan);
		Intent intent  = this.getIntent();
		userId = intent.getStringExtra("userId");
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The spinner is shown only before the first adapter exists; later resumes reload over the
		// current list without it.
		if (checkNetwork()) {
			if(adapter == null){
				user_loader_icon.spin();
				user_loader_icon.setVisibility(View.VISIBLE);
			}
			loadData();
		} else {
			ToastConstantUtil.showShortText(mContext, no_network);
		}
		// Click throttling is reset on every resume, whether or not a network is present.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	// 初始化控件
	public void init() {
		toolbar = new Toolbar(this);
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SiteRegisterOrPlanActivity.this.finish();
				falsh_back();
			}
		});
		
		// Strings are compared with ==, that is by reference, and a flag matching neither literal
		// leaves the title unset.
		if (flag == "0") {
			toolbar.setToolbarCentreText("场馆签到");
		} else if (flag == "1") {
			toolbar.setToolbarCentreText("场馆计划");
		}
		
		toolbar.hideRightButton();
		
		listView = (ListView) findViewById(R.id.funslist_site);
		
		user_loader_icon = (ProgressWheel) findViewById(R.id.user_loader_icon);
	}

	// 加载数据
	public void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// strUid is the user whose venues are shown and sPa0 the logged-in user; without a
		// matching flag no strTp is sent.
		params.put("strUid", this.userId);
		if (flag == "0") {
			params.put("strTp", "0");
		} else if (flag == "1") {
			params.put("strTp", "1");
		}
		params.put("sPa0", SportQApplication.getInstance().getUserID());
		params.put("strVer", OtherToolsUtil.getAppVersionName(mContext));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ALLREGISTERORPLAN), params,
				new SiteRegisterOrPlanHandler() {
					@Override
					public void setResult(SiteRegisterOrPlanResult siteRegisterOrPlanResult) {
						if (siteRegisterOrPlanResult != null) {
							
							//场馆实体
							entity = siteRegisterOrPlanResult.getEntity();

							// The spinner is stopped only when the result carries an entity; a
							// null result or null entity leaves it spinning.
							if (entity != null) {
								
								//关闭正在loading
								user_loader_icon.stopSpinning();
								user_loader_icon.setVisibility(View.GONE);
								
								//获取场馆数据
								placeEntities = entity.getLstPlace();
								
								if (placeEntities != null) {
									//给适配器传值
									adapter = new SiteRegisterOrPlanAdapter(
											mContext, placeEntities);
									//传递父实体给适配器
									adapter.setEntity(entity);
									//设置适配器
									listView.setAdapter(adapter);
								}
							}
						}
					}
					
					@Override
					public void onFailure(Throwable error) {
						user_loader_icon.stopSpinning();
						user_loader_icon.setVisibility(View.GONE);
					}
				});
	}

	//点击手机返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity with the exit transition and still passes the key on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			falsh_back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 设置场馆签到的对应条目的签到描述
	 */
	public void comeFromNewSiteInfo(String likec ,int pos ,String strCl) {
		// pos indexes placeEntities, so data must have loaded and pos must be in range. An empty
		// strCl leaves the row as it is, but the list is still refreshed.
		if (strCl != null && !"".equals(strCl)) {
			placeEntities.get(pos).setStrCl(strCl);
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void falsh_back() {
		MoveWays.Out(SiteRegisterOrPlanActivity.this);
	}

}
