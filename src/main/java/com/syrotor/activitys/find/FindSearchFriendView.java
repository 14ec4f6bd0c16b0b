/*
 * Shows paged friend-search results in a list, with a footer spinner for loading more pages.
 * getSearchResult sends the key with the current row count as the offset. On success it adds the
 * rows to frientities and hides the two list views passed in by the caller, and a page of fewer
 * than 50 rows ends paging. When scrolling stops with the footer in view, the next page is
 * requested with the same key. The footer's visibility tells each response whether it answers a
 * load-more, in which case rows are appended, or a new search, in which case rows are replaced.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SearchFriendsSearchAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class FindSearchFriendView extends LinearLayout implements AbsListView.OnScrollListener{
	private Context mContext;
	private View view, loadmore;
	public ListView sListView;
	private RelativeLayout search_text;
	/**
	 * Two list views supplied by the caller; each successful non-null response hides both.
	 */
	private ListView listView,ssListView;
	private SearchFriendsSearchAdapter searchadapter;
	public ArrayList<FriendEntity> frientities = new ArrayList<FriendEntity>();
	/**加载完毕标识，如果加载完毕就设置为ture**/
	private boolean isFinish = false;
	/****动画控件*****/
	public ProgressWheel interest_loader_icon;
	private ProgressWheel foorter_loader_icon;
	/**
	 * Index of the last visible row, footer included, updated on every scroll.
	 */
	private int lastItem = 0;
	/**
	 * Cleared by each successful response, by a failure and by a missing network.
	 */
	public boolean loaderMoreFlg = false;
	private String strKey;
	
	
	public FindSearchFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public FindSearchFriendView(Context context,ListView listView,ListView list) {
		super(context);
		this.mContext = context;
		ssListView = listView;
		this.listView = list;
		this.addView(initView());
	}

	/**
	 * 初始化视图
	 */
	private View initView(){
		view = LayoutInflater.from(mContext).inflate(R.layout.list_view_layout, null);
		interest_loader_icon = (ProgressWheel) view.findViewById(R.id.interest_loader_icon);
		sListView = (ListView) view.findViewById(R.id.iterst_list_view);
		search_text = (RelativeLayout) view.findViewById(R.id.search_text);
		/***底部加载更多*/
			loadmore = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
			foorter_loader_icon = (ProgressWheel)loadmore.findViewById(R.id.foorter_loader_icon);
			foorter_loader_icon.spin();// 开始加载动画
			foorter_loader_icon.setVisibility(View.VISIBLE);
			loadmore.setVisibility(View.GONE);
		searchadapter = new SearchFriendsSearchAdapter(mContext, frientities);
		sListView.setAdapter(searchadapter);
		sListView.setOnScrollListener(this);
		return view;
	}
	/**
	 *获取搜索列表列表
	 */
	public synchronized void getSearchResult(final
 String strSearchKey) {
		if (CheckClickUtil.getInstance().checkNetwork()) {
		strKey = strSearchKey;
		// An empty list means a first page. The main spinner shows, the footer is added only once
		// but kept invisible, and the list stays hidden until results arrive.
		if (frientities == null
				|| (frientities != null && frientities.size() == 0)) {
			interest_loader_icon.spin();// 开始加载动画
			interest_loader_icon.setVisibility(View.VISIBLE);
			loadmore.setVisibility(View.INVISIBLE);
			if (sListView.getFooterViewsCount() == 0) {
				sListView.addFooterView(loadmore);
			}
			isFinish = false;
			sListView.setVisibility(View.INVISIBLE);
		}
		// The offset is the number of rows already held. After a first page of 50 rows, the next
		// request asks from "50".
		SportQRegisiterFlowAPI.getInstance(mContext).getSearchResult(strSearchKey, "1",String.valueOf(frientities.size()),
				new SportQApiCallBack.SearchAllFriendsListener() {
					@Override
					public void reqSuccess(final GetSearchFriendsListHandler.SearchFriDateResult Result) {
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									loaderMoreFlg = false;
									sListView.setVisibility(View.VISIBLE);
									if(Result!=null){
										ArrayList<FriendEntity> Recomenlist = Result.getSearchFriDateEntites();
										/* 获取数据结束，隐藏右侧listview */
										ssListView.setVisibility(View.GONE);
										listView.setVisibility(View.GONE);
										interest_loader_icon.stopSpinning();
										interest_loader_icon.setVisibility(View.GONE);
										if (Recomenlist != null && Recomenlist.size() > 0) {
											// An invisible footer marks a fresh search, so the old
											// rows are dropped before the new ones are added.
											if (loadmore.getVisibility() != View.VISIBLE) {
												frientities.clear();
											}
											frientities.addAll(Recomenlist);
											searchadapter.notifyDataSetChanged();
											search_text.setVisibility(View.GONE);
											// A full page has 50 rows. For example, pages of 50
											// and then 12 rows end paging after the second request
											// and remove the footer.
											if (Recomenlist.size() < 50) {// 加载完毕
												isFinish = true;
												sListView.removeFooterView(loadmore);
											}
										} else if (loadmore.getVisibility() == View.VISIBLE) {
											// An empty page after a load-more ends paging and keeps the loaded rows.
											isFinish = true;
											loadmore.setVisibility(View.INVISIBLE);
											sListView.removeFooterView(loadmore);
										} else {
											// A first search that returns no rows hides the list
											// and shows search_text instead.
											isFinish = true;
											sListView.setVisibility(View.GONE);
											search_text.setVisibility(View.VISIBLE);
											interest_loader_icon.stopSpinning();
											interest_loader_icon.setVisibility(View.GONE);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							
							}

						});
					}

					@Override
					public void reqFail() {
						// A failure stops the spinner and removes the footer; the rows already
						// loaded stay.
						interest_loader_icon.stopSpinning();
						interest_loader_icon.setVisibility(View.GONE);
						sListView.removeFooterView(loadmore);
						loaderMoreFlg = false;
					}
				});
		} else {
			loaderMoreFlg = false;
			loadmore.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// With the footer at the end, this index reaches the adapter's count when the footer
			// comes into view, if the adapter counts one item per friend. For example, 50 rows put
			// the footer at index 50.
			lastItem = firstVisibleItem + visibleItemCount - 1;

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// loaderMoreFlg blocks further requests until the current response
		// arrives.
		case SCROLL_STATE_IDLE:
			try{
			// A request starts only when the list is idle, its last visible index equals the
			// adapter's count, no request is pending and paging has not finished.
			if(lastItem == searchadapter.getCount() && searchadapter != null && loaderMoreFlg == false){
				loaderMoreFlg = true;
				if(isFinish == false){
					foorter_loader_icon.setVisibility(View.VISIBLE);
					foorter_loader_icon.spin();
					loadmore.setVisibility(View.VISIBLE);
					getSearchResult(strKey);
				}
			}
			}catch(Exception e){
				// An exception here hides the footer and reports the error under the given names.
				foorter_loader_icon.setVisibility(View.GONE);
				foorter_loader_icon.stopSpinning();
				loadmore.setVisibility(View.GONE);
				SportQApplication.reortError(e, "SearchFriendsActivity", "onScrollStateChanged");
				e.printStackTrace();
			}
			break;
		}
	
	}
}
