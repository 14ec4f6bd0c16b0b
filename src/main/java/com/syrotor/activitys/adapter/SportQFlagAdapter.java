/*
 * Lays out a grid of user avatars for a list view, with five entries from the given list in each
 * row. The row count is set once in the constructor. getView maps row p to entries 5p through 5p+4
 * and passes each slot to setIconImg, or to clearIcon when the slot is past the list's end.
 * setIconImg sizes and loads the avatar, sets the spacer and trailing views from the row count,
 * and attaches a click that calls intoEvent. intoEvent opens the host events page only while the
 * flag on the CheckClickUtil singleton is clear.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.OnWristEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的佩戴用户头像，每行5个
 */
public class SportQFlagAdapter extends BaseAdapter
{

	private Context mContext;

	/**
	 * Computed once, when the adapter is built: 10% of display width, e.g. 1080 px gives 108 px
	 * for both sides of every avatar.
	 */
	private int iconSize = (int) (SportQApplication.displayWidth * 0.1);

	private ArrayList<OnWristEntity> oEntity;

	/**
	 * Number of rows, which getCount reports; fixed at construction, so later changes to the list
	 * size are not reflected.
	 */
	private int userIconSize;

	public SportQFlagAdapter(Context context, ArrayList<OnWristEntity> entity)
	{
		this.mContext = context;
		this.oEntity = entity;

		// Ceiling of size / 5: 12 entries gives 12 % 5 = 2, so 12 / 5 + 1 = 3 rows; 10 entries
		// give exactly 2; an empty list gives 0 rows.
		userIconSize = this.oEntity.size() % 5 == 0 ? this.oEntity.size() / 5
				: this.oEntity.size() / 5 + 1;
	}

	@Override
	public int getCount()
	{
		return userIconSize;
	}

	@Override
	public Object getItem(int position)
	{
		return oEntity.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;
		// Inflates and looks up views only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sportq_flag_icon_img_layout, null);

			holder.falg_user_icon1 = (MainImageView) convertView
					.findViewById(R.id.falg_user_icon1);
			holder.falg_user_icon2 = (MainImageView) convertView
					.findViewById(R.id.falg_user_icon2);
			holder.falg_user_icon3 = (MainImageView) convertView
					.findViewById(R.id.falg_user_icon3);
			holder.falg_user_icon4 = (MainImageView) convertView
					.findViewById(R.id.falg_user_icon4);
			holder.falg_user_icon5 = (MainImageView) convertView
					.findViewById(R.id.falg_user_icon5);
			holder.step_layout = (LinearLayout) convertView
					.findViewById(R.id.step_layout);

			holder.user_auth_icon1 = (ImageView) convertView
					.findViewById(R.id.user_auth_icon1);
			holder.user_auth_icon2 = (ImageView) convertView
					.findViewById(R.id.user_auth_icon2);
			holder.user_auth_icon3 = (ImageView) convertView
					.findViewById(R.id.user_auth_icon3);
			holder.user_auth_icon4 = (ImageView) convertView
					.findViewById(R.id.user_auth_icon4);
			holder.user_auth_icon5 = (ImageView) convertView
					.findViewById(R.id.user_auth_icon5);
			holder.space_view = convertView.findViewById(R.id.space_view);

			holder.sportq_view = convertView
					.findViewById(R.id.sportq_view);
			holder.icon_li = (LinearLayout) convertView
					.findViewById(R.id.icon_li);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 2, for example, covers entries 10 to 14. Every slot is either filled or cleared, so
		// a recycled row never keeps an avatar or click from the row it last showed.
		int userIconIndex1 = position * 5 + 0;
		if (userIconIndex1 < oEntity.size())
			setIconImg(holder.falg_user_icon1, position, holder.user_auth_icon1,
					oEntity.get(userIconIndex1), holder);
		else
			clearIcon(holder.falg_user_icon1);

		int userIconIndex2 = position * 5 + 1;
		if (userIconIndex2 < oEntity.size())
			setIconImg(holder.falg_user_icon2, position, holder.user_auth_icon2,
					oEntity.get(userIconIndex2), holder);
		else
			clearIcon(holder.falg_user_icon2);

		int userIconIndex3 = position * 5 + 2;
		if (userIconIndex3 < oEntity.size())
			setIconImg(holder.falg_user_icon3, position, holder.user_auth_icon3,
					oEntity.get(userIconIndex3), holder);
		else
			clearIcon(holder.falg_user_icon3);

		int userIconIndex4 = position * 5 + 3;
		if (userIconIndex4 < oEntity.size())
			setIconImg(holder.falg_user_icon4, position, holder.user_auth_icon4,
					oEntity.get(userIconIndex4), holder);
		else
			clearIcon(holder.falg_user_icon4);

		int userIconIndex5 = position * 5 + 4;
		if (userIconIndex5 < oEntity.size())
			setIconImg(holder.falg_user_icon5, position, holder.user_auth_icon5,
					oEntity.get(userIconIndex5), holder);
		else
			clearIcon(holder.falg_user_icon5);

		return convertView;
	}

