/*
 * Shows fitness plans as a list of rows, each bound from a sub-list produced by
 * OtherToolsUtil.convertData and drawn as up to two cards. getView inflates or reuses a row, then
 * setDataForItem fills the card views and controlAction wires the image taps. A tap goes through
 * jumpSingleTrainAction, which opens SingleTrianTeachActivity with the plan id. showList is the
 * only data source for getCount and getView, and setShowList is the way to change it after
 * construction.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 发现广场-->单次健身计划数据适配器
 */
public class SingleTrainAdapter extends BaseAdapter {

	private LayoutInflater lInflater = null;
	/**
	 * Original flat list passed to the constructor; only the grouped showList is read after
	 * construction.
	 */
	private ArrayList<FindPlanEntity> singletList = null;
	/**
	 * One entry per list row; each entry is the group of plans for that row.
	 */
	private ArrayList<ArrayList<FindPlanEntity>> showList;
	private Context context = null;
	/**
	 * Screen width in pixels, read once from SportQApplication when the adapter is built.
	 */
	private int width;
	/**
	 * Card image side in pixels; stays 0 until initControl runs on the first inflated row, which
	 * happens before any image load.
	 */
	private int iWidth;

	public SingleTrainAdapter(Context mContext, ArrayList<FindPlanEntity> mSingletList) {
		context = mContext;
		singletList = mSingletList;
		lInflater = LayoutInflater.from(context);
		width = SportQApplication.displayWidth;
		if (showList == null) {
			showList = new ArrayList<ArrayList<FindPlanEntity>>();
		}
		if (null != singletList && 0 != singletList.size()) {
			// A null or empty input leaves showList empty, so getCount returns 0.
			showList.addAll(OtherToolsUtil.convertData(singletList));
		}
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Standard view-holder reuse: the holder is built and tagged once per inflated row, then
		// reused when the row is recycled.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lInflater.inflate(R.layout.single_train_details, null);
			initControl(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ArrayList<FindPlanEntity> itemList = showList.get(position);
		// An empty group hides the row with GONE so it takes no space instead of showing stale
		// cards.
		if (itemList != null && itemList.size() > 0) {
			convertView.setVisibility(View.VISIBLE);
			setDataForItem(itemList, holder);
			controlAction(position, itemList, holder);
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 设置元素
	 * 
	 * @param mItemList
	 * @param holder
	 */
	private void setDataForItem(ArrayList<FindPlanEntity> mItemList, ViewHolder holder) {
		// A group of size 2 fills both cards; any other non-empty size shows only the first card.
		final int size = mItemList.size();
		if (size >= 1) {
			holder.single_train_layout01.setVisibility(View.VISIBLE);
			// Hiding the second card on every bind stops a recycled row from keeping a previous
			// second card; INVISIBLE rather than GONE keeps its space in the layout.
			holder.single_train_layout02.setVisibility(View.INVISIBLE);
			FindPlanEntity entity01 = mItemList.get(0);
			holder.single_train_name01.setText(entity01.getPlanTitle());// 标题
			String imgUrl = entity01.getBigImg();
			this.loaderImage(imgUrl, holder.single_train_image01, 0);//头图
			String diff_grade = entity01.getDiffGrade();
			this.checkTrainDiff(diff_grade, holder.single_train_diff_icon01, holder.single_train_diff_icon02, holder.single_train_diff_icon03);//难度
			String mechTrain = entity01.getMechTrain();//器械
			String strCostTime = entity01.getCostTime();//时间
			this.calendarMechHint(strCostTime, mechTrain, holder.single_time_equipment01);
			if (!StringUtils.isNull(entity01.getJoinNum())) {
				holder.single_join_number01.setText(entity01.getJoinNum() + " 人");
			} else {
				// Cleared explicitly because recycled views would otherwise keep the previous
				// plan's count.
				holder.single_join_number01.setText("");
			}
		}

		if (size == 2) {
			holder.single_train_layout02.setVisibility(View.VISIBLE);
			FindPlanEntity entity02 = mItemList.get(1);
			holder.single_train_name02.setText(entity02.getPlanTitle().trim());// 标题
			String imgUrl = entity02.getBigImg();
			this.loaderImage(imgUrl, holder.single_train_image02, 1);//头图
			String diff_grade = entity02.getDiffGrade();
			this.checkTrainDiff(diff_grade, holder.single_train_diff_icon04, holder.single_train_diff_icon05, holder.single_train_diff_icon06);//难度
			String mechTrain = entity02.getMechTrain();//器械
			String strCostTime = entity02.getCostTime();//时间
			this.calendarMechHint(strCostTime, mechTrain, holder.single_time_equipment02);
			if (!StringUtils.isNull(entity02.getJoinNum())) {
				holder.single_join_number02.setText(entity02.getJoinNum() + " 人");
			} else {
				holder.single_join_number02.setText("");
			}
		}
	}

	/**
	 * 控件操作
	 * 
	 * @param position
	 * @param mItemList
	 * @param holder
	 */
	private void controlAction(final int position, final ArrayList<FindPlanEntity> mItemList,
			final ViewHolder holder) {
		// Listeners are replaced on each bind so that the captured position and mItemList match
		// the row now shown.
		if (holder.single_train_image01 != null) {
			holder.single_train_image01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String strPlanId = mItemList.get(0).getPlanId();
					// Both cards in a row pass the row position, not the index of the plan inside
					// the row.
					jumpSingleTrainAction(position, strPlanId, mItemList.get(0).getBigImg());
				}
			});
		}
		if (holder.single_train_image02 != null) {
			holder.single_train_image02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String strPlanId = mItemList.get(1).getPlanId();
					jumpSingleTrainAction(position, strPlanId, mItemList.get(1).getBigImg());
				}
			});
		}
	}

	/**
	 * 单次健身跳转
	 * 
	 * @param strCurIndex
	 * @param strPlanId
	 * @param imgUrl
	 */
	private void jumpSingleTrainAction(int strCurIndex, String strPlanId, String imgUrl) {
		// The shared flag is set before launching, so further taps do nothing until other code
		// clears clickFLg.
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			InformationCollectionUtils.readyStrToCollent("p.c.plan", "1", "1", strPlanId);
			Intent intent = new Intent(context, SingleTrianTeachActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtra("imgUrl", imgUrl);
			bundle.putString("str.plan.id", strPlanId);
			bundle.putString("index", String.valueOf(strCurIndex));
			intent.putExtras(bundle);
			((Activity) context).startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param strImgUrl
	 * @param single_train_image
	 * @param alignType
	 */
	private void loaderImage(final String strImgUrl, final SportQImageView single_train_image,
			final int alignType) {
		// A null or empty URL skips the load and leaves the image view as it was.
		if (!StringUtils.isNull(strImgUrl)) {
			single_train_image.setVisibility(View.VISIBLE);
			single_train_image.reset();
			// Requests a square image one pixel wider than the computed side; for example, width
			// 1080 and a dip2px result of 15 give iWidth (1080 - 15) / 2 = 532, so 533 by 533 is
			// requested.
			single_train_image.loadCourseImg(strImgUrl, iWidth + 1, iWidth + 1, new QueueCallback() {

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
	 * 设置训练时间与器械
	 * 
	 * @param strCostTime
	 * @param strMechTrain
	 * @param single_time_equipment
	 */
	private void calendarMechHint(String strCostTime, String strMechTrain,
			TextView single_time_equipment) {
		single_time_equipment.setTypeface(SportQApplication.getInstance().getFontFace());
		single_time_equipment.setSingleLine();
		single_time_equipment.setEllipsize(TextUtils.TruncateAt.END);
		// setHeight takes pixels, so this is 50 px whatever the screen density.
		single_time_equipment.setHeight(50);
		// Icon glyph from the application's character table, drawn with the custom font set above.
		String strCalIcon = SportQApplication.charArry[125] + " ";
		// Equipment text "无" is treated like a missing value, so only the time is shown; with cost
		// "20" the text is two spaces, the icon, a space, then "20分钟" and three trailing spaces.
		if (StringUtils.isNull(strMechTrain) || "无".equals(strMechTrain)) {
			single_time_equipment.setText("  " + strCalIcon + strCostTime + "分钟   ");
		} else {
			single_time_equipment.setText("  " + strCalIcon + strCostTime + "分钟   " + strMechTrain);
		}
	}

	/**
	 * 设置难度
	 * 
	 * @param strDiff
	 * @param img01
	 * @param img02
	 * @param img03
	 */
	private void checkTrainDiff(String strDiff, ImageView img01, ImageView img02, ImageView img03) {
		// Each icon defaults to the difficulty_icon_trth drawable, so null or an unmatched grade
		// shows all three that way.
		int imgResId01 = R.drawable.difficulty_icon_trth;
		int imgResId02 = R.drawable.difficulty_icon_trth;
		int imgResId03 = R.drawable.difficulty_icon_trth;
		// Grades map to how many leading icons use difficulty_icon_whrite: "0" gives one, "1"
		// gives two, "2" gives three.
		if ("1".equals(strDiff)) {
			imgResId01 = R.drawable.difficulty_icon_whrite;
			imgResId02 = R.drawable.difficulty_icon_whrite;
			imgResId03 = R.drawable.difficulty_icon_trth;
		} else if ("2".equals(strDiff)) {
			imgResId01 = R.drawable.difficulty_icon_whrite;
			imgResId02 = R.drawable.difficulty_icon_whrite;
			imgResId03 = R.drawable.difficulty_icon_whrite;
		} else if ("0".equals(strDiff)) {
			imgResId01 = R.drawable.difficulty_icon_whrite;
			imgResId02 = R.drawable.difficulty_icon_trth;
			imgResId03 = R.drawable.difficulty_icon_trth;
		}
		img01.setImageResource(imgResId01);
		img02.setImageResource(imgResId02);
		img03.setImageResource(imgResId03);
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 * @param holder
	 */
	private void initControl(View view, ViewHolder holder) {
		// Recomputed on every inflation from the same width and context, so each pass stores the
		// same value.
		iWidth = (width - OtherToolsUtil.dip2px(context, 5.0F)) / 2;
		holder.single_train_image01 = (SportQImageView) view.findViewById(R.id.single_train_image01);
		holder.single_train_name01 = (TextView) view.findViewById(R.id.single_train_name01);
		holder.single_train_diff_icon01 = (ImageView) view.findViewById(R.id.single_train_diff_icon01);
		holder.single_train_diff_icon02 = (ImageView) view.findViewById(R.id.single_train_diff_icon02);
		holder.single_train_diff_icon03 = (ImageView) view.findViewById(R.id.single_train_diff_icon03);
		holder.single_time_equipment01 = (TextView) view.findViewById(R.id.single_time_equipment01);
		holder.single_join_number01 = (TextView) view.findViewById(R.id.single_join_number01);
		holder.single_train_layout01 = (RelativeLayout) view.findViewById(R.id.single_train_layout01);
		holder.single_train_image02 = (SportQImageView) view.findViewById(R.id.single_train_image02);
		holder.single_train_name02 = (TextView) view.findViewById(R.id.single_train_name02);
		holder.single_train_diff_icon04 = (ImageView) view.findViewById(R.id.single_train_diff_icon04);
		holder.single_train_diff_icon05 = (ImageView) view.findViewById(R.id.single_train_diff_icon05);
		holder.single_train_diff_icon06 = (ImageView) view.findViewById(R.id.single_train_diff_icon06);
		holder.single_time_equipment02 = (TextView) view.findViewById(R.id.single_time_equipment02);
		holder.single_join_number02 = (TextView) view.findViewById(R.id.single_join_number02);
		holder.single_train_layout02 = (RelativeLayout) view.findViewById(R.id.single_train_layout02);
	}

	/**
	 * 设置数据源
	 * 
	 * @param refreshFlg
	 *            true 清空之前数据
	 * @param mSingleList
	 */
	public void setShowList(boolean refreshFlg, ArrayList<FindPlanEntity> mSingleList) {
		// A null or empty list is ignored even when refreshFlg is true, so this method can never
		// clear the rows to nothing; it also does not call notifyDataSetChanged, which the caller
		// must do.
		if (null != mSingleList && 0 != mSingleList.size()) {
			if (refreshFlg) {
				showList.clear();
			}
			showList.addAll(OtherToolsUtil.convertData(mSingleList));
		}
	}
	/**
	 * Caches the lookups for one row: suffix 01 and icons 01 to 03 belong to the first card,
	 * suffix 02 and icons 04 to 06 to the second.
	 */
	class ViewHolder {
		SportQImageView single_train_image01;
		TextView single_train_name01;
		ImageView single_train_diff_icon01;
		ImageView single_train_diff_icon02;
		ImageView single_train_diff_icon03;
		TextView single_time_equipment01;
		TextView single_join_number01;
		RelativeLayout single_train_layout01;
		SportQImageView single_train_image02;
		TextView single_train_name02;
		ImageView single_train_diff_icon04;
		ImageView single_train_diff_icon05;
		ImageView single_train_diff_icon06;
		TextView single_time_equipment02;
		TextView single_join_number02;
		RelativeLayout single_train_layout02;
	}
}
