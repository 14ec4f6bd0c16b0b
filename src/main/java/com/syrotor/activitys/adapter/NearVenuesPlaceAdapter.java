/*
 * Lists nearby places as rows showing a name and an address, reusing row views through a tag-held
 * ViewHolder. When a non-empty keyword is given, the last row shows the keyword and a fixed
 * resource string in place of the last entity's name and address.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.model.entity.SearchPlaceEntity;

import java.util.ArrayList;

public class NearVenuesPlaceAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<SearchPlaceEntity> searchPlaceEntities;
	private Context mContext;
	private String keywords;
	public NearVenuesPlaceAdapter(Context context,ArrayList<SearchPlaceEntity> searchPlaceEntities,String key){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.searchPlaceEntities = searchPlaceEntities;
		this.mContext=context;
		this.keywords=key;
	}
	@Override
	public int getCount() {
		return searchPlaceEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return searchPlaceEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.near_spt_place_item, null);
			holder.place_name = (TextView) view.findViewById(R.id.near_place_name);
			holder.place_address = (TextView) view.findViewById(R.id.near_place_address);
			holder.near_spt_pointer = (TextView) view.findViewById(R.id.del_icon);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		holder.place_name.setText(searchPlaceEntities.get(position).getPlaceName());
		holder.place_address.setText(searchPlaceEntities.get(position).getAddress());
		// Entity values are set first and then overwritten for the last row. For example, with
		// four entities and the key "gym", rows 0 to 2 show their places and row 3 shows "gym". A
		// null or empty key leaves every row showing its own entity.
		if(position==searchPlaceEntities.size()-1&&keywords!=null&&!"".equals(keywords)){
			holder.place_name.setText(keywords);
			holder.place_address.setText(mContext.getResources().getString(R.string.site_no_find_addvenues));
		}
		return view;
	}

	public final class ViewHolder{
		TextView place_name;
		TextView place_address;
		TextView near_spt_pointer;
	}
}
