/*
 * Binds chat records to rows showing an avatar and a name, for choosing a group. Only the
 * two-argument constructor sets the list that getCount, getItem and getView read.
 */
package com.syrotor.activitys.adapter;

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
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ChatMsgEntity;

import java.util.ArrayList;

/**
 * 群聊群发消息：选择群组适配器
 */
public class ChooseGroupAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ChatMsgEntity> entityList2;
	/**
	 * Avatar side is about 12.8% of the display width, truncated by the cast; the list constructor
	 * recomputes it the same way.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.127777777777);

	public ChooseGroupAdapter(Context context) {
		this.mContext = context;
	}

	public ChooseGroupAdapter(ArrayList<ChatMsgEntity> entityList1,
			Context context) {
		this.mContext = context;
		this.entityList2 = entityList1;
		imageSize = (int) (SportQApplication.displayWidth * 0.127777777777);
	}

	public int getCount() {
		return entityList2.size();
	}

	public Object getItem(int position) {
		return entityList2.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ChatMsgEntity cEntity = new ChatMsgEntity();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.choose_group_itms, null);
			holder = new ViewHolder();
			holder.user_net_icon = (MainImageView) convertView
					.findViewById(R.id.user_net_icon);
			holder.sys_name_tv = (TextView) convertView
					.findViewById(R.id.sys_name_tv);
			holder.sys_count_tv = (TextView) convertView
					.findViewById(R.id.sys_count_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind reapplies the avatar size and requests the image from SportQueue, since the
		// view may be recycled from another row.
		ChatMsgEntity nEntity = entityList2.get(position);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize,
				imageSize);
		holder.user_net_icon.setLayoutParams(params);
		holder.user_net_icon.setVisibility(View.VISIBLE);
		SportQueue.getInstance().loadSportQImageView(nEntity.getFromImgUrl(),
				holder.user_net_icon, null);
		// Rows whose sender name is null or empty show getFromName_g instead, with smiley spans
		// added in both cases.
		if (nEntity.getFromName() != null
				&& !"".equals(nEntity.getFromName())) {
			holder.sys_name_tv.setText(SmileyParser.getInstance()
					.addSmileySpans(nEntity.getFromName()));
		} else {
			holder.sys_name_tv.setText(SmileyParser.getInstance()
					.addSmileySpans(nEntity.getFromName_g()));
		}

		return convertView;
	}

	/**
	 * Static holder stored as the row view's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		MainImageView user_net_icon;
		TextView sys_name_tv;
		TextView sys_count_tv;
	}
}
