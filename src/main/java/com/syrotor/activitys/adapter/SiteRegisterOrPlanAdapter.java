/*
 * Fills a list with one row per place from placeEntities, showing the place's name and address.
 * Inside each row's info container it also adds one inflated sub-view per message that the place's
 * getLevMsgEntities returns. Tapping the address area, or a message whose getsLMsg is "9", copies
 * the place code into the static SportQApplication.placeCd and opens PlaceDetailsActivity with it.
 * The name and icon on every message sub-view come from the single SiteRegisterOrPlanEntity given
 * to setEntity, so that must be set before any place with messages is rendered.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.stadium.PlaceDetailsActivity;
import com.syrotor.model.entity.LevMsgEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SiteRegisterOrPlanEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class SiteRegisterOrPlanAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Shared by every message sub-view for its name and icon. While it is null, building the first
	 * message sub-view throws, and the catch in getView reports it.
	 */
	private SiteRegisterOrPlanEntity entity;
	private ArrayList<SiteDetailEntity> placeEntities;
	/**
	 * Overwritten on each getView call with the current place's messages and read only within that
	 * same call.
	 */
	private ArrayList<LevMsgEntity> levEntities;

	public SiteRegisterOrPlanAdapter(Context mContext,ArrayList<SiteDetailEntity> placeEntities) {
		this.mContext = mContext;
		this.placeEntities = placeEntities;
	}

	@Override
	public int getCount() {
		return placeEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return placeEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Start time for the LogUtils.timeLog call at the end of getView.
		long s=LogUtils.currentTimeMillis();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.site_register_or_plan_item, null);
			holder.site_name = (TextView) convertView.findViewById(R.id.site_name);
			holder.site_location = (TextView) convertView.findViewById(R.id.site_location);
			holder.info = (LinearLayout) convertView.findViewById(R.id.info);
			holder.register_site_location = (LinearLayout) convertView.findViewById(R.id.register_site_location);
			holder.register_or_plan_view = convertView.findViewById(R.id.register_or_plan_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {

			// Hidden first because a recycled view may come from the row that turned it visible.
			holder.register_or_plan_view.setVisibility(View.GONE);
			holder.site_name.setText(placeEntities.get(position).getPlaceName());
			holder.site_location.setText(placeEntities.get(position).getAddress());
			levEntities = placeEntities.get(position).getLevMsgEntities();
			// 防止imageView 的错乱
			holder.info.removeAllViews();
			
			// The listener captures this call's position, so a recycled view gets a fresh listener
			// that points at its new place.
			holder.register_site_location.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// An empty place code leaves the previous SportQApplication.placeCd unchanged,
					// and that earlier value is what the intent then carries.
					if(placeEntities.get(position).getPlaceCd().toString()!=null&&
							!"".equals(placeEntities.get(position).getPlaceCd().toString())){
						SportQApplication.placeCd=placeEntities.get(position).getPlaceCd().toString();
					}
					
					// While the shared clickFLg is true, taps here start nothing. Setting it
					// before launching stops a quick second tap from opening the details screen
					// twice.
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg=true;
						Intent placeIntent = new Intent(mContext,
								PlaceDetailsActivity.class);
						placeIntent.putExtra("placeName", placeEntities.get(position).getPlaceName());
						placeIntent.putExtra("placeCode", SportQApplication.placeCd);
						((Activity) mContext).startActivity(placeIntent);
						((Activity) mContext).overridePendingTransition(
								R.anim.left_in,
								R.anim.left_out);
					}
				}
			});
			
			// A place with no messages adds nothing here, and its divider stays hidden.
			for (int i = 0; i < levEntities.size(); i++) {
				View contentView = LayoutInflater.from(mContext).inflate(
						R.layout.new_all_lev_item, null);
				
				TextView site_user_name = (TextView) contentView.findViewById(R.id.new_lev_name);
				TextView site_user_con = (TextView) contentView.findViewById(R.id.new_lev_content);
				TextView site_register_time = (TextView) contentView.findViewById(R.id.new_lev_time);
				ImgViewIcon site_per_icon =new ImgViewIcon(contentView);
				
				// Only the last message of the last place shows the divider. For example, with 3
				// places, the place at position 2 having 4 messages turns it on when i is 3.
				if(i == (levEntities.size()-1) && (position == placeEntities.size()-1)){
					holder.register_or_plan_view.setVisibility(View.VISIBLE);
				}
				site_user_name.setText(SmileyParser.getInstance(mContext)
						.addSmileySpans(entity.getUserName()));
				
				// Only messages with this code get text, a time and a click target; other message
				// sub-views show just the name and icon.
				if("9".equals(levEntities.get(i).getsLMsg())){
					site_user_con.setText("去动签到一次");
					site_register_time.setText(DateUtils.formatTimen4(levEntities.get(i).getLevTime()));
					
					// Unlike the address tap, this path neither checks nor sets clickFLg.
					contentView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							if(placeEntities.get(position).getPlaceCd().toString()!=null&&
									!"".equals(placeEntities.get(position).getPlaceCd().toString())){
								SportQApplication.placeCd=placeEntities.get(position).getPlaceCd().toString();
							}
							
							Intent intent = new Intent();
							intent.setClass(mContext, PlaceDetailsActivity.class);
							
							Bundle bundle = new Bundle();
					    	bundle.putString("placeCode", SportQApplication.placeCd);
					    	bundle.putString("placeName", placeEntities.get(position).getPlaceName());
					    	
					    	intent.putExtras(bundle);
							
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
							
						}
					});
				}
				
				
				// Icon side length is a tenth of the display width, for example 1080 gives 108,
				// and is passed to setLayoutVisibility below.
				int screenWidht = (int) (SportQApplication.displayWidth * 0.1);
				LinearLayout.LayoutParams per = new LinearLayout.LayoutParams(screenWidht, screenWidht);
				per.topMargin = OtherToolsUtil.dip2px(mContext, 3.0F);
				
				String userId = String.valueOf(entity.getUserid());
				site_per_icon.setLayoutVisibility(entity.getAtFlg(),screenWidht,
						entity.getStrUi(), OtherToolsUtil.dip2px(mContext, 15.0F));
				site_per_icon.onClickIcon(mContext, "5", userId);
				holder.info.addView(contentView);
			}
		} catch (Exception e) {
			// Any failure while filling the row is reported, and the partly filled view is still
			// returned.
			SportQApplication.reortError(e, "SiteRegisterOrPlanAdapter");
		}
		LogUtils.timeLog("SiteRegisterOrPlanAdapter", "getView", s);
		return convertView;
	}
	
	class ViewHolder{
		TextView site_name;
		TextView site_location;
		LinearLayout info;
		LinearLayout register_site_location;
		View register_or_plan_view;
	}
	
	public SiteRegisterOrPlanEntity getEntity() {
		return entity;
	}

	public void setEntity(SiteRegisterOrPlanEntity entity) {
		this.entity = entity;
	}
}
