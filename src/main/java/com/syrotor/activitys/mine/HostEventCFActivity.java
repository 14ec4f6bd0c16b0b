/*
 * Shows a paged list of one user's followed users or fans, picked by the "operateFlg" extra ("0"
 * or "1"), plus a search layer over followed users, and lets each row be followed or unfollowed.
 * onCreate wires the views in initControl, then loading fetches the first page; scroll events on
 * either list call loadData or searchFollowData for the next page, using the current list size as
 * the offset. A row's button calls addFri, which updates that row's relation flag and the running
 * count (updateInfoCount, changeNum) shown in the title. On exit, backSthing returns that count to
 * the caller through setResult.
 */
package com.syrotor.activitys.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * The activity is the scroll listener for both the main list and the search list; each handler
 * tells them apart only by whether search_list is visible.
 */
@SuppressLint("InflateParams")
public class HostEventCFActivity extends BaseActivity implements
		OnScrollListener {

	/**
	 * Bound once to userAllFriendsList. sAdapter is built lazily over searchList and set back to
	 * null each time the search layer opens.
	 */
	private FriendsAdapter adapter;
	private FriendsAdapter sAdapter;
	private ArrayList<FriendEntity> userAllFriendsList = new ArrayList<FriendEntity>();

	/**
	 * Avatar size is a tenth of the display width, e.g. 1080 px wide gives 108, and it is passed
	 * to ImgViewIcon for every row.
	 */
	private int imageSize = ((int) (SportQApplication.displayWidth * 0.1));
	private TextView return_layout, search_btn, title_hint, search_img;
	private ListView listView, search_list;
	private EditText search_et;
	/**
	 * Copied from the intent extras; "0" means follow mode with search enabled, "1" fan mode. num
	 * must hold a decimal integer, because it is parsed again on every count change.
	 */
	private String operateFlg;
	private String strFlg;
	private String userId;
	private String num;
	private int changeNum; // 聚合总数
	private ProgressWheel imgLoader, foorter_loader_icon;
	/**
	 * Position of the last visible child, including the footer, as computed in onScroll. An idle
	 * scroll compares it with the adapter count to detect the bottom.
	 */
	private int lastItem;
	private View loadmore;
	private Context mContext;

	private RelativeLayout search_layout;

	/**
	 * Net change to the follow count since the screen opened: +1 per follow, -1 per unfollow.
	 * changeNum is always num plus this value.
	 */
	private int updateInfoCount = 0;
	/**
	 * Set once a page comes back shorter than 50 rows or empty. After that loadData is no longer
	 * called.
	 */
	private boolean isFinish = false;

	/**
	 * Makes the first successful load clear the list exactly once; every later page is appended.
	 */
	private boolean cleanListFlg = false;

	/**
	 * True while a main-list page request is in flight. This stops a second idle scroll from
	 * starting a duplicate request.
	 */
	private boolean loaderMoreFlg = false;
	private boolean searchFlg = false;

	/**
	 * Key of the last search sent. Entering the same trimmed text again is ignored until this is
	 * reset, which happens when the layer opens or a request fails.
	 */
	private String strLastSearchKey;

	/**
	 * searchFinishFlg marks that the search results are exhausted; searchloaderMoreFlg guards a
	 * search page request that is in flight.
	 */
	private boolean searchFinishFlg = false;
	private boolean searchloaderMoreFlg = false;

	private ArrayList<FriendEntity> searchList = new ArrayList<FriendEntity>();
	/**
	 * Read by searchFollowData each time it runs, so later pages reuse the same query text.
	 */
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_fans);
		mContext = this;
		// initControl must run first, because controlAction needs search_et and loading needs
		// imgLoader and the adapter.
		initControl();
		controlAction();
		loading();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared click guard that row taps set before opening a profile, so taps work
		// again after returning.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_layout:
			backSthing();
			break;
		case R.id.search_btn:
			// 显示搜索层
			title_hint.setVisibility(View.GONE);
			search_btn.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);

			// 关注
			sAdapter = null;
			searchList.clear();
			listView.setVisibility(View.GONE);
			search_list.setVisibility(View.VISIBLE);
			// Clearing the last key lets the user rerun the same keyword after reopening search.
			strLastSearchKey = null;

			// 取得焦点
			search_et.setFocusable(true);
			search_et.requestFocus();

			// 键盘打开

			OtherToolsUtil.openKeyboard(mContext, search_et);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void controlAction() {

		// 监听回车
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a query. Returning false leaves the
				// event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchAction();// 调到搜索方法
				}
				return false;
			}
		});
	}

	/**
	 * 查找
	 */
	private void searchAction() {
		// Trimmed so that "abc " and "abc" count as the same key.
		keyword = search_et.getText().toString().trim();
		if (keyword.equals(strLastSearchKey)) {
			return;
		}
		// With no network, only a toast is shown and strLastSearchKey is left unchanged, so the
		// same key can be retried.
		if (!OtherToolsUtil.checkNetwork()) {
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.MSG_Q0024),
					Toast.LENGTH_LONG).show();
		} else {
			if (!StringUtils.isNull(keyword)) {
				// Keys over 15 characters are rejected with a toast and are not recorded, e.g. a
				// 16-character input.
				if (keyword.length() > 15) {
					Toast.makeText(mContext, "当前输入的内容过多",
							Toast.LENGTH_LONG).show();
				} else {
					// Recorded before the request, so pressing search again with the same text
					// does nothing.
					strLastSearchKey = keyword;
					// While a search is in flight, new submissions are dropped. The flag is
					// cleared only in the callbacks below.
					if (!searchFlg) {
						searchFlg = true;
						searchFinishFlg = false;
						// Old results are cleared and the list is refreshed before the request, so
						// stale rows vanish while the spinner shows.
						searchList.clear();
						setDataBySearch();
						imgLoader.spin();
						imgLoader.setVisibility(View.VISIBLE);
						OtherToolsUtil.hideSoftInput(mContext, search_et);// 关掉键盘
						searchFollowData();
					}
				}
			}

		}

	}

	/**
	 * 针对关注的处理
	 */
	private void searchFollowData() {
		// The offset is the number of results already held: 0 for a new search, and the
		// accumulated count when paging.
		SportQRegisiterFlowAPI.getInstance(mContext).getSearchResult(mContext,
				keyword, "2", String.valueOf(searchList.size()),
				new SportQApiCallBack.OtherSearchAllFriendsListener() {

					@Override
					public void reqSuccess(GetSearchFriendsListHandler.SearchFriDateResult result) {
						if (result != null) {
							if (result != null && "SUCCESS".equals(result.getResult())) {
									ArrayList<FriendEntity> list = result.getSearchFriDateEntites();
									// A non-empty page is appended. An empty page either means
									// nothing was found (toast) or that paging has ended
									// (searchFinishFlg), which stops further scroll loads.
									if (list != null && list.size() != 0) {
										searchList.addAll(list);
										setDataBySearch();
									} else {// 是否搜到数据
										if(null == searchList || searchList.size() == 0){
											ToastConstantUtil.showLongText(mContext, "你查找的动友不存在");
										}else{
											searchFinishFlg = true;
										}
									}
							} else {
								if(null == searchList || searchList.size() == 0){
									ToastConstantUtil.showLongText(mContext, "你查找的动友不存在");
							    }
							}
							loadmore.setVisibility(View.INVISIBLE);
							imgLoader.stopSpinning();
							imgLoader.setVisibility(View.GONE);
							// Each ternary only turns a true flag into false, so both search
							// guards end up cleared whatever the result.
							searchFlg = searchFlg ? searchFlg = false : searchFlg;// 如果当前标志位真，走查询，索引把标志位置为false
							searchloaderMoreFlg = searchloaderMoreFlg ? searchloaderMoreFlg = false : searchloaderMoreFlg;// 加载更多

						}

					}

					@Override
					public void reqFail() {
						// Forgetting the key lets the same search be submitted again after a
						// failure.
						strLastSearchKey = null;
						ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
						loadmore.setVisibility(View.INVISIBLE);
						imgLoader.stopSpinning();
						imgLoader.setVisibility(View.GONE);
						searchFlg = searchFlg ? searchFlg = false : searchFlg;// 如果当前标志位真，走查询，索引把标志位置为false
						searchloaderMoreFlg = searchloaderMoreFlg ? searchloaderMoreFlg = false : searchloaderMoreFlg;// 加载更多
					}
				});

	}

	/**
	 * 设置搜索数据
	 */
	private void setDataBySearch() {
		if (sAdapter == null) {
			sAdapter = new FriendsAdapter(searchList, mContext);
			search_list.setAdapter(sAdapter);
		} else {
			sAdapter.setFentitys(searchList);
			sAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载动友列表(关注和粉丝)
	 */
	private void loadData() {
		// Requests the next page of the profile user's relations for the viewer's own id. The mode
		// is strFlg and the offset is the current list size, so pages follow on without overlap.
		SportQIndividualHPageAPI.getInstance(mContext).getUserFansRels(userId, SportQApplication.getInstance().getUserID(), strFlg, String.valueOf(userAllFriendsList.size()), new SportQApiCallBack.GetUserFansListListener()
						{

							@Override
							public void reqSuccess(
									GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
								if (friendDataResult != null) {
									loaderMoreFlg = false;
									// pushFansCount is 5 only while loadDataSuccess runs and is
									// zeroed as soon as it returns.
									SportQApplication.pushFansCount = 5;
									loadDataSuccess(friendDataResult);
									SportQApplication.pushFansCount = 0;// 处理完成后置零
								}
							}

							@Override
							public void reqFail() {

								// A failure leaves isFinish unchanged and clears the guard, so the
								// next idle scroll at the bottom retries the same offset.
								ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
								imgLoader.stopSpinning();
								imgLoader.setVisibility(View.GONE);
								loaderMoreFlg = false;
								loadmore.setVisibility(View.GONE);

							}
						});
	}

	/**
	 * 取得粉丝列表
	 */
	private void loadDataSuccess(GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
		// The first successful load clears the list once; every later page is appended.
		if (!cleanListFlg) {
			cleanListFlg = true;// 设置只清理一次
			userAllFriendsList.clear();
		}

		imgLoader.stopSpinning();
		imgLoader.setVisibility(View.GONE);
		// The footer is shown before the page-size check, which may then remove it from the list
		// entirely.
		loadmore.setVisibility(View.VISIBLE);

		if (friendDataResult != null) {
			ArrayList<FriendEntity> entity = friendDataResult.getFriendDataEntities();
			if (entity != null && entity.size() > 0) {
				userAllFriendsList.addAll(entity);
				adapter.notifyDataSetChanged();
				// A page shorter than 50 ends paging. For 120 rows the pages are 50, 50 and 20,
				// and the third sets isFinish. For exactly 100 rows a third, empty page hits the
				// else branch instead.
				if (entity.size() < 50) {
					isFinish = true;
					listView.removeFooterView(loadmore);
				}
			} else {
				isFinish = true;
				listView.removeFooterView(loadmore);
			}
		}

	}

	/**
	 * 加动友
	 * 
	 * @param eachotherId 对方用户ID
	 * @param pos 列表中的位置
	 */
	public synchronized void addFri(String eachotherId, final int pos) {

		// The list and adapter are chosen by which list is visible now. pos indexes that list, and
		// both are captured so the callback updates the same row.
		final boolean inSearch = search_list.getVisibility() == View.VISIBLE;
		final FriendEntity rowEntity = inSearch ? searchList.get(pos) : userAllFriendsList.get(pos);
		final FriendsAdapter rowAdapter = inSearch ? sAdapter : adapter;
		// The row's current relation flag is sent with the request; the server reply replaces it.
		String strangerflag = rowEntity.getStrangerflag();
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(eachotherId, strangerflag,
				new SportQApiCallBack.AddOrCancleFollowListener() {

					@Override
					public void reqSuccess(AddRemoveFriHandler.MessageResult result) {
						if (result != null) {
							String numChange = result.getCurrentFlag();
							// The entry and adapter captured at request time are updated, even if
							// the search layer was opened or closed in between.
							rowEntity.setIsProgress(0);
							rowEntity.setStrangerflag(numChange);
							rowAdapter.notifyDataSetChanged();

							// Reply flags "0" and "2" count as a follow, and "1" and "4" as an
							// unfollow. For example, num "12" with one follow gives
							// updateInfoCount 1, changeNum 13 and the title "关注13人". The title
							// changes only in mode "0".
							if ("0".equals(numChange) || "2".equals(numChange)) {
								updateInfoCount++;
								changeNum = Integer.parseInt(num)
										+ updateInfoCount;
								if (operateFlg != null
										&& !"".equals(operateFlg)
										&& "0".equals(operateFlg)) {
									title_hint.setText("关注" + changeNum + "人");
								}
							} else if ("1".equals(numChange)
									|| "4".equals(numChange)) {
								updateInfoCount--;
								changeNum = Integer.parseInt(num)
										+ updateInfoCount;
								if (operateFlg != null
										&& !"".equals(operateFlg)
										&& "0".equals(operateFlg)) {
									title_hint.setText("关注" + changeNum + "人");
								}
							}
							lastItem++;
						}

					}

					@Override
					public void reqFail() {
						// A failure only clears the spinner, so the row keeps its previous flag
						// and button text.
						rowEntity.setIsProgress(0);
						rowAdapter.notifyDataSetChanged();
					}

				});

	}

	/**
	 * 滚动状态改变时调
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging is checked only when scrolling stops, not on every scroll frame.
		switch (scrollState) { // 当前状态
		case OnScrollListener.SCROLL_STATE_IDLE: // 停止
			int count = 0;
			// The main list has the footer after its rows, so with 50 rows the footer sits at
			// index 50 = adapter.getCount(). The search list has no footer, so its last row is
			// getCount() - 1.
			if(search_list.getVisibility() != View.VISIBLE){
				count = adapter.getCount();
			} else{
				count = sAdapter.getCount() - 1;
			}
			if (lastItem == count) { // 判断是否滚到最后一个Item
				if(search_list.getVisibility() != View.VISIBLE){
					// The guard is set even when paging has finished. It is cleared only by a load
					// callback, so once isFinish is set the main list makes no more requests.
					if(!loaderMoreFlg) {// 初始化
						loaderMoreFlg = true;// 加载到最后一条
						loadmore.setVisibility(View.VISIBLE);
						if (!isFinish) {// 不是最后一页,就加载更多
							loadmore.setVisibility(View.VISIBLE);// 显示底部的加载的框(更多加载的动画的菊花花)
							loadData();
						}
					}
				} else{
					// Same scheme for search results, using the search guards and
					// searchFollowData.
					if (!searchloaderMoreFlg) {// 初始化
						searchloaderMoreFlg = true;// 加载到最后一条
						loadmore.setVisibility(View.VISIBLE);
						if (!searchFinishFlg) {// 不是最后一页,就加载更多
							loadmore.setVisibility(View.VISIBLE);// 显示底部的加载的框(更多加载的动画的菊花花)
							searchFollowData();
						}
					}
				}
			}
			break;
		default:
			break;
		}// end switch
	}

	/**
	 * 第一次加载数据
	 */
	private synchronized void loading() {
		// checkNetwork and no_network come from BaseActivity.
		boolean netWorkFLg = checkNetwork();
		if (netWorkFLg) {
			imgLoader.spin();
			imgLoader.setVisibility(View.VISIBLE);
			// The guard is set before the first request, so a scroll during the initial load
			// cannot start a second one.
			loaderMoreFlg = true;
			loadData();// 加载动友列表
		} else {
			ToastConstantUtil.makeToast(mContext, no_network);
			imgLoader.stopSpinning();
			imgLoader.setVisibility(View.GONE);
		}
	}

	/**
	 * 滚动时调用
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Absolute position of the last visible child. For example, first 40 with 11 visible gives
		// 50.
		lastItem = firstVisibleItem + visibleItemCount - 1;// 总数减一

	}

	/**
	 * 监听按键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to backSthing, which either finishes with a result or only closes the
		// search layer.
		return keyCode == KeyEvent.KEYCODE_BACK ? backSthing() : super
				.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Handles the return from the profile screen that a row tap starts with request code 1072.
		// Only the main list entry at "position" is updated.
		case 1072:
			if (data != null) {
				String relationFlag = data.getStringExtra("relationFlag");
				int pos = data.getIntExtra("position", -1);
				int changflag = 0;
				if (userAllFriendsList != null && userAllFriendsList.size() > 0
						&& adapter != null) {
					// Returned flags 5, 0, 6 and 2 set the row to "1" and count an unfollow. Flag
					// 1 sets "2" (mutual) and counts a follow. Any other number sets "0" and also
					// counts a follow. relationFlag must be numeric.
					if (Integer.parseInt(relationFlag) == 5
							|| Integer.parseInt(relationFlag) == 0
							|| Integer.parseInt(relationFlag) == 6
							|| Integer.parseInt(relationFlag) == 2) {
						userAllFriendsList.get(pos).setStrangerflag("1");
						changflag = 0;
					} else if (Integer.parseInt(relationFlag) == 1) {
						userAllFriendsList.get(pos).setStrangerflag("2");
						changflag = 1;
					} else {
						userAllFriendsList.get(pos).setStrangerflag("0");
						changflag = 1;
					}
					// Same count and title update as in addFri, e.g. num "12" with updateInfoCount
					// going 1 to 0 shows "关注12人".
					if (changflag == 0) {
						updateInfoCount--;
						changeNum = Integer.parseInt(num) + updateInfoCount;
						if (operateFlg != null && !"".equals(operateFlg)
								&& "0".equals(operateFlg)) {
							title_hint.setText("关注" + changeNum + "人");
						}
					} else {
						updateInfoCount++;
						changeNum = Integer.parseInt(num) + updateInfoCount;
						if (operateFlg != null && !"".equals(operateFlg)
								&& "0".equals(operateFlg)) {
							title_hint.setText("关注" + changeNum + "人");
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 控件初始化
	 */
	private void initControl() {
		search_btn = (TextView) this.findViewById(R.id.search_btn);
		search_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		// The button glyph is an entry of the application's character array drawn in its custom
		// font face.
		search_btn.setText(String.valueOf(SportQApplication.charArry[22]));
		search_btn.setOnClickListener(this);

		return_layout = (TextView) this.findViewById(R.id.return_layout);
		return_layout.setTypeface(SportQApplication.getInstance().getFontFace());
		return_layout.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);

		// 搜索列表
		search_list = (ListView) this.findViewById(R.id.search_list);
		// Lifting a finger on the search list while it holds no results closes the search layer.
		// Returning false lets the touch carry on as normal.
		search_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (searchList == null || searchList.size() == 0) {
						closeSearchStatus();
					}
					break;
				}

				return false;
			}
		});

		search_layout = (RelativeLayout) this.findViewById(R.id.search_layout);

		search_img = (TextView) this.findViewById(R.id.search_img);
		search_img.setTypeface(SportQApplication.getInstance().getFontFace());
		search_img.setText(String.valueOf(SportQApplication.charArry[22]));

		search_et = (EditText) this.findViewById(R.id.search_et);
		title_hint = (TextView) this.findViewById(R.id.title_hint);
		// The extras bundle must be present; operateFlg, userid and num are read from it.
		operateFlg = getIntent().getExtras().getString("operateFlg");
		userId = getIntent().getExtras().getString("userid");
		num = getIntent().getExtras().getString("num");

		// With no num extra, changeNum stays 0.
		if (num != null) {
			changeNum = Integer.parseInt(num);
		}

		listView = (ListView) this.findViewById(R.id.funslist);
		// The footer is inflated without a parent and added before setAdapter, which older Android
		// list views require. Its spinner runs continuously and is hidden until a page is loading.
		loadmore = LayoutInflater.from(mContext).inflate(
				R.layout.user_define_listview_footer, null);
		foorter_loader_icon = (ProgressWheel) loadmore
				.findViewById(R.id.foorter_loader_icon);
		foorter_loader_icon.spin();
		foorter_loader_icon.setVisibility(View.VISIBLE);
		loadmore.setVisibility(View.GONE);
		listView.addFooterView(loadmore);

		imgLoader = (ProgressWheel) this.findViewById(R.id.user_loader_icon);

		adapter = new FriendsAdapter(userAllFriendsList, mContext);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		// The same listener instance serves both lists; see onScrollStateChanged.
		search_list.setOnScrollListener(this);

		// Mode "0" shows the follow title, search hint and search button and requests with strFlg
		// "0". Mode "1" shows the fan title and hides search. Any other value leaves strFlg null.
		if (operateFlg != null && !"".equals(operateFlg)) {
			SportQApplication.operateFlg = operateFlg;
			if ("0".equals(operateFlg)) {
				title_hint.setText("关注" + num + "人");
				search_et.setHint("搜索已关注的动友");
				search_btn.setVisibility(View.VISIBLE);
				strFlg = "0";
			} else if ("1".equals(operateFlg)) {
				title_hint.setText("粉丝" + num + "人");
				strFlg = "1";
				search_btn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 返回
	 */
	private boolean backSthing() {
		boolean flg = false;
		// With the search layer closed, the screen finishes with a result and returns true.
		// Otherwise only the layer is closed and false is returned.
		if (search_layout.getVisibility() != View.VISIBLE) {
		Intent resultBack = null;
		// In mode "0" the caller gets the absolute count changeNum; in mode "1" it gets the delta
		// updateInfoCount, which is then reset. For example, num "12" with two follows and one
		// unfollow returns "13" in mode "0" and "1" in mode "1".
		SportQApplication.pushCmtCmoCount = changeNum;
			resultBack = new Intent();
			if ("0".equals(operateFlg)) {
				resultBack.putExtra("cmtTitleNums", changeNum + "");
			} else if ("1".equals(operateFlg)) {
				resultBack.putExtra("fansChangeNums", updateInfoCount + "");
				updateInfoCount = 0;
			}
			setResult(Activity.RESULT_OK, resultBack);
			finish();
			// whenFinish is a BaseActivity hook, called after finish.
			whenFinish();
			flg = true;
		} else {
			closeSearchStatus();
		}
		return flg;
	}

	/**
	 * 关闭搜索状态
	 */
	private void closeSearchStatus() {
		// Restores the main list and clears the typed text and keyword. searchList and sAdapter
		// are left alone; they are reset when the layer next opens.
		title_hint.setVisibility(View.VISIBLE);
		search_btn.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		search_list.setVisibility(View.GONE);
		imgLoader.stopSpinning();
		imgLoader.setVisibility(View.GONE);
		search_et.setText("");
		search_et.clearFocus();
		keyword = "";
		OtherToolsUtil.hideSoftInput(mContext, search_et);
		searchFinishFlg = false;
		searchloaderMoreFlg = false;

	}

	/**
	 * 动友列表适配器
	 */
	class FriendsAdapter extends BaseAdapter {

		/**
		 * Holds the caller's list by reference, so the activity appends to it and then only calls
		 * notifyDataSetChanged.
		 */
		private ArrayList<FriendEntity> Fentitys;
		private Context mContext;

		public FriendsAdapter(ArrayList<FriendEntity> entity, Context mContext) {
			this.Fentitys = entity;
			this.mContext = mContext;
		}

		public int getCount() {
			return Fentitys.size();
		}

		public Object getItem(int position) {
			return Fentitys.get(position);
		}

		public long getItemId(int position) {
			// The id is simply the position; rows have no stable ids.
			return position;
		}

		/**
		 * Uses the ViewHolder pattern: new rows are inflated and tagged, and recycled rows reuse
		 * the tagged holder.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.right_view_item, null);
				holder = new ViewHolder();

				holder.right_item_name = (TextView) convertView.findViewById(R.id.right_item_name);
				holder.img_FriR = (TextView) convertView.findViewById(R.id.right_item_fri_r);
				holder.right_item_fri_r_bg = (RelativeLayout) convertView.findViewById(R.id.right_item_fri_r_bg);
				holder.right_view_item_layout = (RelativeLayout) convertView.findViewById(R.id.right_view_item_layout);
				holder.right_item_weibo = (LinearLayout) convertView.findViewById(R.id.right_item_weibo);

				holder.right_item_fri_r_layout = (FrameLayout) convertView.findViewById(R.id.right_item_fri_r_layout);
				holder.operate_icon01 = (ProgressWheel) convertView.findViewById(R.id.operate_icon01);

				holder.new_fans_item_unread = (TextView) convertView.findViewById(R.id.new_fans_item_unread);

				holder.imgViewIcon = new ImgViewIcon(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			String url = Fentitys.get(position).getThumburl();

			// 最新未读粉丝
			if ("1".equals(Fentitys.get(position).getsNf())) {
				holder.new_fans_item_unread.setVisibility(View.VISIBLE);
			} else {
				holder.new_fans_item_unread.setVisibility(View.INVISIBLE);
			}

			holder.imgViewIcon.setLayoutVisibility(Fentitys.get(position)
					.getAtFlg(), imageSize, url, OtherToolsUtil.dip2px(
					mContext, 15.0F));
			holder.right_item_name.setText(SmileyParser.getInstance(mContext)
					.addSmileySpans(Fentitys.get(position).getFriendName()));

			String strangerflag = Fentitys.get(position).getStrangerflag();
			// Text and background visibility are reset first, because a recycled row may still
			// show another entry's state.
			holder.img_FriR.setText("");
			holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			// Relation flags map to the button: "0" followed, "1" and "4" follow, "2" mutual, "5"
			// hides the text, "3" hides the background.
			if ("0".equals(strangerflag)) {// 0 单向加了 别人
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				holder.img_FriR.setText("已关注");
				holder.right_item_fri_r_bg
						.setBackgroundResource(R.drawable.squal_bg3);

			} else if ("1".equals(strangerflag)) {// 1可以加
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_s));
				holder.img_FriR.setText("关 注");
				holder.right_item_fri_r_bg
						.setBackgroundResource(R.drawable.squal_bg2);
			} else if ("2".equals(strangerflag)) {// 互为好友
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				holder.img_FriR.setText("互为好友");
				holder.right_item_fri_r_bg
						.setBackgroundResource(R.drawable.squal_bg3);
			} else if ("4".equals(strangerflag)) {// 单项被胡
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_s));
				holder.img_FriR.setText("关 注");
				holder.right_item_fri_r_bg
						.setBackgroundResource(R.drawable.squal_bg2);
			} else if ("5".equals(strangerflag)) {
				holder.img_FriR.setVisibility(View.GONE);
			} else if ("3".equals(strangerflag)) {
				holder.right_item_fri_r_bg.setVisibility(View.GONE);
			}

			// A non-zero progress flag shows the spinner and makes the text INVISIBLE. The click
			// handler checks that state to ignore taps while a request is pending.
			if (Fentitys.get(position).getIsProgress() == 0) {
				holder.operate_icon01.stopSpinning();
				holder.operate_icon01.setVisibility(View.GONE);
				holder.img_FriR.setVisibility(View.VISIBLE);
			} else {
				holder.operate_icon01.spin();
				holder.operate_icon01.setVisibility(View.VISIBLE);
				holder.img_FriR.setVisibility(View.INVISIBLE);
			}

			// Captured at bind time. Followed or mutual rows go through the unfollow confirmation;
			// any other status follows at once.
			final String strStatus = holder.img_FriR.getText().toString();
			final ViewHolder holder1 = holder;
			holder.right_item_fri_r_layout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (holder1.img_FriR.getVisibility() != View.INVISIBLE) {
								String userId = Fentitys.get(position).getFriendId();
								if (checkNetwork()) {
									if (!"已关注".equals(strStatus) && !"互为好友".equals(strStatus)) {
										if ("0".equals(operateFlg)) {
											// Records a collection event tagged by page mode. The
											// third argument is "1" here and "0" in the dialog
											// path.
											InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", userId, "s.p.mine.follow");
										}
										if ("1".equals(operateFlg)) {
											InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "1", userId, "s.p.mine.fans");
										}
										// 按钮转菊花

										Fentitys.get(position).setIsProgress(1);
										notifyDataSetChanged();

										addFri(userId, position);
									} else {
										showAbandonDialog(userId, position);
									}
								} else {
									ToastConstantUtil.makeToast(mContext, no_network);
								}
							}
						}
					});

			holder.right_view_item_layout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The shared click flag blocks repeat taps until onResume resets it on
							// return.
							if (!CheckClickUtil.getInstance().clickFLg) {
								CheckClickUtil.getInstance().clickFLg = true;
								// The unread marker is cleared locally on the entry and the view
								// before opening the profile.
								if ("1".equals(Fentitys.get(position).getsNf())) {
									Fentitys.get(position).setsNf("0");
									holder1.new_fans_item_unread.setVisibility(View.INVISIBLE);
								}
								Intent intent = new Intent(mContext, HostEventsActivity.class);
								Bundle bundle = new Bundle();
								String strUserId =null;
								// The friend id is taken from whichever list is currently visible,
								// since position indexes that list.
								if(search_list.getVisibility() == View.VISIBLE){
								    strUserId = searchList.get(position).getFriendId();
								}else{
									strUserId = userAllFriendsList.get(position).getFriendId();
								}
								bundle.putString("userid", strUserId);
								bundle.putString("relationFlag", "5");
								bundle.putInt("pos", position);
								intent.putExtras(bundle);
								((Activity) mContext).startActivityForResult(intent, 1072);
								MoveWays.getInstance(mContext).In();
							}
						}
					});

			// The weibo section is hidden on every row.
			holder.right_item_weibo.setVisibility(View.GONE);

			return convertView;
		}
		/**
		 * 取消关注确认弹出框
		 */

		private void showAbandonDialog(final String friendId, final int position) {
			// When DialogUtil invokes the callback, the row is marked busy and addFri sends the
			// request with the row's current flag.
			DialogUtil.noLongerConcerned(mContext, new DialogUtil.onCallBackListener(){

				@Override
				public void onCallBack(DialogInterface dialog, int which){
					if ("0".equals(operateFlg)) {
						InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", friendId, "s.p.mine.follow");
					}
					if ("1".equals(operateFlg)) {
						InformationCollectionUtils.readyStrToCollent01("p.c.o", "1", "0", friendId, "s.p.mine.fans");
					}
					// 按钮转菊花
					Fentitys.get(position).setIsProgress(1);
					notifyDataSetChanged();
					addFri(friendId, position);
					
				}
			});
		}		

		/**
		 * Caches the row's subviews on the row view, so recycled rows skip repeated findViewById
		 * lookups.
		 */
		class ViewHolder {
			ImgViewIcon imgViewIcon;
			TextView right_item_name;

			TextView img_FriR;
			RelativeLayout right_item_fri_r_bg;

			RelativeLayout right_view_item_layout;
			LinearLayout right_item_weibo;
			TextView new_fans_item_unread;

			FrameLayout right_item_fri_r_layout;
			ProgressWheel operate_icon01;
		}

		/**
		 * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards, as
		 * setDataBySearch does.
		 */
		public void setFentitys(ArrayList<FriendEntity> fentitys) {
			this.Fentitys = fentitys;
		}
	}

}
