/*
 * Backs a list of day-by-day training plans, turning each FindDayPlanEntity into a row whose look
 * depends on the comeFrom mode string. Modes "0" and "2" make rows expandable with an arrow. Modes
 * "1" and "2" add a see-more button plus friend-activity and recently-added-user icon strips on
 * the last row. Modes other than "0" build each row's action thumbnails up front. getView fills a
 * recycled ViewHolder, while a row tap records the tapped and previously tapped positions, flips
 * the entities' showImgFlg and sets clickFlg before calling notifyDataSetChanged, so the next
 * getView pass opens or closes rows; thumbnail, avatar and see-more taps start other activities,
 * so the context must be an Activity.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syrotor.model.entity.FindCourseActEntity;
import com.syrotor.model.entity.FindDayPlanEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

@SuppressLint({"ResourceAsColor"})
public class FindTrainCourseAdapter extends BaseAdapter {
	
	// Not copied: the adapter both reads these entities and writes their showImgFlg, so the open
	// or closed state of each row lives in the caller's list.
	private ArrayList<FindDayPlanEntity> lstDayPlan;
	
	private Context mContext;
	
	// Display mode tested in getView; only "0", "1" and "2" are matched, and any other value gets
	// the non-expandable layout with thumbnails built up front and no icon strips.
	private String comeFrom;
	
	// Thumbnail width, recomputed as half the display width each time a thumbnail is built; on a
	// 1080-pixel-wide display it is 540.
	private int singleWid;
	
	// Position of the last tapped row, or -1 before any tap; getView treats only this row as one
	// that may be open.
	private int onclickItem = -1;
	// Row tapped before onclickItem, or -1 if none; getView uses it to play the closing arrow
	// animation on that row.
	private int lastClickItem = -1;
	// Set by a row tap and consumed by the next getView of the tapped row, which lets that bind
	// tell a fresh tap from a later redraw.
	private boolean clickFlg = false;
	
	// Avatars for the recently-added strip; null or empty hides that section.
	private ArrayList<FriendEntity> userEntities;
	private ArrayList<FriendEntity> sptEntities;
	// Sent as the "tpcLbl" extra when the see-more button opens TopicActivity.
	private String strTpcLbl;
	
	// Keeps the given list as is; click handlers cast the context to Activity and thumbnail
	// building casts it to BaseActivity, so it must be one.
	public FindTrainCourseAdapter(Context c,ArrayList<FindDayPlanEntity> dayPlan,String comeFrom){
		this.mContext = c;
		this.lstDayPlan = dayPlan;
		this.comeFrom = comeFrom;
	}

	@Override
	public int getCount() {
		return lstDayPlan.size();
	}

	@Override
	public Object getItem(int position) {
		return lstDayPlan.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the slot, not the plan, when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up only when no recycled view is given; the holder stored
		// in the tag saves those lookups on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.find_train_course_item, null);				
			holder.find_course_data = (TextView) convertView.findViewById(R.id.find_course_data);
			holder.find_train_course_lock = (TextView) convertView.findViewById(R.id.find_train_course_lock);
			holder.find_train_course_day = (TextView) convertView.findViewById(R.id.find_train_course_day);
			holder.find_train_course_img = (ImageView) convertView.findViewById(R.id.find_train_course_img);
			holder.find_course_img = (LinearLayout) convertView.findViewById(R.id.find_course_img);
			holder.find_course_hor = (HorizontalScrollView) convertView.findViewById(R.id.find_course_hor);
			holder.train_course_layout = (RelativeLayout) convertView.findViewById(R.id.train_course_layout);
			holder.dynamic_state_layout = (RelativeLayout) convertView.findViewById(R.id.dynamic_state_layout);
			holder.add_lately_layout = (LinearLayout) convertView.findViewById(R.id.add_lately_layout);
			holder.add_dynamic_state_img = (LinearLayout) convertView.findViewById(R.id.add_dynamic_state_img);
			holder.add_lately_img = (LinearLayout) convertView.findViewById(R.id.add_lately_img);
			holder.check_more_btn = (TextView) convertView.findViewById(R.id.check_more_btn);
			holder.start_course = (RelativeLayout) convertView.findViewById(R.id.start_course);
			holder.find_train_course_lock_rl = (RelativeLayout) convertView.findViewById(R.id.find_train_course_lock_rl);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FindDayPlanEntity entity = lstDayPlan.get(position);
		
		// Modes "1" and "2" rebuild both icon strips for every row, then the visibility settings
		// below keep them on the last row only.
		if("1".equals(this.comeFrom) || "2".equals(this.comeFrom)){
			
			// The button text joins a fixed label with a charArry entry, so the app typeface is
			// set first for that entry to render.
			holder.check_more_btn.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.check_more_btn.setText("查看更多 "+SportQApplication.charArry[23]);
			
			//显示朋友动态信息
			dynamicStateData(holder);
			
			//最近添加的人
			setUserData(holder);
			
			// With 5 plans, only position 4 can show the strips, and each strip only if its list
			// is non-empty; every other row hides both.
			if(position == lstDayPlan.size()-1){
				
				holder.train_course_layout.setVisibility(View.VISIBLE);
				
				if(this.sptEntities != null && this.sptEntities.size()>0){
					holder.dynamic_state_layout.setVisibility(View.VISIBLE);
				}else{
					holder.dynamic_state_layout.setVisibility(View.GONE);
				}
				
				if(this.userEntities != null && this.userEntities.size()>0){
					holder.add_lately_layout.setVisibility(View.VISIBLE);
				}else{
					holder.add_lately_layout.setVisibility(View.GONE);
				}
			}else{
				holder.train_course_layout.setVisibility(View.VISIBLE);
				holder.dynamic_state_layout.setVisibility(View.GONE);
				holder.add_lately_layout.setVisibility(View.GONE);
			}
			
		}
		
		
		// Expandable modes: the horizontal strip of action thumbnails shows only for the tapped
		// row, and the arrow animates on open and close.
		if ("0".equals(this.comeFrom) || "2".equals(this.comeFrom)) {
			holder.find_train_course_img.setVisibility(View.VISIBLE);
			// When the tap moved to a different row, the previously tapped row, if still open,
			// plays its arrow-closing animation; the else branch below then hides its strip.
			if (this.onclickItem != this.lastClickItem && this.lastClickItem == position && holder.find_course_hor.getVisibility()!=View.GONE) {
				AnimUtil.hideArrowHeadAnim(holder.find_train_course_img);
			}
			if (this.onclickItem == position) {
				if (lstDayPlan.get(this.onclickItem).getShowImgFlg().equals("1")) {
					// Flag "1" with clickFlg false means a redraw not caused by a tap, such as
					// scrolling this row back into view; the row is then closed and its flag
					// cleared.
					if(!this.clickFlg){
						this.clickFlg = false;
						lstDayPlan.get(position).setShowImgFlg("0");
						if (holder.find_course_hor.getVisibility() != View.GONE){
							holder.find_course_hor.setVisibility(View.GONE);
							AnimUtil.hideArrowHeadAnim(holder.find_train_course_img);
						}
					} else {
						// Fresh tap: clickFlg is consumed so later redraws of this row take the
						// branch above, then the strip is shown and its thumbnails are built.
						this.clickFlg = false;
						holder.find_course_hor.setVisibility(View.VISIBLE);
						AnimUtil.showArrowHeadAnim(holder.find_train_course_img);

						showPriFuntion(entity, holder, position, convertView);
					}
				} else {
					// Flag "0" after a tap means the open row was tapped again; it closes only if
					// its strip is showing, so the closing animation isn't replayed on a closed
					// row.
					if (holder.find_course_hor.getVisibility() != View.GONE) {
						lstDayPlan.get(position).setShowImgFlg("0");
						holder.find_course_hor.setVisibility(View.GONE);
						AnimUtil.hideArrowHeadAnim(holder.find_train_course_img);
					}
				}
			} else {
				// Every other row is forced closed, so at most one row is open and flags the tap
				// handler flipped on the previous row are reset here.
				lstDayPlan.get(position).setShowImgFlg("0");
				holder.find_course_hor.setVisibility(View.GONE);
			}
			
			holder.find_course_data.setVisibility(View.VISIBLE);
			// Mode "2" marks days as finished with a lock icon scaled by 0.8, and shows
			// start_course only while the row is open, so it follows the state just set above.
			if("2".equals(this.comeFrom)){
				holder.find_train_course_lock.setBackgroundResource(R.drawable.find_finished);
				OtherToolsUtil.setNewLockIcon(holder.find_train_course_lock,0.8,0.8);
				holder.find_train_course_lock.setVisibility(View.VISIBLE);
				holder.find_train_course_lock_rl.setVisibility(View.VISIBLE);
				if(holder.find_course_hor.getVisibility() == View.VISIBLE){
					holder.start_course.setVisibility(View.VISIBLE);
				}else{
					holder.start_course.setVisibility(View.GONE);
				}
				
			}else{
				holder.find_train_course_lock.setVisibility(View.GONE);
				holder.find_train_course_lock_rl.setVisibility(View.GONE);
				holder.start_course.setVisibility(View.GONE);
			}
		} else {
			// Other modes have no expansion: the thumbnail strip always shows while the arrow and
			// the summary line are hidden.
			holder.find_course_data.setVisibility(View.GONE);
			holder.find_course_hor.setVisibility(View.VISIBLE);
			holder.find_train_course_img.setVisibility(View.GONE);
		}

		// Outside mode "0" thumbnails are built on every bind; in mode "0" they are built only by
		// showPriFuntion when a row opens.
		if (entity != null && !"0".equals(this.comeFrom)) {
			holder.find_train_course_day.setText("第 " + entity.getNo_day()
					+ " 天");
			holder.find_course_data.setTypeface(SportQApplication
					.getInstance().getFontFace());
			// Summary line: duration in minutes, action count and calories, each led by a charArry
			// entry drawn in the app typeface.
			holder.find_course_data.setText(SportQApplication.charArry[1]
					+ " " + entity.getCost_time() + "分钟"
					+ "    " + SportQApplication.charArry[114] + "  "
					+ entity.getAct_num() + "个动作" + "    "
					+ SportQApplication.charArry[3] + " "
					+ entity.getCalorie() + "大卡");

			final ArrayList<FindCourseActEntity> actEntities = entity.getLstAct();
			if (actEntities != null && actEntities.size() > 0) {
				// Children are removed first because a recycled row still holds the thumbnails of
				// the plan it showed before.
				holder.find_course_img.removeAllViews();
				for (int i = 0; i < actEntities.size(); i++) {
					final int index = i;
					this.singleWid = (int) (SportQApplication.displayWidth * 0.50);
					// Height keeps a 0.563 ratio to the width: 540 wide gives (int)(540 * 0.563) =
					// 304.
					final int singleH = (int) (this.singleWid * 0.563);
					final FindCourseActEntity fEntity = actEntities.get(i);

					View view = LayoutInflater.from(mContext).inflate(
							R.layout.find_plan_info_item_img_layout, null);
					final SportQImageView find_info_item_img = (SportQImageView) view.findViewById(R.id.find_info_item_img);
					TextView plan_info_item_icon = (TextView) view.findViewById(R.id.plan_info_item_icon);
					plan_info_item_icon.setTypeface(SportQApplication.getInstance().getFontFace());
					// the context is expected to be a BaseActivity
					BaseActivity baseActivity = (BaseActivity) mContext;
					plan_info_item_icon.setText(BaseActivity.charArry[114]+"");
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(singleWid,singleH);
					plan_info_item_icon.setLayoutParams(layoutParams);
					TextView find_info_item_act = (TextView) view.findViewById(R.id.find_info_item_act);
					TextView find_info_item_act_num = (TextView) view.findViewById(R.id.find_info_item_act_num);

					String imgUrl = fEntity.getActVideoSimg();
					// Without an image URL the image view keeps its inflated state; a failed load
					// hides it through the error callback.
					if (imgUrl != null && !"".equals(imgUrl)) {
						find_info_item_img.setVisibility(View.VISIBLE);
						find_info_item_img.reset();
						find_info_item_img
								.loadCourseImg(
										imgUrl,
										singleWid,
										singleH,
										new QueueCallback() {

											@Override
											public void onResponse(
													Object response) {
											}

											@Override
											public void onErrorResponse() {
												find_info_item_img
														.setVisibility(View.GONE);
											}
										});

					}

					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(this.singleWid, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Only the first thumbnail gets a 15dp left margin, so the strip is inset
					// once; every thumbnail has 15dp to its right and below.
					if(i == 0){
						linearParams.setMargins(OtherToolsUtil.dip2px(this.mContext, 15), 0, OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 15));
					}else{
						linearParams.setMargins(0, 0, OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 15));
					}
					
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// The shared clickFLg in CheckClickUtil blocks repeated launches while
							// set; this handler sets it before starting the preview.
							if (!CheckClickUtil.getInstance().clickFLg) {
								CheckClickUtil.getInstance().clickFLg = true;
								Intent intent = new Intent(mContext,FindActionPreviewActivity.class);
								Bundle bundle = new Bundle();
								// The preview receives the whole action list plus the tapped
								// index, so it can open at that action.
								bundle.putSerializable("actEntities",actEntities);
								bundle.putInt("position", index);
								bundle.putInt("openindex", 1);
								intent.putExtras(bundle);
								((Activity) mContext).startActivity(intent);
								MoveWays.getInstance(mContext).In();
							}
						}
					});

					find_info_item_act.setText(fEntity.getActExpTitle());
					String strSecs = fEntity.getStrCSecs();
					// A null or "0" seconds value means a repetition-based action: 12 loops in 3
					// groups shows "12x3", while 30 seconds in 3 groups shows "30''x3".
					if("0".equals(strSecs) || strSecs == null){
						find_info_item_act_num.setText(fEntity.getActloop_num()+"x"+fEntity.getActgrp_num());
					}else{
						find_info_item_act_num.setText(fEntity.getStrCSecs()+"''"+"x"+fEntity.getActgrp_num());
					}
					holder.find_course_img.addView(view, linearParams);
				}
			}

			// Set again on each bind; strTpcLbl is read at tap time, so the latest setStrTpcLbl
			// value is sent.
			holder.check_more_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,TopicActivity.class);
					intent.putExtra("tpcLbl", strTpcLbl);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
					
				}
			});

		} else {
			// Mode "0" only fills the day number and summary here; its thumbnails wait for
			// showPriFuntion when the row opens.
			holder.find_train_course_day.setText("第 " + entity.getNo_day()
					+ " 天");
			holder.find_course_data.setTypeface(SportQApplication
					.getInstance().getFontFace());
			holder.find_course_data.setText(SportQApplication.charArry[1]
					+ " " + entity.getCost_time() + "分钟"
					+ "    " + SportQApplication.charArry[114] + "  "
					+ entity.getAct_num() + "个动作" + "    "
					+ SportQApplication.charArry[3] + " "
					+ entity.getCalorie() + "大卡");
		}

		// Tap handler: moves the previous tap into lastClickItem, flips the tapped plan's flag,
		// flips the previous plan's flag too if it was a different row, and sets clickFlg so the
		// redraw started by notifyDataSetChanged applies the change. Flags are compared with
		// equals, so they must not be null.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastClickItem = onclickItem;
				onclickItem = position;
				if (lstDayPlan.get(onclickItem).getShowImgFlg().equals("0")) {
					lstDayPlan.get(onclickItem).setShowImgFlg("1");
				} else {
					lstDayPlan.get(onclickItem).setShowImgFlg("0");
				}
				if (lastClickItem >= 0 && lastClickItem != onclickItem) {
					if (lstDayPlan.get(lastClickItem).getShowImgFlg().equals("0")) {
						lstDayPlan.get(lastClickItem).setShowImgFlg("1");
					} else {
						lstDayPlan.get(lastClickItem).setShowImgFlg("0");
					}
				}
				clickFlg = true;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	// Rebuilds the friend-activity strip from sptEntities with one square avatar per entry, 0.157
	// of the display width on a side (169 pixels at 1080 wide); a null or empty list hides the
	// section.
	private void dynamicStateData(ViewHolder holder){
		if(this.sptEntities != null && this.sptEntities.size()>0){
			
			holder.dynamic_state_layout.setVisibility(View.VISIBLE);
			
			holder.add_dynamic_state_img.removeAllViews();
			
			for(int i = 0;i<this.sptEntities.size();i++){
				final FriendEntity sptEntity = this.sptEntities.get(i);
				
				SportQImageView iconImg = new SportQImageView(mContext);
				
				String imgUrl = sptEntity.getImageurl();
				
				int singleH = (int) (SportQApplication.displayWidth*0.157);
				
				iconImg.setVisibility(View.VISIBLE);
				if(imgUrl != null && !"".equals(imgUrl)){
					iconImg.reset();
					iconImg.loadFindImg(imgUrl, singleH ,singleH);
				}else{
					// Entries without a URL get a default icon at the same size, keeping the strip
					// evenly spaced.
					iconImg.setDefaultImageIcon(singleH, singleH, R.drawable.nav_bar_bg_icon);
				}
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(singleH, singleH);
				if(i == 0){
					linearParams.setMargins(OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 10), OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 15));
				}else{
					linearParams.setMargins(0, OtherToolsUtil.dip2px(this.mContext, 10), OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 15));
				}
				
				holder.add_dynamic_state_img.addView(iconImg, linearParams);
				
				// Opens the entry's detail page for a result with request code 16, which the
				// hosting Activity gets back in onActivityResult.
				iconImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent intent = new Intent(mContext, NewSptInfoActivity.class);
					        intent.putExtra("com.sportq.sptId", sptEntity.getSptInfoId());
					        ((Activity) mContext).startActivityForResult(intent, 16);
					        ((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
						}
						
					}
				});
				
			}
		} else {
			holder.dynamic_state_layout.setVisibility(View.GONE);
		}
	}
	
	// Rebuilds the recently-added strip from userEntities with avatars 0.083 of the display width
	// (89 pixels at 1080 wide); images load through the shared SportQueue, and entries without a
	// URL use the default user icon as background.
	private void setUserData(ViewHolder holder){
		if(this.userEntities != null && this.userEntities.size()>0){
			holder.add_lately_layout.setVisibility(View.VISIBLE);
			holder.add_lately_img.removeAllViews();
			for(int i = 0;i<this.userEntities.size();i++){
				final int pos = i;
				final FriendEntity userEntity = this.userEntities.get(i);
				
				MainImageView iconImg = new MainImageView(mContext);
				
				String imgUrl = userEntity.getImageurl();
				
				int singleH = (int) (SportQApplication.displayWidth*0.083);
				
				if(imgUrl != null && !"".equals(imgUrl)){
					iconImg.setVisibility(View.VISIBLE);
					SportQueue.getInstance().loadIconImageView(imgUrl,iconImg);
				}else{
					iconImg.setVisibility(View.VISIBLE);
					iconImg.setBackgroundResource(R.drawable.user_default_icon);
				}
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(singleH, singleH);
				if(i == 0){
					linearParams.setMargins(OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 10), OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 15));
				}else{
					linearParams.setMargins(0, OtherToolsUtil.dip2px(this.mContext, 10), OtherToolsUtil.dip2px(this.mContext, 15), OtherToolsUtil.dip2px(this.mContext, 15));
				}
				holder.add_lately_img.addView(iconImg, linearParams);
				
				iconImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Bundle bundle = new Bundle();
							// The user page is opened for a result with request code 1071 and gets
							// the friend id, a fixed relationFlag of "5" and the avatar's index in
							// the strip.
							bundle.putString("userid", userEntity.getFriendId());
							bundle.putString("relationFlag", "5");
							bundle.putInt("pos", pos);
							Intent intent = new Intent(mContext, HostEventsActivity.class);
							intent.putExtras(bundle);
							((Activity) mContext).startActivityForResult(intent, 1071);
							MoveWays.getInstance(mContext).In();
						}
					}
				});
			}
		}else{
			holder.add_lately_layout.setVisibility(View.GONE);
		}
	}
	// Builds the thumbnail strip and see-more handler for an opened row the same way getView does
	// for non-"0" modes; it runs only when a fresh tap opens a row in modes "0" and "2".
	@SuppressLint("InflateParams")
	private void showPriFuntion(FindDayPlanEntity entity,ViewHolder holder,int position, View convertView){
		if (entity != null) {
			final ArrayList<FindCourseActEntity> actEntities = entity.getLstAct();
			if (actEntities != null && actEntities.size() > 0) {
				holder.find_course_img.removeAllViews();
				for (int i = 0; i < actEntities.size(); i++) {
					final int index = i;
					this.singleWid = (int) (SportQApplication.displayWidth * 0.5);
					final int singleH = (int) (this.singleWid * 0.563);
					final FindCourseActEntity fEntity = actEntities.get(i);

					View view = LayoutInflater.from(mContext).inflate(
							R.layout.find_plan_info_item_img_layout, null);
					final SportQImageView find_info_item_img = (SportQImageView) view
							.findViewById(R.id.find_info_item_img);
					TextView plan_info_item_icon = (TextView) view
							.findViewById(R.id.plan_info_item_icon);
					plan_info_item_icon
							.setTypeface(SportQApplication.getInstance()
									.getFontFace());
					// the context is expected to be a BaseActivity
					BaseActivity baseActivity = (BaseActivity) mContext;
					plan_info_item_icon.setText(BaseActivity.charArry[114]+"");
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							singleWid, singleH);
					plan_info_item_icon.setLayoutParams(layoutParams);
					TextView find_info_item_act = (TextView) view
							.findViewById(R.id.find_info_item_act);
					TextView find_info_item_act_num = (TextView) view
							.findViewById(R.id.find_info_item_act_num);

					String imgUrl = fEntity.getActVideoSimg();
					if (imgUrl != null && !"".equals(imgUrl)) {
						find_info_item_img.setVisibility(View.VISIBLE);
						find_info_item_img.reset();
						find_info_item_img
								.loadCourseImg(
										imgUrl,
										singleWid,
										singleH,
										new QueueCallback() {

											@Override
											public void onResponse(
													Object response) {
											}

											@Override
											public void onErrorResponse() {
												find_info_item_img
														.setVisibility(View.GONE);
											}
										});

					}

					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							this.singleWid,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (i == 0) {
						linearParams
								.setMargins(
										OtherToolsUtil.dip2px(this.mContext, 15),
										0,
										OtherToolsUtil.dip2px(this.mContext, 15),
										OtherToolsUtil.dip2px(this.mContext, 15));
					} else {
						linearParams
								.setMargins(
										0,
										0,
										OtherToolsUtil.dip2px(this.mContext, 15),
										OtherToolsUtil.dip2px(this.mContext, 15));
					}

					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (!CheckClickUtil.getInstance().clickFLg) {
								CheckClickUtil.getInstance().clickFLg = true;
								Intent intent = new Intent(mContext,
										FindActionPreviewActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("actEntities",
										actEntities);
								bundle.putInt("position", index);
								bundle.putInt("openindex", 1);
								intent.putExtras(bundle);
								((Activity) mContext).startActivity(intent);
								MoveWays.getInstance(mContext).In();
							}
						}
					});

					find_info_item_act.setText(fEntity.getActExpTitle());
					String strSecs = fEntity.getStrCSecs();
					if("0".equals(strSecs) || strSecs == null){
						find_info_item_act_num.setText(fEntity.getActloop_num()+"x"+fEntity.getActgrp_num());
					}else{
						find_info_item_act_num.setText(fEntity.getStrCSecs()+"''"+"x"+fEntity.getActgrp_num());
					}
					holder.find_course_img.addView(view, linearParams);
				}
			}

			holder.check_more_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,TopicActivity.class);
					intent.putExtra("tpcLbl", strTpcLbl);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
					
				}
			});
		}
	}

	// Replaces the list read at the next bind; nothing is refreshed here, so a
	// notifyDataSetChanged call is needed to show the change.
	public void setUserEntities(ArrayList<FriendEntity> userEntities) {
		this.userEntities = userEntities;
	}

	public void setSptEntities(ArrayList<FriendEntity> sptEntities) {
		this.sptEntities = sptEntities;
	}
	
	public void setStrTpcLbl(String strTpcLbl) {
		this.strTpcLbl = strTpcLbl;
	}
	
	public String getComeFrom() {
		return comeFrom;
	}

	// Switches the mode for later binds only; onclickItem and lastClickItem keep their values
	// across the switch.
	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}
	// Views of one recycled row, found once at inflation and kept in the row's tag.
	class ViewHolder {
		TextView find_course_data;
		TextView find_train_course_lock;
		TextView find_train_course_day;
		ImageView find_train_course_img;
		LinearLayout find_course_img;
		HorizontalScrollView find_course_hor;
		
		RelativeLayout train_course_layout;
		RelativeLayout dynamic_state_layout;
		
		LinearLayout add_lately_layout;
		
		LinearLayout add_dynamic_state_img;
		LinearLayout add_lately_img;
		
		TextView check_more_btn;
		RelativeLayout start_course;
		RelativeLayout find_train_course_lock_rl;
	}
}
