/*
 * Shows a pull-to-refresh list of MainEntity items for the user's saved city, loaded one page at a
 * time. onCreate builds the views and starts a spinner. onResume then calls onRefresh after a
 * short delay, and onRefresh calls loadData; onLoadMore calls loadData again to fetch later pages.
 * The list callbacks and the request callback share refreshFlg, loadingMoreFlg and haveDataFlg,
 * which block overlapping requests and stop paging once a short page arrives.
 */
package com.syrotor.activitys.new_main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class CityWideActivity extends BaseActivity implements HotListView.ListViewListener {
	private Context mContext;
	public HotListView listview;
	private HotEventAdapter adapter;
	private ProgressWheel operate_loader_icon;
	public ArrayList<MainEntity> entities = new ArrayList<MainEntity>();
	/**
	 * Count of loaded entities, kept as a string; "0" marks a load from the top, which changes how
	 * an empty result is handled.
	 */
	private String getDataStartRow;
	private boolean loadingMoreFlg = false;
	private boolean refreshFlg = false;
	private boolean haveDataFlg = true;
	private String lastInfId = null;
	public MainEntity entity;// 信息内容对象
	private Toolbar toolbar;
	/**
	 * Read from the "DownloadFlg" intent extra; it is sent with each request and also picks the
	 * title.
	 */
	private String downloadFlg="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initControl();
	}

	private void initControl() {
		if(this.getIntent()!=null){
			this.downloadFlg=this.getIntent().getStringExtra("DownloadFlg");
		}
		this.setContentView(R.layout.hot_event_item);
		setTitle();
		operate_loader_icon = (ProgressWheel) this.findViewById(R.id.operate_loader_icon);
		this.listview = (HotListView) this.findViewById(R.id.hot_listview);

		if (adapter == null) {
			adapter = new HotEventAdapter(mContext, entities, 1);
		}
		this.listview.setAdapter(adapter);
		// On a fresh start entities is empty, so this is "0".
		this.getDataStartRow = String.valueOf(entities.size());
		this.listview.mFooterView.setVisibility(View.INVISIBLE);
		this.listview.setPullLoadEnable(true);
		this.listview.setmListViewListener(this);
		// The spinner starts only when there is nothing to show and the network is up; whichever
		// path of loadData finishes stops it.
		if ((entities == null || (entities != null && entities.size() == 0))
				&& this.checkNetwork()) {
			operate_loader_icon.setVisibility(View.VISIBLE);
			operate_loader_icon.spin();
		}
	}

	private void setTitle() {
		toolbar = new Toolbar(this);
		toolbar.setLeftImage(0);
		// "4" and "6" each select a fixed title; any other value leaves the centre text unset.
		if("4".equals(this.downloadFlg)){
			toolbar.setToolbarCentreText("同城");
		}else if("6".equals(this.downloadFlg)){
			toolbar.setToolbarCentreText("新人");
		}
		toolbar.hideRightButton();
		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CityWideActivity.this.finish();
			}
		});
	}

	public void loadData(int loadType) {
		// Paging cursor: when appending, the id of the last loaded item is sent; on refresh or
		// with an empty list, an empty string asks for the first page.
		if (entities != null && entities.size() > 0 && !refreshFlg)
			lastInfId = entities.get(entities.size() - 1).getsInfId();
		else
			lastInfId = "";
		String currentCity = SharePreferenceUtil.getMycity(mContext);
		// A trailing "市" is removed before the city is sent, so a saved "X市" is sent as "X". If
		// the city is empty or lacks that suffix, no request is made, and the else branch only
		// resets the flags and stops the indicators.
		if(!StringUtils.isEmpty(currentCity)&&currentCity.endsWith("市")){
			currentCity=currentCity.substring(0, currentCity.length()-1);
			SportQMainPageAPI.getInstance(mContext).getSi_BG(this.downloadFlg,
					lastInfId,SportQApplication.getInstance().getUserID(),currentCity, new SportQApiCallBack.WaterFallDataExceptSelectedListener() {
						@Override
						public void reqSuccess(GetNpOptionsHandler.NpOptionsResult result) {
							if (result != null) {
								if (result != null) {
									ArrayList<MainEntity> dataList = result.getNpSptDateEntites();
									// An empty page, or any loadType other than 2, counts as no
									// new data. It ends paging only when this was not a load from
									// the top, so an empty first page leaves load-more enabled.
									if (!(dataList != null && dataList.size() > 0 && loadType==2)) {
										refreshFlg = false;
										loadingMoreFlg = false;
										if (!"0".equals(getDataStartRow)) {  //没有数据了
											haveDataFlg = false;
											listview.setFootViewProhibitFlg(false); //禁止上拉效果
											listview.mFooterView.setVisibility(View.INVISIBLE);
										}
									} else {
										// A page with fewer than 12 items is taken as the last
										// one: 12 items keep paging on, while 5 items turn it off.
										if(dataList.size()< 12){
											haveDataFlg = false;
											listview.setFootViewProhibitFlg(false); //禁止上拉效果
											listview.mFooterView.setVisibility(View.INVISIBLE);
										}
										// A refresh replaces the list and attaches a new adapter,
										// because the old adapter was built on the old list
										// object; appends reuse the same list, so notifying is
										// enough.
										if (!refreshFlg){
											entities.addAll(dataList);
											adapter.notifyDataSetChanged();
										}else{
											refreshFlg = false;
											entities = new ArrayList<MainEntity>();
											entities.addAll(dataList);
											adapter = new HotEventAdapter(mContext,entities,1);
											listview.setAdapter(adapter);
										}
										if (loadingMoreFlg) {
											listview.mFooterView.setVisibility(View.INVISIBLE);
											loadingMoreFlg = false;
										}
										// After two full pages, for example, this becomes "24".
										getDataStartRow = String.valueOf(entities.size());
									}
								}
								// This runs for any non-null result, so the spinner and both list
								// indicators stop whichever branch was taken.
								operate_loader_icon.setVisibility(View.GONE);
								operate_loader_icon.stopSpinning();
								listview.stopRefresh();
								listview.stopLoadMore();
							}
						}

						@Override
						public void reqFail() {
							// On failure the flags are cleared so the next pull or scroll can
							// retry; the loaded list is left as it is.
							refreshFlg = false;
							loadingMoreFlg = false;
							operate_loader_icon.setVisibility(View.GONE);
							operate_loader_icon.stopSpinning();
							listview.stopRefresh();
							listview.stopLoadMore();
						}
					});	
		}else{
			refreshFlg = false;
			loadingMoreFlg = false;
			operate_loader_icon.setVisibility(View.GONE);
			operate_loader_icon.stopSpinning();
			listview.stopRefresh();
			listview.stopLoadMore();
		}
	}
	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			// refreshFlg blocks overlapping refreshes; it is cleared when a request ends or is not
			// sent, or after the skipped-refresh delay.
			if (!refreshFlg) {
				refreshFlg = true;
				// A real request is made only when PullToRefreshCheck allows it or nothing is
				// loaded yet. Otherwise the pull is closed after 1.5 s without fetching.
				// loadingMoreFlg is also set, so a load-more cannot start while the refresh runs.
				if (PullToRefreshCheck.nearlyDataRefCheck(mContext)
						|| entities.size() == 0) {
					loadingMoreFlg = true;
					getDataStartRow = "0";
					loadData(2);
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshFlg = false;
							listview.stopRefresh();
						}
					}, 1500);
				}
			}
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			// haveDataFlg is false after a short or empty page, and the footer is then hidden; a
			// call made while a load is already running does nothing.
			if (!loadingMoreFlg && haveDataFlg) {
				loadingMoreFlg = true;
				listview.mFooterView.setVisibility(View.VISIBLE);
				loadData(2);
			} else if (!loadingMoreFlg) {
				listview.stopLoadMore();
				listview.mFooterView.setVisibility(View.INVISIBLE);
			}
		} else {
			listview.stopLoadMore();
		}
	}

	/**
	 * delflag 0 removes the item at position, and 1 replaces it with mainEntity. A position past
	 * the end changes nothing, but the adapter is notified either way.
	 */
	public void commentReturnOperate(int delflag, int position,MainEntity mainEntity) {
		
		if (entities != null) {
			if (delflag == 0) {
				if (entities != null && entities.size() > position)
					entities.remove(position);
			} else if(delflag == 1) {
				if (entities != null && entities.size() > position) {
					entities.set(position, mainEntity);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	public void clickRefreshAction() {
		listview.clickRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on first start, where the empty list makes onRefresh fetch the first
		// page.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {				
				onRefresh();
			}
		}, 300);
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
}
