/*
 * Shows a paged list of the people who have a plan for one date, fetched from the server 50 rows
 * at a time as the user scrolls to the bottom. onCreate reads the userid, title and day extras,
 * init builds the toolbar, the "load more" footer and the adapter, and loadData posts a request
 * whose start row is the current size of userList. The activity and adapter share userList; each
 * page is appended to it and the adapter is notified. isLoading and isFinish decide whether a
 * scroll to the bottom starts another request. Tapping a row's relation label marks that row busy
 * and calls addFri, whose callbacks clear the mark and store the new relation flag.
 */
package com.syrotor.activitys.stadium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.NewPlanDayHandler;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class NewPlanToDateListActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	// 好友列表数据
	private ArrayList<PlanToEntity> userList = new ArrayList<PlanToEntity>();
	// 顶部资源文件
	private Toolbar tools;
	// 底部刷新
	private ImageView icon1,icon2;
	private ListView listView;
	private Context mContext;
	private View loadmore;
	private NewPlanToDataAdapter adapter;
	/**
	 * Index of the last visible list position, kept by onScroll; because the footer sits at
	 * position userList.size(), it equals adapter.getCount() only when the footer is on screen.
	 */
	private int lastItem;
	/**
	 * Becomes true once a page comes back short or empty; after that no more pages are requested
	 * and the footer is removed.
	 */
	private boolean isFinish = false;
	/**
	 * True while a request is in flight, so an idle scroll cannot send a second request with the
	 * same start row.
	 */
	private boolean isLoading = false;
	// 点操作时保存这个好友ID
	private String userId;
	private String time;
	private String title;
	private String day;
	private ImageView img1,img2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(R.layout.user_allfriend_list);
		// The starting intent must carry extras, or getExtras() returns null and this line throws.
		this.userId = this.getIntent().getExtras().getString("userid");
		title = this.getIntent().getExtras().getString("title");
		day = this.getIntent().getExtras().getString("day");
		// format takes the second and third '-'-separated parts of this string, so title must
		// itself contain one '-' for the toolbar to show both month and day.
		time = title+"-"+day;
		init();
	}

	private void init() {
		tools = new Toolbar(this);
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.setToolbarCentreText(format(time) + "计划");
		tools.hideRightButton();
		// 顶部返回按钮监听
		tools.left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});

		listView = (ListView) findViewById(R.id.funslist);

		loadmore = LayoutInflater.from(this).inflate(
		R.layout.user_define_listview_footer, null);
		icon1 = (ImageView) loadmore.findViewById(R.id.loader_more_icon01);
		icon2 = (ImageView) loadmore.findViewById(R.id.loader_more_icon02);
		// The footer spinner is started now but stays hidden until the first page arrives.
		startLoadingProgressbar(icon1,icon2);
		loadmore.setVisibility(View.GONE);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(loadmore);

		// 将读出的数据放入ListView
		this.adapter = new NewPlanToDataAdapter(mContext, userList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		img1 = (ImageView) findViewById(R.id.user_loader_icon01);
		img2 = (ImageView) findViewById(R.id.user_loader_icon02);
		if (checkNetwork()) {
			startLoadingProgressbar(img1,img2);
			// 初始化载入数据
			loadData();
		} else {
			// Without a network no request is sent, isLoading stays false, and the list stays
			// empty until a scroll triggers loadData.
			stopLoadingProgressbar(img1,img2);
			CustomToast.showLongText(mContext, no_network);
		}
	}
	
	/**
	 * 格式化时间
	 */
	private String format(String planDate) {
		// Splits the text on '-' and returns part 1 + "月" + part 2 + "日"; null or empty input
		// gives "", and input with fewer than three parts throws inside the try, is reported, and
		// also gives "".
		String sTime="";
		try{
		if(planDate!=null && !"".equals(planDate)){
		    StringBuilder builder=new StringBuilder();
		    String[] date = planDate.split("-");
		    builder.append(date[1]).append("月").append(date[2]).append("日");
		    sTime = builder.toString();
		}		
	}catch(Exception e){
		 SportQApplication.reortError(e, "NewPlanToDateListActivity", "format");
		 e.printStackTrace();
	}
	    return sTime;
	}

	private void loadData() {
		isLoading = true;
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strPlaceCd", SportQApplication.placeCd);
		params.put("strUid", SportQApplication.getInstance().getUserID());
		params.put("strYm", title+"-"+day);
		// The start row is the number of rows already held, so each request continues where the
		// last page ended.
		params.put("strBeginRow", String.valueOf(userList.size()));
		// The page size here must match the "< 50" test in setResult, which uses a short page to
		// detect the end.
		params.put("strChooseCount", "50");
		// 获取当日计划列表
		httpClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETSITEDAYINFO),
				params, new NewPlanDayHandler() {

					@Override
					public void setResult(NewPlanDayHandler.NewPlanDayResult newPlanDayResult) {
						isLoading = false;
						stopLoadingProgressbar(img1,img2);
						loadmore.setVisibility(View.VISIBLE);
						// 展现成功返回页面，刷新页面
						if (newPlanDayResult != null) {
							ArrayList<PlanToEntity> entity = newPlanDayResult.getsEntity()
									.getPlanToComeEntities();
							if (entity != null && entity.size() > 0) {
								userList.addAll(entity);
								// 重新绘制listView并将数据添入其中
								adapter.notifyDataSetChanged();

								// With 120 rows on the server the pages hold 50, 50 and 20; the
								// 20-row page sets isFinish. With exactly 100 rows the third
								// request comes back empty and the else branch ends paging.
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

					@Override
					public void onFailure(Throwable error) {
						isLoading = false;
						CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
						stopLoadingProgressbar(img1,img2);
						loadmore.setVisibility(View.GONE);
					}
				});

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			// True only while the footer is the last visible item; once the footer is removed
			// lastItem can reach at most getCount() - 1, so loading stops for good.
			if (lastItem == adapter.getCount()) {

				loadmore.setVisibility(View.VISIBLE);

				if (!isFinish && !isLoading) {
					// 自动加载
					loadmore.setVisibility(View.VISIBLE);
					loadData();
				}
			}
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example firstVisibleItem 3 with 8 visible items gives lastItem 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	/**
	 * pos is the row that started the request; the field userId is overwritten with the clicked
	 * row's id.
	 */
	public synchronized void addFri(String eachotherId, final int pos) {
		userId = eachotherId;
		final SportQSportFriendsAPI sportQSportFriendsAPI = SportQSportFriendsAPI
        .getInstance_2(this.mContext); 
		sportQSportFriendsAPI.putSi_bm(userId, new SportApiRequestListener() {
			
			@Override
			public void reqSuccess(JsonResult result) {
				// The listener must deliver an AddRemoveFriHandler.MessageResult or this cast
				// throws.
				AddRemoveFriHandler.MessageResult result2 =(AddRemoveFriHandler.MessageResult)result;
					userList.get(pos).setIsProgress(0);
					// The returned flag decides which label getView draws for this row on the next
					// redraw.
					userList.get(pos).setStrangerflag(result2.getCurrentFlag());
					adapter.notifyDataSetChanged();
				
			}
			
			@Override
			public void reqFail() {
				// On failure only the busy mark is cleared, so the row shows its previous relation
				// label again.
				userList.get(pos).setIsProgress(0);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * ListView 适配器
	 */
	class NewPlanToDataAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Same list object as the activity's userList, so both see every appended page.
		 */
		private ArrayList<PlanToEntity> Fentitys;

		public NewPlanToDataAdapter(Context mContext,
				ArrayList<PlanToEntity> userList) {
			this.mContext = mContext;
			this.Fentitys = userList;
		}

		@Override
		public int getCount() {
			return Fentitys.size();
		}

		@Override
		public Object getItem(int position) {
			return Fentitys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewholder;
			// Views are inflated once per recycled row and their lookups cached in the tag; bound
			// views keep old content, so each field below is reset.
			if (null == convertView) {
				convertView = LayoutInflater.from(this.mContext).inflate(
						R.layout.right_view_item, null);
				viewholder = new ViewHolder();
				viewholder.right_item_friphoto = (MainImageView) convertView
						.findViewById(R.id.right_item_friphoto);
				viewholder.right_item_name = (TextView) convertView
						.findViewById(R.id.right_item_name);
				viewholder.img_FriR = (TextView) convertView
						.findViewById(R.id.right_item_fri_r);
				viewholder.right_view_item_layout = (RelativeLayout) convertView
						.findViewById(R.id.right_view_item_layout);
				viewholder.right_item_weibo = (LinearLayout) convertView
						.findViewById(R.id.right_item_weibo);
				viewholder.operate_icon01 = convertView
						.findViewById(R.id.operate_icon01);
				viewholder.operate_icon02 = convertView
						.findViewById(R.id.operate_icon02);
				viewholder.plan_date = (TextView) convertView
						.findViewById(R.id.plan_date);
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Cleared first so a recycled row does not show the previous row's date when this row
			// has none.
			viewholder.plan_date.setText("");
			if(Fentitys.get(position).getStrLt()!=null && !"".equals(Fentitys.get(position).getStrLt())){
				String fromatDate = formatDate(Fentitys.get(position).getStrLt());
				if(!"".equals(fromatDate)){
				viewholder.plan_date.setText(fromatDate);
				}
			}
			String userPhoto = Fentitys.get(position).getImgUrl();
			SportQueue.getInstance().loadIconImageView(userPhoto,viewholder.right_item_friphoto);
			viewholder.right_item_name
					.setText(SmileyParser.getInstance(this.mContext).addSmileySpans(
							Fentitys.get(position).getUserName()));
					
			String strangerflag = Fentitys.get(position).getStrangerflag();

			viewholder.img_FriR.setTypeface(SportQApplication.getInstance().getFontFace());
			// Cleared first so a flag outside "0", "1", "2" and "4" shows nothing instead of the
			// recycled row's glyph.
			viewholder.img_FriR.setText("");
			// "0" and "2" use text_color_sg, "1" and "4" use text_color_s, and "1" and "4" share
			// the same glyph.
			if ("0".equals(strangerflag)) {
				viewholder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_sg));
				viewholder.img_FriR.setText(String.valueOf(SportQApplication.charArry[33]));
			} else if ("1".equals(strangerflag)) {
				viewholder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				viewholder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
			} else if ("2".equals(strangerflag)) {
				viewholder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_sg));
				viewholder.img_FriR.setText(String.valueOf(SportQApplication.charArry[34]));
			} else if ("4".equals(strangerflag)) {//互相关注和普通关注一致
				viewholder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				viewholder.img_FriR.setText(String.valueOf(SportQApplication.charArry[32]));
			}
			// A row marked busy shows the spinner and hides the label with INVISIBLE, which keeps
			// its space in the layout.
			if(Fentitys.get(position).getIsProgress() ==0){
				AnimUtil.stopLoadingProgressbar(viewholder.operate_icon01,viewholder.operate_icon02);
				viewholder.img_FriR.setVisibility(View.VISIBLE);
			}else{
				AnimUtil.startLoadingProgressbar(viewholder.operate_icon01,viewholder.operate_icon02);
				viewholder.img_FriR.setVisibility(View.INVISIBLE);
			}
			// The listener is rebuilt on every bind so it captures the position this view
			// currently shows.
			viewholder.img_FriR.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String userId = Fentitys.get(position).getUserId();
					// The row is marked busy before the network check; offline, the mark is
					// reverted without a redraw, so the screen never shows the spinner.
					Fentitys.get(position).setIsProgress(1);
					if(checkNetwork()){
						notifyDataSetChanged();
						addFri(userId, position);
					}else{
						Fentitys.get(position).setIsProgress(0);
						CustomToast.makeToast(mContext, no_network);
					}
				}
			});
			// 选中效果监听
			viewholder.right_view_item_layout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 好友主页
							Intent intent = new Intent(mContext,
									HostEventsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("userid", String
									.valueOf(userList.get(position).getUserId()));
							// The profile screen always receives relation flag "5" from this list.
							bundle.putString("relationFlag", "5");
							intent.putExtras(bundle);
							NewPlanToDataAdapter.this.mContext
									.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.roll_up, 0);
						}

					});

			// 该item 没有 微博 ，所以直接隐掉
			viewholder.right_item_weibo.setVisibility(View.GONE);
			return convertView;
		}
		

		/**
		 * 对时间的format
		 */
		private String formatDate(String planDate) {
			String sTime="";
			try{
			if(planDate!=null && !"".equals(planDate)){
			    StringBuilder builder=new StringBuilder();
			    // Every 'T' becomes a space, then the text before the first space is split on '-'.
			    // Parts 1 and 2 give month and day.
			    String one = planDate.replaceAll("T", " ");
			    String[] two = one.split(" ");
			    String[] date = two[0].split("-");
			    // Both branches build the same text, so the result is "计划于" + month + "月" + day +
			    // "日来" whether or not a time part follows the date.
			    if(planDate.length()>10){
			    	builder.append("计划于").append(date[1]).append("月").append(date[2]).append("日").append("来");
			    }else{
			    	builder.append("计划于").append(date[1]).append("月").append(date[2]).append("日").append("来");
			    }
			    sTime = builder.toString();
			}		
		}catch(Exception e){
			 // Input with too few '-' parts lands here and returns "", which getView treats as no
			 // date.
			 SportQApplication.reortError(e, "NewPlanToDateListActivity", "formatDate:对时间的format");
			 e.printStackTrace();
		}
		    return sTime;
		}

		/**
		 * operate_icon01 and operate_icon02 are the two views AnimUtil animates as the row's busy
		 * spinner.
		 */
		class ViewHolder {
			MainImageView right_item_friphoto;
			View operate_icon01,operate_icon02;
			TextView right_item_name;
			TextView img_FriR, plan_date;
			RelativeLayout right_view_item_layout;
			LinearLayout right_item_weibo;
		}

	}

}
