/*
 * Shows two swipeable pages of training plans, page 0 for all plans and page 1 for single
 * trainings, each with its own pull-to-refresh list. Selecting a page points the shared listview
 * field at that page's list and asks getDataFromService to load it. The request carries dataType
 * "0" or "1" and a row offset, and the answer passes through showDataForPage into atList or
 * singletList. refreshFlg and loaderMoreFlg block duplicate requests, choose the offset, and
 * decide whether a list is replaced or appended. onResume patches one plan from a status saved in
 * shared preferences.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AllTrainAdapter;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.SingleTrainAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.FindPlanHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AllTrainListActivity extends BaseActivity implements
		View.OnClickListener, UserDefineListView.ListViewListener {

	/**
	 * Points at whichever page's list was last assigned, by onPageSelected or by a scroll state
	 * change.
	 */
	private UserDefineListView listview;
	private TextView return_btn;

	private SingleTrainAdapter singleAdapter;
	private AllTrainAdapter aAdapter;

	/**
	 * Each page's next flag from its last answer; "0" means no more rows, and it is null before
	 * any answer.
	 */
	private String strAllTrainNextFlg = null;
	private String strSTrainNextFlg = null;
	/**
	 * While set, the next request starts at row 0 and its answer replaces the list.
	 */
	private boolean refreshFlg = false;// 判断是否是刷新操作，默认false
	private boolean loaderMoreFlg = false;// 判断是否是加载更多操作

	private TextView all_train_hint;
	private TextView single_train_hint;

	private Context context;
	private ArrayList<FindPlanEntity> atList;
	private ArrayList<FindPlanEntity> singletList;
	private ViewPager viewpager;
	private List<View> viewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.all_train_list);

		initControl();// 初始化界面控件

		initViewPager();// 初始化viewpager
	}
	
	@Override 
	protected void onResume() { 
		super.onResume(); 
		
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		
		int iCurrentItem = viewpager.getCurrentItem();
		
		//根据保存的训练状态刷新列表
		if(iCurrentItem==0&&atList!=null && !atList.isEmpty()){
			String strStatus = SharePreferenceUtil.getTrianStatus(context);
			
			if(!StringUtils.isNull(strStatus)){
				// Saved as finish count, status and position joined by "-", where a single space
				// means leave that field alone; e.g. "3- -5" sets item 5's finish count to "3" and
				// keeps its status.
				String[] list = strStatus.split("-");
				
				int position = Integer.valueOf(list[2]);
				
				if(!" ".equals(list[1])){
					atList.get(position).setStatus(list[1]);
				}
				
				if(!" ".equals(list[0])){
					atList.get(position).setFin_nums(list[0]);
				}
				
				// atList only gains items in showDataForPage, which creates aAdapter at the same
				// time, so it is set here.
				aAdapter.notifyDataSetChanged();
			}
		}
		
	} 
	

	private void initControl() {
		// The lists must exist before initViewPager, since the first page selection reads them.
		atList = new ArrayList<FindPlanEntity>();
		singletList = new ArrayList<FindPlanEntity>();

		return_btn = (TextView) findViewById(R.id.return_btn);
		OtherToolsUtil.setTextViewIcon(return_btn, 0);
		return_btn.setOnClickListener(this);
		all_train_hint = (TextView) findViewById(R.id.all_train_hint);
		all_train_hint.setOnClickListener(this);
		single_train_hint = (TextView) findViewById(R.id.single_train_hint);
		single_train_hint.setOnClickListener(this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			whenFinish();
			break;
		// The tab labels only switch pages; loading then follows from onPageSelected.
		case R.id.all_train_hint:
			if (viewpager != null) {
				viewpager.setCurrentItem(0);
			}
			break;
		case R.id.single_train_hint:
			if (viewpager != null) {
				viewpager.setCurrentItem(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen, and the key is still passed to super.
			finish();
			whenFinish();
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	/** listview 下拉刷新回调函数 */
	@Override
	public void onRefresh() {
		// Without network the pull ends at once and no request is made.
		if (!OtherToolsUtil.checkNetwork()) {
			listview.stopRefresh();
		} else {
			if (!refreshFlg) {// 防止重复刷新
				refreshFlg = true;

				int curIndex = viewpager.getCurrentItem();

				getDataFromService(curIndex);
			}
		}
	}

	/** listview 加载更多回调函数 */
	@Override
	public void onLoadMore() {
		int curIndex = viewpager.getCurrentItem();

		if (curIndex == 0) {
			// A page whose last answer said "0" has no more rows, so the footer is hidden and
			// nothing is requested.
			if ("0".equals(strAllTrainNextFlg)) {
				listview.mFooterView.hideFootView();
				return;
			}
		} else {
			if ("0".equals(strSTrainNextFlg)) {
				listview.mFooterView.hideFootView();
				return;
			}
		}

		if (!OtherToolsUtil.checkNetwork()) {
			listview.stopLoadMore();
		} else {
			if (!loaderMoreFlg) {// 防止重复加载
				loaderMoreFlg = true;

				if (listview.mFooterView.getVisibility() != View.VISIBLE) {
					listview.mFooterView.setVisibility(View.VISIBLE);
				}
				getDataFromService(curIndex);
			}
		}
	}

	/**
	 * 获取请求回调数据
	 * 
	 * @param pageIndex
	 *            当前页
	 */
	private void getDataFromService(final int pageIndex) {

		// && binds tighter than ||, so a request goes out when refreshing, when loading more, or
		// when the page has no rows yet and there is network; returning to a page that already has
		// rows sends nothing.
		if (refreshFlg || loaderMoreFlg
				|| !checkCurPageHaveData(pageIndex)
				&& OtherToolsUtil.haveNetWork(context)) {
			String dataType = null;

			if (pageIndex == 0) {
				dataType = "0";
			} else {
				dataType = "1";
			}

			String rowIndex = null;

			// A refresh asks from row 0; otherwise the current list size is the offset, so with 20
			// plans shown the next request starts at "20".
			if (refreshFlg) {
				rowIndex = "0";
			} else {
				if ("0".equals(dataType)) {
					rowIndex = String.valueOf(atList.size());
				} else {
					rowIndex = String.valueOf(singletList.size());
				}
			}

			String strUserId = SportQApplication.getInstance().getUserID();
			String strSex = SportQApplication.getInstance().getUserInfoEntiy()
					.getSex();

			SportQFindModelAPI.getInstance(mContext).getPlan_d(strUserId,
					rowIndex, strSex, new SportQApiCallBack.SportPlanListListener() {
						@Override
						public void reqSuccess(FindPlanHandler.FindPlanResult findPlanResult) {
							// Only an OK answer with at least one plan is shown; anything else
							// ends whichever state is active, hides the footer and closes the
							// dialog.
							if ((findPlanResult != null)
									&& ("OK".equals(findPlanResult.getResult()))
									&& findPlanResult.getfEntities() != null && !findPlanResult.getfEntities().isEmpty()) {

								showDataForPage(pageIndex, findPlanResult);
							} else {
								if (refreshFlg) {// 结束刷新状态
									refreshFlg = false;

									listview.stopRefresh();
								}

								if (loaderMoreFlg) {// 结束加载更多状态
									loaderMoreFlg = false;
									listview.stopLoadMore();
								}
								listview.mFooterView.hideFootView();
								
								DialogUtil.getInstance().closeDialog();
							}
						}

						@Override
						public void reqFail() {
							// A failed request ends the refresh or load-more state, as an answer
							// that is not OK does.
							reqSuccess(null);
						}
					}, dataType);
		}
	}

	/** 根据当前页显示数据 **/
	private void showDataForPage(final int requestIndex,
			FindPlanHandler.FindPlanResult findPlanResult) {
		boolean rFlg = false;
		int curIndex = viewpager.getCurrentItem();

		// An answer for a page the user has since left is not shown.
		if (requestIndex == curIndex) {
			if (requestIndex == 0) {
				strAllTrainNextFlg = findPlanResult.getNext();
			} else {
				strSTrainNextFlg = findPlanResult.getNext();
			}
			ArrayList<FindPlanEntity> mList = findPlanResult.getfEntities();

			// An empty result does not come here (reqSuccess ends the state for it).
			if (mList != null && !mList.isEmpty()) {
				if (requestIndex == 0) {
					// On refresh the old rows are cleared before the new ones are added, so a
					// refresh replaces the list; the refresh state ends there too.
					clearRefreshStatus(atList);

					atList.addAll(mList);

					// The first answer creates the adapter; later answers hand it the same list
					// and redraw.
					if (aAdapter == null) {
						aAdapter = new AllTrainAdapter(context, atList);
						listview.setAdapter(aAdapter);
					} else {
						aAdapter.setFpList(atList);
						aAdapter.notifyDataSetChanged();
					}
				} else {
					// Read before clearRefreshStatus resets refreshFlg, so setShowList learns
					// whether this answer came from a refresh.
					rFlg = refreshFlg;
					clearRefreshStatus(singletList);

					singletList.addAll(mList);

					if (singleAdapter == null) {
						singleAdapter = new SingleTrainAdapter(context,
								singletList);
						listview.setAdapter(singleAdapter);
					} else {
						singleAdapter.setShowList(rFlg, singletList);
						singleAdapter.notifyDataSetChanged();
					}
				}
				
				DialogUtil.getInstance().closeDialog();

				if (loaderMoreFlg) {// 加载更多结束
					loaderMoreFlg = false;
					listview.stopLoadMore();
				}

				// Hides the footer once this page has no more rows.
				if (requestIndex == 0) {
					if ("0".equals(strAllTrainNextFlg)) {
						listview.mFooterView.hideFootView();
					}
				} else {
					if ("0".equals(strSTrainNextFlg)) {
						listview.mFooterView.hideFootView();
					}
				}
			}
		}
	}

	/** 检查当前是 否加载过数据 **/
	private boolean checkCurPageHaveData(int pageIndex) {
		// A page counts as loaded once its list holds at least one plan.
		boolean flg = true;

		if (pageIndex == 0) {
			if (atList == null || atList.isEmpty()) {
				flg = false;
			}
		} else {
			if (singletList == null || singletList.isEmpty()) {
				flg = false;
			}
		}

		return flg;
	}

	// 清除刷新状态
	private void clearRefreshStatus(ArrayList<FindPlanEntity> mList) {
		if (refreshFlg) {
			mList.clear();

			refreshFlg = false;
			listview.stopRefresh();
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				all_train_hint.setTextColor(getResources().getColor(R.color.black));
				single_train_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
			} else {
				all_train_hint.setTextColor(getResources().getColor(R.color.text_color_sg));
				single_train_hint.setTextColor(getResources().getColor(R.color.black));
			}

			// Each page has its own list, so the shared field and the list callbacks move to the
			// selected page, and loaderMoreFlg is cleared so the new page can load more.
			listview = (UserDefineListView) viewList.get(position).findViewById(
					R.id.listview);
			listview.mFooterView.setVisibility(View.INVISIBLE);

			listview.setmListViewListener(AllTrainListActivity.this);

			loaderMoreFlg = false;
			// Fetches only when this page is empty, under getDataFromService's condition.
			getDataFromService(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			int curIndex = viewpager.getCurrentItem();

			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// Clears the padding of whichever list the field last pointed to.
				listview.setPadding(0, 0, 0, 0);
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				// While dragging or settling, the other page's list gets 6 px of padding on the
				// side facing the current page: left for page 1, right for page 0.
				if (curIndex == 0) {
					listview = (UserDefineListView) viewList.get(1)
							.findViewById(R.id.listview);
					listview.setPadding(6, 0, 0, 0);
				} else {
					listview = (UserDefineListView) viewList.get(0)
							.findViewById(R.id.listview);
					listview.setPadding(0, 0, 6, 0);
				}
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				if (curIndex == 0) {
					listview = (UserDefineListView) viewList.get(1)
							.findViewById(R.id.listview);
					listview.setPadding(6, 0, 0, 0);
				} else {
					listview = (UserDefineListView) viewList.get(0)
							.findViewById(R.id.listview);
					listview.setPadding(0, 0, 6, 0);
				}
				break;
			}
		}
	}

	private void initViewPager() {
		if (viewList == null) {
			viewList = new ArrayList<View>();
		}

		// Exactly two pages, matching dataType "0" and "1".
		for (int i = 0; i <= 1; i++) {
			View view = getLayoutInflater().inflate(R.layout.item_listview,
					null);
			viewList.add(view);
		}

		viewpager.setAdapter(new AppIntroViewPagerAdapter(viewList));

		MyOnPageChangeListener myPager = new MyOnPageChangeListener();

		viewpager.setOnPageChangeListener(myPager);

		String strJumpType = null;
		if (getIntent() != null) {
			strJumpType = getIntent().getStringExtra("jump.type");
		}
		// A "jump.type" extra of "1" opens page 1, and moving off page 0 fires onPageSelected
		// through the listener.
		if("1".equals(strJumpType)){
			viewpager.setCurrentItem(1);
		}else{
			viewpager.setCurrentItem(0);
			// Selecting the item that is already current does not call onPageSelected, so page 0
			// is loaded by calling it directly.
			myPager.onPageSelected(0);
		}
	}

}
