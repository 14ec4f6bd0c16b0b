/*
 * A fixed three-row list adapter for the course screen. Row 0 is a banner pager built from the
 * result entity's banner list. Row 1 is a tab bar whose clicks go to the listener given through
 * setListener. Row 2 is a training section that RecomTrainingCommon draws. getView builds each row
 * once, calling initControl and then setDataForPage, and caches the row in vHashMap by position.
 * Listeners are attached only when a row is built, so setListener and setoListener must be called
 * before the list first draws. showBetterTrainData works only after row 2 exists.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.RecomTrainingCommon;
import com.syrotor.activitys.navigation.fragmentActivity.CourseMainFragment;
import com.syrotor.activitys.new_login.FixedSpeedScroller;
import com.syrotor.activitys.new_login.MyViewPager;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.TrainTabDataHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.TrainCourseEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "InflateParams", "UseSparseArrays" })
public class CourseMainAdapter extends BaseAdapter {
	private LayoutInflater lInflater = null;
	private View.OnClickListener listener;
	// Created on the first build of row 2 and reused afterwards; it stays null until then, and
	// showBetterTrainData and getRtComom depend on it.
	private RecomTrainingCommon rtComom;
	private TrainTabDataHandler.TrainTabDataResult result = null;
	private RecomTrainingCommon.UserOperateListener oListener;
	// Row views keyed by position 0–2; once a row is stored here, getView returns it rather than
	// building it again.
	private HashMap<Integer, View> vHashMap = null;
	private List<View> viewList;
	private Context context;

	// Only stores the result and context; no rows are built until getView first asks for them.
	public CourseMainAdapter(Context mContext,
			TrainTabDataHandler.TrainTabDataResult mResult) {
		this.result = mResult;
		this.context = mContext;
		lInflater = LayoutInflater.from(context);
		if (viewList == null) {
			viewList = new ArrayList<View>();
		}
		if (vHashMap == null) {
			vHashMap = new HashMap<Integer, View>();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = null;
		ViewHolder holder = new ViewHolder();
		// Any non-null convertView is ignored and the cached view for this position is returned
		// instead, once that row has been built. This keeps each row's pager and listeners from
		// being rebuilt or mixed between rows.
		if (convertView == null || !vHashMap.containsKey(position)) {
			switch (position) {
			case 0:
				vi = lInflater.inflate(R.layout.course_main_item01, null);
				initControl(position, vi, holder);
				setDataForPage(position, vi, holder);
				vHashMap.put(position, vi);
				break;
			case 1:
				vi = lInflater.inflate(R.layout.course_main_item02, null);
				initControl(position, vi, holder);
				setDataForPage(position, vi, holder);
				vHashMap.put(position, vi);
				break;
			case 2:
				vi = lInflater.inflate(R.layout.course_item_train, null);
				initControl(position, vi, holder);
				setDataForPage(position, vi, holder);
				vHashMap.put(position, vi);
				break;
			default:
				break;
			}
		} else {
			vi = vHashMap.get(position);
		}
		return vi;
	}

	// Row 1 needs no data step, because initControl does all of its setup.
	private void setDataForPage(int position, View vi, ViewHolder holder) {
		switch (position) {
		case 0:
			initLViewPager(holder);
			break;
		case 1:
			break;
		case 2:
			initTrainViewPager(vi);
			break;
		default:
			break;
		}

	}

	// Needs row 2 to have been built, because rtComom is used straight away. If checkGuideData is
	// true, the training UI stays hidden and no request is sent. Otherwise, with a network and a
	// logged-in user, the training tab data is fetched using the user's sex. A non-null result is
	// handed to setBetterTrainData, and the dialog is closed on both success and failure.
	public void showBetterTrainData() {
		rtComom.hideTrainUI();
		if (rtComom.checkGuideData()) {
			rtComom.hideTrainUI();
		} else {
			if (OtherToolsUtil.haveNetWork(context)
					&& SportQApplication.getInstance().getUserInfoEntiy() != null) {
				String strSex = SportQApplication.getInstance()
						.getUserInfoEntiy().getSex();
				SportQFindModelAPI.getInstance(context).getTrainTabData(
						new SportQApiCallBack.FindTrainTabDataListener() {

							@Override
							public void reqSuccess(
									TrainTabDataHandler.TrainTabDataResult tResult) {
								DialogUtil.getInstance().closeDialog();
								if (tResult != null) {
									rtComom.setBetterTrainData(tResult);
								}
							}

							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}
						}, "1", strSex, "1");
			}
		}
	}

	// The RecomTrainingCommon is bound to the first parent view passed in and keeps the listener
	// and oListener values present at that moment. On later calls only the data is replaced.
	private void initTrainViewPager(View parent) {
		if (rtComom == null) {
			rtComom = new RecomTrainingCommon(context, parent, listener,
					CourseMainFragment.class.getSimpleName());
			rtComom.setoListener(oListener);
		}
		String strTrainType = null;
		if (result.getEntity() != null) {
			strTrainType = result.getEntity().getSelfRecFlg();
			rtComom.setStrTrainType(strTrainType);
		}
		// A selfRecFlg of "0" shows the user's own training and sets the stored show flag only if
		// it is empty. Any other value, including a missing entity (null type), clears that flag
		// and shows recommended training.
		if ("0".equals(strTrainType)) {
			if (StringUtils.isNull(SharePreferenceUtil.getTrainSettingShowFlg())) {
				SharePreferenceUtil.putTrainSettingShowFlg("finish.action");
			}
			rtComom.setMySingleTrainData(result);
		} else {
			SharePreferenceUtil.putTrainSettingShowFlg("");
			rtComom.setRecomTrainData("0", result);
		}
		rtComom.setTrainDataMarginValue();
	}

	// Builds one page per banner entry and sizes the indicator line to one page's share of the
	// screen width. For example, a display width of 1080 with 3 banners gives a 360 px line. The
	// pager height is 0.4125 of the display height, so 1920 gives 792.
	private void initLViewPager(ViewHolder holder) {
		TrainCourseEntity entity = result.getEntity();
		if (entity != null) {
			ArrayList<FindPlanEntity> lbList = entity.getLstLb();
			if (lbList != null && !lbList.isEmpty()) {
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
						SportQApplication.displayWidth / lbList.size(),
						OtherToolsUtil.dip2px(context, 2.0F));
				holder.lb_line.setLayoutParams(ll);
				holder.lb_line.setVisibility(View.VISIBLE);
				final ArrayList<View> listViews = new ArrayList<View>();
				int width = SportQApplication.displayWidth;
				int height = (int) (SportQApplication.displayHeight * 0.4125);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						width, height);
				holder.lViewpager.setLayoutParams(lp);
				LayoutInflater mInflater = LayoutInflater.from(context);
				for (int i = 0; i < lbList.size(); i++) {
					final FindPlanEntity lbEntity = lbList.get(i);
					View view = mInflater.inflate(R.layout.train_tab_lp_item,
							null);
					SportQImageView recom_train_img = (SportQImageView) view
							.findViewById(R.id.recom_train_img);
					String imgUrl = lbEntity.getsImg();
					if (!StringUtils.isNull(imgUrl)) {
						recom_train_img.setVisibility(View.VISIBLE);
						recom_train_img.reset();
						recom_train_img.loadFindImg(imgUrl, width, height);
						recom_train_img.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String strsPlanId = lbEntity.getsPlanId();
								String strsTp = lbEntity.getsTp();
								String strWebUrl = lbEntity.getsLink();
								String strLesId = null;
								// Takes the lesson id from the text between the last '-' and the
								// last '.', so "x/les-123.html" gives "123". With no '-', the
								// index becomes 0 and the id runs from the start of the link. If
								// the last '.' comes before the last '-', the id stays null.
								if (!StringUtils.isNull(strWebUrl)
										&& strWebUrl.lastIndexOf(".") >= strWebUrl
												.lastIndexOf("-") + 1) {
									strLesId = strWebUrl.substring(
											strWebUrl.lastIndexOf("-") + 1,
											strWebUrl.lastIndexOf("."));
								}
								// Type 1 opens the link in the in-app web page, type 2 opens it in
								// an external viewer, and type 4 opens the training plan. Other
								// types do nothing when tapped.
								switch (Integer.parseInt(strsTp)) {
								case 1:
									InformationCollectionUtils
											.readyStrToCollent01("p.c.plan",
													"6", strsTp, strLesId,
													"s.p.tran.index");
									Intent intent = new Intent(context,
											WebUrlActivity.class);
									intent.putExtra("webUrl",
											lbEntity.getsLink());
									intent.putExtra("sTpLbl",
											lbEntity.getsLesT());
									intent.putExtra("sSptType",
											lbEntity.getsType());
									intent.putExtra("sCon",
											lbEntity.getsTpCon());
									intent.putExtra("sIcon",
											lbEntity.getsIcon());
									intent.putExtra("sLesId",
											lbEntity.getsLesId());
									intent.putExtra("findFlag", "findFlag");
									intent.putExtra("fromFlg", 0);
									((Activity) context).startActivityForResult(
											intent, 198);
									((Activity) context)
											.overridePendingTransition(
													R.anim.pub_img_left_in, 0);
									break;
								case 2:
									InformationCollectionUtils
											.readyStrToCollent01("p.c.plan",
													"6", strsTp, "0",
													"s.p.tran.index");
									try {
										Intent i = new Intent();
										i.setAction(Intent.ACTION_VIEW);
										String strLink = lbEntity.getsLink();
										if (!strLink.contains("http://")
												&& !strLink.contains("https://")) {
											strLink = "http://" + strLink;
										}
										Uri content_url = Uri.parse(strLink);
										i.setData(content_url);
										context.startActivity(i);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								case 4:
									// The jump happens only when a plan id is present; otherwise
									// the tap does nothing.
									if (strsPlanId != null
											&& strsPlanId.length() > 0) {
										OtherToolsUtil.jumpTrainLayout(context,
												strsPlanId, "0", "", "1", "");
									}
									break;

								}
							}
						});
					}

					// The text overlay depends on the type. Type 4 shows the title, the difficulty
					// marks and a duration label. Type 1 shows a single-line, ellipsized lesson
					// title and its content, with difficulty hidden. Every other type hides the
					// overlay.
					if ("4".equals(lbEntity.getsTp())) {
						view.findViewById(R.id.train_explain_layout)
								.setVisibility(View.VISIBLE);
						TextView today_recom_hint = (TextView) view
								.findViewById(R.id.today_recom_hint);
						today_recom_hint.setText("今日训练");
						TextView train_name = (TextView) view
								.findViewById(R.id.train_name);
						train_name.setText(lbEntity.getsTitle());
						String diff_grade = lbEntity.getDiffGrade();
						TextView strain_diff01 = (TextView) view
								.findViewById(R.id.strain_diff01);
						TextView strain_diff02 = (TextView) view
								.findViewById(R.id.strain_diff02);
						TextView strain_diff03 = (TextView) view
								.findViewById(R.id.strain_diff03);
						OtherToolsUtil.checkTrainDiff(context, diff_grade,
								strain_diff01, strain_diff02, strain_diff03);
						TextView train_label = (TextView) view
								.findViewById(R.id.train_label);
						train_label.setTypeface(SportQApplication.getInstance()
								.getFontFace());
						StringBuilder strBuilder = new StringBuilder();
						// A StrSin of "1" labels the duration in minutes from getsCostMin. Any
						// other value uses days from getsCostDay.
						if ("1".equals(lbEntity.getStrSin())) {
							strBuilder.append("   "
									+ SportQApplication.charArry[125]);
							strBuilder
									.append(" " + lbEntity.getsCostMin() + "分钟");
						} else {
							strBuilder.append("   "
									+ SportQApplication.charArry[128]);
							strBuilder
									.append(" " + lbEntity.getsCostDay() + "天");
						}
						// The equipment text is appended only when it is non-empty and differs
						// from the literal tested here.
						if (lbEntity.getMechTrain().length() > 0
								&& !"无".equals(lbEntity.getMechTrain())) {
							strBuilder.append("   " + lbEntity.getMechTrain());
						}
						train_label.setText(strBuilder.toString());
					} else if ("1".equals(lbEntity.getsTp())) {
						view.findViewById(R.id.train_explain_layout)
								.setVisibility(View.VISIBLE);
						TextView today_recom_hint = (TextView) view
								.findViewById(R.id.today_recom_hint);
						today_recom_hint.setText("今日推荐");
						TextView train_name = (TextView) view
								.findViewById(R.id.train_name);
						train_name.setText(lbEntity.getsLesT());
						train_name.setSingleLine();
						train_name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
						TextView train_content = (TextView) view
								.findViewById(R.id.train_content);
						train_content.setVisibility(View.VISIBLE);
						TextView difficulty_text = (TextView) view
								.findViewById(R.id.difficulty_text);
						difficulty_text.setVisibility(View.INVISIBLE);
						train_content.setText(lbEntity.getsTpCon());
					} else {
						view.findViewById(R.id.train_explain_layout)
								.setVisibility(View.GONE);
					}
					listViews.add(view);
				}
				if (listViews != null && listViews.size() > 0) {
					// With several pages, the pager auto-scrolls through a looping adapter.
					// ViewPager's private mScroller field is replaced by reflection with a 100 ms
					// linear scroller so page changes have a fixed speed. A single page gets a
					// plain adapter, and its indicator is hidden because there is nothing to
					// track.
					if (listViews.size() > 1) {
						holder.lViewpager.setAdapter(new CourseMainVPAdapter(
								listViews));
						holder.lb_line.setVisibility(View.VISIBLE);
						holder.lViewpager.startScroll(listViews.size());
						try {
							Field mField;
							mField = ViewPager.class
									.getDeclaredField("mScroller");
							mField.setAccessible(true);
							FixedSpeedScroller mScroller = new FixedSpeedScroller(
									holder.lViewpager.getContext(),
									new LinearInterpolator());
							mScroller.setmDuration(100);
							mField.set(holder.lViewpager,
									mScroller);

							// This listener is registered inside the try block, so the indicator
							// only follows paging when the scroller replacement succeeds.
							holder.lViewpager
									.setOnPageChangeListener(new MyOnPageChangeListener(
											holder.lb_line, listViews, mScroller));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						holder.lViewpager.setAdapter(new AppIntroViewPagerAdapter(
								listViews));
						holder.lViewpager.setCurrentItem(0);
						holder.lb_line.setVisibility(View.INVISIBLE);
					}

					holder.lb_space.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	/**
	 * 头部viewPage监听器
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Moves the indicator line under the banner and switches the scroller speed at the two
		 * ends of the page range. It shares the scroller instance that was installed into the
		 * pager.
		 */
		private TextView lb_line;
		private ArrayList<View> listViews;
		private FixedSpeedScroller mScroller;
		public MyOnPageChangeListener(TextView mLb_line,
				ArrayList<View> mListViews,FixedSpeedScroller scroller) {
			lb_line = mLb_line;
			listViews = mListViews;
			mScroller = scroller;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// The position is reduced modulo the page count, then the in-page offset is added and
			// the sum is scaled by the line width. For example, with 3 pages, position 4 and
			// offset 0.5, the result is (1 + 0.5) × 360 = 540. The parent is scrolled to -540 so
			// the line moves right.
			int x = (int) ((arg0 % listViews.size() + arg1) * lb_line
					.getWidth());
			((View) lb_line.getParent()).scrollTo(-x, lb_line.getScrollY());
		}

		@Override
		public void onPageSelected(int arg0) {
			// Reaching the last index makes the next scroll instant, and reaching index 0 restores
			// the 100 ms duration. Any other index leaves the current duration as it is.
			if(arg0 == listViews.size() -1){
				if(mScroller != null){
					mScroller.setmDuration(0);
				}
			}else if(arg0 == 0){
				if(mScroller != null){
					mScroller.setmDuration(100);
				}
			}
		}
	}
	
	
	
	

	// Row 0 only looks up its pager, indicator line and spacer for initLViewPager. Row 1 attaches
	// the current click listener to its two tabs and its filter button, so that listener must
	// already be set. The filter icon is drawn as a glyph from the app font.
	private void initControl(int position, View vi, ViewHolder holder) {

		switch (position) {
		case 0:
			holder.lViewpager = (MyViewPager) vi
					.findViewById(R.id.lViewpager);
			holder.lb_line = (TextView) vi.findViewById(R.id.lb_line);
			holder.lb_space = (TextView) vi.findViewById(R.id.lb_space);
			break;
		case 1:
			holder.train_tab_l = (RelativeLayout) vi
					.findViewById(R.id.train_tab_l);
			holder.train_tab_l.setOnClickListener(listener);
			holder.fingerpost_tab_l = (RelativeLayout) vi
					.findViewById(R.id.fingerpost_tab_l);
			holder.fingerpost_tab_l.setOnClickListener(listener);

			holder.screen_text = (RelativeLayout) vi
					.findViewById(R.id.screen_text);
			holder.screen_text.setVisibility(View.VISIBLE);
			holder.screen_text.setOnClickListener(listener);

			holder.screen_icon = (TextView) vi.findViewById(R.id.screen_icon);
			holder.screen_icon.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			holder.screen_icon
					.setText(String.valueOf(SportQApplication.charArry[23]));
			break;
		case 2:

			break;
		default:
			break;
		}
	}

	// Holds the views of one row only while that row is being built.
	class ViewHolder {
		private MyViewPager lViewpager;
		private TextView lb_line;
		private TextView lb_space;
		private RelativeLayout train_tab_l, fingerpost_tab_l, screen_text;
		private TextView screen_icon;
	}

	@Override
	public int getCount() {
		// Fixed at three, matching the three cases handled in getView.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setoListener(
			RecomTrainingCommon.UserOperateListener oListener) {
		this.oListener = oListener;
	}

	public TrainTabDataHandler.TrainTabDataResult getResult() {
		return result;
	}

	// Rows that are already cached keep their old data. Clearing the map returned by getvHashMap
	// makes getView rebuild the rows from the current result.
	public void setResult(TrainTabDataHandler.TrainTabDataResult result) {
		this.result = result;
	}

	public RecomTrainingCommon getRtComom() {
		return rtComom;
	}

	public HashMap<Integer, View> getvHashMap() {
		return vHashMap;
	}

}
