/*
 * Shows a paged list of either the users a given user follows or that user's fans, chosen by the
 * "operateFlg" extra, and lets the viewer change the follow state of each entry. onCreate sets up
 * the views through into() and then fetches the first page through loading(). Later pages are
 * fetched by onScrollStateChanged when the footer row comes into view, and loadDataSuccess appends
 * each response to the same list the adapter reads. loaderMoreFlg keeps a second request from
 * starting while one is in flight, and isFinish stops paging once a short or empty page arrives.
 * Tapping a row's icon sends a request through addFri, whose callbacks update that row's flag and
 * spinner.
 */
package com.syrotor.activitys.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class HostEventCFActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView listView;// 关注/粉丝列表
	private FriendsAdapter adapter;// 自定义适配器,用来填充listview的数据

	/**
	 * Shared with FriendsAdapter by reference, so appends made here show in the list after
	 * notifyDataSetChanged; its size is also the beginRow of the next page request.
	 */
	private ArrayList<FriendEntity> userAllFriendsList = new ArrayList<FriendEntity>();

	private Context mContext;
	private View loadmore;
	private ImageView icon1;
	private ImageView icon2;
	/**
	 * Updated on every onScroll; because the footer view is also a ListView row, this equals
	 * adapter.getCount() exactly when the footer is the last visible row.
	 */
	private int lastItem;// 用来存储当前的，最后一条可视条目
	/**
	 * Becomes true once the server returns fewer than 50 entries or none, after which an idle
	 * scroll at the end no longer requests pages.
	 */
	private boolean isFinish = false;// 判断是否刷新完毕

	private ImageView img1, img2;
	/**
	 * "0" selects the follow list and "1" the fans list; strFlg copies it and is sent as strFlag,
	 * and stays null for any other value.
	 */
	private String operateFlg;
	String strFlg;

	/**
	 * Avatar size as 10% of the screen width, e.g. 72 px on a 720 px wide display.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);

	private String userId, num;

	/**
	 * True while a page request is outstanding; set before each loadData and cleared in both
	 * callbacks, so repeated scroll events don't send duplicate requests.
	 */
	private boolean loaderMoreFlg = false;// 加载更多Flg

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_allfriend_list);

		mContext = this;

		// 初始化控件
		into();

		loading();
	}

	/**
	 * 初始化控件
	 */
	private void into() {
		// The launching intent must carry extras, since getExtras() is dereferenced directly; num
		// is used only in the toolbar title.
		operateFlg = getIntent().getExtras().getString("operateFlg");
		userId = getIntent().getExtras().getString("userid");
		num = getIntent().getExtras().getString("num");

		listView = (ListView) findViewById(R.id.funslist);// 引用自定义listview
		loadmore = LayoutInflater.from(mContext).inflate(
				R.layout.user_define_listview_footer, null);
		icon1 = (ImageView) loadmore.findViewById(R.id.loader_more_icon01);
		icon2 = (ImageView) loadmore.findViewById(R.id.loader_more_icon02);
		// The footer's spinner is started once here, and the footer stays hidden until the first
		// page arrives.
		startLoadingProgressbar(icon1, icon2);

		loadmore.setVisibility(View.GONE);
		// Added before setAdapter, which older ListView versions require for footer views.
		listView.addFooterView(loadmore);

		img1 = (ImageView) findViewById(R.id.user_loader_icon01);
		img2 = (ImageView) findViewById(R.id.user_loader_icon02);

		// toolbar--start
		final Toolbar tools = new Toolbar(this);
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				MoveWays.getInstance(mContext).Out();
			}
		});
		// toolbar--end

		adapter = new FriendsAdapter(userAllFriendsList, mContext);
		listView.setAdapter(adapter);

		// 设置滑动监听
		listView.setOnScrollListener(this);

		// 文字加载
		if (!(operateFlg == null) && !"".equals(operateFlg)) {
			if ("0".equals(operateFlg)) {
				tools.setToolbarCentreText("关注" + num + "人");// 设置TOOLBAR居中的文字
				strFlg = "0";
			} else if ("1".equals(operateFlg)) {
				tools.setToolbarCentreText("粉丝" + num + "人");// 设置TOOLBAR居中的文字
				strFlg = "1";
			}
		}
	} 

	/**
	 * 获取关注列表信息
	 */
	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// beginRow is the number of entries already loaded, so the first call asks from 0 and,
		// after one full page, from 50.
		params.put("strUserId", userId);// 用户ID
		params.put("selfUid", SportQApplication.getInstance().getUserID());// 自己ID
		params.put("strFlag", strFlg);// 加粉标识
		if (userAllFriendsList == null) {
			userAllFriendsList = new ArrayList<FriendEntity>();
		}
		params.put("beginRow", String.valueOf(userAllFriendsList.size()));// 当前开始行号
		// loadDataSuccess treats any page shorter than 50 entries as the last one.
		params.put("endRow", "50");// 结束的行号为50

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETUSERFANSRELS), params,
				new GetUserFansRelsListHandler() {
					@Override
					public void setResult(GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
						// Cleared before handling the result, so that a later scroll to the end
						// can request the next page.
						loaderMoreFlg = false;
						loadDataSuccess(friendDataResult);
					}
					@Override
					public void onFailure(Throwable arg0) {
						CustomToast.makeToast(
								mContext,
								getResources().getString(R.string.MSG_Q0335));
						// Entries already loaded stay in place, and because loaderMoreFlg is
						// cleared and isFinish is untouched, the next idle scroll at the end
						// requests the same page again.
						stopLoadingProgressbar(img1, img2);
						loaderMoreFlg = false;
						loadmore.setVisibility(View.GONE);
					}
				});// 建立接口链接
	}

	/**
	 * 正确返回数据处理
	 * 
	 * @param friendDataResult
	 */
	private void loadDataSuccess(GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
		stopLoadingProgressbar(img1, img2);
		// Shown so that the footer signals more data; it is removed again below when this page
		// turns out to be the last.
		loadmore.setVisibility(View.VISIBLE);
		// A null result leaves isFinish unchanged, so paging stays possible.
		if (friendDataResult != null) {
			ArrayList<FriendEntity> entity = friendDataResult.getFriendDataEntities();
			if (entity != null && entity.size() > 0) {
				userAllFriendsList.addAll(entity);
				adapter.notifyDataSetChanged();
				// E.g. a page of 23 entries means the server had no more, so paging ends and the
				// footer row is taken out of the list.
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
	 * 加关注绑定
	 * 
	 * @param eachotherId
	 * @param pos
	 */
	public synchronized void addFri(String eachotherId, final int pos) {
		// pos indexes userAllFriendsList in both callbacks, so the entry must still be at that
		// position when the response arrives.
		SportQSportFriendsAPI.getInstance_2(mContext).putSi_bm(eachotherId,
				new SportApiRequestListener() {
					@Override
					public void reqSuccess(JsonResult result) {
						AddRemoveFriHandler.MessageResult msgResult_1 = (AddRemoveFriHandler.MessageResult) result;
						userAllFriendsList.get(pos).setIsProgress(0);// 隐藏进度条
						userAllFriendsList.get(pos).setStrangerflag(
								msgResult_1.getCurrentFlag());// 设置当前关注状态
						adapter.notifyDataSetChanged();
						lastItem = lastItem + 1;
					}

					@Override
					public void reqFail() {
						userAllFriendsList.get(pos).setIsProgress(0);// 如果失败，隐藏进度条
						adapter.notifyDataSetChanged();
					}
				});

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 当不滚动时
			// E.g. with 50 entries loaded the footer sits at position 50, matching getCount() of
			// 50; the flag check keeps a request in flight from being duplicated.
			if (lastItem == adapter.getCount() && loaderMoreFlg != true) { // 数据已滚动到最后一项
				loaderMoreFlg = true;
				loadmore.setVisibility(View.VISIBLE);
				if (!isFinish) { // 没完成的话
					loadmore.setVisibility(View.VISIBLE);
					loadData();
				}
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 手指抬起，但是惯性滑动时
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指按着滑动时
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// visibleItemCount 屏幕可显示item，totalItemCount 总共item。
		lastItem = (firstVisibleItem + visibleItemCount - 1); // 最后一个可显示的item。
	}

	/**
	 * 装载列表数据
	 */
	private synchronized void loading() {
		// First-page fetch: the full-screen spinner img1/img2 runs until one of loadData's
		// callbacks stops it.
		if (checkNetwork()) {
			startLoadingProgressbar(img1, img2);
			loaderMoreFlg = true;
			loadData();
		} else {
			CustomToast.makeToast(mContext, no_network);
			stopLoadingProgressbar(img1, img2);
		}
	}

	class FriendsAdapter extends BaseAdapter {
		private Context mContext;
		private Typeface fontFace;

		private ArrayList<FriendEntity> Fentitys = new ArrayList<FriendEntity>();

		public FriendsAdapter(ArrayList<FriendEntity> entity, Context mContext) {
			// Keeps the caller's list itself rather than a copy, so the activity's appends and
			// flag changes are what getView reads.
			this.Fentitys = entity;
			this.mContext = mContext;

			// Supplies the glyphs drawn in img_FriR.
			fontFace = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/SPORTQ_UI_FONT.ttf");
		}

		public int getCount() {
			return Fentitys.size();
		}

		public Object getItem(int position) {

			return Fentitys.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;

			// Each row view is inflated once and then reused; the ViewHolder stored as its tag
			// avoids repeated findViewById calls on recycled views.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.right_view_item, null);

				holder = new ViewHolder();

				holder.right_item_name = (TextView) convertView
						.findViewById(R.id.right_item_name);
				holder.img_FriR = (TextView) convertView
						.findViewById(R.id.right_item_fri_r);

				holder.right_view_item_layout = (RelativeLayout) convertView
						.findViewById(R.id.right_view_item_layout);

				holder.right_item_weibo = (LinearLayout) convertView
						.findViewById(R.id.right_item_weibo);

				holder.operate_icon01 = (ImageView) convertView
						.findViewById(R.id.operate_icon01);
				holder.operate_icon02 = (ImageView) convertView
						.findViewById(R.id.operate_icon02);

				holder.imgViewIcon = new ImgViewIcon(convertView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String url = Fentitys.get(position).getThumburl();
			holder.imgViewIcon.setLayoutVisibility(Fentitys.get(position).getAtFlg(), imageSize, url, DpTransferPxUtils.dip2px(mContext, 15));

			holder.right_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(
					Fentitys.get(position).getFriendName()));

			// The values "0", "1", "2" and "4" each pick a glyph and color from
			// SportQApplication.charArry; any other value leaves the text empty.
			String strangerflag = Fentitys.get(position).getStrangerflag();// 当前关注标识
			holder.img_FriR.setTypeface(fontFace);
			holder.img_FriR.setText("");
			if ("0".equals(strangerflag)){
				holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[33]));
			}else if ("1".equals(strangerflag)){
				holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
			}else if ("2".equals(strangerflag)){
				holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[34]));
			}else if ("4".equals(strangerflag)){
				holder.img_FriR.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
			}else if ("4".equals(strangerflag)){
				holder.img_FriR.setVisibility(View.GONE);
			}

			// 判断进度条是应该开启还是关闭
			 if (Fentitys.get(position).getIsProgress() == 0) {
				 AnimUtil.stopLoadingProgressbar(holder.operate_icon01, holder.operate_icon02);
				 holder.img_FriR.setVisibility(View.VISIBLE);
			 } else {
				 AnimUtil.startLoadingProgressbar(holder.operate_icon01, holder.operate_icon02);
				 holder.img_FriR.setVisibility(View.INVISIBLE);
			 }

			holder.img_FriR.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured each time the row is bound, so a recycled row's
					// listener acts on the entry that row is currently showing.
					String userId = Fentitys.get(position).getFriendId();
					// 点击后显示进度条
					Fentitys.get(position).setIsProgress(1);
					// 检查网络
					if (checkNetwork()) {
						// Redraws now so the spinner appears before the response comes back.
						notifyDataSetChanged();
						addFri(userId, position);
					} else {
						// The flag is restored before any redraw, so the row never shows the
						// spinner.
						Fentitys.get(position).setIsProgress(0);
						CustomToast.makeToast(mContext, no_network);
					}
				}
			}); 

			holder.right_view_item_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// 获取到userId，进入主页
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;

						Intent intent = new Intent(mContext,
								HostEventsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("userid",
								userAllFriendsList.get(position).getFriendId()
										+ "");
						bundle.putString("relationFlag", "5");
						intent.putExtras(bundle);
						mContext.startActivity(intent);

						((Activity) mContext).overridePendingTransition(R.anim.roll_up,  
				                0 );
					}
				}
			});

			holder.right_item_weibo.setVisibility(View.GONE);// 不显示微博标识
			
			return convertView;
		}

		class ViewHolder {
			ImgViewIcon imgViewIcon;// 头像集合
			TextView right_item_name;
			TextView img_FriR;// 字体图标
			RelativeLayout right_view_item_layout;// 整体操作布局
			LinearLayout right_item_weibo;// 微博标识布局
			ImageView operate_icon01 ;
			ImageView operate_icon02 ;
		}

	}
	
	/**
	 * 返回键事件监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// The key event is still passed on to super afterwards.
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
