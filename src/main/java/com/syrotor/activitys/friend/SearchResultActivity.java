/*
 * Shows friend search results for the keyword passed in the launching intent, ten per page. init
 * sends the first request. Each successful response appends to frientities, which the adapter
 * shares by reference, then either creates the adapter (first page) or refreshes it. The page
 * counter turns into the request offset and advances only when a page brings results. The list
 * footer's load-more action fetches the next page and is guarded by loadingMorebusyFlg. An empty
 * first page shows a message and closes the screen.
 */
package com.syrotor.activitys.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.LoadingMoreListView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.Trace;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 好友查找结果展示
 *
 */
public class SearchResultActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/**
	 * The same list instance is handed to SearchResultAdapter, so addAll plus notifyDataSetChanged
	 * is enough to show new rows.
	 */
	private ArrayList<FriendEntity> frientities = new ArrayList<FriendEntity>();
	private LoadingMoreListView searchResultListView;
	private SearchResultAdapter adapter;
	private String keyword = "";
	/**
	 * Count of pages that returned results; the request offset is page * 10, so after two pages
	 * the offset sent is "20".
	 */
	private int page = 0;
	/**
	 * True while no load-more request is in flight; cleared before one is sent and restored on
	 * success, failure or no network.
	 */
	private boolean loadingMorebusyFlg = true;
	/**
	 * Stays true until a full page of 10 arrives. A short first page then hides the footer, while
	 * a short later page calls notifyLoadingDataFinish(true) instead.
	 */
	private boolean loadinghideFlg = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = Trace.currentTimeMillis();
		super.onCreate(savedInstanceState);
		try {
			this.setContentView(R.layout.search_result);
			init();
		}catch (Exception e){
			SportQApplication.reortError(e, "SearchResultActivity", "onCreate");
			e.printStackTrace();
		}
		Trace.timeLog("SearchResultActivity", "onCreate", startTime);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			whenFinish();
			break;
		default:
			break;
		}
	}

	private void init() {
		Toolbar tool = new Toolbar(this);
		tool.setToolbarCentreText("查找结果");
		tool.hideRightButton();
		tool.setLeftImage(R.drawable.tool_left_btn_selector);
		tool.left_btn.setOnClickListener(this);
		searchResultListView = (LoadingMoreListView) findViewById(R.id.search_result_list);
		searchResultListView.setLoadingMoreClickListener(new LoadingMoreListView.LoadingMoreClickListener() {
			@Override
			public void loadingDataActionListener() {
				// Ignores load-more taps while a request is outstanding.
				if (loadingMorebusyFlg) {
					loadingMorebusyFlg = false;
					searchResultListView.notifyFootViewShow();
					searchResultListView.notifyLoadingData();
					if (checkNetwork()) {
						SearchResultThread();
					} else {
						// With no network the flag is restored, so the footer can be tapped again.
						loadingMorebusyFlg = true;
						searchResultListView.notifyLoadingDataFinish(false);
						CustomToast.showLongText(mContext,no_network);
					}
				}
			}
		});
		if (getIntent() != null) {
			Intent intent = getIntent();
			intent.getIntegerArrayListExtra("sportq.com.friendIds");
			if (intent.getStringExtra("stringKeyWord") != null) {
				keyword = getIntent().getStringExtra("stringKeyWord");
				// An empty keyword sends no request, and the list stays empty.
				if (!"".equals(keyword)) {
					if (checkNetwork()) {
						SearchResultThread();
					} else {
						CustomToast.showLongText(mContext,no_network);
					}
				}
			}
		}
	}
	
	private void SearchResultThread() {
		String Page = String.valueOf(page * 10);
		SportQSportFriendsAPI.getInstance_2(mContext).getSearchFriends(keyword, Page, new SportApiRequestListener() {
			
			@Override
			public void reqSuccess(JsonResult jsonResult) {
				// The cast assumes getSearchFriends always delivers a SearchFriendListResult.
				com.syrotor.json.SearchFriendListHandler.SearchFriendListResult result = (com.syrotor.json.SearchFriendListHandler.SearchFriendListResult) jsonResult;
				if (result.getFriEntities() != null && result.getFriEntities().size() > 0) {
					frientities.addAll(result.getFriEntities());
					if (0 == page) {
						setAdapter(frientities);
					} else {
						adapter.notifyDataSetChanged();
					}
					page++;
					// Exactly 10 results means more may follow, so the footer stays ready for
					// another load.
					if (result.getFriEntities().size() == 10) {
						loadinghideFlg = false;
						searchResultListView.notifyFootViewShow();
						searchResultListView.notifyLoadingDataFinish(false);
					} else {
						if (loadinghideFlg) {
							loadinghideFlg = false;
							searchResultListView.notifyFootViewHide();
						} else {
							searchResultListView.notifyLoadingDataFinish(true);
						}
					}
				}else{
					// No results on the first page closes the screen; on a later page it only
					// marks loading as finished.
					if (0==page) {
						CustomToast.showShortText(mContext, getResources().getString(R.string.MSG_Q0076));
						finish();
						whenFinish();
					}
					searchResultListView.notifyLoadingDataFinish(true);
				}
				loadingMorebusyFlg = true;
			}
			
			@Override
			public void reqFail() {
				loadingMorebusyFlg = true;
				searchResultListView.notifyLoadingDataFinish(false);
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
			}
		});
	}



	/**
	 * Runs only for the first page, so the else branch is reached only if the adapter already
	 * exists. Rows and avatars both open HostEventsActivity with the friend's id and relationFlag
	 * "5".
	 */
	private void setAdapter(final ArrayList<FriendEntity> friEntities) {
		if (adapter == null) {
			adapter = new SearchResultAdapter(mContext, friEntities);
			searchResultListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// 列表单击事件
		searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FriendEntity friendEntity = (FriendEntity) ((Adapter) parent.getAdapter()).getItem(position);
				Intent inetnt = new Intent(mContext, HostEventsActivity.class);
				inetnt.putExtra("userid", String.valueOf(friendEntity.getFriendId()));
				inetnt.putExtra("relationFlag", "5");
				startActivity(inetnt);
				overridePendingTransition(R.anim.roll_up, 0);
			}
		});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public class SearchResultAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater mInflater;
		private ArrayList<FriendEntity> list;

		public SearchResultAdapter(Context context, ArrayList<FriendEntity> list) {
			this.mContext = context;
			this.list = list;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, not friend ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			long startTime = Trace.currentTimeMillis();
			// A recycled row reuses the ViewHolder stored in its tag instead of looking up its
			// child views again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.search_result_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.friends_item_name1);
				holder.icon = (MainImageView) convertView.findViewById(R.id.friens_item_photo1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final FriendEntity friendEntity = list.get(position);
			// SportQueue receives the thumbnail URL together with the target view on every bind,
			// including recycled rows.
			SportQueue.getInstance().loadIconImageView(friendEntity.getThumburl(), holder.icon);
			holder.name.setText(SmileyParser.getInstance(mContext).addSmileySpans(friendEntity.getFriendName()));
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inetnt = new Intent(mContext, HostEventsActivity.class);
					inetnt.putExtra("userid", String.valueOf(friendEntity.getFriendId()));
					inetnt.putExtra("relationFlag", "5");
					startActivity(inetnt);
					overridePendingTransition(R.anim.roll_up, 0);
				}
			});
			Trace.timeLog("SearchResultActivity", "getView", startTime);
			return convertView;
		}

		/**
		 * Shared across getView calls and reassigned on each one, so it is valid only within a
		 * single call.
		 */
		ViewHolder holder;

		class ViewHolder {
			MainImageView icon;
			TextView name;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs finish and whenFinish, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
