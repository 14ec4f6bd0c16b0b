/*
 * Binds chat conversations to list rows showing the sender icon, name, a preview of the last
 * message, its time and an unread badge. Rows are recycled through a ViewHolder kept in the view's
 * tag. The unread count is queried from ChatMsgDB for each row on every bind. An exception while
 * binding is reported, and the row is returned as far as it was filled.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * 私信会话列表适配器：每行一个会话（头像、名称、最后一条消息、时间、未读数）
 */
public class PriLetterAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<ChatMsgEntity> chatMsgEntities;

	private LayoutInflater mInflater;

	private ChatMsgDB chatMsgDB;

	// 头像边长为屏幕宽度的12%
	private int imageSize = (int) (SportQApplication.displayWidth * 0.12);

	public PriLetterAdapter(Context context, ArrayList<ChatMsgEntity> chatMsgEntities) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		// One database helper per adapter, used for each row's unread-count query.
		this.chatMsgDB = new ChatMsgDB(context);
		setChatMsgEntities(chatMsgEntities);
	}

	/**
	 * 传入null时视为空列表
	 */
	public void setChatMsgEntities(ArrayList<ChatMsgEntity> chatMsgEntities) {
		if (chatMsgEntities == null) {
			this.chatMsgEntities = new ArrayList<ChatMsgEntity>();
		} else {
			this.chatMsgEntities = chatMsgEntities;
		}
	}

	@Override
	public int getCount() {
		return chatMsgEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return chatMsgEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only for a new slot; recycled rows reuse the holder saved in the tag
			// instead of looking the children up again.
			convertView = mInflater.inflate(R.layout.planto_site_list_item, null);
			holder = new ViewHolder();
			holder.icon = new ImgViewIcon(convertView);
			holder.pri_letter_name = (TextView) convertView.findViewById(R.id.pri_letter_name);
			holder.pri_letter_content = (TextView) convertView.findViewById(R.id.pri_letter_content);
			holder.pri_letter_time = (TextView) convertView.findViewById(R.id.pri_letter_time);
			holder.pri_letter_unread = (TextView) convertView.findViewById(R.id.pri_letter_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			ChatMsgEntity entity = chatMsgEntities.get(position);
			// The icon edge is 12% of screen width; a 1080 px wide screen gives (int)129.6 = 129
			// px. The last argument converts 15 dp to pixels.
			holder.icon.setLayoutVisibility(entity.getAtFlg(), imageSize, entity.getFromImgUrl(), OtherToolsUtil.dip2px(mContext, 15));
			// A null sender name becomes empty text, and smiley codes in the name are turned into
			// images.
			holder.pri_letter_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getFromName() == null ? "" : entity.getFromName()));
			// 群聊时在消息前加上发送者的名字
			String content = getContentText(entity);
			// The prefix is added only when the creator name is non-empty; creator "A" with text
			// "hi" shows as "A：hi".
			if ("8".equals(entity.getChatMsgType()) && entity.getCreatMsgUserName() != null && !"".equals(entity.getCreatMsgUserName())) {
				content = entity.getCreatMsgUserName() + "：" + content;
			}
			holder.pri_letter_content.setText(SmileyParser.getInstance(mContext).addSmileySpans(content));
			holder.pri_letter_time.setText(DateUtils.formatTimen(entity.getMsgDate()));
			// 未读数：1~99显示数字，超过99显示"99+"，0则隐藏
			int unread = chatMsgDB.getUnreadChatCount(entity.getFromId());
			if (unread > 0) {
				holder.pri_letter_unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
				// Only "99+" is longer than two characters, because counts 1 to 99 have at most
				// two digits; so only it gets the long badge background.
				holder.pri_letter_unread.setBackgroundResource(holder.pri_letter_unread.getText().length() > 2 ? R.drawable.qun_num_long : R.drawable.qzone_qun_num_bg);
				holder.pri_letter_unread.setVisibility(View.VISIBLE);
			} else {
				holder.pri_letter_unread.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Errors are reported instead of thrown, so one bad entry does not break the list. On
			// a recycled row, fields not yet reached keep the previous row's values.
			SportQApplication.reortError(e, "PriLetterAdapter");
		}
		return convertView;
	}

	/**
	 * 按消息类型（binaryFileFlag）给出列表中显示的最后一条消息
	 */
	private String getContentText(ChatMsgEntity entity) {
		// Media flags take precedence over text: flags 1 and 9 give the voice label, 2 the image
		// label and 3 the card label. Any other flag, or null, falls through to the message text,
		// and null text is shown as empty.
		String flag = entity.getBinaryFileFlag();
		if ("1".equals(flag) || "9".equals(flag)) {
			return "[语音]";
		} else if ("2".equals(flag)) {
			return "[图片]";
		} else if ("3".equals(flag)) {
			return "[名片]";
		}
		return entity.getMsgContent() == null ? "" : entity.getMsgContent();
	}

	/**
	 * Holds one row's child views; stored as the row's tag so a rebind skips the view lookups.
	 */
	static class ViewHolder {
		ImgViewIcon icon;
		TextView pri_letter_name;
		TextView pri_letter_content;
		TextView pri_letter_time;
		TextView pri_letter_unread;
	}
}
