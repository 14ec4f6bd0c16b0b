/*
 * Adapter for a group's member list, used to pick someone to mention. Each row shows the member's
 * avatar and name, with smiley codes turned into spans. A click passes the member's trimmed name
 * plus one space to GroupChatFriendInfo.backUp. Rows are recycled through a ViewHolder.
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
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * 群成员列表（选择提醒的人），点击成员把名字交回 GroupChatFriendInfo
 */
public class GroupFriendsAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ChatGroupEntity> userList;
	/**
	 * Set with setActivity; until then clicks on rows do nothing.
	 */
	private GroupChatFriendInfo activity;
	/**头像大小为屏幕宽度的十分之一*/
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);

	public GroupFriendsAdapter(Context context, ArrayList<ChatGroupEntity> userList) {
		this.mContext = context;
		this.userList = userList;
	}

	public void setActivity(GroupChatFriendInfo activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is given; its view lookups are stored
		// in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_result_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.friends_item_name1);
			holder.imgViewIcon = new ImgViewIcon(convertView);
			holder.list_item = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChatGroupEntity friendEntity = userList.get(position);
		// 15 dp is converted to pixels for this screen before it goes to the avatar widget.
		holder.imgViewIcon.setLayoutVisibility(friendEntity.getIdent(),
				imageSize, friendEntity.getUserPhoto(),
				OtherToolsUtil.dip2px(mContext, 15.0F));
		holder.name.setText(SmileyParser.getInstance(mContext)
				.addSmileySpans(friendEntity.getUserName()));
		// The listener is set on every bind, so a recycled row always acts for its current member
		// and not the one it first showed.
		holder.list_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					// The trailing space separates the inserted name from what the user types
					// next: " Tom " becomes "Tom ".
					activity.backUp(friendEntity.getUserName().trim() + " ");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImgViewIcon imgViewIcon;
		RelativeLayout list_item;
	}
}
