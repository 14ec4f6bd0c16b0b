/*
 * Shows a fixed list of venue types, each with an icon, and lets the user tick several of them
 * before returning their row positions to the calling screen. onCreate reads any earlier selection
 * from the "chooseIndexEntity" intent extra and builds the toolbar. It then fills the list through
 * SiteTypeAdapter. Each row tap flips that row's check mark, adds or removes the position in the
 * shared chooseIndexEntity list, and calls choFriOperate to enable or grey out the Done button.
 * Done calls backUp, which sends the list back under the key "entities" with RESULT_OK, but only
 * when the list is not empty.
 */
package com.syrotor.activitys.stadium;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.ScrowllListView;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class SiteTypeActivity extends BaseActivity {
	private TextView success;
	private RelativeLayout succ;
	private Toolbar toolbar;
	private ScrowllListView chooose_type_listview;
	private SiteTypeAdapter adapter;
	private TextView ty_allspt_tv, txt_show_more, more_tv;
	/**
	 * sportTypeNames and images are parallel arrays of 15 entries each. Entry i of one goes with
	 * entry i of the other, and that index i is the value stored and returned. Reordering or
	 * inserting entries therefore changes what earlier saved selections mean.
	 */
	private String[] sportTypeNames = { "篮球", "足球", "羽毛球", "健身", "瑜伽", "舞蹈",
			"桌球", "网球", "游泳", "体育场", "武术", "乒乓球", "保龄球", "高尔夫", "其他" };
	private int[] images = { R.drawable.a02_basket, R.drawable.a03_football,
			R.drawable.a11_badminton, R.drawable.a04_gym_center,
			R.drawable.a05_yoga, R.drawable.a10_dance, R.drawable.a06_poor,
			R.drawable.a07_tennis, R.drawable.a08_swim,
			R.drawable.a01_stadium, R.drawable.a12_fight,
			R.drawable.a09_pingpong, R.drawable.a13_bowling,
			R.drawable.a14_golf, R.drawable.a15_other };
	private ArrayList<Integer> imageList = new ArrayList<Integer>();
	private ArrayList<String> nameList = new ArrayList<String>();
	/**
	 * Holds the ticked row positions. It is replaced in onCreate by the caller's list, so it can
	 * be null when no extra was sent.
	 */
	private ArrayList<Integer> chooseIndexEntity = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_sportof);
		// getSerializableExtra returns null when the caller sent no list, which is why every later
		// use of chooseIndexEntity checks for null first.
		if (getIntent() != null) {
			chooseIndexEntity = (ArrayList<Integer>) getIntent()
					.getSerializableExtra("chooseIndexEntity");
		}
		initControl();
		function();
	}

	private void initControl() {
		toolbar = new Toolbar(this);
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		toolbar.setToolbarCentreText("场馆类型");
		View view = findViewById(R.id.choose_spt_icon_title);
		succ = (RelativeLayout) view
				.findViewById(R.id.mecool_toolbar_rightbtn);
		success = (TextView) view.findViewById(R.id.success_btn);
		success.setText("完成");
		success.setVisibility(View.VISIBLE);
		// Done is greyed and made unclickable here only when an empty list was passed in. After
		// that, choFriOperate re-evaluates it on every row tap.
		if (chooseIndexEntity != null && chooseIndexEntity.size() == 0) {
			success.setTextColor(getResources().getColor(R.color.text_color_y));
			succ.setClickable(false);
		}
		succ.setOnClickListener(this);
		((TextView) view.findViewById(R.id.pub_eve_btn))
				.setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg))
				.setVisibility(View.GONE);
		toolbar.left_btn.setOnClickListener(this);
		ty_allspt_tv = (TextView) findViewById(R.id.ty_allspt_tv);
		txt_show_more = (TextView) findViewById(R.id.txt_show_more);
		more_tv = (TextView) findViewById(R.id.more_tv);
		more_tv.setVisibility(View.GONE);
		ty_allspt_tv.setVisibility(View.GONE);
		txt_show_more.setVisibility(View.GONE);
		chooose_type_listview = (ScrowllListView) findViewById(R.id.chooose_type_listview);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The back button closes the screen without setting a result, then plays the exit
		// transition.
		case R.id.mecool_toolbar_leftbtn:
			finish();
			falsh_out();
			break;
		case R.id.mecool_toolbar_rightbtn:
			backUp();
			break;
		}
	}

	private void function() {
		for (int i = 0; i < images.length; i++) {
			imageList.add(images[i]);
		}
		// The names are added in the same order as the icons, so position p in the adapter shows
		// images[p] beside sportTypeNames[p].
		for (int i = 0; i < sportTypeNames.length; i++)
			nameList.add(sportTypeNames[i]);
		adapter = new SiteTypeAdapter(imageList, nameList);
		chooose_type_listview.setAdapter(adapter);
	}

	class SiteTypeAdapter extends BaseAdapter {
		private ArrayList<Integer> entities;
		private ArrayList<String> nameEntities;
		private int width;

		public SiteTypeAdapter(ArrayList<Integer> images,
				ArrayList<String> nameEntity) {
			this.entities = images;
			this.nameEntities = nameEntity;
			// The icon is a square whose side is 10% of the display width. For example, a 720 px
			// display gives (int)(0.1 * 720) = 72 px.
			this.width = (int) (0.1 * SportQApplication.displayWidth);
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
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.like_sport_type_item, null);
				holder = new ViewHolder();
				holder.type_iv = (ImageView) convertView
						.findViewById(R.id.like_type_iv);
				holder.type_tv = (TextView) convertView
						.findViewById(R.id.like_type_tv);
				holder.like_is_check_friend = (ImageView) convertView
						.findViewById(R.id.like_is_check_friend);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The check mark is pinned to the right edge, vertically centred, with a 10 dp margin.
			// These params are rebuilt on every bind.
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pa.addRule(RelativeLayout.CENTER_VERTICAL);
			pa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			pa.rightMargin = DpTransferPxUtils.dip2px(mContext, 10);
			holder.like_is_check_friend.setLayoutParams(pa);

			holder.type_tv.setText(nameEntities.get(position));
			// Check-mark visibility is recomputed from chooseIndexEntity on every bind. This stops
			// a recycled row from keeping another position's tick.
			if (chooseIndexEntity != null && chooseIndexEntity.size() > 0) {
				if (chooseIndexEntity.contains(position)) {
					holder.like_is_check_friend.setVisibility(View.VISIBLE);
				} else {
					holder.like_is_check_friend.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.like_is_check_friend.setVisibility(View.INVISIBLE);
			}

			// The icon is decoded from its resource id on every bind. If decoding gives null, the
			// icon is hidden but its layout size is kept.
			Bitmap temBitmap = BitmapFactory.decodeResource(getResources(),
					entities.get(position));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width);
			params.leftMargin = DpTransferPxUtils.dip2px(mContext, 10);
			params.rightMargin = DpTransferPxUtils.dip2px(mContext, 10);
			params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			if (temBitmap != null) {
				holder.type_iv.setLayoutParams(params);
				holder.type_iv.setImageBitmap(temBitmap);
			} else {
				holder.type_iv.setLayoutParams(params);
				holder.type_iv.setVisibility(View.INVISIBLE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView image = (ImageView) v
							.findViewById(R.id.like_is_check_friend);
					// The current visibility of the check mark decides whether this tap unticks or
					// ticks the row, and the list is updated to match.
					if (image.getVisibility() == View.VISIBLE) {
						image.setVisibility(View.INVISIBLE);
						if (chooseIndexEntity != null
								&& chooseIndexEntity.size() > 0
								&& chooseIndexEntity.contains(position)) {
							// The code finds the index first and then removes by index. Calling
							// remove(position) with an int would pick the remove(int index)
							// overload and drop whatever sits at that slot, not the value.
							chooseIndexEntity.remove(chooseIndexEntity
									.indexOf(position));
						}
					} else {
						image.setVisibility(View.VISIBLE);
						// The list is created when it is null, so ticking still works when the
						// caller sent no selection.
						if (chooseIndexEntity == null) {
							chooseIndexEntity = new ArrayList<Integer>();
						}
						// The contains check keeps each position in the list at most once.
						if (!chooseIndexEntity.contains(position)) {
							chooseIndexEntity.add(position);
						}
					}
					choFriOperate(chooseIndexEntity);
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		ImageView type_iv;
		TextView type_tv;
		ImageView like_is_check_friend;
	}

	private void backUp() {
		// When the list is null or empty, nothing happens and the screen stays open.
		if (chooseIndexEntity != null && chooseIndexEntity.size() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("entities", chooseIndexEntity);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			falsh_out();
		}
	}

	/**
	 * Makes Done active only while at least one position is ticked: text_color_s and clickable for
	 * a non-empty list, text_color_y and not clickable otherwise.
	 */
	private void choFriOperate(ArrayList<Integer> entities) {
		if (entities != null && entities.size() > 0) {
			success.setTextColor(getResources().getColor(R.color.text_color_s));
			succ.setClickable(true);
		} else {
			success.setTextColor(getResources().getColor(R.color.text_color_y));
			succ.setClickable(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns to the foreground, it resets CheckClickUtil's shared click
		// flag with the value 300.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	public void falsh_out() {
		MoveWays.Out(this);
	}
}
