/*
 * Lists blocked friends, one row each, with a remove control that reports the row's position to a
 * pluggable listener. getView fills the name with emoji spans, the avatar and the remove glyph,
 * wraps all of this in a catch that reports any exception, and logs how long the call took. The
 * caller supplies the actual removal through setRemoveBlackListListener; until then a tap does
 * nothing.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {

	private ArrayList<FriendEntity> friendEntities;
	public Context mContext;
	/**
	 * Avatar size is a tenth of the display width; for example, 1080 px gives 108.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);

	/**
	 * Loaded once in the constructor from the app's assets, then applied to every row's remove
	 * glyph.
	 */
	private Typeface fontFace;

	/**
	 * A no-op default means a tap before setRemoveBlackListListener is called needs no null check.
	 */
	private RemoveBlackListListener removeBlackListListener = new RemoveBlackListListener() {

		@Override
		public void RemoveBlackList(int position) {
		}
	};

	public BlackListAdapter(Context context, ArrayList<FriendEntity> friendEntities) {

		mContext = context;
		this.friendEntities = friendEntities;
		fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/SPORTQ_UI_FONT.ttf");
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		long startTime = LogUtils.currentTimeMillis();
		// Any failure while binding is reported and swallowed, so the list still receives whatever
		// convertView holds at that point.
		try {
			ViewHolder holder;

			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(R.layout.right_view_item, null);
				holder = new ViewHolder();
				holder.right_item_friphoto = new ImgViewIcon(convertView);
				holder.right_item_name = (TextView) convertView.findViewById(R.id.right_item_name);
				holder.img_FriR = (TextView) convertView.findViewById(R.id.right_item_fri_r);
				holder.right_view_item_layout = (RelativeLayout) convertView.findViewById(R.id.right_view_item_layout);

				holder.right_item_weibo = (LinearLayout) convertView.findViewById(R.id.right_item_weibo);
				holder.operate_icon01 = (ProgressWheel) convertView.findViewById(R.id.operate_icon01);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.right_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(friendEntities.get(position).getFriendName()));

			holder.img_FriR.setTypeface(fontFace);
			// The remove control is a single character drawn in the custom font loaded above, not
			// an image.
			holder.img_FriR.setText(String.valueOf(SportQApplication.charArry[33]));
			holder.img_FriR.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports the position captured at bind time; the listener has to look up the
					// entry in its own list.
					removeBlackListListener.RemoveBlackList(position);
				}
			});

			// Passes the at-flag, the avatar size, the thumbnail URL and a 15 dp value converted
			// to pixels for this screen's density.
			holder.right_item_friphoto.setLayoutVisibility(friendEntities.get(position).getAtFlg(), imageSize, friendEntities.get(position).getThumburl(),
					OtherToolsUtil.dip2px(mContext, 15.0F));

			// The weibo area is hidden on every row of this list.
			holder.right_item_weibo.setVisibility(View.GONE);

		} catch (Exception e) {
			SportQApplication.reortError(e, "BlackListAdapter");
		}

		LogUtils.timeLog("BlackListAdapter", "getView", startTime);

		return convertView;
	}

	static class ViewHolder {

		RelativeLayout right_view_item_layout;
		ImgViewIcon right_item_friphoto;
		TextView right_item_name;
		TextView img_FriR;
		LinearLayout right_item_weibo;
		ProgressWheel operate_icon01;
	}

	public RemoveBlackListListener getRemoveBlackListListener() {
		return removeBlackListListener;
	}

	public void setRemoveBlackListListener(RemoveBlackListListener removeBlackListListener) {
		this.removeBlackListListener = removeBlackListListener;
	}

	public interface RemoveBlackListListener {
		public void RemoveBlackList(int position);
	}
}
