/*
 * Shows a grid of sport types read from the local dictionary database, and opens a topic screen
 * for the tapped type. The context-taking constructor inflates the layout, finds the two spinner
 * icons and the grid, then calls loading. While it queries the database, loading spins the icons;
 * once rows come back, it fills the shared entities list, stops the spinners and binds
 * SptTypesAdapter. Each cell's background image launches PersonTpcActivity with the type's name
 * and code, guarded by the shared CheckClickUtil flag, then runs the MoveWays transition.
 */
package com.syrotor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.FindTopicViewNew;
import com.syrotor.activitys.navigation.PersonTpcActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;

import java.util.ArrayList;

public class TopicFindTypeView extends LinearLayout {

	private Context mContext;

	/**
	 * Filled only by loading; the adapter holds this same list, so rows added here appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();

	private View viewbase;

	private GridView gridView;

	// 加载动画
	private ImageView loadIcon1;
	private ImageView loadIcon2;

	public SptTypesAdapter adapter;

	/**
	 * Empty until initControl sets it; sent as the sportSort extra on every launch.
	 */
	private String sportSort = "";
	/**
	 * 系统宽度
	 * */
	public int sys_width = SportQApplication.displayWidth;

	/**
	 * The contrlnew argument is not used. Only this constructor inflates the layout and loads
	 * data; the AttributeSet constructor leaves mContext and the views unset.
	 */
	public TopicFindTypeView(Context context, FindTopicViewNew contrlnew) {
		super(context);
		mContext = context;
		this.addView(initControl());
	}

	public TopicFindTypeView(Context paramContext, AttributeSet attributeSet) {
		super(paramContext, attributeSet);
	}

	private View initControl() {
		sportSort = "SPORTSORT";
		viewbase = LayoutInflater.from(mContext).inflate(
				R.layout.topic_find_type, null);

		// 加载动画控件
		loadIcon1 = (ImageView) viewbase
				.findViewById(R.id.topic_find_main_load_icon1);
		loadIcon2 = (ImageView) viewbase
				.findViewById(R.id.topic_find_main_load_icon2);

		gridView = (GridView) viewbase
				.findViewById(R.id.topic_find_type_gridview);

		loading();

		return viewbase;
	}

	/**
	 * 加载运动类型
	 * */
	public void loading() {
		startLoadingProgressbar(loadIcon1, loadIcon2);
		// Rows are appended, not replaced, so each call adds the query result to what is already
		// held. On a null or empty result the spinners keep turning and no adapter is set.
		ArrayList<SnsDictEntity> entitiies = new SnsDictDB(mContext)
				.getsnsDictEntiyByStype("MR", 0);
		if (entitiies != null && entitiies.size() > 0) {
			entities.addAll(entitiies);
			stopLoadingProgressbar(loadIcon1, loadIcon2);
			adapter = new SptTypesAdapter(entities);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	class SptTypesAdapter extends BaseAdapter {

		private ArrayList<SnsDictEntity> entities;

		private SnsDictEntity entity;
		private int width;

		public SptTypesAdapter(ArrayList<SnsDictEntity> entities) {
			this.entities = entities;
			// Cell side in pixels, truncated by the int cast: with sys_width 1080, 0.205128 × 1080
			// = 221.54, so 221.
			width = (int) (0.205128f * sys_width);
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells reuse the ViewHolder stored in their tag, skipping inflation and view
			// lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.new_sport_type_item_new, null);
				holder.sportImg = (ImageView) convertView
						.findViewById(R.id.sport_type_img);// 图片

				holder.sportTYpeName = (TextView) convertView
						.findViewById(R.id.sport_type_name);// 名字

				holder.sport_type_img_bg = (ImageView) convertView
						.findViewById(R.id.sport_type_img_bg);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// entity is an adapter field overwritten on every call, so it is only meaningful
			// within this call.
			entity = entities.get(position);

			holder.sportTYpeName.setText(entity.getsName());

			Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entity.getsCode() + ".png", mContext);

			RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width, width);

			holder.sport_type_img_bg.setLayoutParams(mParams);

			// A missing asset hides the icon with INVISIBLE rather than GONE, so the cell keeps
			// its square size and the name stays aligned.
			if (temBitmap != null) {
				holder.sportImg.setLayoutParams(mParams);
				holder.sportImg.setImageBitmap(temBitmap);
				holder.sportImg.setVisibility(View.VISIBLE);
			} else {
				holder.sportImg.setLayoutParams(mParams);
				holder.sportImg.setVisibility(View.INVISIBLE);
			}

			// The listener captures position and reads entities at click time. The flag is set
			// before the activity starts, so further taps are ignored; nothing in this class
			// clears it.
			holder.sport_type_img_bg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext,
								PersonTpcActivity.class);
						// The name is wrapped in # marks, so Running becomes #Running#.
						intent.putExtra("tpcLbl", "#"
								+ entities.get(position).getsName() + "#");

						intent.putExtra("tpcType",
								entities.get(position).getsCode());
						intent.putExtra("sportSort", sportSort);
						mContext.startActivity(intent);
						falsh_in();
					}
				}
			});

			return convertView;
		}

	}

	class ViewHolder {
		ImageView sportImg;
		TextView sportTYpeName;
		ImageView sport_type_img_bg;
	}

	private void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// Both icons make three full turns per 3.5 s about their centres at constant speed, in
			// opposite directions, repeating until stopLoadingProgressbar clears them.
			Animation operatingAnim = new RotateAnimation(0f, 1080f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			operatingAnim.setDuration(3500);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			operatingAnim.setRepeatMode(Animation.RESTART);
			operatingAnim.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(operatingAnim);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			Animation operatingAnim2 = new RotateAnimation(0f, -1080f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);

			operatingAnim2.setDuration(3500);
			LinearInterpolator lin2 = new LinearInterpolator();
			operatingAnim2.setInterpolator(lin2);
			operatingAnim2.setRepeatMode(Animation.RESTART);
			operatingAnim2.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(operatingAnim2);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	private void stopLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// Clearing ends the infinite animation; GONE then removes the icon from layout.
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}

		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}

	}

	/**
	 * Called from the click handler right after startActivity.
	 */
	public void falsh_in() {
		MoveWays.getInstance(mContext).In();
	}
}
