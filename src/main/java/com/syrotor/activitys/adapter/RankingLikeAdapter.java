/*
 * Shows one row per OnWristEntity, with the avatar, the user name with smiley spans and a
 * formatted time. Tapping a row opens HostEventsActivity for that user. Rows are reused through a
 * ViewHolder tag, and each getView call binds the current entity and attaches a new click listener
 * that captures it. The click checks the shared CheckClickUtil flag and sets it before launching,
 * so further taps are ignored until other code clears the flag. The context must be an Activity,
 * because the click casts it to start the activity for a result.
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
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.model.entity.OnWristEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class RankingLikeAdapter extends BaseAdapter {

	private ArrayList<OnWristEntity> oEntity;

	private Context mContext;

	private int imageSize;

	public RankingLikeAdapter(Context mContext, ArrayList<OnWristEntity> oEntity) {
		// A tenth of the screen width in pixels, the same avatar size that the private-message
		// list uses.
		this.imageSize = (int) (SportQApplication.displayWidth * 0.10);
		this.mContext = mContext;
		// Kept by reference and must not be null, because getCount and getItem use it directly.
		this.oEntity = oEntity;
	}

	@Override
	public int getCount() {
		return oEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return oEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ranking_like_item, null);
			holder.ranking_like_name = (TextView) convertView.findViewById(R.id.ranking_like_name);
			holder.ranking_like_time = (TextView) convertView.findViewById(R.id.ranking_like_time);
			holder.ranking_like_icon = new ImgViewIcon(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OnWristEntity entity = oEntity.get(position);

		holder.ranking_like_icon.setLayoutVisibility(entity.getAuthFlag(), imageSize, entity.getUserImg(), OtherToolsUtil.dip2px(mContext, 15));
		holder.ranking_like_name.setText(SmileyParser.getInstance().addSmileySpans(entity.getUserName()));
		String time = entity.getTime();
		// When the time is null or empty, the text is cleared, so a recycled row does not keep the
		// previous time.
		if (!StringUtils.isNull(time)) {
			holder.ranking_like_time.setText(DateUtils.formatTimen(time));
		} else {
			holder.ranking_like_time.setText("");
		}

		// The listener is replaced on every bind, so a recycled row opens the user at its current
		// position and not the user it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent idIntent = new Intent(mContext, HostEventsActivity.class);
					// NEW_TASK is added because the intent is built from a Context and not
					// necessarily an Activity.
					idIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle b = new Bundle();
					b.putString("userid", entity.getUserId());
					b.putString("relationFlag", "5");
					idIntent.putExtras(b);
					((Activity) mContext).startActivityForResult(idIntent, 404);
					MoveWays.getInstance(mContext).In();
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImgViewIcon ranking_like_icon;
		TextView ranking_like_name;
		TextView ranking_like_time;
	}

}
