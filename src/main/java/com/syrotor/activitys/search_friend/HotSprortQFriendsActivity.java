/*
 * Shows a ranked list of popular friends fetched through SportQSportFriendsAPI.getSi_am. onCreate
 * builds the toolbar and list, then starts a load with a spinner only when the network is
 * available. Each response replaces the shared popuEntities list, which the inner adapter reads
 * directly. Pull-to-refresh reaches onRefresh, and refreshFlg makes sure only one refresh runs at
 * a time. Tapping a row opens HostEventsActivity for that friend.
 */
package com.syrotor.activitys.search_friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.RightPopularityHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

public class HotSprortQFriendsActivity extends BaseActivity implements AbsListView.OnScrollListener, UserDefineListView.ListViewListener{
		
	/**
	 * Pull-to-refresh list; its refresh callbacks come back to this activity through the
	 * ListViewListener interface.
	 */
	private UserDefineListView listView;
	
	private Context mContext;
	
	/**
	 * Loading spinner, shown while the first request started in onCreate is in flight.
	 */
	private ProgressWheel icon1;
	
	/**
	 * Backing data for the adapter; a successful load clears it and refills it, so it is replaced
	 * rather than appended to.
	 */
	public ArrayList<FriendEntity> popuEntities = new ArrayList<FriendEntity>();
	
	private RoghtPopularityAdapter adapter;
	
	public RelativeLayout right_view_layout;
	
