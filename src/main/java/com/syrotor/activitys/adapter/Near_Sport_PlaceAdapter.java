package com.syrotor.activitys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.SearchPlaceEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

/**
 * Adapter over place search results. When a search keyword is set, the empty last row that
 * Near_Sport_Place appends to a short keyword result shows a "not found" notice.
 */
public class Near_Sport_PlaceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SearchPlaceEntity> searchPlaceEntities;
	private Context mContext;
	private String keywords;

	public Near_Sport_PlaceAdapter(Context context,
			ArrayList<SearchPlaceEntity> searchPlaceEntities, String key) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.searchPlaceEntities = searchPlaceEntities;
		this.mContext = context;
		this.keywords = key;
	}

	public int getCount() {
		return searchPlaceEntities.size();
	}

	public Object getItem(int position) {
		return searchPlaceEntities.get(position);
	}

	/**
	 * The position doubles as the item id, so ids are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	};

	private ViewHolder holder;
	class ViewHolder {
		TextView near_spt_pointer;
		TextView place_name;
		TextView place_address;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		long startTime = Trace.currentTimeMillis();

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.near_spt_place_item, null);
			holder = new ViewHolder();
			holder.place_name = (TextView) convertView
					.findViewById(R.id.near_place_name);
			holder.place_address = (TextView) convertView
					.findViewById(R.id.near_place_address);
			holder.near_spt_pointer = (TextView) convertView
					.findViewById(R.id.near_spt_pointer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			holder.place_name.setText(searchPlaceEntities.get(position)
					.getPlaceName());
			holder.place_address.setText(searchPlaceEntities.get(position)
					.getAddress());
			// Only the last row is replaced, and only when it is that empty entity (no place code) and
			// the keyword is non-null and non-empty. For keyword gym its address reads
			// site_no_find_add followed by “gym”.
			if (position == searchPlaceEntities.size() - 1 && TextUtils.isEmpty(searchPlaceEntities.get(position).getPlaceCd())) {
				if (!(keywords == null || "".equals(keywords))) {
					holder.place_name.setText(mContext.getResources()
							.getString(R.string.site_no_find));
					holder.place_address.setText(mContext.getResources()
							.getString(R.string.site_no_find_add)
							+ "“"
							+ keywords + "”");

				}
			}

		} catch (Exception e) {
			// A failure while binding is reported, and the view is still returned with whatever
			// text was already set.
			SportQApplication.reortError(e, "Near_Sport_PlaceAdapter");
		}
		Trace.timeLog("Near_Sport_PlaceAdapter", "getView", startTime);
		return convertView;
	}
}
