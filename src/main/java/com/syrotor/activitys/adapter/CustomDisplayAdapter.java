/*
 * A list adapter for the display-settings screen, with one row for each entry of entities2. Each
 * row shows an icon loaded from assets, the entry's name, and a check mark that is visible when
 * the entry's code is in onIt. Tapping a row records the action and passes the code and check
 * image to SportQApplication.customDisplayActivity.checkOFF, which must be set before any row is
 * tapped.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;

import java.util.ArrayList;

public class CustomDisplayAdapter extends BaseAdapter {
	Context context;
	private ArrayList<SnsDictEntity> entities1 = new ArrayList<SnsDictEntity>();
	private ArrayList<SnsDictEntity> entities2 = new ArrayList<SnsDictEntity>();
	ArrayList<String> onIt = new ArrayList<String>();

	public CustomDisplayAdapter(Context mContext,
			ArrayList<SnsDictEntity> mentities1,
			ArrayList<SnsDictEntity> mentities2, ArrayList<String> mString) {
		context = mContext;
		entities1 = mentities1;
		entities2 = mentities2;
		onIt = mString;
	}

	@Override
	public int getCount() {
		return entities2.size();
	}

	@Override
	public Object getItem(int arg0) {
		return entities2.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sports_calendar_fragment_item04, null);
			holder.celendar_item04_icon = (ImageView) convertView
					.findViewById(R.id.celendar_item04_icon);
			holder.celendar_item04_title = (TextView) convertView
					.findViewById(R.id.celendar_item04_title);
			holder.celendar_item04_layout = (RelativeLayout) convertView
					.findViewById(R.id.celendar_item04_l);
			holder.celendar_item04_choise_image = (ImageView) convertView
					.findViewById(R.id.celendar_item04_choise_image);
			holder.sports_calendar_line = (TextView) convertView
					.findViewById(R.id.sports_calendar_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String pageCode = entities2.get(position).getsCode();
		// The check mark is recomputed on every bind, so a recycled row never keeps the previous
		// row's state.
		if (onIt.contains(pageCode)) {
			holder.celendar_item04_choise_image.setVisibility(View.VISIBLE);
		} else {
			holder.celendar_item04_choise_image.setVisibility(View.INVISIBLE);
		}
		// A code starting with uppercase 'B' is lowercased at its first letter to form the asset
		// name. For example, "B012" becomes "sportqtype_l/cah_b012.png".
		String b = pageCode.substring(0, 1);
		String str_B_code = pageCode;
		if ("B".equals(b)) {
			str_B_code = "b" + pageCode.substring(1, pageCode.length());
		}

		// Code b028 is the one exception, and it reuses the b049 icon.
		if (str_B_code.equals("b028")) {
			holder.celendar_item04_icon.setImageBitmap(ImageUtils
					.getImageFromAssetsFile("sportqtype_l/cah_b049.png",
							context));
		} else {
			holder.celendar_item04_icon.setImageBitmap(ImageUtils
					.getImageFromAssetsFile("sportqtype_l/cah_" + str_B_code
							+ ".png", context));
		}

		holder.celendar_item04_title.setText(entities2.get(position).getsName());
		final ViewHolder holder1 = holder;
		// The divider is hidden under the last row only.
		if (position == entities2.size() - 1) {
			holder.sports_calendar_line.setVisibility(View.INVISIBLE);
		} else {
			holder.sports_calendar_line.setVisibility(View.VISIBLE);
		}
		// The listener is set again on every bind, so a recycled row always acts on its current
		// position.
		holder.celendar_item04_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The state is read from the check mark before checkOFF runs. A visible mark
				// records "2", and a hidden one records "1".
				String sate1 = null;
				if (holder1.celendar_item04_choise_image.getVisibility() == View.VISIBLE) {
					sate1 = "2";
				} else {
					sate1 = "1";
				}

				InformationCollectionUtils.readyStrToCollent01("p.c.cal", "7",
						entities2.get(position).getsCode(), sate1,
						"s.p.cal.set");
				SportQApplication.customDisplayActivity.checkOFF(
						entities2.get(position).getsCode(),
						holder1.celendar_item04_choise_image);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView celendar_item04_icon;
		TextView celendar_item04_title;
		ImageView celendar_item04_choise_image;
		RelativeLayout celendar_item04_layout;
		TextView sports_calendar_line;
	}
}
