/*
 * Builds a two-row list for a plan collection: row 0 is a header with the collection title and
 * cover image, and row 1 holds one block per group with a title, an introduction and plan cells
 * two to a row. getView inflates the layout for its position, initControlLayout fills a ViewHolder
 * and setDataForPage1 binds it. For each group, showPlanLayout splits the plans with
 * OtherToolsUtil.convertData1 and, for every chunk, inflates a row and calls initControl,
 * showDataForPage and controlAction in that order. The order matters because all three work
 * through the single_* fields, which point at the row just inflated. Tapping a cell opens
 * SingleTrianTeachActivity for that plan.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.find.train.teach.SingleTrianTeachActivity;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.TrainPlanCollectionEntity;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class TrainPlanCollectionAdapter extends BaseAdapter {
	private LayoutInflater lInflater = null;
	private Context context;
	private ArrayList<TrainPlanCollectionEntity> entities = new ArrayList<TrainPlanCollectionEntity>();
	private String collectionTitle;
	private String collectionImg;
	private String collectionId;
	/**
	 * These cell views belong to whichever row initControl inflated last and are overwritten for
	 * every chunk. They refer to a given row only between initControl and controlAction for that
	 * row.
	 */
	private TextView single_train_name01;
	private ImageView single_new_icon01;
	private ImageView single_train_diff_icon01;
	private ImageView single_train_diff_icon02;
	private ImageView single_train_diff_icon03;
	private TextView single_time_equipment01;
	private RelativeLayout single_train_layout01;
	private TextView single_join_number01;
	private SportQImageView single_train_image01;
	private TextView single_train_name02;
	private ImageView single_new_icon02;
	private ImageView single_train_diff_icon04;
	private ImageView single_train_diff_icon05;
	private ImageView single_train_diff_icon06;
	private TextView single_time_equipment02;
	private RelativeLayout single_train_layout02;
	private TextView single_join_number02;
	private SportQImageView single_train_image02;
	/**
	 * Side length in pixels of each square plan cell: half the screen width, e.g. 1080 / 2 = 540.
	 */
	private int iWidth;
	private int screenW;
	/**
	 * Holds the chunks of the group being built. showPlanLayout replaces it for each group, so
	 * after binding it holds only the last group's chunks.
	 */
	private ArrayList<ArrayList<SingleTrainInfoEntity>> showList = new ArrayList<ArrayList<SingleTrainInfoEntity>>();

	/**
	 * The entity list is kept by reference. The context must be an Activity, because the click
	 * handlers cast it to apply a screen transition.
	 */
	@SuppressLint("UseSparseArrays")
	public TrainPlanCollectionAdapter(Context mContext, ArrayList<TrainPlanCollectionEntity> entities, String collectionTitle,
			String collectionimg, String collectionId) {
		this.context = mContext;
		this.entities = entities;
		this.collectionTitle = collectionTitle;
		this.collectionImg = collectionimg;
		this.collectionId = collectionId;
		lInflater = LayoutInflater.from(context);
		screenW = SportQApplication.displayWidth;
		iWidth = screenW / 2;
	}

	/**
	 * The count is fixed at two rows, header and group list, whatever the number of groups. An
	 * empty entity list still gives a second row, with no blocks in it.
	 */
	@Override
	public int getCount() {
		return 2;
	}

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
		// The holder is never stored as a tag, so binding happens only when a row is first
		// inflated. A view passed in for reuse is returned as it is.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {

			// Position picks the layout: 0 for the header and 1 for the group list. getCount
			// limits positions to these two values.
			switch (position) {
			case 0:
				convertView = lInflater.inflate(R.layout.train_not_join_item01, null);
				break;
			case 1:
				convertView = lInflater.inflate(R.layout.train_plan_collection_item01, null);
				break;
			default:
				break;
			}
			initControlLayout(position, convertView, holder);
			setDataForPage1(position, convertView, holder);
		}
		return convertView;
	}

	@SuppressLint("InflateParams")
	private void setDataForPage1(int position, View convertView, ViewHolder holder) {
		switch (position) {
		case 0:
			// The cover is loaded at full screen width and 41% of screen height, e.g. (int)(1920 *
			// 0.41) = 787 pixels. Without an image URL, the image view keeps its inflated state.
			holder.train_not_join_title.setText(collectionTitle);
			if (!StringUtils.isNull(collectionImg)) {
				holder.train_not_join_img.setVisibility(View.VISIBLE);
				holder.train_not_join_img.reset();
				holder.train_not_join_img.loadFindImg(collectionImg, screenW,
						(int) (SportQApplication.displayHeight * 0.41));
			}
			break;
		case 1:
			// Clearing first means group blocks are not added a second time if this row is bound
			// again.
			holder.collection_train_plan1.removeAllViews();
			for (int i = 0; i < entities.size(); i++) {
				TrainPlanCollectionEntity entity = entities.get(i);
				View myview = lInflater.inflate(R.layout.train_plan_collection_item, null);
				TextView collection_name = (TextView) myview.findViewById(R.id.collection_name);
				TextView collection_introduction = (TextView) myview.findViewById(R.id.collection_introduction);
				LinearLayout collection_train_plan = (LinearLayout) myview.findViewById(R.id.collection_train_plan);
				// With several groups, each block shows its own title; a single group shows the
				// fixed label 简介 instead.
				if (entities.size() > 1) {
					collection_name.setText(entity.getStrGrptitle());
				} else {
					collection_name.setText("简介");
				}
				collection_introduction.setText(entity.getStrGrpIntrd());
				showPlanLayout(entity, collection_train_plan);
				holder.collection_train_plan1.addView(myview);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The header's join-plan and difficulty sections are hidden, leaving only the title and image
	 * to bind.
	 */
	private void initControlLayout(int position, View convertView, ViewHolder holder) {
		switch (position) {
		case 0:
			holder.train_not_join_title = (TextView) convertView.findViewById(R.id.train_not_join_title);
			holder.train_not_join_img = (SportQImageView) convertView.findViewById(R.id.train_not_join_img);
			LinearLayout find_join_plan_layout = (LinearLayout) convertView.findViewById(R.id.find_join_plan_layout);
			find_join_plan_layout.setVisibility(View.GONE);
			LinearLayout train_no_join_diff = (LinearLayout) convertView.findViewById(R.id.train_no_join_diff);
			train_no_join_diff.setVisibility(View.GONE);
			break;
		case 1:
			holder.collection_train_plan1 = (LinearLayout) convertView.findViewById(R.id.collection_train_plan01);
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void showPlanLayout(TrainPlanCollectionEntity entity, LinearLayout collection_train_plan) {
		// Each group's container is emptied and its cells rebuilt; a null or empty plan list
		// leaves it empty.
		collection_train_plan.removeAllViews();
		ArrayList<SingleTrainInfoEntity> sinlist = entity.getPlanentity();
		showList = new ArrayList<ArrayList<SingleTrainInfoEntity>>();
		if (sinlist != null && sinlist.size() != 0) {
			showList.addAll(OtherToolsUtil.convertData1(sinlist));
			// initControl points the shared fields at the new row, showDataForPage fills them, and
			// controlAction attaches listeners to them before the next pass points the fields at
			// another row.
			for (int i = 0; i < showList.size(); i++) {
				final View view = lInflater.inflate(R.layout.single_train_details, null);
				initControl(view);
				showDataForPage(showList.get(i), i);
				// Each listener captures its own chunk, so later changes to the shared fields do
				// not change which plan a tap opens.
				final ArrayList<SingleTrainInfoEntity> arrayList = showList.get(i);
				controlAction(i, arrayList);
				collection_train_plan.addView(view);
			}
		}
	}

	/**
	 * The left cell opens the chunk's first plan and the right cell its second. The bundle carries
	 * the plan id, the collection id and a planCollection marker, and the image URL goes as a
	 * direct extra. The collection id is also passed to the event record.
	 */
	private void controlAction(int i, final ArrayList<SingleTrainInfoEntity> arrayList) {
		if (single_train_image01 != null) {
			single_train_image01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String strPlanId = arrayList.get(0).getPlanId();
					InformationCollectionUtils.readyStrToCollent01("p.c.plan", "1", "1", strPlanId,
							collectionId, "s.p.tran.group");
					Intent intent = new Intent(TrainPlanCollectionAdapter.this.context,
							SingleTrianTeachActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("imgUrl", arrayList.get(0).getBig_img());
					bundle.putString("str.plan.id", strPlanId);
					bundle.putString("str.collection.id", collectionId);
					bundle.putString("planCollection", "planCollection");
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			});
		}
		if (single_train_image02 != null) {
			single_train_image02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String strPlanId = arrayList.get(1).getPlanId();
					InformationCollectionUtils.readyStrToCollent01("p.c.plan", "1", "1", strPlanId,collectionId,"s.p.tran.group");
					Intent intent = new Intent(TrainPlanCollectionAdapter.this.context,
							SingleTrianTeachActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("imgUrl", arrayList.get(1).getBig_img());
					bundle.putString("str.plan.id", strPlanId);
					bundle.putString("str.collection.id", collectionId);
					bundle.putString("planCollection", "planCollection");
					intent.putExtras(bundle);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			});
		}
	}

	/**
	 * A one-entry chunk shows only the left cell and keeps the right cell INVISIBLE rather than
	 * GONE, so the row keeps its two-cell layout. A two-entry chunk shows both cells. Entries past
	 * the second are not displayed.
	 */
	private void showDataForPage(ArrayList<SingleTrainInfoEntity> entits, int i) {

		int size = entits.size();
		if (size >= 1) {
			single_train_layout01.setVisibility(View.VISIBLE);
			single_train_layout02.setVisibility(View.INVISIBLE);
			SingleTrainInfoEntity entity01 = entits.get(0);
			// The title is trimmed and cut at its first newline, so "Core Burn\nWeek 1" shows as
			// "Core Burn".
			String title = entity01.getTitle().trim();
			if (title.contains("\n")) {
				title = title.substring(0, title.indexOf("\n"));
			}
			single_train_name01.setText(title);
			// The new-plan marker stays hidden in this list.
			single_new_icon01.setVisibility(View.INVISIBLE);
			String imgUrl = entity01.getBig_img();
			loaderImage(imgUrl, single_train_image01);

			String diff_grade = entity01.getDiff_grade();
			checkTrainDiff(diff_grade, single_train_diff_icon01, single_train_diff_icon02, single_train_diff_icon03);

			String mechTrain = entity01.getMech_train();
			String strCostTime = entity01.getDay_cost_time();
			calendarMechHint(strCostTime, mechTrain, single_time_equipment01);
			// The join count shows only when present, as the number followed by 人已参加. Otherwise it
			// is INVISIBLE and keeps its space.
			if (!StringUtils.isNull(entity01.getJoin_num())) {
				single_join_number01.setVisibility(View.VISIBLE);
				single_join_number01.setText(entity01.getJoin_num() + "人已参加");
			} else {
				single_join_number01.setVisibility(View.INVISIBLE);
			}
		}

		if (size == 2) {
			single_train_layout02.setVisibility(View.VISIBLE);
			SingleTrainInfoEntity entity02 = entits.get(1);
			String title = entity02.getTitle().trim();
			if (title.contains("\n")) {
				title = title.substring(0, title.indexOf("\n"));
			}
			single_train_name02.setText(title);
			single_new_icon02.setVisibility(View.INVISIBLE);
			String imgUrl = entity02.getBig_img();
			loaderImage(imgUrl, single_train_image02);
			String diff_grade = entity02.getDiff_grade();
			checkTrainDiff(diff_grade, single_train_diff_icon04, single_train_diff_icon05, single_train_diff_icon06);
			String mechTrain = entity02.getMech_train();
			String strCostTime = entity02.getDay_cost_time();
			calendarMechHint(strCostTime, mechTrain, single_time_equipment02);
			if (!StringUtils.isNull(entity02.getJoin_num())) {
				single_join_number02.setVisibility(View.VISIBLE);
				single_join_number02.setText(entity02.getJoin_num() + "人已参加");
			} else {
				single_join_number02.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Builds the single-line duration text: an icon-font glyph, the minutes with 分钟, then the
	 * equipment unless it is empty or "无". For "30" and "Mat", the text ends "30分钟   Mat". The
	 * height of 50 is in pixels.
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

	/**
	 * resId01 marks a filled icon and resId02 an unfilled one. "0" fills one icon, "1" fills two,
	 * "2" fills three, and anything else, null included, fills none. For example, "0" gives
	 * filled, unfilled, unfilled.
	 */
	private void checkTrainDiff(String strDiff, ImageView img01, ImageView img02, ImageView img03) {
		int imgResId01;
		int imgResId02;
		int imgResId03;
		int resId01 = R.drawable.difficulty_icon_whrite;
		int resId02 = R.drawable.difficulty_icon_trth;
		// Difficulty grade decides how many of the three icons are highlighted
		if ("1".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId01;
			imgResId03 = resId02;
		} else if ("2".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId01;
			imgResId03 = resId01;
		} else if ("0".equals(strDiff)) {
			imgResId01 = resId01;
			imgResId02 = resId02;
			imgResId03 = resId02;
		} else {
			imgResId01 = resId02;
			imgResId02 = resId02;
			imgResId03 = resId02;
		}
		img01.setImageResource(imgResId01);
		img02.setImageResource(imgResId02);
		img03.setImageResource(imgResId03);

	}

	/**
	 * Loads a square image one pixel larger than the cell, e.g. 541 by 541 for a 540-pixel cell,
	 * and calls reset() before each load. The callback ignores both success and failure. An empty
	 * URL leaves the view as inflated.
	 */
	private void loaderImage(String strImgUrl, final SportQImageView single_train_image) {
		if (!StringUtils.isNull(strImgUrl)) {
			single_train_image.setVisibility(View.VISIBLE);
			single_train_image.reset();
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
	 * Points every shared cell field at the views of the row just inflated and makes both cells
	 * iWidth squares. The left cell gets a 1dp bottom margin and the right cell 1dp left and
	 * bottom margins, which leaves thin gaps between cells and rows.
	 */
	private void initControl(View view) {
		single_train_image01 = (SportQImageView) view.findViewById(R.id.single_train_image01);
		single_train_name01 = (TextView) view.findViewById(R.id.single_train_name01);
		single_new_icon01 = (ImageView) view.findViewById(R.id.single_new_icon01);
		single_train_diff_icon01 = (ImageView) view.findViewById(R.id.single_train_diff_icon01);
		single_train_diff_icon02 = (ImageView) view.findViewById(R.id.single_train_diff_icon02);
		single_train_diff_icon03 = (ImageView) view.findViewById(R.id.single_train_diff_icon03);
		single_time_equipment01 = (TextView) view.findViewById(R.id.single_time_equipment01);
		single_train_layout01 = (RelativeLayout) view.findViewById(R.id.single_train_layout01);
		android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(iWidth, iWidth);
		params2.setMargins(0, 0, 0, OtherToolsUtil.dip2px(context, 1.0F));
		single_train_layout01.setLayoutParams(params2);

		single_join_number01 = (TextView) view.findViewById(R.id.single_join_number01);

		single_train_image02 = (SportQImageView) view.findViewById(R.id.single_train_image02);
		single_train_name02 = (TextView) view.findViewById(R.id.single_train_name02);
		single_new_icon02 = (ImageView) view.findViewById(R.id.single_new_icon02);
		single_train_diff_icon04 = (ImageView) view.findViewById(R.id.single_train_diff_icon04);
		single_train_diff_icon05 = (ImageView) view.findViewById(R.id.single_train_diff_icon05);
		single_train_diff_icon06 = (ImageView) view.findViewById(R.id.single_train_diff_icon06);
		single_time_equipment02 = (TextView) view.findViewById(R.id.single_time_equipment02);
		single_train_layout02 = (RelativeLayout) view.findViewById(R.id.single_train_layout02);
		android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(iWidth, iWidth);
		params1.setMargins(OtherToolsUtil.dip2px(context, 1.0F), 0, 0, OtherToolsUtil.dip2px(context, 1.0F));
		single_train_layout02.setLayoutParams(params1);

		single_join_number02 = (TextView) view.findViewById(R.id.single_join_number02);
	}

	/**
	 * Only the fields for a row's position are filled: the header row uses the first two, and the
	 * group row uses collection_train_plan1.
	 */
	class ViewHolder {
		TextView train_not_join_title;
		SportQImageView train_not_join_img;
		LinearLayout collection_train_plan1;
	}
}
