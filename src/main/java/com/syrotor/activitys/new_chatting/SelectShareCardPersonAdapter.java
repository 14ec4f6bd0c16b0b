/*
 * Backs a selectable list of friends: each row shows the friend's name with smiley spans applied
 * and an icon that ImgViewIcon draws from the friend's thumbnail and at-flag. Rows are recycled
 * through a ViewHolder stored as the view tag, and getPresonId maps a position back to that
 * friend's id.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class SelectShareCardPersonAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<FriendEntity> friendEntities;
	/**
	 * The icon size is a tenth of the screen width, computed once per adapter. For example, it is
	 * 72 px on a 720 px wide display.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
	

	/**
	 * The list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	public SelectShareCardPersonAdapter(Context c,
			ArrayList<FriendEntity> fentitys) {
		super();
		mContext = c;
		friendEntities = fentitys;
	}

	public int getCount() {
		return friendEntities.size();
	}

	public Object getItem(int position) {
		return friendEntities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	static class ViewHolder {
		TextView user_name;
		RelativeLayout all_item;
		ImgViewIcon right_item_friphoto;
	}

	/**
	 * Child views are inflated and looked up only when no recycled view is passed; otherwise the
	 * holder is read from the tag. Any exception is reported, and the incoming view is returned as
	 * it was.
	 */
	public View getView(int position, View listv, ViewGroup parent) {
		try {
			View v = listv;
			ViewHolder holder;
			if (v == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.select_share_card_adp, null);
				holder = new ViewHolder();
				holder.user_name = (TextView) v.findViewById(R.id.user_name);
				holder.all_item = (RelativeLayout) v.findViewById(R.id.all_item);
				holder.right_item_friphoto = new ImgViewIcon(v);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			FriendEntity friendEntity = friendEntities.get(position);

			holder.user_name.setText(SmileyParser.getInstance(mContext)
					.addSmileySpans(friendEntity.getFriendName()));

			holder.right_item_friphoto.setLayoutVisibility(
					friendEntity.getAtFlg(), imageSize, friendEntity.getThumburl(),
					OtherToolsUtil.dip2px(mContext, 15.0F));
			listv = v;
		} catch (Exception e) {
			SportQApplication.reortError(e, "SelectShareCardPersonAdapter");
		}

		return listv;

	}
	/**
	 * The position indexes the same list the rows are drawn from, so it must lie within that list.
	 */
	public String getPresonId(int postion){
		return friendEntities.get(postion).getFriendId();
	}

}