	private void clearIcon(MainImageView icon)
	{
		// INVISIBLE rather than GONE keeps the empty slot's width, so the remaining avatars stay
		// in their columns.
		icon.setVisibility(View.INVISIBLE);
		// Drops the click so an emptied slot no longer opens the page of the entry it showed
		// before.
		icon.setOnClickListener(null);
	}

	private void setIconImg(MainImageView falg_user_icon, int position,
			ImageView user_auth_icon, final OnWristEntity entity, ViewHolder holder)
	{

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		// The badge view is hidden for every filled slot; nothing here ever shows it.
		user_auth_icon.setVisibility(View.GONE);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		falg_user_icon.setLayoutParams(params);

		// The avatar is hidden only when its image is empty and the list has at most one entry.
		// With two or more entries, the load is started even for an empty image.
		if (StringUtils.isNull(entity.getUserImg())
				&& !(oEntity.size() > 1))
		{
			holder.space_view.setVisibility(View.GONE);
			falg_user_icon.setVisibility(View.INVISIBLE);
		} else
		{
			SportQueue.getInstance().loadIconImageView(entity.getUserImg(),
					falg_user_icon);
			falg_user_icon.setVisibility(View.VISIBLE);

			// Applies only when there are one or two rows. The spacer is 30 dp plus the avatar
			// size, sits below icon_li, and shows only on the last row. For example, 7 entries
			// give 2 rows, so row 1 shows it and row 0 hides it.
			if (position <= 1 && userIconSize < 3)
			{
				int heights = OtherToolsUtil.dip2px(mContext, 30)
						+ (int) (SportQApplication.displayWidth * 0.1);
				RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, heights);
				pa.addRule(RelativeLayout.BELOW, holder.icon_li.getId());
				holder.space_view.setLayoutParams(pa);

				if (position == userIconSize - 1)
					holder.space_view.setVisibility(View.VISIBLE);
				else
					holder.space_view.setVisibility(View.GONE);
			} else
				holder.space_view.setVisibility(View.GONE);
		}

		falg_user_icon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				intoEvent(entity.getUserId());
			}
		});

		// With three or more rows, sportq_view shows only on the last row; e.g. 12 entries give 3
		// rows, so it appears on row 2. Each filled slot repeats this, with the same outcome for
		// the row.
		if (userIconSize > 2)
		{
			if (position == userIconSize - 1)
				holder.sportq_view.setVisibility(View.VISIBLE);
			else
				holder.sportq_view.setVisibility(View.GONE);
		} else
			holder.sportq_view.setVisibility(View.GONE);
	}

	class ViewHolder
	{
		MainImageView falg_user_icon1;
		MainImageView falg_user_icon2;
		MainImageView falg_user_icon3;
		MainImageView falg_user_icon4;
		MainImageView falg_user_icon5;

		LinearLayout step_layout;
		View sportq_view;
		LinearLayout icon_li;

		ImageView user_auth_icon1;
		ImageView user_auth_icon2;
		ImageView user_auth_icon3;
		ImageView user_auth_icon4;
		ImageView user_auth_icon5;
		View space_view;
	}

	/**
	 * @param strUserId
	 *            点击事进入主页 控制重复点击
	 */
	private void intoEvent(String strUserId)
	{
		// Only runs while the flag is false. Setting it to true before starting the activity makes
		// further taps do nothing until the flag is cleared again.
		if (!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;

			Bundle b = new Bundle();
			b.putString("userid", strUserId);
			b.putString("relationFlag", "5");
			Intent eventIntent = new Intent(mContext, HostEventsActivity.class);
			eventIntent.putExtras(b);
			((Activity) mContext).startActivityForResult(eventIntent,404);
			MoveWays.getInstance(mContext).In();
		}
	}
}
