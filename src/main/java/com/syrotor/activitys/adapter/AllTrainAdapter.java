/*
 * Shows training plans as list rows and opens a plan's detail screen when a row is tapped. getView
 * reuses or inflates a row, then setDataForItem fills it and controlClickAction attaches the tap
 * handler, so each tap acts on the plan currently bound to that row. The image height iHeight
 * comes from the display width; initControl sets it the first time a row is inflated, before any
 * row is filled. The Context must be an Activity, because the tap handler casts it to start the
 * detail screen for a result.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AllTrainAdapter extends BaseAdapter {

	// 记录数据
	private ArrayList<FindPlanEntity> fpList;
	// 上下文
	private Context context;

	/**
	 * Height of the plan image in pixels; it stays 0 until initControl has run once.
	 */
	private int iHeight;
	// UI加载类
	private LayoutInflater lInflater = null;

	/**
	 * Full display width in pixels, used as the requested image width.
	 */
	private int width;

	public AllTrainAdapter(Context mContext, ArrayList<FindPlanEntity> mFpList) {
		context = mContext;
		fpList = mFpList;
		lInflater = LayoutInflater.from(context);
		width = SportQApplication.displayWidth;
	}

	@Override
	public int getCount() {

		return fpList.size();
	}

	@Override
	public Object getItem(int position) {

		return fpList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Final so that it can be handed to the click handler; it holds either the recycled row or
		// a new one.
		final View conVi;

		// A new row gets its child views looked up once and stored as its tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			// 实例化布局
			conVi = lInflater.inflate(R.layout.item_train_details, null);

			// 初始化控件
			initControl(conVi, holder);

			// 设置viewTag
			conVi.setTag(holder);

		} else {
			conVi = convertView;
			holder = (ViewHolder) conVi.getTag();
		}

		// 计划数据
		final FindPlanEntity entity = fpList.get(position);

		// 填充计划数据
		setDataForItem(entity, holder);
		// The listener is replaced on every bind, because a recycled row would otherwise still
		// open the plan it showed before.
		controlClickAction(position, conVi, entity);

		return conVi;

	}

	// 计划条目点击事件控制
	private void controlClickAction(final int position, View clickView, final FindPlanEntity entity) {
		// The status is read once at bind time, and the handler uses it to pick the request code.
		final String status = entity.getStatus();
		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared flag is set on the first tap, so further taps on any row do nothing
				// while it stays true.
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					InformationCollectionUtils.readyStrToCollent("p.c.plan", "0", "1", entity.getPlanId());
					// Stores "finNums-status-position", with a single space in place of an empty
					// field; for example, 3 finished with status "1" at row 4 gives "3-1-4".
					StringBuilder strBuilder = new StringBuilder();
					String strFinNum = entity.getFin_nums();
					if (StringUtils.isNull(strFinNum)) {
						strFinNum = " ";
					}
					strBuilder.append(strFinNum + "-");
					String strStatus = entity.getStatus();
					if (StringUtils.isNull(strStatus)) {
						strStatus = " ";
					}
					strBuilder.append(strStatus + "-");
					strBuilder.append(position);
					SharePreferenceUtil.putTrianStatus(context, strBuilder.toString());

					Intent intent = new Intent(context, TrainNotJoinPlainActivity.class);
					intent.putExtra("imgUrl", entity.getBigImg());
					Bundle bundle = new Bundle();
					bundle.putString("planId", entity.getPlanId());
					bundle.putString("status", status);
					bundle.putString("index", String.valueOf(position));
					intent.putExtras(bundle);
					// Status "1" or "2" starts the screen with request code 195, and any other
					// status, null included, uses 205, so the result handler can tell the two
					// apart.
					if ((status != null && "1".equals(status)) || "2".equals(status)) {
						((Activity) context).startActivityForResult(intent, 195);
					} else {
						((Activity) context).startActivityForResult(intent, 205);
					}
					((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			}
		});

	}

	private void setDataForItem(FindPlanEntity entity, ViewHolder holder) {

		// 计划名称
		holder.train_name.setText(entity.getPlanTitle());
		// 加载图片
		final String imgUrl = entity.getBigImg();
		// The image view is reset in both branches, so a recycled row never keeps the previous
		// plan's picture.
		if (!StringUtils.isNull(imgUrl)) {
			holder.train_image.setVisibility(View.VISIBLE);
			holder.train_image.reset();
			// Loads at display width by iHeight; both callbacks are empty, so a failed load simply
			// leaves the view reset.
			holder.train_image.loadCourseImg(imgUrl, width, iHeight, new QueueCallback() {
				@Override
				public void onResponse(Object response) {
				}

				@Override
				public void onErrorResponse() {
				}
			});
		} else {
			holder.train_image.reset();
		}

		// 进度情况
		holder.plan_pro.setProgress(0);
		// Progress is zeroed first for recycled rows, and costTime becomes the maximum; for
		// example, "21" and fin_nums "7" show 7 of 21. Both must be integer strings. When costTime
		// is empty, the maximum left from an earlier binding stays.
		if (!StringUtils.isNull(entity.getCostTime())) {
			holder.plan_pro.setMax(Integer.valueOf(entity.getCostTime()));
			if (!StringUtils.isNull(entity.getFin_nums())) {
				holder.plan_pro.setProgress(Integer.valueOf(entity.getFin_nums()));
			} else {
				holder.plan_pro.setProgress(0);
			}
		}
		// 难度等级
		String diff_grade = entity.getDiffGrade();

		int resId01 = R.drawable.difficulty_icon_whrite;
		int resId02 = R.drawable.difficulty_icon_trth;

		// The grade sets how many of the three icons use resId01: "0" gives one, "1" two, "2"
		// three, and any other value none.
		if ("1".equals(diff_grade)) {
			setDegreeDiff(resId01, resId01, resId02, holder);
		} else if ("2".equals(diff_grade)) {
			setDegreeDiff(resId01, resId01, resId01, holder);
		} else if ("0".equals(diff_grade)) {
			setDegreeDiff(resId01, resId02, resId02, holder);
		} else {
			setDegreeDiff(resId02, resId02, resId02, holder);
		}

		// 状态
		String status = entity.getStatus();
		// Status "0" or "1" shows the joined badge, "2" shows the completed badge with its own
		// background, size and white text, and anything else hides the badge.
		if ("0".equals(status) || "1".equals(status)) {
			holder.join_status.setBackgroundResource(R.drawable.find_sportplain_join_bg);
			holder.join_status.setText("已参加");
			holder.join_status.setTextSize(10);
			holder.join_status.setTextColor(Color.rgb(64, 63, 62));
			holder.join_status.setVisibility(View.VISIBLE);
		} else if ("2".equals(status)) {
			holder.join_status.setBackgroundResource(R.drawable.find_overplain);
			holder.join_status.setText("已完成");
			holder.join_status.setTextSize(9.5f);
			holder.join_status.setTextColor(Color.rgb(255, 255, 255));
			holder.join_status.setVisibility(View.VISIBLE);
		} else {
			holder.join_status.setVisibility(View.GONE);
		}

		// 器材是否齐全
		String mechTrain = entity.getMechTrain();
		// The text is cleared first so a recycled row keeps no stale text. It is filled only when
		// mechTrain is non-empty and not "0", as a glyph from the app font, then costTime with
		// "天", then mechTrain.
		holder.time_equipment.setText("");
		if (!StringUtils.isNull(mechTrain)) {
			holder.time_equipment.setTypeface(SportQApplication.getInstance().getFontFace());
			if (mechTrain.length() > 0 && !"0".equals(mechTrain)) {
				holder.time_equipment.setText(SportQApplication.charArry[128] + " " + entity.getCostTime() + "天   " + mechTrain);
			}
		}
		// 计划new标识
		String strNpFlg = entity.getStrNpFlg();
		if ("1".equals(strNpFlg)) {
			holder.new_icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the row layout keeps the same space whether or not
			// the marker shows.
			holder.new_icon.setVisibility(View.INVISIBLE);
		}

		// 参加人数
		if (!StringUtils.isNull(entity.getJoinNum())) {
			holder.join_number.setText(entity.getJoinNum() + " 人");
		} else {
			holder.join_number.setText("");
		}
	}

	// 文本信息控件
	class ViewHolder {
		SportQImageView train_image;
		TextView join_number;
		TextView train_name;
		ImageView train_diff_icon01;
		ImageView train_diff_icon02;
		ImageView train_diff_icon03;
		TextView time_equipment;
		ProgressBar plan_pro;
		TextView join_status;
		ImageView new_icon;
	}

	private void setDegreeDiff(int resId01, int resId02, int resId03, ViewHolder holder) {
		holder.train_diff_icon01.setImageResource(resId01);
		holder.train_diff_icon02.setImageResource(resId02);
		holder.train_diff_icon03.setImageResource(resId03);
	}

	// 初始化控件信息
	private void initControl(View conVi, ViewHolder holder) {
		// The image is 0.403 of the display width; for example, 1080 px wide gives (int) 435.24 =
		// 435.
		iHeight = (int) (width * 0.403);
		holder.train_image = (SportQImageView) conVi.findViewById(R.id.train_image);
		holder.join_number = (TextView) conVi.findViewById(R.id.join_number);
		holder.train_name = (TextView) conVi.findViewById(R.id.train_name);
		holder.train_diff_icon01 = (ImageView) conVi.findViewById(R.id.train_diff_icon01);
		holder.train_diff_icon02 = (ImageView) conVi.findViewById(R.id.train_diff_icon02);
		holder.train_diff_icon03 = (ImageView) conVi.findViewById(R.id.train_diff_icon03);
		holder.time_equipment = (TextView) conVi.findViewById(R.id.time_equipment);
		holder.plan_pro = (ProgressBar) conVi.findViewById(R.id.plan_pro);
		holder.join_status = (TextView) conVi.findViewById(R.id.join_status);
		holder.new_icon = (ImageView) conVi.findViewById(R.id.new_icon);
	}

	/**
	 * @param fpList
	 *            需要设置的 fpList
	 */
	public void setFpList(ArrayList<FindPlanEntity> fpList) {
		// Only the reference is swapped; the list is redrawn only after the caller calls
		// notifyDataSetChanged.
		this.fpList = fpList;
	}

}
