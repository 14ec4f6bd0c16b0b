/*
 * Lists friends to pick from, each row showing a name run through SmileyParser, a thumbnail loaded
 * by SportQueue, and a checkbox. Selection lives in the public selectFriends map, keyed by list
 * position, which callers fill; getView only reads it and ticks the box when the row's position
 * has an entry. Because the keys are positions, replacing or reordering the list leaves earlier
 * selections pointing at whichever friends now sit at those positions.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * com.syrotor.activitys.adapter.StayWithFriListAdapter.java 好友列表使用适配器
 * 
 */

public class StayWithFriListAdapter extends BaseAdapter{

	public Context mContext;
	
	private ArrayList<FriendEntity> friendEntities;
	
	private LayoutInflater mInflater;
	
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer,FriendEntity> selectFriends = new HashMap<Integer,FriendEntity>();

	public StayWithFriListAdapter(Context context,ArrayList<FriendEntity> friendEntities){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0.
		if(friendEntities!=null){
			this.friendEntities = friendEntities;
		}else{
			this.friendEntities = new ArrayList<FriendEntity>();
		}
	}
	
	@Override
	public int getCount() {
		return friendEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return friendEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		public TextView friends_item_name; //名字
		public MainImageView friens_item_photo; //图片
		public CheckBox is_check_friend;  //是否选中
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		long start = Trace.currentTimeMillis();
		
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.staywithfri_lv_item, null);
			holder.friends_item_name = (TextView) convertView.findViewById(R.id.friends_item_name);
			holder.friens_item_photo = (MainImageView) convertView.findViewById(R.id.friens_item_photo);
			holder.is_check_friend = (CheckBox) convertView.findViewById(R.id.is_check_friend);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			holder.friends_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(friendEntities.get(position).getFriendName()));
			// Without a thumbnail URL the image is cleared, so a recycled row does not keep the
			// previous friend's picture.
			if(friendEntities.get(position).getThumburl()!=null){
				SportQueue.getInstance().loadIconImageView(friendEntities.get(position).getThumburl(), holder.friens_item_photo);
			}else{
				holder.friens_item_photo.setImageDrawable(null);
			}
			
			// Set on every bind because recycled rows carry the previous row's checked state.
			holder.is_check_friend.setChecked(selectFriends.get(position)!=null);//设置checkbox选择状态
		} catch (Exception e) {
			// A failure while binding is reported, and the row keeps whatever it already showed
			// from that point on.
			SportQApplication.reortError(e,"StayWithFriListAdapter");
		}
		
		Trace.timeLog("StayWithFriListAdapter", "getView", start);
		
		return convertView;
	}

}