	/**
	 * True while a pull-to-refresh is pending. Each path that ends a refresh (success, failure,
	 * the delayed collapse, or no network) clears it and calls stopRefresh.
	 */
	private boolean refreshFlg = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		// 重置防抖动设置参数
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	/**
	 * onCreate(Bundle savedInstanceState)
	 * 初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取当前上下文
		mContext = this;
		setContentView(R.layout.right_concerns_fans_view);
		// 初始化页面控件
		initView();
		// With no network no request is sent, so the spinner is hidden and a toast is shown
		// instead.
		if (checkNetwork()) {
			icon1.setVisibility(View.VISIBLE);
			icon1.spin();
			// 加载数据
			loadData();
		} else {
			icon1.setVisibility(View.GONE);
			icon1.stopSpinning();
			// 显示错误信息
			ToastConstantUtil.showShortText(SportQApplication.mContext, getResources().getString((R.string.MSG_Q0024)));
		}
	}

	/**
	 * private void initView()
	 * 初始化页面控件
	 */
	private void initView() {
		// 设置本页面 头部 TitleBar
		Toolbar tools = new Toolbar(this);
		tools.setToolbarCentreText("人气动友");
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		// The toolbar's left button closes the page with the same exit transition as the back key.
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				MoveWays.getInstance(mContext).Out();
			}
		});
		// 设置上下文
		listView = (UserDefineListView) findViewById(R.id.concerns_fanslist);
		listView.setHotSprortQFriendsActivity(this);
		// 设置脚部
		listView.mFooterView.hideFootView();
		// Routes pull events to onRefresh and onLoadMore of this activity.
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		icon1 = (ProgressWheel) findViewById(R.id.hot_sportq_loader_icon);
		right_view_layout = (RelativeLayout) findViewById(R.id.right_view_layout);
		adapter = new RoghtPopularityAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Click positions are one ahead of popuEntities, so position 0 is ignored and
				// position - 1 indexes the data; tapping position 1 opens popuEntities[0].
				if (position > 0) {
					// Setting clickFLg before launching blocks repeat taps from opening a second
					// page; onResume calls resetClickFlgValue(300) on return.
					if (!CheckClickUtil.getInstance().clickFLg) {
						// 设置按钮的状态未不可点击
						CheckClickUtil.getInstance().clickFLg = true;
						// 创建Intent
						Intent idIntent = new Intent(mContext, HostEventsActivity.class);
						// 初始化 Bundle
						Bundle extra = new Bundle();
						extra.putString("userid", popuEntities.get(position -1).getFriendId());
						// The recommendFlg and relationFlag extras are fixed values passed on to
						// HostEventsActivity.
						extra.putString("recommendFlg", "7");// 跳转标记
						extra.putString("relationFlag", "1");// 跳转标记
						idIntent.putExtras(extra);
						// 界面跳转
						view.getContext().startActivity(idIntent);
						MoveWays.getInstance(mContext).In();
					}
				}
			}
		});
	}
	
	/**
	 * public void loadData()
	 * 加载人气动友数据
	 */
	public void loadData(){
		SportQSportFriendsAPI.getInstance(mContext).getSi_am(new SportQApiCallBack.GetHotPersonalListener() {
			@Override
			public void reqSuccess(RightPopularityHandler.RightPopularityResult rightPopularityResult) {
				if (null != rightPopularityResult) {
					ArrayList<FriendEntity> entities = rightPopularityResult.getPopuEntities();
					// Only collapses the refresh header when this load came from onRefresh. A load
					// from onCreate leaves refreshFlg false.
					if (refreshFlg) {
						refreshFlg = false;
						listView.stopRefresh();
					}
					// Clearing first means an empty or null entity list leaves the page with no
					// rows after notifyDataSetChanged. A null result skips this block and keeps
					// the old rows.
					popuEntities.clear();
					if (entities != null && entities.size() > 0) {
						popuEntities.addAll(entities);
						listView.setFootViewProhibitFlg(false);
						if (adapter == null) {
							adapter = new RoghtPopularityAdapter();
							listView.setAdapter(adapter);
						}else {
							adapter.notifyDataSetChanged();
						}
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				// The spinner is hidden after any response, including a null result.
				icon1.setVisibility(View.GONE);
				icon1.stopSpinning();
			}
			@Override
			public void reqFail() {
				// On failure the previous rows stay in popuEntities; only the spinner and any
				// refresh header are dismissed.
				icon1.stopSpinning();
				icon1.setVisibility(View.GONE);
				if (refreshFlg) {
					refreshFlg = false;
					listView.stopRefresh();
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Without a network the refresh is ended at once and a toast is shown.
		if (checkNetwork()) {
			// Ignores a second pull while one is still pending.
			if (!refreshFlg) {
				refreshFlg = true;
				// When the check returns false no request is made, and the header is collapsed
				// after 1500 ms so the gesture still gets visible feedback.
				if (PullToRefreshCheck.concernsDataRefCheck(mContext)) {
					loadData();
				}else {
					// 不需要刷新时，延时收起下拉刷新
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshFlg = false;
							listView.stopRefresh();
						}
					}, 1500L);
				}
			}
		} else {
			refreshFlg = false;
			listView.stopRefresh();
			ToastConstantUtil.makeToast(mContext, getResources().getString((R.string.MSG_Q0024)));
		}
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onLoadMore() {

	}
	
	/** 
	 * public boolean onKeyDown(int keyCode, KeyEvent event)
	 * 屏蔽掉系统返回按钮
	 * @param keyCode  返回码
	 * @param event 事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the page with the exit transition. The method returns false for
		// every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			MoveWays.getInstance(mContext).Out();
		}
		return false;
	}
	
	class RoghtPopularityAdapter extends BaseAdapter{

		/**
		 * Avatar size is 10% of the display width, truncated by the int cast; a width of 1080
		 * gives 108.
		 */
		private int imageSize = (int)(SportQApplication.displayWidth * 0.1);

		public RoghtPopularityAdapter() {
		}
		
		@Override
		public int getCount() {
			return popuEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return popuEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row view is inflated once and its ViewHolder stored as the tag, so recycled
			// views skip findViewById.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.right_view_item01, null);
				holder = new ViewHolder();
				holder.right_item_friphoto = convertView.findViewById(R.id.right_item_friphoto);
				holder.name = (TextView) convertView.findViewById(R.id.right_item_name);
				holder.right_popu = (TextView) convertView.findViewById(R.id.right_popu);
				holder.right_item_popu = (TextView) convertView.findViewById(R.id.right_item_popu);
				holder.imgViewIcon = new ImgViewIcon(convertView);
				holder.right_view_fri_cnt = (TextView) convertView.findViewById(R.id.right_view_fri_cnt);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			FriendEntity entity = popuEntities.get(position);
			String userPhoto = entity.getImageurl();
			
			// The avatar gets a fresh 27dp left margin on every bind.
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params1.leftMargin = OtherToolsUtil.dip2px(mContext, 27);
			holder.right_item_friphoto.setLayoutParams(params1);
			// The title text is set on every row but always hidden.
			holder.right_view_fri_cnt.setText("人气动友排行榜");
			holder.right_view_fri_cnt.setVisibility(View.GONE);
			// ImgViewIcon receives the entity's at-flag, the computed avatar size, the photo URL
			// and a 15dp value.
			holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(), imageSize, userPhoto, OtherToolsUtil.dip2px(mContext, 15));
			holder.name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getFriendName()));
			holder.right_popu.setText(entity.getStrQVal());
			holder.right_item_popu.setVisibility(View.VISIBLE);
			// params places the badge for the top three ranks, 9dp from the left and vertically
			// centred.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = OtherToolsUtil.dip2px(mContext, 9);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			
			// pa places the numeric rank for the other rows, 8dp by default.
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			pa.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			pa.leftMargin = OtherToolsUtil.dip2px(mContext, 8);
			
			// Rows 0 to 2 show the popu1 to popu3 drawables with no text. Every branch resets
			// layout, background and text, so a recycled row never keeps the previous row's badge.
			if (position == 0) {
				holder.right_item_popu.setLayoutParams(params);
				holder.right_item_popu.setBackgroundResource(R.drawable.popu1);
				holder.right_item_popu.setText("");
			} else if (position == 1) {
				holder.right_item_popu.setLayoutParams(params);
				holder.right_item_popu.setBackgroundResource(R.drawable.popu2);
				holder.right_item_popu.setText("");
			} else if (position == 2) {
				holder.right_item_popu.setLayoutParams(params);
				holder.right_item_popu.setBackgroundResource(R.drawable.popu3);
				holder.right_item_popu.setText("");
			} else {
				// The rank is 1-based: position 3 shows "4". Ranks whose string length is not 2
				// get an 11dp margin, so "4" and "100" move while "10" to "99" keep 8dp.
				int pos = position + 1;
				// 排名不是两位数时调节人气视图位置
				if (String.valueOf(pos).length() != 2) {
					pa.leftMargin = OtherToolsUtil.dip2px(mContext, 11);
				}
				holder.right_item_popu.setLayoutParams(pa);
				// A transparent colour replaces any medal drawable left from a recycled top-three
				// row.
				holder.right_item_popu.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
				holder.right_item_popu.setText(String.valueOf(pos));
			}
			return convertView;
		}

		/**
		 * Caches the row's child views so getView can fill them without looking them up again.
		 */
		class ViewHolder{
			ImgViewIcon imgViewIcon;
			View right_item_friphoto;
			/** 名称 */
			TextView name;
			/** 人气 标签 */
			TextView right_popu;
			/** 人气排行 */
			TextView right_item_popu;
			/** 排行榜标题 */
			TextView right_view_fri_cnt;
		}
	}
}
