/*
 * Binds a ranking list of users and their step counts to list rows, and handles taps on a row's
 * avatar and like area. getView reuses or inflates a row, then calls setUIShow to fill it,
 * setStepPro to style its bar, and setViewOnClick to attach handlers. The first three ranks use a
 * different sub-layout from the rest. A like is shown and stored on the entity at once, then sent
 * through the data API, and the local rank database is updated when the request succeeds. setDevId
 * should be called before likes, since devId goes into the request and the database update.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.new_chatting.RankingLikeActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportDataApi;
import com.syrotor.db.RankInfoDB;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.InfoWristEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *  Ranking list adapter
 */
public class RankingListAdapter extends BaseAdapter {
	private ArrayList<InfoWristEntity> iEntity;
	private Context mContext;
	private String devId;
	private String strTime;
	/**
	 * Avatar edge in pixels, 10% of the screen width; for example, a 1080-pixel-wide display gives
	 * 108. It also sizes the spacer in getView.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);  //Head portrait size
	/**
	 * The signed-in user's id, read once at construction; the like handler compares it against
	 * each row's user to block self-likes.
	 */
	private String strUserId;
	private RankInfoDB rankInfoDB;
	
	// Drag date
	private String fromDate = "0";

	public RankingListAdapter(Context context, ArrayList<InfoWristEntity> entity,
			String time) {
		mContext = context;
		iEntity = entity;
		strTime = time;
		strUserId = SportQApplication.getInstance().getUserID();
		rankInfoDB = new RankInfoDB(mContext);
	}

