/*
 * Shows a pull-to-refresh, load-more list of entries for one topic or sport, fetched page by page
 * through SportQMainPageAPI.getSi_BG and shown by a HotEventAdapter. The constructor inflates the
 * layout in init, then starts the first loadData if the hosting activity reports a network. The
 * refresh and load-more listeners also call loadData, whose success callback passes the page to
 * data, which either appends to or replaces topEntities. Three flags shared by these paths keep
 * one request in flight at a time and stop paging once a short or empty page arrives.
 */
package com.syrotor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.activitys.find.SportCarefulAndAllActivity;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportNewActivity;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TabViewCarefull extends LinearLayout implements View.OnClickListener
{
	public View viewSon = null;
	private Context mContext;
	SportCarefulAndAllActivity sportCarefulAndAllActivity;
	/**
	 * The adapter is built over this same list instance, so the list is changed in place and then
	 * notifyDataSetChanged is called; assigning a new list here would detach it from the adapter.
	 */
	public ArrayList<MainEntity> topEntities = new ArrayList<MainEntity>();
	private HotEventAdapter adapter;
	/**
	 * Set while a load-more or refresh request is running, so onLoadMore ignores further pulls
	 * until data or reqFail clears it.
	 */
	private boolean loadingMoreFlg = false;
	/**
	 * Set by onRefresh; while true, loadData sends no selected ids and data replaces the list
	 * instead of appending to it.
	 */
	private boolean refreshFlg = false;
	private HotListView listview;
	/**
	 * Cleared after a failed, empty or short page, which makes onLoadMore close the footer instead
	 * of requesting more.
	 */
	private boolean haveDataFlg = true;
	private String mode = "";
	private String selectedIds = "";
	private String tagType = "";
	private String strTpcLbl;/* 话题ID */
	private String strType;/* 运动ID */
	private ProgressWheel operate_loader_icon;
    /**
     * Only the value "3" changes behaviour: loadData then queries by sport with mode 3 instead of
     * by topic with mode 2.
     */
    private String dataFrom;
	
	public TabViewCarefull(Context context, SportCarefulAndAllActivity sportCarefulAndAllActivity, String strTpcLbl, String strType, String dataFrom) 
	{
		super(context);
		this.mContext = context;
		this.sportCarefulAndAllActivity = sportCarefulAndAllActivity;
		this.strTpcLbl = strTpcLbl;
		this.strType = strType;
        this.dataFrom = dataFrom;

        // init must run before loadData because the request callbacks use listview, adapter and
        // operate_loader_icon.
        init();

		if(this.sportCarefulAndAllActivity.checkNetwork()){
			loadData();
		}else{
			ToastConstantUtil.showShortText(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
		}
		addView(viewSon);
	}

	private void init()
	{
		viewSon = LayoutInflater.from(mContext).inflate(R.layout.like, null);

		operate_loader_icon = (ProgressWheel) viewSon.findViewById(R.id.operate_loader_icon);
		operate_loader_icon.setVisibility(LinearLayout.VISIBLE);
		operate_loader_icon.spin();

		View view = viewSon.findViewById(R.id.like_toolbar);
		view.setVisibility(View.GONE);
		RelativeLayout succ = (RelativeLayout)view.findViewById(R.id.mecool_toolbar_rightbtn);
		TextView join = (TextView)view.findViewById(R.id.success_btn);
		TextView pub_eve_btn = (TextView)view.findViewById(R.id.pub_eve_btn);
		pub_eve_btn.setVisibility(View.GONE);
		join.setText("参加");
		join.setVisibility(LinearLayout.VISIBLE);
		// Clicks on the right toolbar button go to the hosting activity, not to this view's
		// onClick.
		succ.setOnClickListener(sportCarefulAndAllActivity);
		((TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);

		listview = (HotListView) viewSon.findViewById(R.id.like_listview);
		listview.mFooterView.setVisibility(View.INVISIBLE);
		listview.mFooterView.hideMargin();
		listview.setPullLoadEnable(true);
		listview.setVisibility(View.VISIBLE);

		HotListView.ListViewListener listListener = new HotListView.ListViewListener()
		{
			@Override
			public void onRefresh()
			{
				if(sportCarefulAndAllActivity.checkNetwork())
				{
					if (!refreshFlg)
					{
						refreshFlg = true;
						// When PullToRefreshCheck allows the refresh, loadingMoreFlg is also set
						// so that a load-more pull cannot overlap it.
						if(PullToRefreshCheck.singleTopicDataRefCheck(mContext))
						{
							loadingMoreFlg = true;
							loadData();
						}
					    else{
                            // When the refresh is not allowed, refreshFlg is still reset and the
                            // indicators stopped, after a 1500 ms delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshFlg = false;
                                    listview.stopRefresh();
                                    listview.stopLoadMore();
                                }
                            }, 1500);
						}
					}
					else{
						// A refresh is already running, so this pull only stops the indicators.
						operate_loader_icon.stopSpinning();
						listview.stopRefresh();
						listview.stopLoadMore();
					}
				}else{
					listview.stopRefresh();
				}
			}

			@Override
			public void onLoadMore()
			{
				if(sportCarefulAndAllActivity.checkNetwork())
				{
					// The inner branch runs only when no request is in flight and the last page
					// was already received, so the footer is closed.
					if (loadingMoreFlg || !haveDataFlg){
						if(!loadingMoreFlg){
							listview.mFooterView.hideMargin();
							listview.stopLoadMore();
							listview.mFooterView.setVisibility(View.INVISIBLE);
						}
					}else{
						// Since refreshFlg is false here, loadData builds selectedIds from the
						// loaded entries and data appends the new page.
						loadingMoreFlg = true;
						listview.mFooterView.setVisibility(View.VISIBLE);
						listview.mFooterView.showFootView();
						listview.mFooterView.show();
						loadData();
					}
				}
				else{
					listview.stopLoadMore();
					listview.mFooterView.hideMargin();
					// The toast appears only when the footer was visible, that is, when the user
					// was actually paging.
					if(listview.mFooterView.getVisibility() == View.VISIBLE)
						ToastConstantUtil.makeToast(mContext, "当前没有网络，请连接后再试");
				}
			}
		};

		listview.setmListViewListener(listListener);
		adapter = new HotEventAdapter(mContext,topEntities,0);
		listview.setAdapter(adapter);
	}

    public void loadData()
	{
        // The query key depends on dataFrom: "3" uses strType with mode 3; any other value,
        // including null, uses strTpcLbl with mode 2.
        if(dataFrom!=null&&"3".equals(dataFrom)){
            mode = "3";
            tagType = strType;
        }else{
            tagType = strTpcLbl;
            mode = "2";
        }

        // A first load or a refresh sends an empty id list; later pages send the ids of loaded
        // entries whose sHot is "0", joined into one string by EditTextLimitedUtils.bubbleSort.
        // For example, with four loaded entries of which two have sHot "0", only those two go into
        // selectedIds. If none match, selectedIds keeps the value from the previous request.
        if (topEntities == null || topEntities.size() < 1 || refreshFlg)
		{
			selectedIds = "";
		}
		else{
            ArrayList<MainEntity> entity = new ArrayList<>();
            for(MainEntity mainEntity:topEntities){
                if(mainEntity.getsHot() != null && "0".equals(mainEntity.getsHot())){
                    entity.add(mainEntity);
                }
            }
            if(entity.size()>0){
                selectedIds = EditTextLimitedUtils.bubbleSort(entity);
            }
		}
		SportQMainPageAPI.getInstance(mContext).getSi_BG(mode, selectedIds, this.tagType, "", new SportQApiCallBack.WaterFallDataExceptSelectedListener()
		{
			@Override
			public void reqSuccess(GetNpOptionsHandler.NpOptionsResult npOptionsResult)
			{
				if(npOptionsResult !=null && npOptionsResult!=null){
					ArrayList<MainEntity> dataList = npOptionsResult.getNpSptDateEntites();
					data(dataList);
				}
			}

			@Override
			public void reqFail()
			{
				// Clearing haveDataFlg after a failure stops further load-more requests until a
				// successful page sets it again.
				refreshFlg = false;
				loadingMoreFlg = false;
				operate_loader_icon.stopSpinning();
				listview.stopRefresh();
				listview.stopLoadMore();
				haveDataFlg = false;
				listview.mFooterView.hideMargin();
			}
		});
	}

	private void data(ArrayList<MainEntity> dataList)
	{
		if(dataList !=null && dataList.size() > 0)
		{
			haveDataFlg = true;
			// A page of fewer than 12 entries is treated as the last one: with 8 entries they are
			// still shown, but haveDataFlg becomes false, so the next load-more pull only closes
			// the footer.
			if (dataList.size() < 12)
			{
				haveDataFlg = false;
				listview.setFootViewProhibitFlg(false);
				listview.mFooterView.hideMargin();
			}
			// A refresh result replaces the whole list; a first-load or load-more result is
			// appended.
			if (!refreshFlg)
			{
				topEntities.addAll(dataList);
				adapter.notifyDataSetChanged();
			}
			else{
				refreshFlg = false;
				topEntities.clear();
				topEntities.addAll(dataList);
				adapter.notifyDataSetChanged();
			}

			if(loadingMoreFlg){
				listview.mFooterView.setVisibility(View.INVISIBLE);
				loadingMoreFlg = false;
			}
		}
		else{
			refreshFlg = false;
			loadingMoreFlg = false;
			haveDataFlg = false;
			listview.setFootViewProhibitFlg(false);
			listview.mFooterView.hideMargin();
			// The toast appears only when nothing is shown at all, not when a later page comes
			// back empty.
			if(topEntities.size() < 1){
				ToastConstantUtil.makeToast(mContext, "当前话题还没有数据，点击来参加吧！");
			}
		}
		// Runs after both branches, so the spinner and the list's refresh and load-more states end
		// after every successful response.
		operate_loader_icon.stopSpinning();
		listview.stopRefresh();
		listview.stopLoadMore();
		Log.e("数据size", String.valueOf(topEntities.size()));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mecool_toolbar_leftbtn: 
			sportCarefulAndAllActivity.finish();
			sportCarefulAndAllActivity.whenFinish();
			break;
		case R.id.mecool_toolbar_rightbtn: //参加
			// Without a usable sport type the user first picks a sport; otherwise the release
			// screen opens directly with the sport and topic.
			if(StringUtils.isNull(strType) || "B044".equals(strType))//如果为空，需要选择运动，不为空，则直接跳入发布界面
			{
				Intent intent1 = new Intent(mContext,ChooseSportNewActivity.class);
				intent1.putExtra("tpcLbl", strTpcLbl);
				sportCarefulAndAllActivity.startActivity(intent1);
			}
			else{
				Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
				intent.putExtra("com.sportq.sporttype", strType);
				intent.putExtra("tpcLbl", strTpcLbl);
				sportCarefulAndAllActivity.startActivity(intent);
				MoveWays.In(sportCarefulAndAllActivity);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes the activity and calls its whenFinish, and the event still goes to
		// the superclass, whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			sportCarefulAndAllActivity.finish();
			sportCarefulAndAllActivity.whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
