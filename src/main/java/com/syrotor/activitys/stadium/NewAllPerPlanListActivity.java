/*
 * Shows a paged list of users for the current venue in one of two modes, chosen by the static
 * planOrThereFlag (1 or 2), which callers must set before starting the screen. onCreate reads the
 * extras and sets the title, then init wires the list, its footer loader and the scroll listener
 * and fires the first loadData. Each request asks for 50 rows starting at the current size of
 * userList, and the handler appends them and drops the footer when a page comes back short. An
 * idle scroll that reaches the footer requests the next page. The adapter draws rows from the same
 * userList, and the friend button calls addFri, whose callback updates that row's progress and
 * relation flag and redraws.
 */
package com.syrotor.activitys.stadium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.NewPlanToDateHandler;
import com.syrotor.model.entity.PlanToEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewAllPerPlanListActivity extends BaseActivity implements
		OnScrollListener {

	/**
	 * Static, so it is shared by every instance; it is set to true on each loadData and is not
	 * read anywhere in this class.
	 */
	public static boolean likeOrPlanFlag = false;
	//判断是计划来还是已经来的人
	public static int planOrThereFlag;
	private ListView listView;
	private NewPlanToDataAdapter adapter;
	/**
	 * The adapter holds this same list object, so rows appended here appear after
	 * notifyDataSetChanged; its size also serves as the paging offset.
	 */
	private ArrayList<PlanToEntity> userList = new ArrayList<PlanToEntity>();
	private View loadmore;
	private ImageView icon1;
	private ImageView icon2;
	/**
	 * Index of the last visible row, footer included, kept current by onScroll.
	 */
	private int lastItem;
	/**
	 * Once true it is never reset, so no further page is requested for the life of this screen.
	 */
	private boolean isFinish = false;
	/**
	 * Prevents a second request while one is in flight; it is cleared in both the result and the
	 * failure callbacks.
	 */
	private boolean isLoading = false;
	/**
	 * One tenth of the screen width, e.g. 1080 px wide gives 108 px avatars.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
	private ImageView img1;
	private ImageView img2;
	private String userId;
	private Toolbar tools;
	private String entity;
	private Context mContext;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.user_allfriend_list);
		tools = new Toolbar(this);
		tools.setLeftImage(R.drawable.sport_tool_left);
		// Mode 1 puts the "entity" extra in the title as a count; both modes assume the intent
		// carries extras.
		if(planOrThereFlag==1){
			userId = getIntent().getExtras().getString("userid");
			entity = getIntent().getExtras().getString("entity");
			tools.setToolbarCentreText(entity+"人正在这里");
		}else if(planOrThereFlag ==2){
			userId = getIntent().getExtras().getString("userid");
			// Mode 2 starts with a blank title; setResult fills in the plan count once the first
			// non-empty page arrives.
			tools.setToolbarCentreText("");
		}
		init();
	}

	private void init() {
		tools.hideRightButton();
		tools.left_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NewAllPerPlanListActivity.this.finish();
				whenFinish();
			}
		});
		listView = (ListView) findViewById(R.id.funslist);
		loadmore = LayoutInflater.from(mContext).inflate(
				R.layout.user_define_listview_footer, null);
		icon1 = (ImageView) loadmore
				.findViewById(R.id.loader_more_icon01);
		icon2 = (ImageView) loadmore
				.findViewById(R.id.loader_more_icon02);
		// The footer animation starts now but stays hidden until the first response; the footer is
		// added before setAdapter, which older Android versions require for addFooterView.
		startLoadingProgressbar(icon1, icon2);
		loadmore.setVisibility(View.GONE);
		listView.addFooterView(loadmore);
		adapter = new NewPlanToDataAdapter(mContext, userList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		img1 = (ImageView) findViewById(R.id.user_loader_icon01);
		img2 = (ImageView) findViewById(R.id.user_loader_icon02);
		// Without a network the full-screen loader stops and no request is made; nothing on this
		// screen retries later.
		if (checkNetwork()) {
			startLoadingProgressbar(img1, img2);
			loadData();
		} else {
			stopLoadingProgressbar(img1, img2);
			CustomToast.showLongText(mContext,no_network);
		}
	}

	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strPlaceCd", SportQApplication.placeCd);//当前场馆id
		params.put("strUid", SportQApplication.getInstance().getUserID());//用户id
		if(planOrThereFlag == 1) {
			params.put("strTp", "1");
		} else if(planOrThereFlag == 2) {
			params.put("strTp", "2");
		}
		if (userList == null) {
			userList = new ArrayList<PlanToEntity>();
		}
		
		// Offset paging: after two full pages the list holds 100 rows, so this asks for rows 100
		// to 149.
		params.put("strBeginRow", String.valueOf(userList.size()));
		params.put("strChooseCount", "50");
		likeOrPlanFlag = true;
		isLoading = true;
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SITEPLANDATA),params,new NewPlanToDateHandler() {

					public void setResult(
							NewPlanToDateResult newPlanToDateResult) {
						// Cleared first so that a later idle scroll can request again, whatever
						// this response holds.
						isLoading = false;
						stopLoadingProgressbar(img1, img2);
						// The footer becomes visible after every response; the branches below
						// remove it only once the last page is reached.
						loadmore.setVisibility(View.VISIBLE);
						// A null result leaves the footer in place and isFinish false, so the next
						// stop at the bottom asks again.
						if (newPlanToDateResult != null) {
							ArrayList<PlanToEntity> entity = newPlanToDateResult
									.getsEntity().getPlanToComeEntities();
							//计划人次
							if (entity != null && entity.size() > 0) {
								if(planOrThereFlag ==2){
									tools.setToolbarCentreText(newPlanToDateResult.getsEntity().getPlanNumber()+"人次计划");
								}
								userList.addAll(entity);
								adapter.notifyDataSetChanged();
								// A short page, e.g. 37 rows, means the server has no more, so
								// paging ends and the footer is detached.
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

					public void onFailure(Throwable error) {
						isLoading = false;
						CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
						stopLoadingProgressbar(img1, img2);
						// On failure the footer is only hidden, not removed, and isFinish is
						// unchanged, so a later scroll can still load.
						loadmore.setVisibility(View.GONE);
					}
				});
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// lastItem equals getCount() only when the footer row, which sits at index getCount(),
			// is on screen. Each stop at the bottom fires a request while isFinish is false and
			// none is in flight, including after a failed load.
			if (lastItem == adapter.getCount()) {
				loadmore.setVisibility(View.VISIBLE);
				if (!isFinish && !isLoading) {
					loadmore.setVisibility(View.VISIBLE);
					loadData();
				}
			}
			break;
		default:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// E.g. first visible 10 and 8 visible gives 17; with 18 data rows the footer sits at index
		// 18 and is not yet on screen.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Reads the activity's userList by reference; getItemId is simply the position.
	 */
	class NewPlanToDataAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<PlanToEntity> Fentitys;
		public NewPlanToDataAdapter(Context context,
				ArrayList<PlanToEntity> userList) {
			mContext = context;
			Fentitys = userList;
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
			ViewHolder holder;
			if (convertView == null) {
				// 还有通过传入的context来获得特定控件的默认布局。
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
				holder.operate_icon01 = convertView
						.findViewById(R.id.operate_icon01);
				holder.operate_icon02 = convertView
						.findViewById(R.id.operate_icon02);
				holder.plan_date = (TextView) convertView
						.findViewById(R.id.plan_date);

				holder.right_item_friphoto = new ImgViewIcon(convertView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Mode 1 formats the time through DateUtils; mode 2 builds a sentence through
			// formatDate and clears the text first, because rows are recycled.
			if(planOrThereFlag ==1){
				holder.plan_date.setText(DateUtils.formatTimen(Fentitys.get(position).getStrLt()));
				holder.plan_date.setVisibility(View.VISIBLE);
			}else if(planOrThereFlag ==2){
				holder.plan_date.setText("");
				if(Fentitys.get(position).getStrLt()!=null &&!"".equals(Fentitys.get(position).getStrLt())){
					String fromatDate = formatDate(Fentitys.get(position).getStrLt());
					// An empty result leaves plan_date cleared on the recycled view.
					if(!"".equals(fromatDate)){
						holder.plan_date.setText(fromatDate);
						holder.plan_date.setVisibility(View.VISIBLE);
					}
				}
			}
			String userPhoto = Fentitys.get(position).getImgUrl();
			holder.right_item_friphoto.setLayoutVisibility(Fentitys.get(position)
					.getAtFlg(), imageSize, userPhoto,
					DpTransferPxUtils.dip2px(mContext, 15));
			holder.right_item_name.setText(SmileyParser.getInstance(mContext)
					.addSmileySpans(Fentitys.get(position).getUserName()));
			// Each of the flag values 0, 1, 2 and 4 picks a colour and a glyph from charArry; any
			// other value leaves the button text blank.
			String strangerflag = Fentitys.get(position).getStrangerflag();
			
			holder.img_FriR.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			holder.img_FriR.setText("");
			if ("0".equals(strangerflag)) {
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				holder.img_FriR.setText(String
						.valueOf(SportQApplication.charArry[33]));
				Fentitys.get(position).setStrangerflag("0");
			} else if ("1".equals(strangerflag)) {
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_s));
				holder.img_FriR.setText(String
						.valueOf(SportQApplication.charArry[32]));
				Fentitys.get(position).setStrangerflag("1");
			} else if ("2".equals(strangerflag)) {
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				holder.img_FriR.setText(String
						.valueOf(SportQApplication.charArry[34]));
				Fentitys.get(position).setStrangerflag("2");
			}else if ("4".equals(strangerflag)) {
				holder.img_FriR.setTextColor(getResources().getColor(
						R.color.text_color_s));
				holder.img_FriR.setText(String
						.valueOf(SportQApplication.charArry[32]));
				Fentitys.get(position).setStrangerflag("4");
			}
			// A row with isProgress 1 shows the spinner and hides the button while addFri is
			// pending; 0 restores the button.
			if (Fentitys.get(position).getIsProgress() == 0) {
				AnimUtil.stopLoadingProgressbar(holder.operate_icon01,
						holder.operate_icon02);
				holder.img_FriR.setVisibility(View.VISIBLE);
			} else {
				AnimUtil.startLoadingProgressbar(holder.operate_icon01,
						holder.operate_icon02);
				holder.img_FriR.setVisibility(View.INVISIBLE);
			}
			// The listener is rebuilt on every bind, so a recycled view always acts on the
			// position it currently shows.
			holder.img_FriR.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String userId = Fentitys.get(position).getUserId();
					// Set only once the network check passes. The following notifyDataSetChanged
					// makes it visible.
					if (checkNetwork()) {
						Fentitys.get(position).setIsProgress(1);
						notifyDataSetChanged();
						addFri(userId, position);
					} else {
						CustomToast.makeToast(mContext,
								no_network);
					}
				}
			});
			// A row tap opens HostEventsActivity for that user with relationFlag "5" and the
			// roll_up enter animation.
			holder.right_view_item_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							HostEventsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("userid", String.valueOf(userList.get(position).getUserId()));
					bundle.putString("relationFlag","5");
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.roll_up, 0);
				}
			});
			// 加V用户
			holder.right_item_weibo.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder {

			TextView img_FriR;
			RelativeLayout right_view_item_layout;
			TextView plan_date;
			View operate_icon01, operate_icon02;

			// 名字
			TextView right_item_name;

			LinearLayout right_item_weibo;

			ImgViewIcon right_item_friphoto;
		}
		@SuppressLint("SimpleDateFormat")
		private String formatDate(String planDate){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String planDateStr = "";
			try{
				if(planDate!=null &&!"".equals(planDate)){
					StringBuilder buffer = new StringBuilder();
					//将字符串的格式转换为数组
					String[] formatDate = planDate.replaceAll("T", " ").split(" ");
					Date nowDate = new Date();//定义一个当前的时间
					String formatNowDateStr = sdf.format(nowDate);
					String[] formatNow = null;
					if(!StringUtils.isNull(formatNowDateStr)){
						formatNow = formatNowDateStr.split("-");
					}
					String[] formatDate1 = formatDate[0].split("-");
 					// formatNow[0] is the current year, since the pattern above begins with yyyy.
 					if(formatNow.length>0 && !formatNow[0].equals(formatDate1[0])){
 						buffer.append("计划于")
 						.append(formatDate1[0]+"年")
 						.append(formatDate1[1]+"月")
 						.append(formatDate1[2]+"日")
 						.append("来");
 					}else{
 						if(planDate.length() > 10) {
 							buffer.append("计划于")
							.append(formatDate1[1]+"月")
							.append(formatDate1[2]+"日")
							.append("来");
 						} else {
 							buffer.append("计划于")
							.append(formatDate1[1]+"月")
							.append(formatDate1[2]+"日")
							.append("来");
 						}
					}
					planDateStr = buffer.toString();
				}
				
				return planDateStr;
			}catch(Exception e){
				SportQApplication.reortError(e, "NewAllPerPlanListActivity", "NewPlanToDataAdapter");
				e.printStackTrace();
				try {
					return "";
				} catch (Exception e2) {
				}
				return "";
			}
		}
	}

	/**
	 * 同意添加好友
	 * 
	 * @param eachotherId
	 * @param pos
	 */
	public synchronized void addFri( String eachotherId, final int pos) {
		// Overwrites the activity's userId field with the other user's id before the request.
		userId = eachotherId;
		SportQSportFriendsAPI.getInstance_2(mContext).putSi_bm(userId,
				new SportApiRequestListener() {

					// pos was captured at click time, and userList only grows, so it still names
					// the same row here.
					public void reqSuccess(JsonResult jsonResult) {
						AddRemoveFriHandler.MessageResult result = (AddRemoveFriHandler.MessageResult) jsonResult;
						// Stopping the spinner and storing the server's current flag, then
						// redrawing, swaps the button glyph to the new relation.
						userList.get(pos).setIsProgress(0);
						userList.get(pos).setStrangerflag(
								result.getCurrentFlag());
						adapter.notifyDataSetChanged();
					}

					// On failure only the spinner stops; the row keeps its previous relation flag.
					public void reqFail() {
						userList.get(pos).setIsProgress(0);
						adapter.notifyDataSetChanged();
					}
				});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event still reaches super, which also handles back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The same two steps as the toolbar's left button.
			this.finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// Each return to the foreground resets the shared click guard with 300.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
