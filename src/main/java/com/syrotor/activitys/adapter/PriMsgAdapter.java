/*
 * Binds a list of private-message entities to list rows, reusing each inflated row through a
 * ViewHolder stored as its tag. getView fills the sender name and content with smiley spans,
 * formats the message time, and sets up the avatar and its click through ImgViewIcon. It then uses
 * the message photo value and the message type to choose which of the three image views to show.
 * The list given to the constructor is kept by reference, and setPriMsgEntities swaps it without
 * calling notifyDataSetChanged, so callers must do that themselves.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * 
 * 私信适配器
 * 
 */

public class PriMsgAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<PriMsgEntity> priMsgEntities;

	/**
	 * Avatar size in pixels, a tenth of the screen width; for example, a 720 px wide screen gives
	 * 72.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.10);

	/**
	 * Holds the row that getView is binding and is reassigned on every call, so it only refers to
	 * the current row within a single getView call.
	 */
	private ViewHolder holder;

	private String msgType = "1";

	private LayoutInflater mInflater;

	public PriMsgAdapter() {
		super();
	}

	public PriMsgAdapter(Context context, ArrayList<PriMsgEntity> priMsgEntities, String msgType) {
		super();
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if (priMsgEntities == null) {
			this.priMsgEntities = new ArrayList<PriMsgEntity>();
		} else {
			this.priMsgEntities = priMsgEntities;
		}
		this.msgType = msgType;
	}

	/**
	 * Replaces the backing list by reference, without copying it or notifying the list view.
	 */
	public void setPriMsgEntities(ArrayList<PriMsgEntity> priMsgEntities) {
		this.priMsgEntities = priMsgEntities;
	}

	public ArrayList<PriMsgEntity> getPriMsgEntities() {
		return priMsgEntities;
	}

	@Override
	public int getCount() {
		return priMsgEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return priMsgEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the root layout params in primsg_list_item are
			// not resolved against the list.
			convertView = mInflater.inflate(R.layout.primsg_list_item, null);
			holder = new ViewHolder();
			holder.msg_username = (TextView) convertView.findViewById(R.id.msg_username);
			holder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
			holder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.msgPhoto = (MainImageView) convertView.findViewById(R.id.msg_tag_icon);
			holder.msg_type_icon = (ImageView) convertView.findViewById(R.id.msg_type_icon);
			holder.msg_type_vd_icon = (ImageView) convertView.findViewById(R.id.msg_type_vd_icon);
			holder.np_img = new ImgViewIcon(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is reported and the row is still returned, partly filled, so
		// one bad entity does not break the whole list.
		try {
			final PriMsgEntity priMsg = priMsgEntities.get(position);
			String userPhoto = priMsg.getStrSmallHeadImg();
			String atFlag = priMsg.getAtFlg();

			holder.msg_username.setText(SmileyParser.getInstance(context).addSmileySpans(priMsg.getStrUserName()));
			holder.msg_time.setText(DateUtils.formatTimen(priMsg.getTpMsg()));

			// The flag, avatar URL, avatar size and 15 dp converted to pixels are passed to
			// ImgViewIcon, which lays out the avatar; the next line wires its click with "5" and
			// the sender's user id.
			holder.np_img.setLayoutVisibility(atFlag, imageSize, userPhoto, OtherToolsUtil.dip2px(context, 15));
			holder.np_img.onClickIcon(context, "5", priMsg.getStrUserId());
			String msgImageUrl = priMsg.getStrMsgPhoto();
			// With no message photo, only COMMENT_SPORTPLACE shows an image view. Other types
			// hide all image views.
			if (msgImageUrl == null || "".equals(msgImageUrl)) {
				if ("COMMENT_SPORTPLACE".equals(priMsg.getStrMsgType())) {
					holder.msg_type_icon.setVisibility(View.VISIBLE);
					holder.msg_type_vd_icon.setVisibility(View.GONE);
					holder.msgPhoto.setVisibility(View.GONE);
					// 通过asset工具类，本地拿取指定图片
					Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/noti_stadium.png", context);
					if (temBitmap != null) {
						holder.msg_type_icon.setImageBitmap(temBitmap);
					} else {
						Bitmap temBitmap1 = ImageUtils.getImageFromAssetsFile("sportqtype/B044.png", context);
						holder.msg_type_icon.setImageBitmap(temBitmap1);
					}
				} else {
					holder.msg_type_icon.setVisibility(View.GONE);
					holder.msg_type_vd_icon.setVisibility(View.GONE);
					holder.msgPhoto.setVisibility(View.GONE);
				}
			} else {
				// A value containing ".jpg", or containing the fixed image host URL, is treated as
				// a remote photo for msgPhoto; any other non-empty value is treated as the name of
				// a bundled asset.
				if (msgImageUrl.contains(".jpg") || msgImageUrl.contains("http://img3.codoon.com")) {
					holder.msgPhoto.setVisibility(View.VISIBLE);
					holder.msg_type_icon.setVisibility(View.GONE);
					SportQueue.getInstance().loadMsgImageView(msgImageUrl, holder.msgPhoto);
					// A flag of "1" shows msg_type_vd_icon with the sport_vd drawable; any other
					// value hides it, so a recycled row does not keep it.
					if ("1".equals(priMsg.getVdFlg())) {
						holder.msg_type_vd_icon.setBackgroundResource(R.drawable.sport_vd);
						holder.msg_type_vd_icon.setVisibility(View.VISIBLE);
					} else {
						holder.msg_type_vd_icon.setVisibility(View.GONE);
					}
				} else {
					holder.msg_type_icon.setVisibility(View.VISIBLE);
					holder.msg_type_vd_icon.setVisibility(View.GONE);
					holder.msgPhoto.setVisibility(View.GONE);

					// 本地拿取指定图片
					Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + msgImageUrl + ".png", context);
					if (temBitmap != null) {
						holder.msg_type_icon.setImageBitmap(temBitmap);
					} else {
						Bitmap temBitmap1 = ImageUtils.getImageFromAssetsFile("sportqtype/B044.png", context);
						holder.msg_type_icon.setImageBitmap(temBitmap1);
					}
				}
			}

			holder.msg_content.setText(SmileyParser.getInstance(context).addSmileySpans(priMsg.getStrContent()));
		} catch (Exception e) {
			SportQApplication.reortError(e, "PriMsgAdapter");
		}
		return convertView;
	}

	/**
	 * Caches the row's view references so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView msg_username;
		TextView msg_content;
		TextView msg_time;
		MainImageView msgPhoto;
		ImageView msg_type_icon;
		ImageView msg_type_vd_icon;
		ImgViewIcon np_img;
		MainImageView userPhoto;
	}

}
