/*
 * Shows a filterable list of training plans. Eleven labels are laid out as tappable chips, and
 * picking one requests the plans for that label and shows them in the ListView. onCreate fills the
 * labels before initControl, because initControl builds the chips from them; it then requests
 * entry 0. The selected chip is held in index, and the chip whose results are on screen is held in
 * noteIndex, so a failed or non-OK reply rolls index back and redraws the chips. Plans for entry 0
 * are kept in fEntities01 and reused when that chip is picked again.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.adapter.TrainJoinPlanScreenAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.FindPlanHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class TrainJoinPlanScreenActivity extends BaseActivity {
	
	private Context mContext;
	private ListView screen_result;
	private TextView screen_not_result;
	private View view;
	private TextView screen_layout_item_top;
	private RelativeLayout screen_layout_item_l;
	/**
	 * Filter labels in display order. A label's position is the value stored in index and
	 * noteIndex, and the label text itself is sent as the request parameter.
	 */
	private ArrayList<String> sreenInfo = new ArrayList<String>();
	private ArrayList<FindPlanEntity> fEntities = new ArrayList<FindPlanEntity>();
	/**
	 * Cache of plans for entry 0. It is appended to only by successful requests made with styple
	 * 0.
	 */
	private ArrayList<FindPlanEntity> fEntities01 = new ArrayList<FindPlanEntity>();
	private TrainJoinPlanScreenAdapter adapter;
	private LinearLayout screen_first_line;
	private LinearLayout screen_two_line;
	
	/**
	 * index is the highlighted chip. noteIndex is the chip whose results are committed, and it is
	 * used to undo index after a failed request.
	 */
	private int index = 0;
	private int noteIndex = 0;
	private int margin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(R.layout.train_join_plan_screen);
		// 7dp converted to pixels, used as every chip's margin on all four sides.
		this.margin = OtherToolsUtil.dip2px(mContext, 7.0f);
		setScreenInfo();
		initControl();
		getScreenInfo(0);
	}
	
	@Override
	protected void onResume() {
		CheckClickUtil.getInstance().resetClickFlgValue(400);
		super.onResume();
	}
	
	/**
	 * styple 0 also appends a non-empty result to the entry-0 cache. The click handler passes 0
	 * only when entry 0 is picked.
	 */
	private void getScreenInfo(int styple){
		SportQFindModelAPI.getInstance(mContext).getPlan_t(sreenInfo.get(index),
				new SportQApiCallBack.SportPlanListListener() {
			@Override
			public void reqSuccess(
					FindPlanHandler.FindPlanResult result) {
				DialogUtil.getInstance().closeDialog();
				// On an OK result, the returned list replaces fEntities and the selection is
				// committed by copying index into noteIndex. A non-empty list gets a fresh
				// adapter, and an empty list shows the no-result text instead.
				if (result != null && "OK".equals(result.getResult())) {
					fEntities = new ArrayList<FindPlanEntity>();
					fEntities = result.getfEntities();
					noteIndex = index;
					if (fEntities.size() > 0) {
						screen_result.setVisibility(View.VISIBLE);
						screen_not_result.setVisibility(View.GONE);
						if (styple == 0) {
							fEntities01.addAll(fEntities);
						}					
						adapter = new TrainJoinPlanScreenAdapter(mContext,fEntities);
						screen_result.setAdapter(adapter);
						
					} else {
						screen_not_result.setVisibility(View.VISIBLE);
						screen_result.setVisibility(View.GONE);
					}
				}else {
					// On a non-OK result, the previous list stays and visibility follows whether
					// it has items. The chips are then redrawn with the last committed selection.
					screen_result.setVisibility(fEntities.size() > 0 ? View.VISIBLE : View.GONE);
					screen_not_result.setVisibility(fEntities.size() > 0 ? View.GONE : View.VISIBLE);
					DialogUtil.getInstance().closeDialog();
					index = noteIndex;
					setTrainScreenInfoView();
				}
			}

			@Override
			public void reqFail() {
				// Same rollback as a non-OK reply: keep the old list, restore index from noteIndex
				// and redraw the chips.
				screen_result.setVisibility(fEntities.size() > 0 ? View.VISIBLE : View.GONE);
				screen_not_result.setVisibility(fEntities.size() > 0 ? View.GONE : View.VISIBLE);
				DialogUtil.getInstance().closeDialog();
				index = noteIndex;
				setTrainScreenInfoView();
			}
		});
	}


	private void initControl() {
		Toolbar tools = new Toolbar(this);
		tools.setToolbarCentreText("更多");
		tools.setToolbarCentreTextcolor(Color.BLACK);
		tools.setTitleBg(mContext.getResources().getColor(R.color.train_join_plan_screen_title));
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.setLeftTextcolor(mContext.getResources().getColor(R.color.text_color_g));
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0,R.anim.pub_img_left_out);
			}
		});
		screen_first_line = (LinearLayout) findViewById(R.id.screen_first_line);
		screen_two_line = (LinearLayout) findViewById(R.id.screen_two_line);
		// Chips are built before the ListView and the empty-text view are looked up, since
		// building them does not use those views.
		setTrainScreenInfoView();
		screen_result = (ListView) findViewById(R.id.screen_result);
		screen_result.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Starts with an adapter over the still-empty fEntities until the first reply arrives.
		adapter = new TrainJoinPlanScreenAdapter(mContext,fEntities);
		screen_result.setAdapter(adapter);
		
		screen_not_result = (TextView) findViewById(R.id.screen_not_result);
		screen_not_result.setText("相关训练难产，编辑狗正在努力耕耘中");
	}
	
	/**
	 * Rebuilds every chip from scratch, so the highlight always matches index. Entry 0 gets a
	 * 59dp-wide box and the others 39dp, all 22dp high.
	 */
	private void setTrainScreenInfoView(){
		screen_first_line.removeAllViews();
		screen_two_line.removeAllViews();
		for (int i = 0; i < sreenInfo.size(); i++) {
				view = getLayoutInflater().inflate(
						R.layout.train_join_plan_screen_item, null);
				screen_layout_item_top = (TextView) view
						.findViewById(R.id.screen_layout_item_top);
				screen_layout_item_l = (RelativeLayout) view
						.findViewById(R.id.screen_layout_item_l);
				screen_layout_item_top.setText(sreenInfo.get(i));	
				// setTextStyle works on the screen_layout_item_l field, which at this point holds
				// this chip's box, so it must run after the lookups above.
				if (i == index) {
					setTextStyle(screen_layout_item_top);
				}
				if (i == 0) {
					android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(
							OtherToolsUtil.dip2px(mContext, 59.0f),
							OtherToolsUtil.dip2px(mContext, 22.0f));
					params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					params1.setMargins(margin, margin, margin, margin);
					screen_layout_item_l.setLayoutParams(params1);
				} else if(i == 0 && index != 0){
					android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(
							OtherToolsUtil.dip2px(mContext, 59.0f),
							OtherToolsUtil.dip2px(mContext, 22.0f));
					params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					params1.setMargins(margin, margin, margin, margin);
					screen_layout_item_l.setLayoutParams(params1);
				}else {
					android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(
							OtherToolsUtil.dip2px(mContext, 39.0f),
							OtherToolsUtil.dip2px(mContext, 22.0f));
					params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					params1.setMargins(margin, margin, margin, margin);
					screen_layout_item_l.setLayoutParams(params1);
				}
				// Copy of i captured by the listener, because index itself changes after the chip
				// is built.
				final int index01 = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the chip that is already selected does nothing.
						if (index != index01) {
							DialogUtil.getInstance().creatProgressDialog(mContext,"请稍后...");
							// index moves before the reply arrives. A failure restores it from
							// noteIndex.
							index = index01;
							InformationCollectionUtils.readyStrToCollent01(
									"p.c.plan","15", sreenInfo.get(index), "s.p.tran.all");
							// When cached, entry 0 is served from fEntities01 without a request,
							// so the progress dialog opened above is closed right here.
							if(index == 0 && !fEntities01.isEmpty()){
								index = 0;
								noteIndex = index;
								setTrainScreenInfoView();
								screen_not_result.setVisibility(View.GONE);
								screen_result.setVisibility(View.VISIBLE);
								// A new list copied from the cache, so fEntities01 itself is never
								// handed to the adapter.
								fEntities = new ArrayList<FindPlanEntity>();
								fEntities.addAll(fEntities01);
								adapter = new TrainJoinPlanScreenAdapter(mContext,fEntities);
								screen_result.setAdapter(adapter);	
								DialogUtil.getInstance().closeDialog();
							}else {
								// Redraws the highlight at once; the list only changes when the
								// reply arrives.
								setTrainScreenInfoView();
								getScreenInfo(index == 0 ? 0 : 1);
							}
						}
					}
				});
			// Chips 0 to 5 fill the first row and 6 to 10 the second. For example, i = 6 is the
			// first chip placed in screen_two_line.
			if (i < 6) {
				screen_first_line.addView(view);
			} else {
				screen_two_line.addView(view);
			}
		}
	}
	
	/**
	 * Highlights the current chip's box: it sets the background drawable, sizes the box 59dp wide
	 * for entry 0 or 39dp otherwise, and turns the label text white.
	 */
	@SuppressLint("NewApi")
	private void setTextStyle(TextView text) {		
		screen_layout_item_l.setBackground(mContext.getResources().getDrawable(R.drawable.personal_homepage_cmt1));
		RelativeLayout.LayoutParams params ;
		if (index == 0) {
			params = new RelativeLayout.LayoutParams(
					OtherToolsUtil.dip2px(mContext, 59.0f),
					OtherToolsUtil.dip2px(mContext, 22.0f));
		} else {
			params = new RelativeLayout.LayoutParams(
					OtherToolsUtil.dip2px(mContext, 39.0f),
					OtherToolsUtil.dip2px(mContext, 22.0f));
		}
		params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		params.setMargins(margin, margin, margin, margin);
		screen_layout_item_l.setLayoutParams(params);
		text.setTextColor(Color.WHITE);
	}

	/**
	 * Order matters: position 0 is the entry that is requested first, cached and given the wider
	 * chip.
	 */
	private void setScreenInfo() {
		sreenInfo.add("不限部位");
		sreenInfo.add("核心");
		sreenInfo.add("全身");
		sreenInfo.add("手臂");
		sreenInfo.add("胸部");
		sreenInfo.add("肩部");
		sreenInfo.add("腹部");
		sreenInfo.add("背部");
		sreenInfo.add("臀腿");
		sreenInfo.add("臀部");
		sreenInfo.add("拉伸");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with a slide-out animation, and the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.pub_img_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
