/*
 * Shows place search results or, when strDefaultFlg is "history.data", saved search history with a
 * delete icon on each entry and a final "clear all" footer row. In history mode the entry name
 * moves to history_hint and the name and address fields are blanked. Tapping a delete icon removes
 * the place by name from the SearchSiteImp store and from the adapter's list, then refreshes.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.imp.SearchSiteImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.SearchPlaceEntity;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private ArrayList<SearchPlaceEntity> list;
	/**
	 * Shared across calls; it holds the holder of the row bound last, and each getView sets it
	 * again before use.
	 */
	private ViewHolder holder;
	private SearchSiteImp searchSiteImp;
	private Context mContext;
	/**
	 * Selects history mode when equal to "history.data"; any other value, including null, shows
	 * plain results.
	 */
	private String strDefaultFlg;
	
	class ViewHolder{
		TextView place_name;
		TextView place_address;
		TextView del_icon;
		TextView clear_all_text;
		TextView history_hint;
		LinearLayout item_layout;
	}
	
	public LocationAdapter(Context context,ArrayList<SearchPlaceEntity> searchPlaceEntities){
		 mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 this.list = searchPlaceEntities;
		 this.mContext = context;
		 searchSiteImp = DaoSession.getInstance().getSearchSiteDao();
	}
 
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override  
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){
			view = mInflater.inflate(R.layout.near_spt_place_item, null);
			holder = new ViewHolder();
			
			holder.place_name = (TextView) view.findViewById(R.id.near_place_name);
			holder.place_address = (TextView) view.findViewById(R.id.near_place_address);
			
			holder.del_icon = (TextView) view.findViewById(R.id.del_icon);
			holder.item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
			holder.clear_all_text = (TextView) view.findViewById(R.id.clear_all_text);
			holder.history_hint = (TextView) view.findViewById(R.id.history_hint);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		// Recycled rows keep earlier state, so background, 10dp vertical padding, texts and
		// visibilities are reset on every bind.
		int deps = OtherToolsUtil.dip2px(mContext, 10);
		
		view.setBackgroundResource(R.drawable.sport_date);
		view.setPadding(0, deps, 0, deps);
		
		holder.history_hint.setText("");
		holder.clear_all_text.setText("");
		
		holder.del_icon.setVisibility(View.GONE);
		holder.item_layout.setVisibility(View.VISIBLE);
		
		//设置地址名称显示
		holder.place_name.setText(list.get(position).getPlaceName());
		//设置地址详细显示
		String strAddress = list.get(position).getAddress();
		// An empty address and the literal text "null" both show as blank.
		if(!StringUtils.isNull(strAddress)&&!"null".equals(strAddress)){
			holder.place_address.setText(list.get(position).getAddress());
		}else{
			holder.place_address.setText("");
		}
		//判断是不是历史记录
		if("history.data".equals(this.strDefaultFlg)){
			holder.item_layout.setVisibility(View.INVISIBLE);
			// In history mode the last row is the clear-all footer, so its place fields are
			// blanked and its item layout stays invisible.
			if(position==list.size()-1){
				holder.clear_all_text.setText("清空全部历史记录");
				holder.del_icon.setVisibility(View.GONE);
				holder.place_name.setText("");
				holder.place_address.setText("");
			}else{
				holder.del_icon.setTypeface(SportQApplication.getInstance().getFontFace());
				// The delete icon is a character from SportQApplication.charArry drawn with the
				// app's font face.
				holder.del_icon.setText(String.valueOf(SportQApplication.charArry[86]));
				holder.del_icon.setVisibility(View.VISIBLE);
				holder.item_layout.setVisibility(View.VISIBLE);
				
				holder.clear_all_text.setText("");
				holder.place_name.setText("");
				holder.place_address.setText("");
				holder.history_hint.setText(list.get(position).getPlaceName());
			}
			
			holder.del_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					searchSiteImp.delSptInfoBySiteName(list.get(position).getPlaceName());
					// With two rows left, the removed entry is the only one besides the footer, so
					// the whole list is cleared and the footer goes too. Example: one history
					// entry plus footer leaves an empty list after the delete.
					if(list.size()==2){
						list.clear();
					}else{
						list.remove(position);
					}
					
					notifyDataSetChanged();
				}
			});
		}
		return view;  
	}

	public ArrayList<SearchPlaceEntity> getSearchPlaceEntities() {
		return list;
	}

	/**
	 * Only swaps the list reference; it does not refresh the view on its own.
	 */
	public void setSearchPlaceEntities(
			ArrayList<SearchPlaceEntity> searchPlaceEntities) {
		this.list = searchPlaceEntities;
	}

	public String getStrDefaultFlg() {
		return strDefaultFlg;
	}

	public void setStrDefaultFlg(String strDefaultFlg) {
		this.strDefaultFlg = strDefaultFlg;
	}
	
}