	@Override
	public int getCount() {
		return iEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return iEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View holder pattern: findViewById runs only when a row is first inflated, and recycled
		// rows get their views back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ranking_list_item, null);
			holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
			holder.pro_relat = (RelativeLayout) convertView.findViewById(R.id.pro_relat);
			holder.user_icon = (MainImageView) convertView.findViewById(R.id.user_icon);
			holder.user_auth_icon = (ImageView) convertView.findViewById(R.id.user_auth_icon);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.step_num = (TextView) convertView.findViewById(R.id.step_num);
			holder.ranking_pro = (ProgressBar)convertView.findViewById(R.id.ranking_pro);
			holder.like_num = (TextView) convertView.findViewById(R.id.like_num);
			holder.user_icon_layout = (RelativeLayout) convertView.findViewById(R.id.user_icon_layout);
			holder.user_tv = (TextView) convertView.findViewById(R.id.user_tv);
			holder.space_view = convertView.findViewById(R.id.space_view);
			holder.user_layout = (RelativeLayout) convertView.findViewById(R.id.user_layout);
			holder.like_icon = (TextView) convertView.findViewById(R.id.like_icon);
			holder.pro_relatlayout01 = (RelativeLayout) convertView.findViewById(R.id.pro_relatlayout01);
			holder.pro_relatlayout02 = (RelativeLayout) convertView.findViewById(R.id.pro_relatlayout02);
			holder.step_num01 = (TextView) convertView.findViewById(R.id.step_num01);
			holder.user_name01 = (TextView) convertView.findViewById(R.id.user_name01);
			holder.ranking_pro01 = (ProgressBar)convertView.findViewById(R.id.ranking_pro01);
			holder.like_layout = (RelativeLayout) convertView.findViewById(R.id.like_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InfoWristEntity entity = iEntity.get(position);
		
		setUIShow(holder, position, entity);
		setViewOnClick(holder, entity, position);
		
		// Drop-down line
		if(iEntity != null && iEntity.size() < 3 && position == (iEntity.size() - 1)){
			int spaceHight = 0;
			if(iEntity.size() == 1){
				// One entry needs room for two missing rows. For example, with a 1080-pixel
				// display and 30dp at 90 pixels, this gives (90 + 108) * 2 = 396 pixels.
				spaceHight = ((OtherToolsUtil.dip2px(mContext, 30) + imageSize) *2);
			}else if(iEntity.size() == 2){
				spaceHight = (OtherToolsUtil.dip2px(mContext, 30) + imageSize);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, spaceHight);
			params.addRule(RelativeLayout.BELOW, holder.user_layout.getId());
			holder.space_view.setLayoutParams(params);
			holder.space_view.setVisibility(View.VISIBLE);
		}else{
			//HideDrop-down line
			holder.space_view.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * UIShow
	 * @param holder
	 * @param position
	 * @param entity
	 */
	private void setUIShow(ViewHolder holder, int position, InfoWristEntity entity){
		// Head portrait
		String url = entity.getUserImg();
		// The avatar sits between the rank label and the progress area and is sized square from
		// imageSize on every bind.
		RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		prams.addRule(RelativeLayout.RIGHT_OF, holder.ranking.getId());
		prams.addRule(RelativeLayout.LEFT_OF, holder.pro_relat.getId());
		holder.user_icon.setLayoutParams(prams);
		if (!StringUtils.isNull(url)) {
			SportQueue.getInstance().loadIconImageView(url, holder.user_icon);
		} else {
			holder.user_icon.setImageResource(R.drawable.user_default_icon);
		}
		
		String devType = entity.getDevType();
		// Device type "0" and "2" show a badge; "1", null and any other value hide it.
		if(devType != null && "0".equals(devType)){
			holder.user_auth_icon.setVisibility(View.VISIBLE);
			holder.user_auth_icon.setImageResource(R.drawable.xm_icon);
		}else if(devType != null && "1".equals(devType)){
			holder.user_auth_icon.setVisibility(View.GONE);
		}else if(devType != null && "2".equals(devType)){
			holder.user_auth_icon.setVisibility(View.VISIBLE);
			holder.user_auth_icon.setImageResource(R.drawable.up);
		}else{
			holder.user_auth_icon.setVisibility(View.GONE);
		}

		// Step text must be numeric, or Integer.valueOf throws NumberFormatException while the row
		// binds.
		int stepNum = Integer.valueOf(entity.getUserStep());
		// Ranks 1–3 show the first sub-layout and a coloured badge chosen by step band. These
		// bands use strict comparisons, so a count exactly equal to a threshold falls through to
		// the last background.
		if (position < 3) {
			holder.pro_relatlayout01.setVisibility(View.VISIBLE);
			holder.pro_relatlayout02.setVisibility(View.GONE);
			holder.ranking.setText(String.valueOf(position + 1));
			// Set ranking background color
			holder.ranking.setTextColor(mContext.getResources().getColor(R.color.white));
			if (stepNum < ConstantUtil.STEP_NUM1) {
				holder.ranking.setBackgroundResource(R.drawable.green);
			} else if (stepNum > ConstantUtil.STEP_NUM1 && stepNum < ConstantUtil.STEP_NUM2) {
				holder.ranking.setBackgroundResource(R.drawable.yellow);
			} else if (stepNum > ConstantUtil.STEP_NUM2 && stepNum < ConstantUtil.STEP_NUM3) {
				holder.ranking.setBackgroundResource(R.drawable.ranking_third);
			} else {
				holder.ranking.setBackgroundResource(R.drawable.ranking_first); 
			}
			
		}else{
			holder.pro_relatlayout01.setVisibility(View.GONE);
			holder.pro_relatlayout02.setVisibility(View.VISIBLE);
			// For ranks 4 to 9, the single digit gets a leading space; position 3 shows " 4", and
			// position 9 shows "10" without padding.
			if(position < 9){
				holder.ranking.setText(" " + String.valueOf(position + 1));
			}else{
				holder.ranking.setText(String.valueOf(position + 1));
			}
			holder.ranking.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
			holder.ranking.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		// Name, steps and bar go to the views of whichever sub-layout is visible; index 2 (rank 3)
		// still uses the top-three views.
		if(position > 2){
			holder.user_name01.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
			holder.step_num01.setText(entity.getUserStep());
			setStepPro(stepNum, holder.ranking_pro01);
		}else{
			holder.user_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(entity.getUserName()));
			holder.step_num.setText(entity.getUserStep());
			setStepPro(stepNum, holder.ranking_pro);
		}
		String like_num = entity.getLkNum();
		String likeFlag = entity.getPraise();
		// A praise flag other than "0" means the viewer already liked this user. The viewer's own
		// row is also highlighted whenever it has any likes.
		if(likeFlag != null && !"0".equals(likeFlag)){
			// Thumb
			holder.like_icon.setBackgroundResource(R.drawable.my_like_pr);
			holder.like_num.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
		}else{
			if(SportQApplication.getInstance().getUserID().equals(entity.getUserId()) && like_num != null && !"0".equals(like_num)){
				holder.like_num.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				holder.like_icon.setBackgroundResource(R.drawable.my_like_pr);
			}else{
				holder.like_icon.setBackgroundResource(R.drawable.my_like_de);
				holder.like_num.setTextColor(mContext.getResources().getColor(R.color.text_sg));
			}
		}
		
		// A zero count is hidden with INVISIBLE rather than GONE, so the row's layout does not
		// shift.
		if(like_num != null && "0".equals(like_num)){
			holder.like_num.setVisibility(View.INVISIBLE);
		}else{
			holder.like_num.setText(entity.getLkNum());
			holder.like_num.setVisibility(View.VISIBLE);
		}
		
		// Marks the signed-in user's own row and matches user_tv to user_layout via setViewSame.
		if (SportQApplication.getInstance().getUserID()
				.equals(entity.getUserId())) {
			OtherToolsUtil.setViewSame(holder.user_layout, holder.user_tv);
			holder.user_tv.setVisibility(View.VISIBLE);
		} else {
			holder.user_tv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Chooses the bar's maximum and colours from the same step bands as the rank badge, so the bar
	 * shows progress toward the next threshold. For example, a count between STEP_NUM1 and
	 * STEP_NUM2 gets max STEP_NUM2. The top band uses a fixed max of 100000, and ProgressBar
	 * clamps any larger count to a full bar.
	 */
	private void setStepPro(int stepNum, ProgressBar ranking_pro){
		// Set bar color
		if (stepNum < ConstantUtil.STEP_NUM1) {
			ranking_pro.setMax(ConstantUtil.STEP_NUM1);
			ranking_pro
					.setProgressDrawable(mContext
							.getResources()
							.getDrawable(
									R.drawable.ranking_color_progress3));
			ranking_pro.setBackgroundColor(mContext.getResources().getColor(R.color.text_sg));

		} else if (stepNum > ConstantUtil.STEP_NUM1 && stepNum < ConstantUtil.STEP_NUM2) {
			ranking_pro.setMax(ConstantUtil.STEP_NUM2);
			ranking_pro
					.setProgressDrawable(mContext
							.getResources()
							.getDrawable(
									R.drawable.ranking_color_progress2));
			ranking_pro.setBackgroundColor(mContext.getResources().getColor(R.color.ranking_color3));
		} else if (stepNum > ConstantUtil.STEP_NUM2 && stepNum < ConstantUtil.STEP_NUM3) {
			ranking_pro.setMax(ConstantUtil.STEP_NUM3);
			ranking_pro
					.setProgressDrawable(mContext
							.getResources()
							.getDrawable(
									R.drawable.ranking_color_progress1));
			ranking_pro.setBackgroundColor(mContext.getResources().getColor(R.color.ranking_color2));
		} else {
			ranking_pro.setMax(100000); // Surpass
			ranking_pro
					.setProgressDrawable(mContext
							.getResources()
							.getDrawable(
									R.color.ranking_color));
			ranking_pro.setBackgroundColor(mContext.getResources().getColor(R.color.ranking_color));
		}
		ranking_pro.setProgress(stepNum);
	}

	/**
	 * Jump to another person's motion data display page
	 */
	private void setIntoPer(String userId) {
		// A shared click flag blocks repeat taps while it is set, so a double tap opens one
		// screen. The flag is set here before navigating.
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			Bundle extra = new Bundle();
			extra.putString("userid", userId);
			// The target screen receives the tapped user's id and relation flag "5".
			extra.putString("relationFlag", "5");
			Intent intent = new Intent(mContext, HostEventsActivity.class);
			intent.putExtras(extra);
			((Activity) mContext).startActivityForResult(intent, 404);
			MoveWays.getInstance(mContext).In();
		}
	}

	/**
	 *  Sets the avatar and like click handlers
	 */
	private void setViewOnClick(final ViewHolder holder, final InfoWristEntity entity, final int pos) {
		// Tapping the avatar area opens that user's activity page through setIntoPer.
		holder.user_icon_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIntoPer(entity.getUserId());
			}
		});
		// The praise flag and like count are captured when the row is bound; the listener uses
		// these values, not the entity's current ones.
		final String likeFlag = entity.getPraise();
		// Like count text must be numeric, or binding the row throws NumberFormatException.
		final int lkNum = Integer.valueOf(entity.getLkNum());
		final String curUserId = iEntity.get(pos).getUserId(); 
		
		holder.like_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A like is allowed only if this user was not yet liked and the row is not the
				// viewer's own. The entity and views change at once, before the server replies.
				if(entity != null && "0".equals(likeFlag) && !curUserId.equals(strUserId)){
					iEntity.get(pos).setLkNum(String.valueOf((lkNum + 1)));
					iEntity.get(pos).setPraise("1");
					holder.like_num.setVisibility(View.VISIBLE);
					final String strBeUserId = iEntity.get(pos).getUserId();
					// The request carries the liked user's id, the device id from setDevId, and
					// the ranking time passed to the constructor.
					SportQSportDataApi.getInstance(mContext).putXm_c(
							strBeUserId, devId, strTime,
							new SportQApiCallBack.RankingListLikeListener() {
								@Override
								public void reqSuccess(JSONObject jsonObject) {
									// Information acquisition
									InformationCollectionUtils.readyStrToCollent("p.c.rak", "0",
											getFromDate(), iEntity.get(pos).getUserId());

									// Update local data
									rankInfoDB.updateNewNumbers(iEntity.get(pos)
											.getLkNum(), "1", devId, iEntity.get(pos).getUserId());

								}
								@Override
								public void reqFail() {
								}
							});
				
					holder.like_num.setText(iEntity.get(pos).getLkNum());
					holder.like_icon.setBackgroundResource(R.drawable.my_like_pr);
					holder.like_num.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				}else if(iEntity.get(pos).getUserId().equals(SportQApplication.getInstance().getUserID())){
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext,
								RankingLikeActivity.class);
						intent.putExtra("strTime", strTime);
						((Activity) mContext).startActivity(intent);
					}
				}
			}
		});
		
	}
	
	/**
	 * Needed before any like request or database update, which both pass this id.
	 */
	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * Holds one row's child views. Fields ending in 01 belong to the second sub-layout, used from
	 * rank 4 on. The others belong to the top-three layout or are shared by all rows.
	 */
	class ViewHolder {
		private TextView ranking; // Ranking
		private MainImageView user_icon; // User avatar
		private ImageView user_auth_icon; // Device type icon
		private TextView user_name; // Username
		private TextView step_num; // Number of steps
		private ProgressBar ranking_pro; // Ranking progress bar
		private TextView like_num; // Number of likes
		private RelativeLayout user_icon_layout;
		private TextView user_tv;
		private View space_view;
		private TextView like_icon;
		private RelativeLayout pro_relat;
		private RelativeLayout user_layout;
		private RelativeLayout pro_relatlayout01;
		private RelativeLayout pro_relatlayout02;
		private TextView step_num01;
		private TextView user_name01;
		private ProgressBar ranking_pro01;
		private RelativeLayout like_layout;
	}
}
