/*
 * Supplies a training-plan detail list with exactly four fixed rows: a header (image, name,
 * difficulty, equipment, progress), a time/actions/calorie summary, the day plans with
 * horizontally laid out action tiles, and recent-activity and recent-finisher avatars. getView
 * inflates each row once, binds it through initControl and then setDataForPage, and caches it in
 * vHashMap, so binding runs only the first time a position is requested. The progress,
 * action-count and total-day fields are filled as a side effect of binding rows 0 and 1, so their
 * getters depend on which rows have been built. Taps on tiles and avatars open other activities
 * behind the shared CheckClickUtil flag, and a day's start button reports through
 * ControlClickListener.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.FindActionPreviewActivity;
import com.syrotor.activitys.find.TopicActivity;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.FindCourseInfoHandler;
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.model.entity.FindDayPlanEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 训练参与详情页面
 */

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class TrainJoiningAdapter extends BaseAdapter {

	/** 总课程名称 */
	private String strTitle = null;
	/** 训练类型 */
	private String trainType = null;
	/** 已完成训练进度 */
	private String strTrainPro = null;
	/** 训练动作个数 */
	private String strActionNum = null;
	/** 总天数 */
	private String strAllDay = null;
	/** 训练状态 */
	private String strTrainStatus = null;

	// Click handlers cast this to Activity to start activities and set transitions, so the adapter
	// must be created with an Activity context.
	private Context context;
	private LayoutInflater lInflater = null;
	// First entry of the day-plan list; row 1 uses it for the summary figures when the status is
	// not "2", and row 3 uses it for the finish count.
	private FindDayPlanEntity fdEntity = null;
	private FindCourseInfoHandler.FindCourseInfoResult result = null;
	private FindCourseInfoEntity entity = null;
	// Built rows keyed by position; getView returns the cached view instead of recycling
	// convertView, so each row is bound only once.
	private HashMap<Integer, View> vHashMap = null;
	// Receives start-button taps; stays null until setListener is called, and taps are dropped
	// while it is null.
	private ControlClickListener listener;

	// The course entity comes from the result, and type and status are read from it; the day-plan
	// list must hold at least one entry, because get(0) on an empty list throws
	// IndexOutOfBoundsException.
	public TrainJoiningAdapter(Context mContext, FindCourseInfoHandler.FindCourseInfoResult mResult){
		this.context = mContext;
		this.result = mResult;
		this.lInflater = LayoutInflater.from(context);
		if (vHashMap == null)
			vHashMap = new HashMap<Integer, View>();
		this.entity = mResult.getEntity();
		if (entity != null){
			this.trainType = entity.getStrSin();
			this.strTrainStatus = entity.getStrJSta();
		}
		// Row 1's figures and day number, and row 3's finish count, come from this first day plan
		// rather than from a selected day.
		fdEntity = this.entity.getLstDayPlan().get(0);
		this.strTitle = entity.getTitle();
	}

	// Fixed at four because getView, initControl and setDataForPage each handle positions 0 to 3
	// with their own layout.
	@Override
	public int getCount() {
		return 4;
	}

	// Returns the position itself, boxed as an Integer, since each row is built from the adapter's
	// own fields rather than from list items.
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v;
		// A row already in vHashMap is returned unchanged, so later changes made through
		// setTrainType or setStrTrainStatus do not reach rows that are already built.
		if (vHashMap.get(position) == null){
			v = convertView;
			holder = new ViewHolder();
			switch (position) {
				case 0:
					v = lInflater.inflate(R.layout.train_joininginfo_item01, null);
					break;
				case 1:
					v = lInflater.inflate(R.layout.train_joininginfo_item02, null);
					break;
				case 2:
					v = lInflater.inflate(R.layout.train_joininginfo_item03, null);
					break;
				case 3:
					v = lInflater.inflate(R.layout.train_joininginfo_item04, null);
					break;
				default:
					break;
			}
			// Views must be looked up into the holder before binding, because every setDataForPage
			// branch reads only holder fields.
			initControl(position, v, holder);
			setDataForPage(position, v, holder);
			vHashMap.put(position, v);
		}else
			v = vHashMap.get(position);
		return v;
	}

	// Routes each position to its binder; the position numbers must match the cases in
	// initControl, which filled the matching holder fields.
	private void setDataForPage(int position, View v, ViewHolder holder){
		switch (position) {
			case 0:
				setTrainImgAndInfo(holder);
				break;
			case 1:
				setTraimTimeCalorie(holder);
				break;
			case 2:
				setActionList(holder);
				break;
			case 3:
				latelyDynamicAndJoin(holder);
				break;
			default:
				break;
		}
	}

	/** 首页配图简介信息 */
	private void setTrainImgAndInfo(final ViewHolder holder){
		// 内容背景图
		String strImgPath = entity.getBig_img();
		// The header image is requested at full screen width and 29.7% of screen height; for
		// example a 1080x1920 screen requests 1080x570 (1920*0.297 = 570.24, truncated).
		int displayWidth = SportQApplication.displayWidth;// 手机屏幕宽度
		int displayHeight = SportQApplication.displayHeight;// 手机屏幕高度
		if (!StringUtils.isNull(strImgPath)){
			int imgHeight = (int) (displayHeight * 0.297);// 图片高度
			holder.train_img.setVisibility(View.VISIBLE);
			holder.train_img.reset();
			holder.train_img.loadCourseImg(strImgPath, displayWidth, imgHeight, new QueueCallback() {
				@Override
				public void onResponse(Object arg0) {

				}
				@Override
				public void onErrorResponse() {
					// A failed load hides the image view instead of leaving an empty box.
					holder.train_img.setVisibility(View.GONE);
				}
			});
		}
		// 计划名称
		if (!StringUtils.isNull(strTitle))
			holder.train_name.setText(strTitle);
		else
			holder.train_name.setText("");
		// 难易程度
		String diff_grade = entity.getDiff_grade();
		// Difficulty "0", "1" and "2" fill one, two and three of the three icons with the first
		// drawable, and any other value, including null, shows the second drawable on all three.
		if ("0".equals(diff_grade))
			setDegreeDiff(R.drawable.difficulty_icon_whrite, R.drawable.difficulty_icon_trth, R.drawable.difficulty_icon_trth, holder);
		else if ("1".equals(diff_grade))
			setDegreeDiff(R.drawable.difficulty_icon_whrite, R.drawable.difficulty_icon_whrite, R.drawable.difficulty_icon_trth, holder);
		else if ("2".equals(diff_grade))
			setDegreeDiff(R.drawable.difficulty_icon_whrite, R.drawable.difficulty_icon_whrite, R.drawable.difficulty_icon_whrite, holder);
		else
			setDegreeDiff(R.drawable.difficulty_icon_trth, R.drawable.difficulty_icon_trth, R.drawable.difficulty_icon_trth, holder);
		// 器械准备
		String mech_train = entity.getMech_train();
		// The label starts with a glyph from the app's custom font, so the typeface must be set
		// for that character to render; the suffix is "有" when equipment text is present and "无"
		// when it is empty.
		holder.equipment.setTypeface(SportQApplication.getInstance().getFontFace());
		if (!StringUtils.isNull(mech_train)){
			String strMecgTrain = String.valueOf(SportQApplication.charArry[113]) + " 有";
			holder.equipment.setText(" " + strMecgTrain);
		}else{
			String strMecgTrain = String.valueOf(SportQApplication.charArry[113]) + " 无";
			holder.equipment.setText(" " + strMecgTrain);
		}
		// 训练进度
		String strNoDay = entity.getSp_fd_nums();
		// Done-day and total-day counts default to "0" when empty, so finish_hint reads, for
		// example, "完成3/10", and the Integer parsing below receives numbers.
		if (StringUtils.isNull(strNoDay))
			strNoDay = "0";
		// This local variable hides the strAllDay field, so the field is not set here; only
		// setTraimTimeCalorie assigns it.
		String strAllDay = entity.getCost_time();
		if (StringUtils.isNull(strAllDay))
			strAllDay = "0";
		holder.only_finish_hint.setVisibility(View.GONE);
		holder.finish_hint.setVisibility(View.VISIBLE);
		holder.finish_hint.setText("完成" + strNoDay + "/" + strAllDay);
		// May be overwritten in setTraimTimeCalorie when the type is "1".
		strTrainPro = strNoDay;
		// 更新计划训练状态
		String strStatus = SharePreferenceUtil.getTrianStatus(context);
		// Only rewrites a status string already in preferences: it becomes "<done>-<state>-<old
		// third field>", with state 0 when no day is done, 2 when done equals total, and 1
		// otherwise; for example stored "1-1-x" with 10 of 10 done becomes "10-2-x".
		if (!StringUtils.isNull(strStatus)){
			String[] list = strStatus.split("-");
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append(strNoDay + "-");
			// Both counts must be numeric strings here, since Integer.valueOf throws
			// NumberFormatException on other text.
			if (Integer.valueOf(strNoDay) == 0)
				strBuilder.append("0-");
			else if (Integer.valueOf(strNoDay).equals(Integer.valueOf(strAllDay)))
				strBuilder.append("2-");
			else
				strBuilder.append("1-");
			strBuilder.append(list[2]);
			SharePreferenceUtil.putTrianStatus(context, strBuilder.toString());
		}
		// Any type other than "1" shows a progress bar and percentage; type "1" hides both, shows
		// the completion count and the plan text instead.
		if (!"1".equals(trainType)){
			int allDay = Integer.valueOf(strAllDay);
			int noDay = Integer.valueOf(strNoDay);
			holder.find_joining_progress.setMax(allDay);
			holder.find_joining_progress.setProgress(noDay);
			// Float division truncated to an int: 3 of 10 gives 30%, 1 of 3 gives 33%; with 0 of 0
			// the division is NaN, which casts to 0.
			int pro = (int)(((float) noDay/ (float) allDay) * 100f);
			holder.pro_percent_hint.setText(String.valueOf(pro) + "%");
			holder.pro_percent_hint.setVisibility(View.VISIBLE);
			holder.find_joining_progress.setVisibility(View.VISIBLE);
			holder.single_train_tabel.setVisibility(View.GONE);
		}else{
			holder.pro_percent_hint.setVisibility(View.INVISIBLE);
			holder.find_joining_progress.setVisibility(View.INVISIBLE);
			holder.finish_hint.setVisibility(View.GONE);
			holder.only_finish_hint.setVisibility(View.VISIBLE);
			holder.only_finish_hint.setText(entity.getJoin_num() + "人已完成");
			// 显示此次训练计划
			holder.single_train_tabel.setVisibility(View.VISIBLE);
			holder.single_train_tabel.setText(entity.getPlan_exp());
		}
	}

	// Sets the three difficulty icons in order, left to right.
	private void setDegreeDiff(int resID01, int resID02, int resID03, ViewHolder holder){
		holder.train_diff_icon01.setImageResource(resID01);
		holder.train_diff_icon02.setImageResource(resID02);
		holder.train_diff_icon03.setImageResource(resID03);
	}

	/** 设置用时和消耗卡路里*/
	private void setTraimTimeCalorie(ViewHolder holder){
		String strAllTime = null;
		if ("2".equals(strTrainStatus)){
			strAllTime = entity.getCost_time();
			holder.sport_time.setText("总时长(天)");
		}else{
			strAllTime = fdEntity.getCost_time();
			holder.sport_time.setText("时长(分)");
		}
		if (!StringUtils.isNull(strAllTime))
			holder.find_joining_time.setText(strAllTime);
		String strAction = "";
		if ("2".equals(strTrainStatus)){
			strAction = entity.getDay_cost_time();
			holder.sport_action.setText("每天(分)");
		}else{
			strAction = fdEntity.getAct_num();
			holder.sport_action.setText("动作(个)");
		}
		// strActionNum keeps whichever second figure was displayed, daily minutes or action count,
		// and falls back to "0" when empty, in which case the view keeps its layout text.
		if (!StringUtils.isNull(strAction)){
			strActionNum = strAction;
			holder.action_num.setText(strAction);
		}else
			strActionNum = "0";
		String strCalorie = "";
		if ("2".equals(strTrainStatus))
			strCalorie = entity.getCalorie();
		else
			strCalorie = fdEntity.getCalorie();
		if (!StringUtils.isNull(strCalorie))
			holder.train_calorie.setText(strCalorie);
		// 天数名称
		if (!"1".equals(trainType)){
			if ("2".equals(strTrainStatus)){
				holder.find_joining_no_day.setVisibility(View.INVISIBLE);
				holder.single_finish_hint.setVisibility(View.INVISIBLE);
				holder.find_joining_all_day.setVisibility(View.INVISIBLE);
				holder.find_joining_finish.setVisibility(View.VISIBLE);
			}else{
				holder.find_joining_no_day.setVisibility(View.VISIBLE);
				holder.single_finish_hint.setVisibility(View.INVISIBLE);
				holder.find_joining_all_day.setVisibility(View.VISIBLE);
				holder.find_joining_finish.setVisibility(View.INVISIBLE);
				String strNoDay = fdEntity.getNo_day();
				if (!StringUtils.isNull(strNoDay))
					holder.find_joining_no_day.setText(strNoDay);
				// The only place the strAllDay field is assigned; it stays null when the type is
				// "1" or the status is "2".
				strAllDay = entity.getCost_time();
				holder.find_joining_all_day.setText("/总时长" + entity.getCost_time() + "天");
			}
		}else{
			// Type "1" shows how many times the single session was done, for example "5" followed
			// by "次训练", and replaces strTrainPro with that count; a missing or non-positive count
			// hides the block and sets strTrainPro to "0".
			String strPNum = entity.getSingleP_fd_nums();
			// The null or empty check runs first so Integer.valueOf only parses a present value,
			// which must still be numeric.
			if (!StringUtils.isNull(strPNum) && Integer.valueOf(strPNum) > 0){
				holder.find_joining_no_day.setText(strPNum);
				strTrainPro = strPNum;
				holder.find_joining_no_day.setVisibility(View.VISIBLE);
				holder.single_finish_hint.setVisibility(View.VISIBLE);
				holder.find_joining_all_day.setVisibility(View.VISIBLE);
				holder.find_joining_finish.setVisibility(View.INVISIBLE);
			}else{
				strTrainPro = "0";
				holder.find_joining_no_day.setVisibility(View.GONE);
				holder.single_finish_hint.setVisibility(View.GONE);
				holder.find_joining_all_day.setVisibility(View.GONE);
				holder.find_joining_finish.setVisibility(View.GONE);
			}
			holder.find_joining_all_day.setText("次训练");
		}
	}

	/** 设置训练项目列表 */
	private void setActionList(final ViewHolder holder){
		// Adds one inflated view per day plan to alltrain_layout; with no day plans the row stays
		// empty.
		ArrayList<FindDayPlanEntity> lstDayPlan = entity.getLstDayPlan();
		int dpListSize = 0;
		if (lstDayPlan != null && !lstDayPlan.isEmpty())
			dpListSize = lstDayPlan.size();
		else
			return;
		for (int i = 0; i < dpListSize; i++) {
			final int index = i;
			final FindDayPlanEntity itemEntity = lstDayPlan.get(i);
			View v = lInflater.inflate(R.layout.train_joininginfo_item03_item, null);
			ImageView train_lock = (ImageView) v.findViewById(R.id.train_lock);
			TextView train_day = (TextView) v.findViewById(R.id.train_day);
			ImageView train_course = (ImageView) v.findViewById(R.id.train_course);
			TextView calorie_min_action = (TextView) v.findViewById(R.id.calorie_min_action);
			LinearLayout train_preview_layout = (LinearLayout) v.findViewById(R.id.train_preview_layout);
			TextView start_train = (TextView) v.findViewById(R.id.start_train);
			RelativeLayout curtrain_layout = (RelativeLayout) v.findViewById(R.id.curtrain_layout);
			// 控制锁的显示隐藏（跟状态有关）
			if ("0".equals(trainType) && "2".equals(strTrainStatus)){
				train_lock.setImageResource(R.drawable.find_finished);
				train_lock.setVisibility(View.VISIBLE);
				calorie_min_action.setTypeface(SportQApplication.getInstance().getFontFace());
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(String.valueOf(SportQApplication.charArry[1]) + " " + itemEntity.getCost_time() + "分钟" + "    ");
				strBuilder.append(String.valueOf(SportQApplication.charArry[114]) + "  " + itemEntity.getAct_num() + "个动作" + "    ");
				strBuilder.append(String.valueOf(SportQApplication.charArry[3]) + " " + itemEntity.getCalorie() + "大卡");
				calorie_min_action.setText(strBuilder.toString());
			}else{
				train_lock.setVisibility(View.GONE);
				start_train.setVisibility(View.GONE);
			}
			String strNoDay = itemEntity.getNo_day();
			if (!StringUtils.isNull(strNoDay))
				train_day.setText("第" + strNoDay + "天");
			// Days start expanded unless the status is "2", in which case the previews start
			// collapsed and the arrow icon is shown so the header click can toggle them.
			if (!"2".equals(strTrainStatus)){
				train_course.setVisibility(View.GONE);
				train_preview_layout.setVisibility(View.VISIBLE);
			}else{
				train_course.setVisibility(View.VISIBLE);
				train_preview_layout.setVisibility(View.GONE);
			}
			// Tiles are added before the day view is attached, so a collapsed preview already
			// holds its tiles when it is expanded.
			addActionByEvertDay(itemEntity, train_preview_layout);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int padding = OtherToolsUtil.dip2px(context, 10);
			// A 10dp gap separates consecutive days; the first day has no top margin.
			if (i != 0)
				llp.topMargin = padding;
			else
				llp.topMargin = 0;
			int padding03 = OtherToolsUtil.dip2px(context, 13);
			int padding04 = OtherToolsUtil.dip2px(context, 3);
			// 类型为"1"时不可展开
			if ("1".equals(trainType)){
				curtrain_layout.setVisibility(View.GONE);
				train_preview_layout.setPadding(padding03, padding03, padding03, padding03);
			}else{
				curtrain_layout.setVisibility(View.VISIBLE);
				train_preview_layout.setPadding(padding03, padding04, padding03, padding03);
			}
			curTrainItemClickAction(curtrain_layout, train_preview_layout, start_train, itemEntity, index,train_course);
			holder.alltrain_layout.addView(v, llp);
		}
	}

	// Wires one day's header and start button; nothing is attached when either view is missing
	// from the item layout.
	private void curTrainItemClickAction(RelativeLayout curtrain_layout, 
			final LinearLayout train_preview_layout, final TextView start_train,
			final FindDayPlanEntity itemEntity, final int index, final ImageView train_course){
		if (curtrain_layout != null && start_train != null){
			curtrain_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toggle works only for type "0" with status "2", matching the rows that
					// setActionList fills with the finished icon and stats line; other clicks are
					// ignored.
					if ("0".equals(trainType) && "2".equals(strTrainStatus)){
						if (train_preview_layout.getVisibility() != View.VISIBLE){
							train_preview_layout.setVisibility(View.VISIBLE);
							start_train.setVisibility(View.VISIBLE);
							// 箭头动画
							AnimUtil.showArrowHeadAnim(train_course);
							// On expand the views become visible before the roll-down animation
							// starts, so the animation has a visible target.
							train_preview_layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.water_mark_roll_down));
						}else{
							// On collapse the roll-up animation is started before the view is set
							// to GONE.
							train_preview_layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.water_mark_roll_up));
							train_preview_layout.setVisibility(View.GONE);
							start_train.setVisibility(View.GONE);
							AnimUtil.hideArrowHeadAnim(train_course);
						}
					}
				}
			});
			start_train.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the tapped day's action list and its index in the day-plan list.
					if (listener != null)
						listener.startTrain(itemEntity.getLstAct(), index);
				}
			});
		}
		
	}

	/** 单天计划动作滑动 */
	private void addActionByEvertDay(final FindDayPlanEntity itemEntity, LinearLayout train_preview_layout){
		// Adds one tile per action of the day to train_preview_layout; a null or empty action list
		// adds nothing.
		final ArrayList<FindCourseActEntity> lstAct = itemEntity.getLstAct();
		if (lstAct == null || lstAct.isEmpty())
			return;
		int listSize = lstAct.size();
		for (int j = 0; j < listSize; j++) {
			final int index = j;
            // Each tile is half the screen wide and 0.563 of that tall; for a 1080-pixel screen
            // that is 540 by 304 (540*0.563 = 304.02, truncated).
            int iWidth = (int) (SportQApplication.displayWidth * 0.50); // 动作控件宽度
            int singleH = (int) (iWidth * 0.563); // 动作控件高度
			final FindCourseActEntity iEntity = lstAct.get(j);
			View v = lInflater.inflate(R.layout.find_plan_info_item_img_layout, null);
			final SportQImageView find_info_item_img = (SportQImageView)v.findViewById(R.id.find_info_item_img);
			TextView plan_info_item_icon = (TextView)v.findViewById(R.id.plan_info_item_icon);
			plan_info_item_icon.setTypeface(SportQApplication.getInstance().getFontFace());
			// The overlay glyph uses the app font and is sized to the same width and height as the
			// tile image.
			plan_info_item_icon.setText(String.valueOf(BaseActivity.charArry[114]));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iWidth, singleH);
			plan_info_item_icon.setLayoutParams(params);
			TextView find_info_item_act = (TextView)v.findViewById(R.id.find_info_item_act);
			TextView find_info_item_act_num = (TextView)v.findViewById(R.id.find_info_item_act_num);
			String strActImgPath = iEntity.getActVideoSimg();
			if (strActImgPath != null && !"".equals(strActImgPath)){
				find_info_item_img.setVisibility(View.VISIBLE);
				find_info_item_img.reset();
				// Tile images are requested at the tile size; a failed load hides the image view.
				find_info_item_img.loadCourseImg(strActImgPath, iWidth, singleH, new QueueCallback() {
					@Override
					public void onResponse(Object arg0) {
					}
					@Override
					public void onErrorResponse() {
						find_info_item_img.setVisibility(View.GONE);
					}
				});
			}
			android.widget.LinearLayout.LayoutParams llParam = new android.widget.LinearLayout.LayoutParams(
					iWidth, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = OtherToolsUtil.dip2px(context, 15);
			// Every tile except the last gets a 15dp right margin; with two tiles the special case
			// gives the same result, first 15dp and second 0.
			if (listSize == 2){
				if (j == 0)
					llParam.setMargins(0, 0, margin, 0);
				else
					llParam.setMargins(0, 0, 0, 0);
			}else{
				if (j == (listSize - 1))
					llParam.setMargins(0, 0, 0, 0);
				else
					llParam.setMargins(0, 0, margin, 0);
			}
			find_info_item_act.setText(iEntity.getActExpTitle());
			String strCSecs = iEntity.getStrCSecs();
			// With no timed seconds (null or "0") the tile shows loops x groups, such as "12x3";
			// otherwise seconds x groups, such as "30''x3".
			if ("0".equals(strCSecs) || strCSecs == null)
				find_info_item_act_num.setText(iEntity.getActloop_num() + "x"+ iEntity.getActgrp_num());
			else
				find_info_item_act_num.setText(iEntity.getStrCSecs() + "''" + "x" + iEntity.getActgrp_num());
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The shared flag is set before starting the activity, so repeated taps are
					// ignored while it stays true; this code never clears it.
					if (!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						Intent i = new Intent(context, FindActionPreviewActivity.class);
						Bundle bundle = new Bundle();
						// The preview screen receives the whole action list plus the tapped index,
						// so it can open at that tile; openindex is always 1 here.
						bundle.putSerializable("actEntities", lstAct);
						bundle.putInt("position", index);
						bundle.putInt("openindex", 1);
						i.putExtras(bundle);
						((Activity)context).startActivity(i);
						MoveWays.getInstance(context).In();
					}
				}
			});
			train_preview_layout.addView(v, llParam);
		}
	}

	/** 近期动态和已参与 */
	private void latelyDynamicAndJoin(ViewHolder holder){
		// 近期动态
		ArrayList<FriendEntity> lstNearDynamic = result.getSptEntities();
		if (lstNearDynamic != null && !lstNearDynamic.isEmpty()){
			holder.dynamic_state_layout.setVisibility(View.VISIBLE);
			// Clears old avatars before adding, so the container holds only this result's entries.
			holder.dynamicstate_layout.removeAllViews();
			for (int i = 0; i < lstNearDynamic.size(); i++) {
				final FriendEntity sptEntity = lstNearDynamic.get(i);
				SportQImageView imageView = new SportQImageView(context);
				String imgUrl = sptEntity.getImageurl();
				// Avatars are 15.7% of screen width square; a 1080-pixel screen gives 169 pixels
				// (169.56, truncated).
				int mainImgSize = (int) (SportQApplication.displayWidth * 0.157);// 头像尺寸
				imageView.setVisibility(View.VISIBLE);
				// Entries without an image URL get a placeholder drawable at the same size, so the
				// row keeps even spacing.
				if (imgUrl != null && !"".equals(imgUrl)){
					imageView.reset();
					imageView.loadFindImg(imgUrl, mainImgSize, mainImgSize);
				}else
					imageView.setDefaultImageIcon(mainImgSize, mainImgSize, R.drawable.nav_bar_bg_icon);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mainImgSize, mainImgSize);
				int padding = OtherToolsUtil.dip2px(context, 15);
				int padding01 = OtherToolsUtil.dip2px(context, 10);
				// Only the first avatar gets a 15dp left margin; the others get 15dp on the right
				// only, so the gap between avatars is 15dp.
				if (i == 0)
					llp.setMargins(padding, padding01, padding, padding);
				else
					llp.setMargins(0, padding01, padding, padding);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Same shared click flag as the action tiles; the tapped entry's id is
						// passed under "com.sportq.sptId".
						if (!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent i = new Intent(context, NewSptInfoActivity.class);
							i.putExtra("com.sportq.sptId", sptEntity.getSptInfoId());
							((Activity)context).startActivity(i);
							((Activity)context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
					}
				});
				holder.dynamicstate_layout.addView(imageView, llp);
			}
			holder.check_more_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TopicActivity.class);
					// The topic screen receives the plan title and plan id.
					intent.putExtra("tpcLbl", strTitle);
					intent.putExtra("plan.id", entity.getPlanId());
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			});
		}
		// 近期完成
		ArrayList<FriendEntity> entities = result.getUserEntities();
		if (entities != null && !entities.isEmpty()){
			holder.lately_finish_layout.setVisibility(View.VISIBLE);
			// The finish count appears only for type "1", using the first day's finish count when
			// present and the course join count otherwise.
			if (!"1".equals(trainType)){
				holder.finish_number.setVisibility(View.GONE);
			}else{
				holder.finish_number.setVisibility(View.VISIBLE);
				if (!StringUtils.isNull(fdEntity.getFinish_num()))
					holder.finish_number.setText("已完成" + fdEntity.getFinish_num() + "次");
				else
					holder.finish_number.setText("已完成" + entity.getJoin_num() + "次");
			}
			holder.lately_fin_linearlayout.removeAllViews();
			for (int i = 0; i < entities.size(); i++) {
				final int pos = i;
				final FriendEntity userEntity = entities.get(i);
				MainImageView mImageView = new MainImageView(context);
				String imgUrl = userEntity.getImageurl();
				// The signed-in user is left out of the finisher row.
				boolean isThere = SportQApplication.getInstance().getUserID().equals(userEntity.getFriendId());
				if (!isThere){
					// Finisher avatars are 8.3% of screen width square; a 1080-pixel screen gives
					// 89 pixels (89.64, truncated).
					int mainImgSize = (int) (SportQApplication.displayWidth * 0.083);// 头像尺寸
					if (!StringUtils.isNull(imgUrl)){
						mImageView.setVisibility(View.VISIBLE);
						SportQueue.getInstance().loadIconImageView(imgUrl, mImageView);
					}else{
						mImageView.setVisibility(View.VISIBLE);
						mImageView.setBackgroundResource(R.drawable.user_default_icon);
					}
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mainImgSize, mainImgSize);
					int padding = OtherToolsUtil.dip2px(context, 15);
					int padding01 = OtherToolsUtil.dip2px(context, 10);
					// The left margin depends on the children already added, not on i, so the
					// first avatar shown still gets it when the skipped user came first.
					if (holder.lately_fin_linearlayout.getChildCount() == 0)
						llp.setMargins(padding, padding01, padding, padding);
					else
						llp.setMargins(0, padding01, padding, padding);
					mImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!CheckClickUtil.getInstance().clickFLg){
								CheckClickUtil.getInstance().clickFLg = true;
								Bundle bundle = new Bundle();
								bundle.putString("userid", userEntity.getFriendId());
								bundle.putString("relationFlag", "5");
								// pos is the index in the full finisher list, including any
								// skipped entry for the signed-in user.
								bundle.putInt("pos", pos);
								Intent i = new Intent(context, HostEventsActivity.class);
								i.putExtras(bundle);
								((Activity)context).startActivity(i);
								MoveWays.getInstance(context).In();
							}
						}
					});
					holder.lately_fin_linearlayout.addView(mImageView, llp);
				}
			}
		}
	}

	/** item内子控件初始化 */
	private void initControl(int position, View v, ViewHolder holder){
		switch (position) {
			case 0:
				int displayWidth = SportQApplication.displayWidth;// 手机屏幕宽度
				int displayHeight = SportQApplication.displayHeight;// 手机屏幕高度
				// The overlay glyph view is sized to the same full-width, 29.7%-height box as the
				// header image in setTrainImgAndInfo.
				int imgHeight = (int) (displayHeight * 0.297);// 图片高度
				holder.find_joining_progress = (ProgressBar)v.findViewById(R.id.find_joining_progress);
				holder.finish_hint = (TextView)v.findViewById(R.id.finish_hint);
				holder.only_finish_hint = (TextView)v.findViewById(R.id.only_finish_hint);
				holder.train_img = (SportQImageView)v.findViewById(R.id.train_img);
				TextView plan_info_item_icon = (TextView)v.findViewById(R.id.plan_info_item_icon);
				plan_info_item_icon.setTypeface(SportQApplication.getInstance().getFontFace());
				plan_info_item_icon.setText(String.valueOf(BaseActivity.charArry[114]));
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(displayWidth, imgHeight);
				plan_info_item_icon.setLayoutParams(params3);
				holder.pro_percent_hint = (TextView)v.findViewById(R.id.pro_percent_hint);
				holder.train_name = (TextView)v.findViewById(R.id.train_name);
				holder.train_diff_icon01 = (ImageView)v.findViewById(R.id.train_diff_icon01);
				holder.train_diff_icon02 = (ImageView)v.findViewById(R.id.train_diff_icon02);
				holder.train_diff_icon03 = (ImageView)v.findViewById(R.id.train_diff_icon03);
				holder.equipment = (TextView)v.findViewById(R.id.equipment);
				holder.single_train_tabel = (TextView)v.findViewById(R.id.single_train_tabel);
				break;
			case 1:
				holder.find_joining_no_day = (TextView)v.findViewById(R.id.find_joining_no_day);
				holder.single_finish_hint = (TextView)v.findViewById(R.id.single_finish_hint);
				holder.find_joining_all_day = (TextView)v.findViewById(R.id.find_joining_all_day);
				holder.find_joining_finish = (RelativeLayout)v.findViewById(R.id.find_joining_finish);
				holder.find_joining_time = (TextView)v.findViewById(R.id.find_joining_time);
				holder.sport_time = (TextView)v.findViewById(R.id.sport_time);
				holder.sport_action = (TextView)v.findViewById(R.id.sport_action);
				holder.action_num = (TextView)v.findViewById(R.id.action_num);
				holder.train_calorie = (TextView)v.findViewById(R.id.train_calorie);
				break;
			case 2:
				holder.alltrain_layout = (LinearLayout)v.findViewById(R.id.alltrain_layout);
				break;
			case 3:
				holder.dynamic_state_layout = (RelativeLayout)v.findViewById(R.id.dynamic_state_layout);
				holder.check_more_btn = (TextView)v.findViewById(R.id.check_more_btn);
				Typeface tf = SportQApplication.getInstance().getFontFace();
				// The button text ends with a glyph from the app font, which is why the typeface
				// is set on the same view.
				String strSeeAll = "查看更多 " + String.valueOf(SportQApplication.charArry[23]);
				holder.check_more_btn.setTypeface(tf);
				holder.check_more_btn.setText(strSeeAll);
				holder.dynamicstate_layout = (LinearLayout)v.findViewById(R.id.dynamicstate_layout);
				holder.lately_finish_layout = (LinearLayout)v.findViewById(R.id.lately_finish_layout);
				holder.lately_fin_linearlayout = (LinearLayout)v.findViewById(R.id.lately_fin_linearlayout);
				holder.finish_number = (TextView)v.findViewById(R.id.finish_number);
				break;
			default:
				break;
		}
	}

	// One holder is created per built row and is kept only through the closures and binders of
	// that row; it is not stored as a view tag.
	class ViewHolder{
		private ProgressBar find_joining_progress;// 总进度条
		private TextView find_joining_no_day;// 当前训练天数
		private TextView finish_hint;// 完成计划天数
		private TextView only_finish_hint;// 只是参与完成人数
		private TextView pro_percent_hint;// 训练所占百分比
		private TextView single_finish_hint;// “天”字说明
		private TextView find_joining_all_day;// 总天数
		private RelativeLayout find_joining_finish;// 完成标志
		private TextView find_joining_time;// 训练时长
		private TextView train_name;// 计划名称
		private TextView equipment;// 器械准备
		private TextView sport_time;// 时长背景
		private TextView sport_action;// 动作背景
		private TextView action_num;// 动作个数
		private TextView train_calorie;// 计划热量
		private ImageView train_diff_icon01;// 难易程度图标
		private ImageView train_diff_icon02;// 难易程度图标
		private ImageView train_diff_icon03;// 难易程度图标
		private TextView single_train_tabel;// 训练内容
		private SportQImageView train_img;// 课程配图
		private LinearLayout alltrain_layout;// 所有项目
		// 近期动态
		private TextView check_more_btn;
		private RelativeLayout dynamic_state_layout;
		private LinearLayout dynamicstate_layout;
		// 近期参与
		private LinearLayout lately_fin_linearlayout;
		private LinearLayout lately_finish_layout;
		private TextView finish_number;
	}

	public String getTrainType() {
		return trainType;
	}

	public void setTrainType(String trainType) {
		this.trainType = trainType;
	}

	public String getStrTrainStatus() {
		return strTrainStatus;
	}

	public void setStrTrainStatus(String strTrainStatus) {
		this.strTrainStatus = strTrainStatus;
	}

	public String getStrTitle() {
		return strTitle;
	}

	// A negative index is clamped to 0; an index at or past the list size still throws
	// IndexOutOfBoundsException.
	public FindDayPlanEntity getFdEntity(int index) {
		if (index < 0)
			index = 0;
		return entity.getLstDayPlan().get(index);
	}

	// Null until row 0 is bound; row 1 may then replace it when the type is "1".
	public String getStrTrainPro() {
		return strTrainPro;
	}

	public void setListener(ControlClickListener listener) {
		this.listener = listener;
	}

	// Implemented by the host to begin a day's training with that day's actions and its index in
	// the day-plan list.
	public interface ControlClickListener{
		void startTrain(ArrayList<FindCourseActEntity> lstAct ,int pos);
	}

	public FindCourseInfoEntity getEntity() {
		return entity;
	}

	// Null until row 1 is bound; afterwards the displayed action figure or "0".
	public String getStrActionNum() {
		return strActionNum;
	}

	// Set only while binding row 1 for types other than "1" with a status other than "2";
	// otherwise null.
	public String getStrAllDay() {
		return strAllDay;
	}

}
