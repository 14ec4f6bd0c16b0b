/*
 * Builds a three-row list page for one training plan that has not been joined: row 0 is a header
 * with cover image, difficulty icons and a start button, row 1 is a two-tab bar, and row 2 holds
 * either the plan introduction or a grid of daily sessions. Each row is inflated once, bound, and
 * cached in vHashMap by position, so later getView calls return the same views. Binding rows 0 and
 * 2 stores their widgets in adapter fields, which the public methods then change directly. The
 * plan state string getStrJSta picks the button text, the day counter joinplainDay, the tab
 * highlight and which of the intro or day grid starts visible. Tapping a day cell starts the
 * single-training page with that day's data.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.widget.RoundProgressBar;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class TrainNotJoinPlainAdapter extends BaseAdapter {

	/**
	 * 上下文信息
	 */
	private Context mContext;
	/**
	 * Inflater
	 */
	private LayoutInflater lInflater = null;
	/**
	 * 订阅页面的鉴听器
	 */
	private OnClickListener listener;
	/**
	 * 页面元素容器
	 */
	private HashMap<Integer, View> vHashMap = null;
	// Header button widgets; null until getView binds position 0, so setJoinText, setprogress and
	// closeprogress must not run before that.
	public TextView find_join_plan;
	public TextView find_join_plan_num;
	public RoundProgressBar find_join_plan_pro;
	// Header button container; it gets the listener held at bind time, so setListener must come
	// before getView.
	private LinearLayout find_join_plan_layout;
	/**
	 * 课程计划Bean对象
	 */
	private TrainInfoEntity entity = new TrainInfoEntity();
	// Intro panel and day-grid container in row 2; set only when position 2 is bound, and
	// setViewPage needs them.
	private LinearLayout train_not_join_intro,not_join_course_layout;
	// Day entries grouped into rows, rebuilt on each setTrainInfoView call; showDataForPage
	// handles groups of one or two entries.
	private ArrayList<ArrayList<SingleTrainInfoEntity>> showList;
	private ArrayList<SingleTrainInfoEntity> sinlist = new ArrayList<SingleTrainInfoEntity>();
	// The single_train_* widgets point at the most recently inflated day row only;
	// initControl(View) reassigns them for each row before that row is filled.
	private RelativeLayout single_train_layout01,single_train_layout02;
	private SportQImageView single_train_image01,  single_train_image02;
	private TextView single_train_name01, single_join_key01,
			single_train_name02, single_time_equipment01,
			single_time_equipment02, single_join_key02;
	private ImageView single_train_diff_icon01, single_train_diff_icon02,
			single_train_diff_icon03, single_train_diff_icon04,
			single_train_diff_icon05, single_train_diff_icon06;
	// Becomes true once showDataForPage has filled a day row; setViewPage rebuilds the grid only
	// while it is false, and setJoinText clears it.
	private Boolean plainFlag=false;// 计划是否执行标识位
	// Current day number chosen by initLViewPager: 1, sp_fd_nums + 1, 1000 or 0 depending on plan
	// state; jumpSinTrainAction locks days after it.
	private int joinplainDay=0;  //计划进行到第几期
	// Countdown used while filling the grid: it starts at joinplainDay and drops by one per filled
	// cell, so the cell reached when it equals 1 is the current day.
	private int index;
	private String strTrainHint = null;
	//screen Info
	private int screenW,screenH,iWidth;
	//依据按钮文本用来做当前训练计划处于的状态的标识（第几期 或  No.0）
	private int findBtnFlg = Integer.MAX_VALUE;
  
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param traVo
	 */
	public TrainNotJoinPlainAdapter(Context context,TrainInfoEntity traVo) {
		mContext = context;
		this.entity = traVo;
		lInflater = LayoutInflater.from(mContext);
		screenW = SportQApplication.displayWidth;
		screenH = SportQApplication.displayHeight;
		// Day cells are square and half the screen wide; with a 1080-pixel display each cell is
		// 540 pixels.
		iWidth= screenW/2;
		if (null == vHashMap) {
			vHashMap = new HashMap<Integer, View>();
		}
	}

	/**
	 * Adapter总个数
	 */
	@Override
	public int getCount() {
		// Fixed at three rows: header, tab bar and content; getView has layouts only for positions
		// 0 to 2.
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

	/**
	 * 加载单个Adapter项目
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A row is built only when there is no recycled view or nothing is cached for this
		// position; otherwise the cached view is returned, so binding runs once per position while
		// the cache is kept.
		if (convertView == null || !vHashMap.containsKey(position)) {

			viewHolder = new ViewHolder();
			// 实例化页面
			switch (position) {
			case 0:
				convertView = lInflater.inflate(R.layout.train_not_join_item01,
						null);
				break;
			case 1:
				convertView = lInflater.inflate(
						R.layout.train_not_join_plan_item02, null);
				break;
			case 2:
				convertView = lInflater.inflate(R.layout.train_not_join_item02,
						null);
				break;

			default:
				break;
			}

			// 绑定Id
			initControl(position, convertView, viewHolder);

			// Must follow initControl, since binding reads the widgets that initControl has just
			// found.
			setDataForPage(position, convertView, viewHolder);

			// 把页面加入到容器中
			vHashMap.put(position, convertView);

		} else {

			// The cached view is returned even when the list passes a different recycled view, so
			// each position keeps its own bound state.
			convertView = vHashMap.get(position);
		}

		return convertView;
	}

	/**
	 * 为页面赋值的方法
	 * 
	 * @param position
	 * @param convertView
	 * @param viewHolder
	 */
	@SuppressWarnings("deprecation")
	private void setDataForPage(int position, View convertView,
			ViewHolder viewHolder) {

		switch (position) {
		case 0:
			// 加载项目图片
			initLViewPager(viewHolder, convertView);
			break;

		case 1:
			// State "3" highlights the first tab and its underline; every other state highlights
			// the second tab, which matches initIntrocation showing the intro only for "3".
			if ("3".equals(entity.getStrJSta())) {
				viewHolder.train_tab.setTextColor(mContext.getResources().getColor(
						R.color.text_color_s));
				viewHolder.fingerpost_tab.setTextColor(mContext.getResources().getColor(
						R.color.text_color_sg));
				viewHolder.train_tab_line.setVisibility(View.VISIBLE);
				viewHolder.fingerpost_tab_line.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.train_tab.setTextColor(mContext.getResources().getColor(
						R.color.text_color_sg));
				viewHolder.fingerpost_tab.setTextColor(mContext.getResources().getColor(
						R.color.text_color_s));
				viewHolder.train_tab_line.setVisibility(View.INVISIBLE);
				viewHolder.fingerpost_tab_line.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			initIntrocation(viewHolder,convertView);
			break;

			default:
				break;
		}

	}
	/**
	 * Fills the introduction page and shows either the introduction or the course list
	 */
	private void initIntrocation(ViewHolder viewHoplder,View convertView){
		// Cost time, average time and calorie below must be non-null, and calorie must parse as an
		// integer, or Integer.valueOf throws NumberFormatException.
		viewHoplder.no_join_introduction.setText(entity.getPlan_exp());
		if(!StringUtils.isNull(entity.getTrainPart())){
			// Line breaks are removed so the value stays on one line beside its label.
			String trainPart = entity.getTrainPart().replace("\n", "");
			viewHoplder.no_join_parts.setVisibility(View.VISIBLE);
			viewHoplder.no_join_parts_text.setText(trainPart);
		}else{
			viewHoplder.no_join_parts.setVisibility(View.GONE);
		}
		if(!StringUtils.isNull(entity.getMech_train())){
			String mech_train = entity.getMech_train().replace("\n", "");
			viewHoplder.no_join_instrument.setVisibility(View.VISIBLE);
			viewHoplder.no_join_instrument_text.setText(mech_train);
		}else{
			viewHoplder.no_join_instrument.setVisibility(View.GONE);
		}
		String cost_time= entity.getCost_time().replace("\n", "");
		viewHoplder.no_join_time.setText("  "+cost_time+"天");
		String avgcsttime= entity.getAvgcsttime().replace("\n", "");
		viewHoplder.no_join_average_time.setText("  "+avgcsttime+"分钟/天");
		String calorie= entity.getCalorie().replace("\n", "");
	    viewHoplder.no_join_cal.setText("  "+Integer.valueOf(calorie)+"千卡");
	    // The intro panel fills the screen height minus two 40dp bands; if dip2px returns 120 for
	    // 40dp on a 1920-pixel screen, the height is 1920 − 240 = 1680.
	    int height = screenH-OtherToolsUtil.dip2px(mContext, 40)*2;
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
	    train_not_join_intro.setLayoutParams(params);
	    // Completed plans start on the intro; all other states build and show the day grid at
	    // once, which sets plainFlag.
	    if("3".equals(entity.getStrJSta())){//已完成、无论哪期
	    	train_not_join_intro.setVisibility(View.VISIBLE);
	    	not_join_course_layout.setVisibility(View.GONE);
	    }else{
	    	not_join_course_layout.setVisibility(View.VISIBLE);
	        train_not_join_intro.setVisibility(View.GONE);
	        setTrainInfoView(entity);
	    }
	}
	
	/**
	 * header page
	 * @param viewHolder
	 */
	private void initLViewPager(ViewHolder viewHolder,View convertView){
		RelativeLayout train_item_view = (RelativeLayout) convertView.findViewById(R.id.train_item_view);
	    // The header is the full screen width and 41% of the display height, the same size that is
	    // requested for the cover image.
	    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(screenW,(int) (SportQApplication.displayHeight*0.41));
	    train_item_view.setLayoutParams(pa);
	    find_join_plan_layout.setOnClickListener(listener);
	    // The start button is 150dp by 40dp, centered at the bottom of the header, 20dp above the
	    // edge.
	    RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(OtherToolsUtil.dip2px(mContext, 150), OtherToolsUtil.dip2px(mContext, 40));
	    par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    par.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    par.setMargins(0, 0, 0, OtherToolsUtil.dip2px(mContext, 20));
	    find_join_plan_layout.setLayoutParams(par);
	    viewHolder.train_not_join_title.setText(entity.getTitle());
	    String imgUrl = entity.getBig_img();
	    // With no cover URL the image view is left as the layout defines it, with no load.
	    if(imgUrl!=null&&!"".equals(imgUrl)){
	    	viewHolder.train_not_join_img.setVisibility(View.VISIBLE);
	        viewHolder.train_not_join_img.reset();
			viewHolder.train_not_join_img.loadFindImg(imgUrl, screenW,
					(int) (SportQApplication.displayHeight * 0.41));
	    }
	    
	    String diff_grade = entity.getDiff_grade();
        int resId01 = R.drawable.difficulty_icon_whrite;
        int resId02 = R.drawable.difficulty_icon_trth;
        // Difficulty "0" lights one icon, "1" two, "2" all three, and any other value, null
        // included, lights none; checkTrainDiff uses the same mapping.
        if("0".equals(diff_grade)){
        	setDegreeDiff(resId01,resId02,resId02,viewHolder);
        }else if("1".equals(diff_grade)){
        	setDegreeDiff(resId01,resId01,resId02,viewHolder);
        }else if("2".equals(diff_grade)){
        	setDegreeDiff(resId01,resId01,resId01,viewHolder);
        }else{
        	setDegreeDiff(resId02,resId02,resId02,viewHolder);
        }
	    // 按计划状态设置按钮文本
	    if("0".equals(entity.getStrJSta())){//开始(非重置)
	    	strTrainHint = "快速开始";
	    	find_join_plan.setText(strTrainHint);
	    	find_join_plan_num.setVisibility(View.VISIBLE);
	    	find_join_plan_num.setText("丨 第1天");
	    	joinplainDay = 1;
	    	findBtnFlg = joinplainDay;
	    }else if("1".equals(entity.getStrJSta())&&DateUtils.compareDate04(entity.getStrNextDay(), entity.getStrSysDay())){//已开始未过期(非重置)
	    	strTrainHint = "快速开始";
	    	find_join_plan.setText(strTrainHint);
	    	find_join_plan_num.setVisibility(View.VISIBLE);
	    	joinplainDay = Integer.valueOf(entity.getSp_fd_nums())+1;
	    	find_join_plan_num.setText("丨 第"+String.valueOf(joinplainDay)+"天");
	    	findBtnFlg = joinplainDay;
	    }else if("2".equals(entity.getStrJSta())){//已过期需重置(或已完成之后)
	    	strTrainHint = "重启计划";
	    	find_join_plan.setText(strTrainHint);
	    	find_join_plan_num.setVisibility(View.GONE);
	    	joinplainDay = 1000;
	    	findBtnFlg = joinplainDay;
	    }else if("3".equals(entity.getStrJSta())){//完成
	    	strTrainHint = "参加计划";
	    	find_join_plan.setText(strTrainHint);
	    	find_join_plan_num.setVisibility(View.GONE);
	    	joinplainDay = 0;
	    	findBtnFlg = joinplainDay;
	    }else{
	    	strTrainHint = "重启计划";
	        find_join_plan.setText(strTrainHint);
	    	joinplainDay = Integer.valueOf(entity.getSp_fd_nums())+1;
	    	find_join_plan_num.setVisibility(View.GONE);
	    	findBtnFlg = 1000;
	    }
	    // Seeds the countdown for showDataForPage; setjoinNum can later replace it.
	    index = joinplainDay;
	}
	
	/**
	 * 取得难度对应的图片信息
	 * 
	 * @param last
	 * @param midl
	 * @param left
	 * @param holder
	 */
	private void setDegreeDiff(int last, int midl, int left, ViewHolder holder){
		// Arguments are set left to right on the three header difficulty icons.
		holder.find_info_diff1.setImageResource(last);
		holder.find_info_diff2.setImageResource(midl);
		holder.find_info_diff3.setImageResource(left);
	}
	 
	/**
	 * 按位置绑定控件
	 * 
	 * @param position
	 * @param convertView
	 * @param viewHolder
	 */
	private void initControl(int position, View convertView,
			ViewHolder viewHolder) {

		// Only the widgets of the layout inflated for this position are looked up, so ViewHolder
		// fields for other positions stay null.
		switch (position) {
		case 0:
			viewHolder.train_not_join_title = (TextView) convertView.findViewById(R.id.train_not_join_title);
			viewHolder.train_not_join_img = (SportQImageView) convertView.findViewById(R.id.train_not_join_img);
			viewHolder.find_info_diff1 = (ImageView) convertView.findViewById(R.id.find_info_diff1);
			viewHolder.find_info_diff2 = (ImageView) convertView.findViewById(R.id.find_info_diff2);
			viewHolder.find_info_diff3 = (ImageView) convertView.findViewById(R.id.find_info_diff3);
            // These four go into adapter fields instead of the holder so that the public button
            // methods can reach them after binding.
            find_join_plan_pro = (RoundProgressBar) convertView.findViewById(R.id.find_join_plan_pro);
            find_join_plan_layout = (LinearLayout) convertView.findViewById(R.id.find_join_plan_layout);
            find_join_plan = (TextView) convertView.findViewById(R.id.find_join_plan);
            find_join_plan_num = (TextView) convertView.findViewById(R.id.find_join_plan_num);
			break;
		case 1:
			viewHolder.train_tab_l=(RelativeLayout) convertView.findViewById(R.id.train_tab_l);
			viewHolder.train_tab =(TextView) convertView.findViewById(R.id.train_tab);
			viewHolder.train_tab.setText("简介");
			viewHolder.train_tab.setTextColor(mContext.getResources().getColor(
					R.color.text_color_s));
			// Both tabs get the listener held now; one set later does not reach them.
			viewHolder.train_tab_l.setOnClickListener(listener);
			viewHolder.train_tab_line=(TextView) convertView.findViewById(R.id.train_tab_line);
			
			viewHolder.fingerpost_tab_l=(RelativeLayout) convertView.findViewById(R.id.fingerpost_tab_l);
			viewHolder.fingerpost_tab =(TextView) convertView.findViewById(R.id.fingerpost_tab);
			viewHolder.fingerpost_tab.setText("计划");
			viewHolder.fingerpost_tab_l.setOnClickListener(listener);
			viewHolder.fingerpost_tab_line=(TextView) convertView.findViewById(R.id.fingerpost_tab_line);
			viewHolder.course_main_item_line = (TextView) convertView.findViewById(R.id.course_main_item_line);
			viewHolder.course_main_item_line.setVisibility(View.VISIBLE);
			break;
			
        case 2:
        	train_not_join_intro = (LinearLayout) convertView.findViewById(R.id.train_not_join_intro);
        	not_join_course_layout = (LinearLayout) convertView.findViewById(R.id.not_join_course_layout);
        	
        	viewHolder.no_join_introduction = (TextView) convertView.findViewById(R.id.no_join_introduction);
        	// Intro line limit grows with display height: 11 lines below 1000 pixels, 17 below
        	// 1300, 20 otherwise, ending with an ellipsis.
        	if(SportQApplication.displayHeight<1000){
        		viewHolder.no_join_introduction.setMaxLines(11);
        	}else if(SportQApplication.displayHeight<1300){
        		viewHolder.no_join_introduction.setMaxLines(17);
        	}else{
        		viewHolder.no_join_introduction.setMaxLines(20);
        	}
        	viewHolder.no_join_introduction.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        
			viewHolder.no_join_parts_text = (TextView) convertView
					.findViewById(R.id.no_join_parts_text);
			viewHolder.no_join_parts = (LinearLayout) convertView
					.findViewById(R.id.no_join_parts);
			viewHolder.no_join_instrument_text = (TextView) convertView
					.findViewById(R.id.no_join_instrument_text);
			viewHolder.no_join_instrument = (LinearLayout) convertView
					.findViewById(R.id.no_join_instrument);
			viewHolder.no_join_time = (TextView) convertView
					.findViewById(R.id.no_join_time);
			viewHolder.no_join_average_time = (TextView) convertView
					.findViewById(R.id.no_join_average_time);
			viewHolder.no_join_cal = (TextView) convertView
					.findViewById(R.id.no_join_cal);
			break;

		default:
			break;
		}
		
	}
	/**
	 * set plain View
	 * 
	 * @param entits
	 */
	private void setTrainInfoView(TrainInfoEntity entits) {
		// Cleared first so that a rebuild from setViewPage does not stack a second grid under the
		// first.
		not_join_course_layout.removeAllViews();
		sinlist = entits.getSinList();
		showList = new ArrayList<ArrayList<SingleTrainInfoEntity>>();
		// With a null or empty day list the container stays empty and no rows or filler are added.
		if (null != sinlist && sinlist.size() != 0) {
			showList.addAll(OtherToolsUtil.convertData1(sinlist));
			int size = showList.size();
			int  iheight = 0;
			//correct layout
			int height = (int) (iWidth * size+OtherToolsUtil.dip2px(mContext, 80)+OtherToolsUtil.getReleaseVersion());
			// If the grid is shorter than the screen, one extra pass adds a white filler of the
			// gap; with a 1920 screen and a 1400 estimate the filler is 520 pixels tall.
			if(screenH>height){
				size++;
				iheight = screenH-height;
			}
			for(int i=0;i<size;i++){
				if(i<showList.size()){
					View view = lInflater.inflate(R.layout.single_train_details,null);
					// Order matters: initControl points the shared single_train_* fields at this
					// row, then showDataForPage fills it and controlAction attaches clicks to the
					// same views.
					initControl(view);
					showDataForPage(showList.get(i), i);
                    controlAction(i,showList.get(i));
					not_join_course_layout.addView(view);
				}else{
					View view = new View(mContext);
					view.setBackgroundColor(Color.WHITE);
					not_join_course_layout.addView(view, screenW,
							iheight);
				}	
			}
		}
	}
	/**
	 * the action control
	 * 
	 * @param i
	 * @param arrayList
	 */
	private void controlAction(final int i,final ArrayList<SingleTrainInfoEntity> arrayList ){
		  // Each listener captures this row's group and row number, so later reassignment of the
		  // shared fields does not change what a tap opens.
		  if(single_train_image01!=null){
			  single_train_image01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					    // Cell 1 opens the group's first entry; cell 2 opens the second and has a
					    // listener only when its image view exists.
					    String strPlanId=arrayList.get(0).getPlanId();
						int iPos=1;
						jumpSinTrainAction(i, iPos, strPlanId,arrayList.get(0));
					}
				});
		  }
		  if(single_train_image02!=null){
			  single_train_image02.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					    String strPlanId=arrayList.get(1).getPlanId();
						int iPos=2;
						jumpSinTrainAction(i, iPos, strPlanId,arrayList.get(1));
					}
				});
		  }
	}
	/**
	 * daily training information display the data
	 * 
	 * @param entits
	 * @param i
	 */
	@SuppressLint("InflateParams")
	protected void showDataForPage(ArrayList<SingleTrainInfoEntity> entits, int i) {
		// Marks the grid as built so setViewPage does not rebuild it.
		plainFlag = true;
		int size = entits.size();
		if(size>=1){
			single_train_layout01.setVisibility(View.VISIBLE);
			// With a one-entry group the second cell stays INVISIBLE, keeping its space so the
			// first cell stays half width.
			single_train_layout02.setVisibility(View.INVISIBLE);
			SingleTrainInfoEntity entity01 = entits.get(0);
			single_train_name01.setText(entity01.getTitle().trim());// 标题
			String imgUrl = entity01.getMidImg();
			loaderImage(imgUrl, single_train_image01);
			//难度
			String diff_grade = entity01.getDiff_grade();
			checkTrainDiff(diff_grade, single_train_diff_icon01, single_train_diff_icon02, single_train_diff_icon03);
			//参加该计划、已完成
			if(index==1){
				int num=i*2+1;
				single_join_key01.setText("第"+String.valueOf(num)+"天");
				single_join_key01.setBackgroundResource(R.drawable.train_joininfo_blue);
				single_join_key01.setGravity(Gravity.CENTER);
			}else if(index>1){
				single_join_key01.setText(" ");
				single_join_key01.setBackgroundResource(R.drawable.train_joininfo_done);
			}else{
				single_join_key01.setText(" ");
				single_join_key01.setBackgroundResource(R.drawable.train_joininfo_key);
			}
			RelativeLayout.LayoutParams params1;
			// The current-day badge is widened to 59dp to fit its text; other badges are 28dp
			// squares.
			if(index==1){
				 params1 = new RelativeLayout.LayoutParams(OtherToolsUtil
							.dip2px(mContext, 59),OtherToolsUtil.dip2px(mContext, 28));
			}else{
				 params1 = new RelativeLayout.LayoutParams(OtherToolsUtil
						 .dip2px(mContext, 28),OtherToolsUtil.dip2px(mContext, 28));
			}
			params1.setMargins(0, 0, OtherToolsUtil.dip2px(mContext, 12), OtherToolsUtil.dip2px(mContext, 8));
			params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			single_join_key01.setLayoutParams(params1);
			// Each filled cell uses up one step of the countdown, so index must be set before the
			// grid is built and is spent by it.
			index--;
			String mechTrain = entity01.getMech_train();
			String strCostTime = entity01.getDay_cost_time();
			calendarMechHint(strCostTime, mechTrain, single_time_equipment01);
		}
		
		if(size==2){
			single_train_layout02.setVisibility(View.VISIBLE);
			SingleTrainInfoEntity entity02 = entits.get(1);
			single_train_name02.setText(entity02.getTitle().trim());// 标题
			String imgUrl = entity02.getMidImg();// 缩略图地址
			loaderImage(imgUrl, single_train_image02);
			//难度
			String diff_grade = entity02.getDiff_grade();
			checkTrainDiff(diff_grade, single_train_diff_icon04, single_train_diff_icon05, single_train_diff_icon06);
			//参加该计划、已完成
			if(index==1){
				// Second cell of a row is day (row+1)×2, e.g. row 1 gives day 4.
				int num=(i+1)*2;
				single_join_key02.setText("第"+String.valueOf(num)+"天");
				single_join_key02.setBackgroundResource(R.drawable.train_joininfo_blue);
				single_join_key02.setGravity(Gravity.CENTER);
			}else if(index>1){
				single_join_key02.setText(" ");
				single_join_key02.setBackgroundResource(R.drawable.train_joininfo_done);
			}else{
				single_join_key02.setText(" ");
				single_join_key02.setBackgroundResource(R.drawable.train_joininfo_key);
			}
			RelativeLayout.LayoutParams params;
			if(index==1){
				 params = new RelativeLayout.LayoutParams(OtherToolsUtil
						.dip2px(mContext, 59),OtherToolsUtil.dip2px(mContext, 28));
			}else{
				 params = new RelativeLayout.LayoutParams(OtherToolsUtil
						 .dip2px(mContext, 28),OtherToolsUtil.dip2px(mContext, 28));
			}
			params.setMargins(0, 0, OtherToolsUtil.dip2px(mContext, 12), OtherToolsUtil.dip2px(mContext, 8));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			single_join_key02.setLayoutParams(params);
			index--;
			String mechTrain = entity02.getMech_train();
			String strCostTime = entity02.getDay_cost_time();
			calendarMechHint(strCostTime, mechTrain, single_time_equipment02);
		}
		
	}
	/**
	 * 为训练难度赋图片资源
	 * 
	 * @param strDiff
	 * @param img01
	 * @param img02
	 * @param img03
	 */
	private void checkTrainDiff(String strDiff, ImageView img01,
			ImageView img02, ImageView img03) {
		int imgResId01;
		int imgResId02;
		int imgResId03;
		int resId01 = R.drawable.difficulty_icon_whrite;
		int resId02 = R.drawable.difficulty_icon_trth;
		
		if ("1".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId01;
			imgResId03 = resId02;
		} else if ("2".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId01;
			imgResId03 = resId01;
		} else if("0".equals(strDiff)){
			imgResId01 = resId01;
			imgResId02 = resId02;
			imgResId03 = resId02;
		}else{
			imgResId01 = resId02;
			imgResId02 = resId02;
			imgResId03 = resId02;
		}
		// The three icons are set in order from the first argument.
		img01.setImageResource(imgResId01);
		img02.setImageResource(imgResId02);
		img03.setImageResource(imgResId03);
	}
	/**
	 * 训练平、器械信息显示
	 * 
	 * @param strCostTime
	 * @param strMechTrain
	 * @param single_time_equipment
	 */
	private void calendarMechHint(String strCostTime, String strMechTrain,
			TextView single_time_equipment) {
		// 为icon使用的字体
		single_time_equipment.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The text is one line, ellipsized at the end and 50 pixels tall, so long equipment names
		// get cut short.
		single_time_equipment.setSingleLine();
		single_time_equipment.setEllipsize(TruncateAt.END);
		single_time_equipment.setHeight(50);
		// The icon glyph comes from the application's character table and is drawn with the font
		// set just above.
		String strCalIcon = SportQApplication.charArry[125]+" ";;
		//判断器械是否存在
		if(StringUtils.isNull(strMechTrain)||"无".equals(strMechTrain)){
			single_time_equipment.setText("  "+strCalIcon+strCostTime+"分钟   ");
		}else{
			single_time_equipment.setText("  "+strCalIcon+strCostTime+"分钟   "+strMechTrain);
		}
	}
	/**
	 * 加载图片
	 */
	private void loaderImage(String strImgUrl,
			SportQImageView single_train_image) {

		// With no URL the view keeps its layout visibility and no load starts.
		if (!StringUtils.isNull(strImgUrl)) {

			single_train_image.setVisibility(View.VISIBLE);
			single_train_image.reset();
			// Requested size is one pixel larger than a cell on both sides; both result callbacks
			// do nothing.
			single_train_image.loadCourseImg(strImgUrl,
					iWidth + 1, iWidth + 1,
					new QueueCallback(){

						@Override
						public void onResponse(Object response) {
						}

						@Override
						public void onErrorResponse() {
						}
						
					});
		}
	}

	/**
	 * 初期化控件
	 * 
	 * @param convertView
	 */
	private void initControl(View convertView) {
		//第一个view
		single_train_image01 = (SportQImageView) convertView.findViewById(R.id.single_train_image01);
		single_train_name01 = (TextView) convertView.findViewById(R.id.single_train_name01);
		single_train_diff_icon01 = (ImageView) convertView.findViewById(R.id.single_train_diff_icon01);
		single_train_diff_icon02 = (ImageView) convertView.findViewById(R.id.single_train_diff_icon02);
		single_train_diff_icon03 = (ImageView) convertView.findViewById(R.id.single_train_diff_icon03);
		single_time_equipment01 = (TextView) convertView.findViewById(R.id.single_time_equipment01);
		single_join_key01 = (TextView) convertView.findViewById(R.id.single_join_key01);
		single_join_key01.setVisibility(View.VISIBLE);
		single_train_layout01 = (RelativeLayout) convertView.findViewById(R.id.single_train_layout01);
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(iWidth,iWidth);
		params2.setMargins(0, 0, 0, OtherToolsUtil.dip2px(mContext,1));
		// The first cell is iWidth square with a 1dp gap below; the second adds a 1dp left gap as
		// a divider.
		single_train_layout01.setLayoutParams(params2);
		//第二个view
		single_train_image02 = (SportQImageView) convertView.findViewById(R.id.single_train_image02);
		single_train_name02 = (TextView) convertView.findViewById(R.id.single_train_name02);
		single_train_diff_icon04 = (ImageView) convertView.findViewById(R.id.single_train_diff_icon04);
		single_train_diff_icon05 = (ImageView) convertView.findViewById(R.id.single_train_diff_icon05);
		single_train_diff_icon06 = (ImageView) convertView.findViewById(R.id.single_train_diff_icon06);
		single_time_equipment02 = (TextView) convertView.findViewById(R.id.single_time_equipment02);
		single_join_key02 = (TextView) convertView.findViewById(R.id.single_join_key02);
		single_join_key02.setVisibility(View.VISIBLE);
		single_train_layout02 = (RelativeLayout) convertView.findViewById(R.id.single_train_layout02);
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(iWidth,iWidth);
		params1.setMargins(OtherToolsUtil.dip2px(mContext,1), 0, 0, OtherToolsUtil.dip2px(mContext,1));
		single_train_layout02.setLayoutParams(params1);
	}
	
	/**
	 * 单训系列活动页面跳转
	 * 
	 * @param i
	 * @param clickIndex
	 * @param strPlanId
	 * @param mEntity
	 */
	private void jumpSinTrainAction(int i,int clickIndex,String strPlanId,SingleTrainInfoEntity mEntity){
		
		Intent intent = new Intent(mContext,
				SingleTrianTeachActivity.class);
		Bundle bundle = new Bundle();
		//保存PlanID 用于初期化
		bundle.putString("str.plan.id", strPlanId);
		//添加是否由单训进入的默认数值
		bundle.putString("jump.flg", "single.train.jump");
		//保存具体 SingleTrainInfoEntity 用于初期化
		bundle.putSerializable("single.train.info", mEntity);
		//是否能点击
        bundle.putString("train.state", entity.getStrJSta());
        // 第几期(int)第几项(int) i期   clickIndex项
        if(i!=0){
        	clickIndex = 2*i+clickIndex;
        }
        // Days after the current one are marked locked for the opened page; with day 1000 none
        // are.
        if(joinplainDay<clickIndex){
            bundle.putString("train.pro.check", "lock");
        }
        // Passes the 0-based day and the 0-based current day; both depend on joinplainDay from the
        // header.
        bundle.putInt("train.pro", clickIndex-1);//第几期(int)第几项
        bundle.putString("train.name", entity.getTitle());  //计划名称
        bundle.putString("train.all.day", entity.getCost_time()); //计划一共几天
        bundle.putInt("train.course.index", joinplainDay-1);//计划第几天
        intent.putExtras(bundle);
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
		// Reads the flat day list at the same 0-based day, so that list must hold at least
		// clickIndex entries.
		InformationCollectionUtils.readyStrToCollent01("p.c.plan", "22",strPlanId, entity.getSinList().get(clickIndex-1).getsDpId(),String.valueOf(clickIndex), "s.p.tran.plan");
		
	}
	
    /**
     * 课程/训练 监听
     * 
     * @param listener
     */
    public void setListener(OnClickListener listener) {

        // Must be set before getView binds rows 0 and 1, since the listener is handed to their
        // views at that time.
        this.listener = listener;
    }

    /**
     * 获取Item项目的View
     * 
     * @return HashMap<Integer, View>
     */
    public HashMap<Integer, View> getvHashMap() {

        // Returns the live cache, so changes to it affect which views getView returns.
        return vHashMap;
    }
    /**
     * 控制课程/训练 的页面View
     * 
     * @param index
     * @param entits
     */
    public void setViewPage(int index,TrainInfoEntity entits) {
    	// Tab 0 shows the intro; any other index shows the grid, built only when no row has been
    	// filled yet. Row 2 must already be bound.
    	if(index == 0){
            train_not_join_intro.setVisibility(View.VISIBLE);
            not_join_course_layout.setVisibility(View.GONE);
    	}else{
    		not_join_course_layout.setVisibility(View.VISIBLE);
            train_not_join_intro.setVisibility(View.GONE);
            if(!plainFlag){
                // A rebuild reads the countdown as it stands, so setjoinNum should come first when
                // the day has changed.
                setTrainInfoView(entits);
            }
    	}
    }
    /**
     * 设置立即参与按钮显示
     * @param num 
     */
    public void setJoinText(String num){
    	find_join_plan.setText("快速开始");
    	find_join_plan_num.setVisibility(View.VISIBLE);
    	find_join_plan_num.setText(" | 第"+num+"天");
    	// Resets to day 1 and clears plainFlag so the next setViewPage rebuilds the grid; the
    	// countdown in index is not reset here.
    	joinplainDay = 1;
    	findBtnFlg = 1;
    	plainFlag = false;
    }
    
    public int getjoinNum(){
    	return joinplainDay;
    }
   
    public int getFindBtnFlg(){
    	return findBtnFlg;
    }
    
    public void setFindBtnFlg(int flg){
    	findBtnFlg = flg;
    }
    
    public void setjoinNum(int num){
    	// Sets only the grid countdown; joinplainDay, which the lock check in jumpSinTrainAction
    	// uses, stays as it was.
    	index = num;
    }
    
    public void setprogress(int max){
    	// Swaps the day label for the round progress bar, starting at 1 of max; closeprogress
    	// swaps back.
    	find_join_plan_num.setVisibility(View.GONE);
    	find_join_plan_pro.setVisibility(View.VISIBLE);
        find_join_plan_pro.setMax(max);
        find_join_plan_pro.setProgress(1);
    }
    
	public void closeprogress() {
		find_join_plan_pro.setVisibility(View.GONE);
		find_join_plan_num.setVisibility(View.VISIBLE);
	}
    
    /**
     * 返回按钮提示文本
     * @return
     */
    public String getStrTrainHint(){
    	return strTrainHint;
    }
    
    @SuppressWarnings("unused")
	class ViewHolder {
        
    	// train main page
    	TextView train_not_join_title;
    	ImageView find_info_diff1, find_info_diff2, find_info_diff3;
		SportQImageView train_not_join_img;
     
		// course train
    	RelativeLayout train_tab_l;
    	TextView train_tab_line;
    	TextView train_tab,course_main_item_line;
    	RelativeLayout fingerpost_tab_l;
    	TextView fingerpost_tab;
    	TextView fingerpost_tab_line;
    	// not join course introduction
    	TextView no_join_introduction,no_join_parts_text,no_join_time,no_join_average_time,no_join_cal,no_join_instrument_text;
    	LinearLayout   no_join_parts,no_join_instrument;
    	
    }

}
