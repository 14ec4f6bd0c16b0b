/*
 * Binds a list of FriendEntity rows to friend search result items, each with an avatar, a name, an
 * unread badge and a follow-state button, and lets the user follow, unfollow or open a profile. A
 * tap on the button either calls addFri directly or goes through showAbandonDialog, which calls
 * addFri after confirmation; in both cases the row's isProgress flag is set to 1 so getView shows
 * a spinner. addFri sends the row's current strangerflag with the request, and its success
 * callback hands the result to addFriloadDataSuccess. That method flips the flag, writes it
 * through myFriendDB and refreshes the list. The list, the progress flag and the CheckClickUtil
 * click guard are the state these steps share.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SearchFriendsSearchAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference from the constructor, so status changes made here are visible to whoever
	 * passed the list in; every bind and every callback reads it by position.
	 */
	private ArrayList<FriendEntity> Fentitys;
	/**
	 * Avatar size in pixels is a tenth of the screen width, truncated; for example, a
	 * 1080-pixel-wide display gives 108.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
	/**
	 * Local friend table that addFriloadDataSuccess keeps in step with each successful follow
	 * change.
	 */
	private MyFriendDaoImp myFriendDB = DaoSession.getInstance().getMyfriendDao();

	public SearchFriendsSearchAdapter(Context context,ArrayList<FriendEntity> list) {
		this.mContext = context;
		this.Fentitys = list;
	}

	@Override
	public int getCount() {
		return Fentitys.size();
	}

	@Override
	public Object getItem(int position) {
		return Fentitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView right_item_name, img_FriR;
		TextView new_fans_item_unread;
		RelativeLayout right_view_item_layout,right_item_fri_r_bg;
		LinearLayout right_item_weibo;
		ImgViewIcon imgViewIcon;
		FrameLayout right_item_fri_r_layout;
		ProgressWheel operate_icon01;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled convertView reuses
		// the holder from its tag, so every field below must be reset on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.right_view_item, null);
			holder = new ViewHolder();
			holder.right_item_name = (TextView) convertView.findViewById(R.id.right_item_name);
			holder.img_FriR = (TextView) convertView.findViewById(R.id.right_item_fri_r);
			holder.right_item_fri_r_bg = (RelativeLayout) convertView.findViewById(R.id.right_item_fri_r_bg);
			holder.right_view_item_layout = (RelativeLayout) convertView.findViewById(R.id.right_view_item_layout);
			holder.right_item_weibo = (LinearLayout) convertView.findViewById(R.id.right_item_weibo);
			holder.right_item_fri_r_layout = (FrameLayout) convertView.findViewById(R.id.right_item_fri_r_layout);
			holder.operate_icon01 = (ProgressWheel) convertView.findViewById(R.id.operate_icon01);
			holder.new_fans_item_unread = (TextView) convertView.findViewById(R.id.new_fans_item_unread);
			holder.imgViewIcon = new ImgViewIcon(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = Fentitys.get(position).getThumburl();
		
		// The badge is hidden with INVISIBLE rather than GONE, so the row keeps the same layout
		// whether or not it shows.
		if("1".equals(Fentitys.get(position).getsNf())){
			holder.new_fans_item_unread.setVisibility(View.VISIBLE);
		}else{
			holder.new_fans_item_unread.setVisibility(View.INVISIBLE);
		}

		holder.imgViewIcon.setLayoutVisibility(Fentitys.get(position).getAtFlg(), imageSize, url,OtherToolsUtil.dip2px(mContext, 15.0F));
		holder.right_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(Fentitys.get(position).getFriendName()));
		
		final String strangerflag = Fentitys.get(position).getStrangerflag();

		// 0 已关注；2 互为好友；1 和 4 显示关注按钮；3 不显示按钮
		holder.img_FriR.setText("");// 关注文字控件
		if ("0".equals(strangerflag)) {
			holder.img_FriR.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			holder.img_FriR.setText("已关注");
			holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg3);
		} else if ("1".equals(strangerflag)) {
			holder.img_FriR.setTextColor(mContext.getResources().getColor(
					R.color.text_color_s));
			holder.img_FriR.setText("关 注");
			holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg2);
			holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
		} else if ("2".equals(strangerflag)) {
			holder.img_FriR.setTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
			holder.img_FriR.setText("互为好友");
			holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg3);
			holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
		} else if ("4".equals(strangerflag)) {
			holder.img_FriR.setTextColor(mContext.getResources().getColor(
					R.color.text_color_s));
			holder.img_FriR.setText("关 注");
			holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg2);
		} else if ("3".equals(strangerflag)) {
			holder.right_item_fri_r_bg.setVisibility(View.GONE);
		}
		// While a request runs (isProgress non-zero) the label is INVISIBLE, and the button
		// listener checks exactly that state, so extra taps during a request do nothing.
		if(Fentitys.get(position).getIsProgress() == 0){
	    	holder.operate_icon01.stopSpinning();
	    	holder.operate_icon01.setVisibility(View.GONE);
	    	holder.img_FriR.setVisibility(View.VISIBLE);
	    }else{
	    	holder.operate_icon01.spin();
	    	holder.operate_icon01.setVisibility(View.VISIBLE);
	    	holder.img_FriR.setVisibility(View.INVISIBLE);
	    }
		
		// The label is read once at bind time and the listener compares this snapshot, so the list
		// has to be re-bound after any flag change for the next tap to pick the right action. For
		// example, flag 2 binds 互为好友 and a tap opens the unfollow dialog, while flag 1 or 4 binds
		// 关 注 and a tap follows at once.
		final String strStatus = holder.img_FriR.getText().toString();
		holder.right_item_fri_r_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(holder.img_FriR.getVisibility() != View.INVISIBLE){
							final String userId = Fentitys.get(position).getFriendId();
							if (CheckClickUtil.getInstance().checkNetwork()) {
								if ("已关注".equals(strStatus)
										|| "互为好友".equals(strStatus)) {
									showAbandonDialog(position);
								} else {
									// The progress flag is set and the list refreshed before the
									// request. This shows the spinner and blocks repeat taps until
									// reqFail or addFriloadDataSuccess sets the flag back to 0.
									Fentitys.get(position).setIsProgress(1);
									notifyDataSetChanged();
									addFri(userId, position);
								}
							} else {
								ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
							}
						}
					}
				});
		
		holder.right_view_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// clickFLg is a shared guard in CheckClickUtil. This handler sets it and does not
				// clear it, so further row taps are ignored until other code resets it.
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					// Opening the profile marks the new-fan entry as read in the model and hides
					// the badge at once, without a rebind.
					if("1".equals(Fentitys.get(position).getsNf())){
						Fentitys.get(position).setsNf("0");
						holder.new_fans_item_unread.setVisibility(View.INVISIBLE);
					}
                   Intent intent = new Intent(mContext,HostEventsActivity.class);
                   Bundle bundle = new Bundle();
                   bundle.putString("userid", String.valueOf(Fentitys.get(position).getFriendId()));
                   bundle.putString("relationFlag", "5");
                   bundle.putInt("pos", position);
                   intent.putExtras(bundle);
                   ((Activity)mContext).startActivityForResult(intent, 1072);
                   MoveWays.getInstance(mContext).In();
				}
			}
		});
		holder.right_item_weibo.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Asks for confirmation before unfollowing. The confirm label sits on the negative button and
	 * cancel on the positive one; only confirm starts the request, and cancel just closes the
	 * dialog.
	 */
	private void showAbandonDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("确定不再关注此人？");
		builder.setNegativeButton(mContext.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 延迟150毫秒执行取消关注
							new Handler().postDelayed(new Runnable() {
								public void run() {
									final String delfriendId = Fentitys.get(position).getFriendId();
									Fentitys.get(position).setIsProgress(1);
									addFri(delfriendId, position);
									notifyDataSetChanged();
								}
							}, 150);

						}
					});
		builder.setPositiveButton(mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}
	
	/**
	 * 关注接口请求
	 */
	private synchronized void addFri(String eachotherId, final int pos) {
		// The row's current strangerflag is sent with the request: for example 0 when unfollowing
		// a followed user, or 1 when following.
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(eachotherId, Fentitys.get(pos).getStrangerflag(),
				new SportQApiCallBack.AddOrCancleFollowListener() {
					@Override
					public void reqSuccess(AddRemoveFriHandler.MessageResult result) {
						// A null result leaves isProgress at 1, so the spinner keeps running for
						// that row.
						if (result != null) {
							addFriloadDataSuccess(result, pos);
						}
					}

					@Override
					public void reqFail() {
						// On failure only the spinner is cleared; strangerflag is untouched, so
						// the row shows its previous label again.
						Fentitys.get(pos).setIsProgress(0);
						notifyDataSetChanged();
					}
				});
	}
	
	/**
	 * Applies a successful follow or unfollow response. A currentFlag of 6 or 5 shows a message
	 * and forces the row to flag 4 (follow button). Any other value toggles the local flag 0↔4 or
	 * 1↔2, stores the old flag as friendtype and writes both to the local friend table.
	 */
	private void addFriloadDataSuccess(AddRemoveFriHandler.MessageResult r_friend, final int position) {
		if ("6".equals(r_friend.getCurrentFlag())) {
			ToastConstantUtil.makeToast(mContext,
					mContext.getResources().getString(R.string.MSG_Q0079));
			Fentitys.get(position).setIsProgress(0);
			Fentitys.get(position).setStrangerflag("4");
			notifyDataSetChanged();
		} else if ("5".equals(r_friend.getCurrentFlag())) {
			ToastConstantUtil.makeToast(mContext, mContext.getResources()
					.getString(R.string.MSG_Q0080));
			Fentitys.get(position).setIsProgress(0);
			Fentitys.get(position).setStrangerflag("4");
			notifyDataSetChanged();
		} else {
			Fentitys.get(position).setIsProgress(0);
			String tempstrangerflag = Fentitys.get(position)
					.getStrangerflag();

			if ("0".equals(tempstrangerflag)) {
				Fentitys.get(position).setStrangerflag("4");
				Fentitys.get(position).setFriendtype("0");
				myFriendDB.updateSptFriStatus("4",
						Fentitys.get(position).getFriendId(), "0");
			} else if ("4".equals(tempstrangerflag)) {
				Fentitys.get(position).setStrangerflag("0");
				Fentitys.get(position).setFriendtype("4");
				myFriendDB.updateSptFriStatus("0",
						Fentitys.get(position).getFriendId(), "4");
			} else if ("1".equals(tempstrangerflag)) {
				Fentitys.get(position).setStrangerflag("2");
				Fentitys.get(position).setFriendtype("1");
				SportQApplication.getFriendFlg = true;
				myFriendDB.updateSptFriStatus("2",
						Fentitys.get(position).getFriendId(),
						Fentitys.get(position).getFriendtype());
			} else if ("2".equals(tempstrangerflag)) {
				Fentitys.get(position).setStrangerflag("1");
				Fentitys.get(position).setFriendtype("2");
				myFriendDB.updateSptFriStatus("1",
						Fentitys.get(position).getFriendId(),
						Fentitys.get(position).getFriendtype());
			}
			notifyDataSetChanged();
		}
	}

}
