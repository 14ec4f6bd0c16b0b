/*
 * Shows a pull-to-refresh list of nearby users, requested from the server in pages of 20 and built
 * from stored coordinates, the stored city and a sex filter. setContentView inflates the layout,
 * wires the toolbar buttons and the list listener, then asks for a location fix. When the fix
 * arrives, loading posts the request, and loadDataSuccess or loadDataFail end in hideProgressBar,
 * which stops the loader and the list's refresh and load-more states. A null adapter field marks a
 * fresh load that replaces the list from row 0; a non-null adapter makes loading append from the
 * current list size. Pull-to-refresh, load-more and the sex-filter popup all lead into loading,
 * guarded by the refreshFlg, isLoad and check_three flags.
 */
package com.syrotor.activitys.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetNearbyPeopleListHandler;
import com.syrotor.model.entity.NearUserEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;
import java.util.Calendar;

public class NearByViewNew extends BaseView implements UserDefineListView.ListViewListener{
	/**
	 * Also marks a fresh load: onRefresh and loadNPData set it to null, so the next request starts
	 * at row 0 and loadDataSuccess replaces the list and builds a new adapter instead of
	 * appending.
	 */
	private NearbyPListAdapter adapter;
	private Context mcontext;
	public ManageNavActivity manNavActivity;
	public static final String XML_FILENAME = "mylocation";
	private ImageView loaderIcon01;
	private ImageView loaderIcon02;
	private RelativeLayout return_image_layout;
	private RelativeLayout mecool_toolbar_rightbtn;
	private TextView return_image;
	private UserDefineListView listView;
	/**
	 * Backing list passed to every adapter instance; load-more appends to it, and its size becomes
	 * the strBRow offset of the next page.
	 */
	private ArrayList<NearUserEntity> userNearbyPeopleList = new ArrayList<NearUserEntity>();
	public static final String MY_CITY = "mycity";
	private TextView nearby_hint_sign;
	 private TextView allfriend_text;
	 private TextView allfriend_text01;
	 private TextView allfriend_text02;
	 private TextView all_sex;
		private TextView man_sex;
		private TextView woman_sex;
		private RelativeLayout nearby_title_hint_layout;
		private RelativeLayout nearby_title_layout;
	 private RelativeLayout nearly_allfriend_layout;
	 private RelativeLayout nearly_male_layout;
	 private RelativeLayout nearly_female_layout;
	/**
	 * Runs the 200 ms delayed reload in loadNPData on the thread that constructed this view.
	 */
	private Handler handler = new Handler();
	/**
	 * Sex filter sent as strRng: "2" all, "0" male, "1" female; only the popup's three rows change
	 * it.
	 */
	private String searchSex = "2";
	private int screenWidth;
	/**
	 * True while a pull-to-refresh is running; it blocks a second refresh and makes
	 * hideProgressBar reset the paging flags.
	 */
	private boolean refreshFlg = false;
	/**
	 * Debounce for the navigation popup button, cleared 400 ms after the popup is opened.
	 */
	private boolean popWindowShowFlg = false;
	/**
	 * Cleared when a page returns fewer than 20 rows; loadUPOptionsData and a finished refresh set
	 * it back.
	 */
	private boolean hasFooter = true;
	/**
	 * True once a page shorter than 20 rows has arrived, so onLoadMore stops requesting and hides
	 * the footer.
	 */
	private boolean isFinish = false;
	/**
	 * Set when a filter row starts a reload and cleared when that load ends or cannot start; while
	 * it is set, further filter taps only dismiss the popup.
	 */
	private boolean check_three = false;
	private boolean isLoad=false;  //防止重复加载
	/**
	 * Avatar size in pixels, also used by getView to set row strip heights.
	 */
	private double imgIconSize = 0;
	/**
	 * Which popup row to highlight: 0 all, 1 male, 2 female. Its numbering differs from the
	 * searchSex codes.
	 */
	private int choise_sex;
	public NearByViewNew(Context context) {
		super(context);
		this.mcontext = context;
		}
	public NearByViewNew(Context context,ManageNavActivity managaNavActivity) {
		 super(context);
			this.mcontext = context;
			this.manNavActivity = managaNavActivity;
		 }
	public void onReceive(Context context, Intent intent){
		  Thread myThread = new Thread(new MyThread());
		  myThread.start();
		}
	/**
	 * With no network connection it only ends the refresh animation. Otherwise refreshFlg blocks
	 * overlapping refreshes, and PullToRefreshCheck decides whether a reload is allowed now. When
	 * it is, the adapter is dropped, so the request sent after the new location fix starts at row
	 * 0.
	 */
	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			if (!refreshFlg) {
				 refreshFlg = true;
				 if(PullToRefreshCheck.nearlyPeopleDataRefCheck(mcontext)){
					 adapter = null;
					 gpsResetAndLoad();
				 }else{
					 // When a reload is refused, the flag is cleared and the refresh is ended only
					 // after 1500 ms.
					 new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									refreshFlg = false;
									listView.stopRefresh();
								}
							}, 1500);
				 }
			    
				}
		}else{
			listView.stopRefresh();
		}
	}
	/**
	 * isLoad is set before isFinish is checked. After the last page it therefore stays true until
	 * hideProgressBar next runs, and later load-more events do nothing. When more pages may exist,
	 * loading is called with the adapter still non-null, so the current list size becomes the
	 * offset.
	 */
	@Override
	public void onLoadMore() {
		   if(!isLoad){
			    listView.mFooterView.setVisibility(View.VISIBLE); 
				isLoad = true;
				if(!isFinish){
					listView.mFooterView.setVisibility(View.VISIBLE); 
					loading();
				}else{
					listView.mFooterView.setVisibility(View.INVISIBLE); 
				}
		   }
			
	}
	/**
	 * Must run before any load, refresh or popup call, because it assigns listView, the loader
	 * icons and the title layouts those methods use. An exception during setup is reported and
	 * swallowed, leaving the fields after that point unassigned.
	 */
	public void setContentView() {
			long startTime = Trace.currentTimeMillis();
			SportQApplication.rightViewLoaderMoreBgFlg=true;
			view = LayoutInflater.from(mcontext).inflate(R.layout.user_nearby_people_list, null);
		try {
				listView = (UserDefineListView) view.findViewById(R.id.nplist);
				adapter = new NearbyPListAdapter(mcontext, userNearbyPeopleList);
				listView.setAdapter(adapter);
				listView.mFooterView.setVisibility(View.INVISIBLE); 
				listView.setPullLoadEnable(true);
				listView.setmListViewListener(this);
		loaderIcon01 = (ImageView) view.findViewById(R.id.loader_icon01);
		loaderIcon02 = (ImageView) view.findViewById(R.id.loader_icon02);
		startLoadingProgressbar(loaderIcon01, loaderIcon02);
		title_msg_left_number = (TextView) view.findViewById(R.id.title_msg_left_number);
		nearby_title_hint_layout = (RelativeLayout) view.findViewById(R.id.nearby_title_hint_layout);
		nearby_title_layout = (RelativeLayout) view.findViewById(R.id.nearby_title_layout);
		return_image_layout = (RelativeLayout) view
				.findViewById(R.id.return_image_layout);
		return_image = (TextView) view.findViewById(R.id.return_image);
		return_image.setTypeface(SportQApplication.getInstance().getFontFace());
		return_image.setText(String.valueOf(SportQApplication.charArry[19]));
		return_image_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the navigation popup only when no NewNavPopWindow is showing and no open
				// has happened in the last 400 ms.
				if ((!popWindowShowFlg && NewNavPopWindow.mPopupWindow == null)
						|| (!popWindowShowFlg && NewNavPopWindow.mPopupWindow != null && !NewNavPopWindow.mPopupWindow
								.isShowing())) {
					popWindowShowFlg = true;
					myMoveView.setNowState(MyMoveView.LEFT);
					popWindow = new NewNavPopWindow(NearByViewNew.this,
							mcontext, (RelativeLayout) view
									.findViewById(R.id.topic_view_nearby));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							popWindowShowFlg = false;
						}
					}, 400);
				}

			}
		});
		mecool_toolbar_rightbtn = (RelativeLayout) view
				.findViewById(R.id.mecool_toolbar_rightbtn);
		mecool_toolbar_rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared CheckClickUtil flag is set before the activity starts, so repeated
				// taps are ignored while it stays set; nothing in this class clears it.
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mcontext, NewSiteActivity.class);
				mcontext.startActivity(intent);
				MoveWays.getInstance(mcontext).In();
				}	
		}});
		nearby_hint_sign = (TextView) view.findViewById(R.id.nearby_hint_sign);
		screenWidth = SportQApplication.displayWidth;
		// Falls back to the real display width when the application has not yet recorded one.
		if(screenWidth==0){
			 DisplayMetrics dm = new DisplayMetrics();
		        ((Activity) mcontext). getWindowManager().getDefaultDisplay().getMetrics(dm);
				screenWidth = dm.widthPixels;
		}
		/**********************当屏幕320时候用固定宽度**************************************/
		if (screenWidth == 320) {
			imgIconSize = 70;
		} else {
			// 0.20833333 is about 5/24 of the width, so a 480 px screen gives about 100 px and a
			// 720 px screen about 150 px; a 320 px screen uses the fixed 70 instead.
			imgIconSize = screenWidth * 0.20833333;
		}
		gpsResetAndLoad();
		if(nearby_title_hint_layout!=null){
			  nearby_title_hint_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showPopWindow();
					}
				});	
		  }
	} catch (Exception e) {
		SportQApplication.reortError(e, "NearbyPActivity", "onCreate");
		e.printStackTrace();
	}
	Trace.timeLog("Runnable",
			"onCreate", startTime);
	}
	/**
	 * @Description: 转化时间显示内容
	 * @param strTime
	 * */
	private String convertTime(String strTime) {
		// Input is a count of minutes parsed as an integer, so non-numeric text throws
		// NumberFormatException, which getView catches. 0 shows as 1 minute, 45 as 45 minutes, 150
		// as 150/60 = 2 hours and 3000 as 3000/1440 = 2 days. 43200 (30 days) or more, and any
		// negative value, fall to the fixed 30-day label. Integer division always rounds down.
		String convertTime;
		int time = Integer.valueOf(strTime);
		if (time == 0) {
			convertTime = "1分钟前";
		} else if ((time > 0) && (time < 60)) {
			convertTime = String.valueOf(time) + "分钟前";
		} else if ((time >= 60) && (time < 24 * 60)) {
			convertTime = String.valueOf(time / 60) + "小时前";
		} else if ((time >= 24 * 60) && (time < 30 * 24 * 60)) {
			convertTime = String.valueOf(time / (24 * 60)) + "天前";

		} else {
			convertTime = "30天前";
		}
		return convertTime;
	}
	/**
	 * @Description: 计算年龄 
	 * */
	public String getAge(String year){
		String yaer1 = year.split("-")[0];
		int currenyear1=Calendar.getInstance().get(Calendar.YEAR);//得到年
		 return String.valueOf(currenyear1-Integer.parseInt(yaer1));
	}
    /**
     * Adapter over the shared nearby-user list. Rows reuse their views through ViewHolder tags,
     * and it reads imgIconSize and mcontext from the outer view.
     */
    class NearbyPListAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Edge length of each sport icon: 22 dp converted to pixels once per adapter.
		 */
		private int imgViewSize=0;
		private LinearLayout.LayoutParams params;
		private ArrayList<NearUserEntity> nearMansEntities;
		/**
		 * The context must be an Activity, because it is cast to read display metrics.
		 */
		public NearbyPListAdapter(Context context, ArrayList<NearUserEntity> manList) {
			this.mContext = context;
			this.nearMansEntities = manList;
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			imgViewSize = DpTransferPxUtils.dip2px(mContext, 22);
		}
		@Override
		public int getCount() {
			return nearMansEntities.size();
		}
		@Override
		public Object getItem(int position) {
			return nearMansEntities.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			long startTime = Trace.currentTimeMillis();
			// A ViewHolder is built only for a newly inflated row; a recycled row already carries
			// one in its tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.user_nearby_people_item, null);
				holder.np_item_name = (TextView) convertView.findViewById(R.id.np_item_name);
				holder.np_item_time_Dist = (TextView) convertView.findViewById(R.id.np_item_time_dist);
				holder.np_item_age = (TextView) convertView.findViewById(R.id.np_item_age);
				holder.lLayout = (LinearLayout) convertView.findViewById(R.id.np_spt_emotions_layout);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.np_item_layout);
				holder.age_lLayout = (LinearLayout) convertView.findViewById(R.id.np_item_sex_layout);
				holder.user_gender_icon = (ImageView) convertView.findViewById(R.id.user_gender_icon);
				holder.np_img = new ImgViewIcon(convertView);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			try {
				/***************************************一行的高度随着图片的大小伸缩***************************************************/
				int viewSize=(int) (imgIconSize/3);
				// Example: an imgIconSize of about 149.99 on a 720 px screen gives (int)(149.99/3)
				// = 49 px for the age and sport-icon strips; the fixed 70 gives 23.
				holder.age_lLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewSize));
				holder.lLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,viewSize));
				String imgUrl=nearMansEntities.get(position).getsUImg();
				String  strSex=nearMansEntities.get(position).getsSex();
				// Sex "0" gets the male icon and text colour; any other value, including null,
				// gets the female ones.
				if("0".equals(strSex)){
					holder.user_gender_icon.setImageResource(R.drawable.male_icon);
					holder.user_gender_icon.setVisibility(View.VISIBLE);
					holder.np_item_age.setTextColor(getResources().getColor(R.color.text_color_s));
				}else{
					holder.user_gender_icon.setImageResource(R.drawable.female_icon);
					holder.user_gender_icon.setVisibility(View.VISIBLE);
					holder.np_item_age.setTextColor(getResources().getColor(R.color.female_textcolor));
				}
				holder.np_img.setNPLayout(nearMansEntities.get(position)
						.getAtFlg(),(int)imgIconSize, imgUrl,mcontext);
				// Each "-"-separated token of getsLkSp becomes one icon. The strip is emptied
				// first because a recycled row still holds the previous user's icons.
				ArrayList<String> sptIconList =sptLikeSPlit(nearMansEntities.get(position).getsLkSp());	
				int sptListSize = sptIconList.size();
				if(sptListSize>0){
					holder.lLayout.removeAllViewsInLayout();
					//图片的大小
					params = new LinearLayout.LayoutParams(imgViewSize, imgViewSize);
				    // One LayoutParams object is shared by every icon in the row: a square of
				    // imgViewSize with 6 dp margins at the top, bottom and right.
				    params.bottomMargin= DpTransferPxUtils.dip2px(mContext, 6);
		            params.topMargin= DpTransferPxUtils.dip2px(mContext,6);
		            params.rightMargin= DpTransferPxUtils.dip2px(mContext,6);
					for (int i = 0; i < sptListSize; i++) {
						ImageView img = new ImageView(mContext);
						img.setLayoutParams(params);
						Bitmap temBitmap = ImageUtils.getImgWithPhones(mContext,SportQApplication.displayWidth, sptIconList.get(i));
						img.setImageBitmap(temBitmap);
						holder.lLayout.addView(img);
						holder.lLayout.setVisibility(View.VISIBLE);
					}
			    }else{
			    	holder.lLayout.removeAllViewsInLayout();
			    	// INVISIBLE rather than GONE keeps the strip's fixed height, so rows with no
			    	// sports keep the same layout.
			    	holder.lLayout.setVisibility(View.INVISIBLE);
			    }
				String npAge = nearMansEntities.get(position).getsAge();
				if ((npAge != null) && npAge.length() != 0) {
					// A one-character age value gets no trailing space; longer values get one
					// after the computed age.
					if(npAge.length()==1){
						holder.np_item_age.setText(getAge(npAge));
					}else{
						holder.np_item_age.setText(getAge(npAge)+" ");
					}
					holder.np_item_age.setVisibility(View.VISIBLE);
				} else { // 没有设置年龄
                      // Rows with no age still get placeholder text but hide it, so the view keeps
                      // its space.
                      holder.np_item_age.setText("23");	
                      holder.np_item_age.setVisibility(View.INVISIBLE);	
				}
				String npName = nearMansEntities.get(position).getsName();
				if (npName != null) {
					holder.np_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(npName));
				} else {
					holder.np_item_name.setText("");
				}
				// 时间距离
				String strTime = nearMansEntities.get(position).getsDate();
				// Distance is formatted by MathUtils.getNpDist2. When that is empty the line is
				// blank even if a time exists; the time part is appended only when present.
				String strDist = MathUtils.getNpDist2(String.valueOf(nearMansEntities.get(position).getsDist()));
				if ((strDist != null) && (!"".equals(strDist))) {
					if ((strTime != null) && (!"".equals(strTime))) {
						holder.np_item_time_Dist.setText(strDist + " | "
								+ convertTime(strTime));
					} else {
						holder.np_item_time_Dist.setText(strDist);
					}

				} else {
					holder.np_item_time_Dist.setText("");
				}
		     } catch (Exception e) {
			  // A failure while filling a row is reported, and the row is returned partly filled;
			  // the click listener below is still attached.
			  SportQApplication.reortError(e, "NearbyPActivity", "getView");
			  e.printStackTrace();
		       }
			// The listener captures position, so each bind replaces the one from the row's earlier
			// use. The shared click flag blocks a second launch of the profile screen.
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("userid",
						nearMansEntities.get(position).getsUId());
				bundle.putString("useAminFlg",
				"mainSptInfojumpFlg");
				bundle.putString("relationFlag", "5");
				if(!CheckClickUtil.getInstance().clickFLg){
					  CheckClickUtil.getInstance().clickFLg=true;
					  Intent intent = new Intent(mcontext,HostEventsActivity.class);
						intent.putExtras(bundle);
						mcontext.startActivity(intent);
						((Activity) mcontext).overridePendingTransition(R.anim.roll_up, 0);
				 }
			     }
		      });
			Trace.timeLog("NearbyPListAdapter",
					"getView", startTime);
			return convertView;
		}
	}
	private class MyThread implements Runnable {
		@Override
		public void run() {
			try {
				Message message = new Message();
				message.what = 1;
			} catch (Exception e) {
				SportQApplication.reortError(e,"FindTopicView","MyThread");
				Trace.d("LastCountThread", e.getMessage());
			}
		}
	}
	static class ViewHolder{
		LinearLayout age_lLayout;
		LinearLayout lLayout;
		ImgViewIcon np_img;
		TextView np_item_name;
		TextView np_item_time_Dist;
		TextView np_item_age;
		RelativeLayout rl;
		ImageView user_gender_icon;
	}
	/**
	 * Returns a new list even for null or empty input. String.split drops trailing empty tokens,
	 * so "a-b-" gives [a, b], while a leading or doubled "-" yields empty tokens.
	 */
	public ArrayList<String> sptLikeSPlit(String sptLike) {
		if (sptLike == null || "".equals(sptLike)) {	
			ArrayList<String> icons = new ArrayList<String>();
			return icons;
		} else {
			ArrayList<String> icons = new ArrayList<String>();
			String[] strs = sptLike.split("-");
			for (int i = 0; i < strs.length; i++) {
				icons.add(strs[i]);
			}
			return icons;
		}
	}
	      /**
	       * Builds a new popup on each call, highlights the row matching choise_sex, and places it
	       * directly below nearby_title_layout at that view's current screen position.
	       */
	      private void showPopWindow(){
				try {
					View popView = LayoutInflater.from(mcontext)
							.inflate(R.layout.nearby_people_popwindow,null);
					allfriend_text = (TextView) popView.findViewById(R.id.allfriend_text);
					allfriend_text.setTypeface(SportQApplication.getInstance().getFontFace());
					allfriend_text.setText(String.valueOf(SportQApplication.charArry[89])+" 全部");
					
					allfriend_text01 = (TextView) popView.findViewById(R.id.allfriend_text01);
					allfriend_text01.setTypeface(SportQApplication.getInstance().getFontFace());
					allfriend_text01.setText(String.valueOf(SportQApplication.charArry[80])+"只看男");
					
					allfriend_text02 = (TextView) popView.findViewById(R.id.allfriend_text02);
					allfriend_text02.setTypeface(SportQApplication.getInstance().getFontFace());
					allfriend_text02.setText(String.valueOf(SportQApplication.charArry[81])+"只看女");
					
					all_sex = (TextView) popView.findViewById(R.id.all_sex);
					man_sex = (TextView) popView.findViewById(R.id.man_sex);
					woman_sex = (TextView) popView.findViewById(R.id.woman_sex);
					if(choise_sex ==0){
						all_sex.setVisibility(View.VISIBLE);
						man_sex.setVisibility(View.INVISIBLE);
						woman_sex.setVisibility(View.INVISIBLE);
						allfriend_text.setTextColor(mcontext.getResources().getColor(R.color.text_color_s));
						allfriend_text01.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
						allfriend_text02.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
					}else if(choise_sex ==1){
						all_sex.setVisibility(View.INVISIBLE);
						man_sex.setVisibility(View.VISIBLE);
						woman_sex.setVisibility(View.INVISIBLE);
						allfriend_text.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
						allfriend_text01.setTextColor(mcontext.getResources().getColor(R.color.text_color_s));
						allfriend_text02.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
					}else if(choise_sex ==2){
						all_sex.setVisibility(View.INVISIBLE);
						man_sex.setVisibility(View.INVISIBLE);
						woman_sex.setVisibility(View.VISIBLE);
						allfriend_text.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
						allfriend_text01.setTextColor(mcontext.getResources().getColor(R.color.text_color_g));
						allfriend_text02.setTextColor(mcontext.getResources().getColor(R.color.text_color_s));
					}
					final PopupWindow mPopupWindow = new PopupWindow(this);
					mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
					mPopupWindow.setContentView(popView);
					mPopupWindow.setWidth(SportQApplication.displayWidth);
					// The height is 12% of the display width; for example, a 720 px width gives 86
					// px.
					mPopupWindow.setHeight((int) (SportQApplication.displayWidth*0.12));
					mPopupWindow.setTouchable(true);
					mPopupWindow.setFocusable(true);
					mPopupWindow.setOutsideTouchable(true);
					mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
					// Touches outside the popup dismiss it explicitly and are consumed.
					mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								mPopupWindow.dismiss();
								return true;
							}
							return false;
						}
					});
					nearly_allfriend_layout =(RelativeLayout) popView.findViewById(R.id.nearly_allfriend_layout);
					nearly_male_layout =(RelativeLayout) popView.findViewById(R.id.nearly_male_layout);
					nearly_female_layout =(RelativeLayout) popView.findViewById(R.id.nearly_female_layout);
					int[] location = new int[2]; 
					nearby_title_layout.getLocationOnScreen(location); 
							mPopupWindow.showAtLocation(nearby_title_layout, Gravity.NO_GRAVITY,location[0],
									location[1] + nearby_title_layout.getHeight());
							// Each row dismisses the popup first. A reload starts only with a
							// network connection, when the chosen code differs from searchSex and
							// no filter reload is pending. loadNPData delays the request, so
							// choise_sex is updated before the request runs.
							nearly_allfriend_layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mPopupWindow.dismiss();
									if(checkNetwork()){
										if (searchSex != "2") {
											if (!check_three) {
												check_three = true;
												searchSex = "2";
												nearby_hint_sign.setText("全部");
												loadNPData();
												choise_sex = 0;
											}else{
												mPopupWindow.dismiss();
										}
									   }
									}
								}
							});
							// Same flow for the male filter: code "0", highlight index 1.
							nearly_male_layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mPopupWindow.dismiss();
									if(checkNetwork()){
										if (searchSex != "0") {
										if (!check_three) {
											check_three = true;
											searchSex = "0";
											nearby_hint_sign.setText("男");
											loadNPData();
											choise_sex = 1;
										}else{
											mPopupWindow.dismiss();
									}
								   }
								}
							 }
							});
							// Same flow for the female filter: code "1", highlight index 2.
							nearly_female_layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mPopupWindow.dismiss();
									if(checkNetwork()){
										if (searchSex != "1") {
										if (!check_three) {
											check_three = true;
											searchSex = "1";
											nearby_hint_sign.setText("女");
											loadNPData();
											choise_sex = 2;
										}else{
											mPopupWindow.dismiss();
									}
								   }
								}
							}
							});	
						} catch (Exception e) {
							SportQApplication.reortError(e, "NearbyPActivity", "onClick");
							e.printStackTrace();
							}
			}
			/**
			 * @Description: 延时加载数据
			 * */
			private void loadNPData() {
				// Waits 200 ms, then clears the adapter, so the filtered request starts at row 0
				// and replaces the list.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						adapter = null;
						loadUPOptionsData();
					}
				}, 200);
			}
			
			/**
			 * Resets paging for a fresh query: the footer is hidden, hasFooter and isFinish are
			 * reset, and the list stays hidden until hideProgressBar finds rows. With no network
			 * it shows a toast and frees check_three, so a filter can be chosen again.
			 */
			public void loadUPOptionsData() {
				 startLoadingProgressbar(loaderIcon01, loaderIcon02);
				 if(!hasFooter){
					 listView.mFooterView.setVisibility(View.INVISIBLE); 
					 hasFooter = true;
				 }else{
					 listView.mFooterView.setVisibility(View.INVISIBLE); 
				 }
				 isFinish = false;
				listView.setVisibility(View.GONE); 
				if(checkNetwork()){
			     loading();
			}else{
				CustomToast.makeToast(mcontext, getResources().getString(R.string.MSG_Q0024));
				hideProgressBar();
				check_three = false;
			  }
			}
			/**
			 * synchronized serialises request setup between the location callback and list events;
			 * the response arrives later through the handler callbacks. strBRow is 0 when adapter
			 * is null and otherwise the current list size, for example 40 after two full pages.
			 * strAdd asks for 20 rows.
			 */
			private synchronized void loading() {
				if (checkNetwork()) {
						AsyncHttpClient client = new AsyncHttpClient();
						RequestParams params = new RequestParams();
						params.put("strUser", SportQApplication.getInstance()
								.getUserID());
						params.put("strLon", SportQSharePreference.getlongitude(mcontext));
						params.put("strLat", SportQSharePreference.getLatitude(mcontext));
						params.put("strRng", searchSex);
						SharedPreferences preferences = mcontext.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
						String currentCity = preferences.getString(MY_CITY, "未知");
						// The stored city loses its last character unless it is empty, the default
						// "未知" or a single character; for example, a three-character name is sent
						// as its first two.
						if((currentCity!=null)&&(!"".equals(currentCity))&&(!"未知".equals(currentCity))&&(1 != currentCity.length())){
		                     currentCity = currentCity.substring(0,currentCity.length()-1) ;
						 }
						params.put("strCity", currentCity);
				    /***************************刷新***************************/
					if (adapter == null) {
						params.put("strBRow", "0");
				    /***************************加载更多***************************/
					} else {
						params.put("strBRow", String.valueOf(userNearbyPeopleList.size()));
					}
					params.put("strAdd", "20");
					client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETNEARBYPEOPLElIST), params,
						new GetNearbyPeopleListHandler() {	
					    @Override
								public void setResult(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
									loadDataSuccess(nearPDateResult);
								}
								@Override
								public void onFailure(Throwable arg0) {
									loadDataFail();
								}
								});
				} else {
					// With no network connection, every loading state is ended here so the loader,
					// the list and the filter do not stay waiting.
					stopLoadingProgressbar(loaderIcon01, loaderIcon02);
					check_three = false;
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
			/**
			 * A null result leaves the list untouched. An empty result on a fresh load clears the
			 * list behind a new empty adapter; on load-more it changes nothing. A fresh load
			 * replaces the list with the page, while load-more appends and notifies the adapter.
			 * Every path that does not throw ends in hideProgressBar and frees check_three.
			 */
			private void loadDataSuccess(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
				try {
					listView.mFooterView.setVisibility(View.INVISIBLE); 
					/*****************************加载每页的数据*******************************/
					if (null != nearPDateResult) {
						ArrayList<NearUserEntity> NPEntity = nearPDateResult.getNearPDateEntites();
						if (adapter == null && ((null == NPEntity) || (NPEntity.size() == 0))) {
							userNearbyPeopleList.clear();
							adapter = new NearbyPListAdapter(mcontext, userNearbyPeopleList);
							listView.setAdapter(adapter);
						}
						if ((null != NPEntity) && (NPEntity.size() > 0)) {
							// Example: a 20-row page leaves paging open, while 13 rows set
							// isFinish so onLoadMore stops. After a refresh, hideProgressBar sets
							// isFinish back to false.
							if (NPEntity.size() < 20) {
								isFinish=true;
								hasFooter=false;
					         }
							if (adapter == null) {
								userNearbyPeopleList.clear();
								userNearbyPeopleList.addAll(NPEntity);
								adapter = new NearbyPListAdapter(mcontext, userNearbyPeopleList);
								listView.setAdapter(adapter);
							} else {
								userNearbyPeopleList.addAll(NPEntity);
								adapter.notifyDataSetChanged();
						}
					}
				  }
				   hideProgressBar();
				   check_three = false;
				} catch (Exception e) {
					SportQApplication.reortError(e, "NearbyPActivity", "loadDataSuccess");
					e.printStackTrace();
				}
			}
			/**
			 * Ends the loading states as a success does, leaves the current list unchanged and
			 * shows a failure toast.
			 */
			private void loadDataFail() {
				hideProgressBar();
				check_three = false;
				Toast.makeText(mcontext, R.string.MSG_Q0368, Toast.LENGTH_SHORT).show();
			}
			/**
			 * Shared ending for each finished request. It only makes the list visible, and only
			 * when the list holds rows; it never hides it. After a refresh it resets the paging
			 * flags, which also undoes an isFinish set by a short first page.
			 */
			private void hideProgressBar() {
				stopLoadingProgressbar(loaderIcon01, loaderIcon02);
				int nPInfoListSize = userNearbyPeopleList.size();
				if (nPInfoListSize != 0) {
					listView.setVisibility(View.VISIBLE);
				}
				if(isLoad){
					isLoad=false;
				}
				if (refreshFlg) {
					hasFooter = true;
					isFinish = false;
					isLoad = false;
					refreshFlg = false;
				}
				stopLoadingProgressbar(loaderIcon01, loaderIcon02);
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			/**
			 * @Description: 定位加载数据
			 * */
			private void gpsResetAndLoad() {
				   // Asks the application for a location fix and calls loading when it arrives;
				   // loading then reads the coordinates from SportQSharePreference. No page is
				   // requested until that callback fires.
				   SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
						
						@Override
						public void onStart() {
							//=============>开始定位<================
						}

						@Override
						public void onReceiveLocation() {
							loading();
						}
						
					});
				   
			}
}
