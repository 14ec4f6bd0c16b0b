/*
 * Shows a calorie reference table of sport types read from SnsDictDB. initSptTypeData fills the
 * main list with the "NT" entries queried with flag 0. Tapping the show-more text fills a second,
 * initially hidden list with the flag 1 entries and hides the show-more text. Both lists use
 * SportTypeAdapter, which chooses the icon asset folder from a screen dimension passed in when it
 * is built.
 */
package com.syrotor.activitys.subject;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.ImageUtils;
import com.syrotor.widget.ScrowllListView;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

public class KaluliActivity extends BaseActivity {

	ScrowllListView kaluli_listview;
	private TextView txt_show_more, more_tv;
	private ScrowllListView list_show_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaluli_list);
		initView();
		initSptTypeData();
	}

	private void initView() {
		Toolbar tools = new Toolbar(this);
		tools.hideRightButton();
		tools.setToolbarCentreText("卡路里对照表");
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		kaluli_listview = (ScrowllListView) findViewById(R.id.kaluli_listview);
		txt_show_more = (TextView) findViewById(R.id.txt_show_more);
		list_show_more = (ScrowllListView) findViewById(R.id.list_show_more);
		list_show_more.setVisibility(View.GONE);
		// The activity itself handles this click, in onClick below.
		txt_show_more.setOnClickListener(this);
		more_tv = (TextView) findViewById(R.id.more_tv);
		more_tv.setVisibility(View.GONE);
	}

	/**
	 * Only the flag 0 entries go into the main list; the flag 1 entries are loaded later, on
	 * demand.
	 */
	public void initSptTypeData() {
		ArrayList<SnsDictEntity> entities = new SnsDictDB(mContext)
				.getsnsDictEntiyByStype("NT", 0);
		SportTypeAdapter adapter = new SportTypeAdapter(mContext, entities,
				getPhoneWidHei()[0]);
		kaluli_listview.setAdapter(adapter);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_show_more:// 显示按钮
			// The second list and its label are shown before the query runs, so they appear even
			// when the query returns nothing.
			list_show_more.setVisibility(View.VISIBLE);
			more_tv.setVisibility(View.VISIBLE);
			ArrayList<SnsDictEntity> entities = new SnsDictDB(mContext)
					.getsnsDictEntiyByStype("NT", 1);
			// When the query returns null or empty, no adapter is set and the second list stays
			// blank, but the show-more text is still hidden.
			if (entities != null && entities.size() > 0) {
				SportTypeAdapter adapter = new SportTypeAdapter(mContext,
						entities, getPhoneWidHei()[0]);
				list_show_more.setAdapter(adapter);
			}
			txt_show_more.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// BaseActivity's handler runs after the switch for every view id, including txt_show_more.
		super.onClick(v);
	}

	// 返回键关闭界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key the screen is finished and whenFinish runs, and the event is still
		// passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public class SportTypeAdapter extends BaseAdapter {
		ArrayList<SnsDictEntity> snsDictEntities;
		private LayoutInflater mInflater;
		/**
		 * disPlay is the first value returned by getPhoneWidHei(), and it decides which asset
		 * folder the icons come from.
		 */
		private int disPlay = 0;

		public SportTypeAdapter(Context context,
				ArrayList<SnsDictEntity> snsDictEntities, int disPlay) {
			this.snsDictEntities = snsDictEntities;
			this.disPlay = disPlay;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return snsDictEntities.size();
		}

		@Override
		public SnsDictEntity getItem(int position) {
			return snsDictEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView type_iv;
			TextView type_tv;
			TextView kaluli_tv;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.kaluli_item, null);
				holder = new ViewHolder();
				holder.type_iv = (ImageView) convertView
						.findViewById(R.id.type_iv);
				holder.type_tv = (TextView) convertView
						.findViewById(R.id.type_tv);
				holder.kaluli_tv = (TextView) convertView
						.findViewById(R.id.kaluli_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SnsDictEntity snsDictEntity = snsDictEntities.get(position);
			holder.type_tv.setText(snsDictEntity.getsName());
			// The kaluli text is cleared when the entry has no value, so a recycled row does not
			// show the previous entry's calories.
			if (!TextUtils.isEmpty(snsDictEntities.get(position).getStrKaluli())) {
				holder.kaluli_tv.setText(snsDictEntity.getStrKaluli() + " 大卡/60分钟");
			} else {
				holder.kaluli_tv.setText("");
			}
			// 设置图片
			if (disPlay <= 320) {
				// Images are chosen by disPlay thresholds. Up to 320 uses sportqtype480, 321 to
				// 480 uses sportqtype800, and above 480 uses sportqtype960. For example, 720 loads
				// "sportqtype960/_" + sCode + ".png".
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(
						"sportqtype480/_"
								+ snsDictEntities.get(position).getsCode()
								+ ".png", mContext);
				if (temBitmap != null) {
					holder.type_iv.setImageBitmap(temBitmap);
				} else {
					// A missing asset clears the image, so a recycled row does not keep another
					// sport's icon.
					holder.type_iv.setImageDrawable(null);
				}
			} else if (disPlay > 320 && disPlay <= 480) {
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(
						"sportqtype800/_"
								+ snsDictEntities.get(position).getsCode()
								+ ".png", mContext);
				if (temBitmap != null) {
					holder.type_iv.setImageBitmap(temBitmap);
				} else {
					holder.type_iv.setImageDrawable(null);
				}
			} else if (disPlay > 480) {
				Bitmap temBitmap = ImageUtils.getImageFromAssetsFile(
						"sportqtype960/_"
								+ snsDictEntities.get(position).getsCode()
								+ ".png", mContext);
				if (temBitmap != null) {
					holder.type_iv.setImageBitmap(temBitmap);
				} else {
					holder.type_iv.setImageDrawable(null);
				}
			}
			return convertView;
		}
	}
}
