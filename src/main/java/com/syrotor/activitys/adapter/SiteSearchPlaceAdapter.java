/*
 * Shows search results as rows with a place name, an address and a glyph drawn in the asset font
 * from SportQApplication.charArry at index 23. When searchFlag is true, the last row's name and
 * address are replaced by the not-found strings, with the search keyword in quotes after the
 * address text. The caller sets this through setSearchFlag or the public field.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.NearlySitesEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

/**
 * 
 * com.syrotor.activitys.adapter.SiteSearchPlaceAdapter.java
 * 
 */
public class SiteSearchPlaceAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<NearlySitesEntity> nearlySiteEntities;
	private Typeface fontFace;
	/**
	 * Search text given at construction; it appears only in the not-found row.
	 */
	private String keywords;
	public boolean searchFlag;

	public SiteSearchPlaceAdapter(Context context, ArrayList<NearlySitesEntity> nearlySiteEntities,String key) {

		this.mContext = context;
		this.nearlySiteEntities = nearlySiteEntities;
		this.fontFace = Typeface.createFromAsset(mContext.getAssets(),"fonts/SPORTQ_UI_FONT.ttf");
		this.keywords = key;
	}

	public int getCount() {
		return nearlySiteEntities.size();
	}

	public Object getItem(int postion) {
		return nearlySiteEntities.get(postion);
	}

	public long getItemId(int postion) {
		return postion;
	}

	public View getView(int postition, View converView, ViewGroup parent) {

		long start = Trace.currentTimeMillis();

		ViewHolder holder;
		if (converView == null) {
			converView = LayoutInflater.from(mContext).inflate(R.layout.near_spt_place_item, null);

			holder = new ViewHolder();
			holder.place_name = (TextView) converView.findViewById(R.id.near_place_name);
			holder.place_address = (TextView) converView.findViewById(R.id.near_place_address);
			holder.near_spt_pointer = (TextView) converView.findViewById(R.id.del_icon);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		// Set on every bind, so a recycled row that showed the not-found text returns to the
		// entity's values when the flag is off or the row is not last.
		holder.place_name.setText(nearlySiteEntities.get(postition).getPlaceName());
		holder.place_address.setText(nearlySiteEntities.get(postition).getAddress());
		holder.near_spt_pointer.setTypeface(fontFace);
		holder.near_spt_pointer.setText(String.valueOf(SportQApplication.charArry[23]));
	
		// While the flag is true, the entity at the last index is never shown as a place; this
		// needs at least one entry in the list.
		if(postition == nearlySiteEntities.size()-1&&isSearchFlag()){
			holder.place_name.setText(mContext.getResources().getString(R.string.site_no_find));
			holder.place_address.setText(mContext.getResources().getString(R.string.site_no_find_add)+"“"+keywords+"”");
		}

		Trace.timeLog("SiteSearchPlaceAdapter", "getView", start);

		return converView;
	}

	class ViewHolder {

		TextView place_name;

		TextView place_address;

		TextView near_spt_pointer;

	}

	public boolean isSearchFlag() {
		return searchFlag;
	}

	public void setSearchFlag(boolean searchFlag) {
		this.searchFlag = searchFlag;
	}
	

}
