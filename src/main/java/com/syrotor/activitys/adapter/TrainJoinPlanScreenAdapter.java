/*
 * Shows one training plan per list row: cover image, name, joined count, a duration and equipment
 * line, a three-icon difficulty meter, and a marker shown only when a flag is "1". getView
 * inflates a row or reuses one, keeping its views in a ViewHolder tag. setDataForPage then fills
 * the row from the entity at that position and hands the duration line to calendarMechHint.
 * Tapping the image area records an event and opens SingleTrianTeachActivity for that plan,
 * guarded by a shared click flag.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TrainJoinPlanScreenAdapter extends BaseAdapter {
	private ArrayList<FindPlanEntity> fEntities = new ArrayList<FindPlanEntity>();
	private Context mContext;
	private int iWidth;
	private int iheight;

	/**
	 * The list is kept by reference, so the caller's later changes show after
	 * notifyDataSetChanged. Image size comes from screen width: on a 1080-pixel display, iWidth =
	 * (int)(1080 * 0.2667) = 288 and iheight = (int)(288 * 0.69) = 198.
	 */
	public TrainJoinPlanScreenAdapter(Context context, ArrayList<FindPlanEntity> list) {
		mContext = context;
		fEntities = list;
		iWidth = (int) (SportQApplication.displayWidth * 0.2667);
		iheight = (int) (iWidth * 0.69);
	}

	@Override
	public int getCount() {
		return fEntities.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the plan entity.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. Recycled rows reuse the holder in
		// the tag, so setDataForPage sets every field in both branches; otherwise values from an
		// earlier position would stay visible.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.train_join_plan_screen_list_item, null);

			holder.screen_list_item_img_l = (LinearLayout) convertView.findViewById(R.id.screen_list_item_img_l);
			holder.screen_list_item_img = (SportQImageView) convertView.findViewById(R.id.screen_list_item_img);
			holder.screen_train_diff_icon01 = (TextView) convertView.findViewById(R.id.screen_train_diff_icon01);
			holder.screen_train_diff_icon02 = (TextView) convertView.findViewById(R.id.screen_train_diff_icon02);
			holder.screen_train_diff_icon03 = (TextView) convertView.findViewById(R.id.screen_train_diff_icon03);

			holder.screen_time_equipment01 = (TextView) convertView.findViewById(R.id.screen_time_equipment01);
			holder.screen_name = (TextView) convertView.findViewById(R.id.screen_name);
			holder.screen_join_num = (TextView) convertView.findViewById(R.id.screen_join_num);
			holder.screen_new_icon = (ImageView) convertView.findViewById(R.id.screen_new_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setDataForPage(position, holder);
		return convertView;
	}

	private void setDataForPage(final int position, ViewHolder holder) {
		String strImgUrl = fEntities.get(position).getBigImg();
		// An empty URL clears the image, because the row may be recycled from a plan that had one.
		if (!StringUtils.isNull(strImgUrl)) {
			holder.screen_list_item_img.loadFindImg(strImgUrl, iWidth, iheight);
		} else {
			holder.screen_list_item_img.setImageSrc(null);
		}

		if ("1".equals(fEntities.get(position).getStrNpFlg())) {
			holder.screen_new_icon.setVisibility(View.VISIBLE);
		} else {
			holder.screen_new_icon.setVisibility(View.GONE);
		}
		holder.screen_name.setText(fEntities.get(position).getPlanTitle());
		holder.screen_join_num.setText(fEntities.get(position).getJoinNum() + "人已参加");
		calendarMechHint(fEntities.get(position).getCostTime(), fEntities.get(position).getMechTrain(),
				holder.screen_time_equipment01);
		String diff_grade = fEntities.get(position).getDiffGrade();
		Typeface ty = SportQApplication.getInstance().getFontFace();
		String strValue = String.valueOf(SportQApplication.charArry[111]);
		holder.screen_train_diff_icon01.setTypeface(ty);
		holder.screen_train_diff_icon01.setText(strValue);
		holder.screen_train_diff_icon02.setTypeface(ty);
		holder.screen_train_diff_icon02.setText(strValue);
		holder.screen_train_diff_icon03.setTypeface(ty);
		holder.screen_train_diff_icon03.setText(strValue);
		// resId01 colours a filled icon and resId02 an unfilled one. Grade "0" fills one icon, "1"
		// fills two, "2" fills three, and null or any other value fills none. For example, "1"
		// gives filled, filled, unfilled.
		int resId01 = mContext.getResources().getColor(R.color.text_color_sg);
		int resId02 = mContext.getResources().getColor(R.color.default_bg);
		// Difficulty grade decides how many of the three icons are highlighted
		if ("1".equals(diff_grade)) {
			holder.screen_train_diff_icon01.setTextColor(resId01);
			holder.screen_train_diff_icon02.setTextColor(resId01);
			holder.screen_train_diff_icon03.setTextColor(resId02);
		} else if ("2".equals(diff_grade)) {
			holder.screen_train_diff_icon01.setTextColor(resId01);
			holder.screen_train_diff_icon02.setTextColor(resId01);
			holder.screen_train_diff_icon03.setTextColor(resId01);
		} else if ("0".equals(diff_grade)) {
			holder.screen_train_diff_icon01.setTextColor(resId01);
			holder.screen_train_diff_icon02.setTextColor(resId02);
			holder.screen_train_diff_icon03.setTextColor(resId02);
		} else {
			holder.screen_train_diff_icon01.setTextColor(resId02);
			holder.screen_train_diff_icon02.setTextColor(resId02);
			holder.screen_train_diff_icon03.setTextColor(resId02);
		}

		// A new listener replaces the old one on each bind and captures position, so a recycled
		// row opens the plan it currently shows.
		holder.screen_list_item_img_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a tap made while the shared flag is false gets through. The flag is set
				// before the activity starts, so quick repeat taps do not open a second screen;
				// this adapter never clears it.
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;

					InformationCollectionUtils.readyStrToCollent01("p.c.plan", "1", "1",
							fEntities.get(position).getPlanId(), "s.p.tran.all");

					// The plan id and row index go in the bundle and the image URL goes as a
					// direct extra. The casts require mContext to be an Activity.
					Intent intent = new Intent(mContext, SingleTrianTeachActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("imgUrl", fEntities.get(position).getBigImg());
					bundle.putString("str.plan.id", fEntities.get(position).getPlanId());
					bundle.putString("index", String.valueOf(position));
					intent.putExtras(bundle);
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			}
		});
	}

	/**
	 * Builds the single-line text: two spaces, an icon-font glyph and a space, the minutes with
	 * 分钟, three spaces, then the equipment unless it is empty or "无". For cost time "20" and
	 * equipment "Mat", the text ends "20分钟   Mat". The height of 50 is in pixels, and long text is
	 * cut at the end.
	 */
	private void calendarMechHint(String strCostTime, String strMechTrain, TextView single_time_equipment) {
		single_time_equipment.setTypeface(SportQApplication.getInstance().getFontFace());
		single_time_equipment.setSingleLine();
		single_time_equipment.setEllipsize(TextUtils.TruncateAt.END);
		single_time_equipment.setHeight(50);
		final String strCalIcon = SportQApplication.charArry[125] + " ";
		if (!StringUtils.isNull(strMechTrain) && !"无".equals(strMechTrain)) {
			single_time_equipment.setText("  " + strCalIcon + strCostTime + "分钟   " + strMechTrain);
		} else {
			single_time_equipment.setText("  " + strCalIcon + strCostTime + "分钟   ");
		}
	}

	class ViewHolder {
		SportQImageView screen_list_item_img;
		TextView screen_train_diff_icon01;
		TextView screen_train_diff_icon02;
		TextView screen_train_diff_icon03;
		TextView screen_time_equipment01;
		TextView screen_name;
		ImageView screen_new_icon;
		LinearLayout screen_list_item_img_l;
		TextView screen_join_num;
	}
}
