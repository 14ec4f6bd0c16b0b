/*
 * Binds a list of phone-contact friend entries to rows that show a name with smileys, the contact
 * name, an avatar and a follow button styled from each entry's status string. A button tap checks
 * the network and then calls addFri directly, or first goes through showAbandonDialog when the
 * label shows followed or mutual. In both cases the entry's progress flag is set first. The server
 * reply in addFriloadDataSuccess rewrites the status and clears the flag, and notifyDataSetChanged
 * redraws the row. Tapping the row itself opens a user page for result.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class InSportPhoneFriAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list, and getEntityList returns
	 * that same reference, so status and progress changes made here are seen by whoever holds it.
	 */
	private ArrayList<GetRegRecomFriendEntity> entityList = new ArrayList<GetRegRecomFriendEntity>();

	/**
	 * Holds only the entry last bound in getView; the click handlers read entityList by position
	 * instead.
	 */
	private GetRegRecomFriendEntity entity;
	private int imageSize;

	private Context mContext;

	public InSportPhoneFriAdapter(Context context,
			ArrayList<GetRegRecomFriendEntity> list) {
		// The avatar size is a tenth of the screen width, cut down to an int: 1080 px gives 108,
		// and 720 px gives 72.
		imageSize = (int) (SportQApplication.displayWidth * 0.1);
		mContext = context;
		entityList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return entityList.size();
	}

	@Override
	public Object getItem(int position) {
		return entityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever entries are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflating and looking up child views happens only for new rows; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.phonebook_head_item, null);
			holder = new ViewHolder();
			holder.reg_recom_sina_item = (RelativeLayout) convertView
					.findViewById(R.id.reg_recom_sina_item);
			holder.sina_icon = (TextView) convertView
					.findViewById(R.id.sina_icon);
			holder.reg_recom_status_icon = (TextView) convertView
					.findViewById(R.id.reg_recom_status_icon);
			holder.reg_recom_user_name = (TextView) convertView
					.findViewById(R.id.reg_recom_user_name);
			holder.sina_name = (TextView) convertView
					.findViewById(R.id.sina_name);
			holder.reg = (TextView) convertView.findViewById(R.id.reg_recom_sina_title_hint);
			holder.having_listen_in_status01 = (ProgressWheel) convertView
					.findViewById(R.id.having_listen_in_status01);
			holder.attention_layout = (RelativeLayout) convertView
					.findViewById(R.id.attention_layout);
			holder.cut_off_rule = (TextView) convertView
					.findViewById(R.id.cut_off_rule);
			holder.imgViewIcon = new ImgViewIcon(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// Only the last row hides its divider: with three entries, rows 0 and 1 show it and
			// row 2 hides it.
			if (entityList.size() == 1
					|| position == entityList.size() - 1) {
				holder.cut_off_rule.setVisibility(View.GONE);
			} else {
				holder.cut_off_rule.setVisibility(View.VISIBLE);
			}
			
			// Every field is set again on each bind, because a recycled row keeps whatever the
			// previous entry left.
			holder.reg_recom_sina_item.setVisibility(View.VISIBLE);
			holder.reg.setVisibility(View.GONE);
			entity = entityList.get(position);
			holder.reg_recom_user_name.setText(SmileyParser.getInstance(
					mContext).addSmileySpans(entity.getStrUn()));
			holder.sina_name.setText("手机联系人："+entity.getPhoneName());
			String urlImg = entity.getsImg();

			// The last argument converts 15 dp to pixels for the icon layout.
			holder.imgViewIcon.setLayoutVisibility(entity.getAtFlg(),
					imageSize, urlImg, OtherToolsUtil.dip2px(mContext, 15.0F));

			// a recycled row may still have the button hidden by status "5"
			holder.attention_layout.setVisibility(View.VISIBLE);
			// Statuses "0" and "2" get the grey style, and "1" and "4" get the follow style. For
			// any other value, the label and background stay as the recycled view had them.
			String sRs = entity.getAtsRs();
			if ("0".equals(sRs)) {
				holder.reg_recom_status_icon.setText("已关注");
				holder.attention_layout
						.setBackgroundResource(R.drawable.squal_bg3);
				holder.reg_recom_status_icon.setTextColor(mContext
						.getResources().getColor(R.color.text_color_sg));
				holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
				holder.having_listen_in_status01.stopSpinning();
				holder.having_listen_in_status01.setVisibility(View.GONE);
			} else if ("1".equals(sRs)) {
				holder.reg_recom_status_icon.setText("关注");
				holder.attention_layout
						.setBackgroundResource(R.drawable.squal_bg2);
				holder.reg_recom_status_icon.setTextColor(mContext
						.getResources().getColor(R.color.text_color_s));
				holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
				holder.having_listen_in_status01.stopSpinning();
				holder.having_listen_in_status01.setVisibility(View.GONE);
			} else if ("2".equals(sRs)) {
				holder.reg_recom_status_icon.setText("互为好友");
				holder.attention_layout
						.setBackgroundResource(R.drawable.squal_bg3);
				holder.reg_recom_status_icon.setTextColor(mContext
						.getResources().getColor(R.color.text_color_sg));
				holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
				holder.having_listen_in_status01.stopSpinning();
				holder.having_listen_in_status01.setVisibility(View.GONE);
			} else if ("4".equals(sRs)) {
				holder.reg_recom_status_icon.setText("关注");
				holder.attention_layout
						.setBackgroundResource(R.drawable.squal_bg2);
				holder.reg_recom_status_icon.setTextColor(mContext
						.getResources().getColor(R.color.text_color_s));
				holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
				holder.having_listen_in_status01.stopSpinning();
				holder.having_listen_in_status01.setVisibility(View.GONE);
			} else if("5".equals(sRs)){
				holder.attention_layout.setVisibility(View.GONE);
			}
			// This runs after the status branches, so a nonzero progress flag wins. It shows the
			// spinner and makes the label INVISIBLE, which keeps its space in the layout and also
			// disables the click handler below.
			if (entity.getIsProgress() == 0) {
				holder.having_listen_in_status01.stopSpinning();
				holder.having_listen_in_status01.setVisibility(View.GONE);
				holder.reg_recom_status_icon.setVisibility(View.VISIBLE);
			} else {
				holder.having_listen_in_status01.spin();
				holder.having_listen_in_status01.setVisibility(View.VISIBLE);
				holder.reg_recom_status_icon.setVisibility(View.INVISIBLE);
			}
			holder.attention_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean network = ((BaseActivity) mContext)
							.checkNetwork();
					if (network) {
						// A hidden label means a request is in flight, so repeated taps do nothing
						// until the flag is cleared.
						if (holder.reg_recom_status_icon.getVisibility() == View.VISIBLE) {
							// The choice goes by the shown text. The labels of statuses "0" and
							// "2" lead to a confirmation dialog, while "1" and "4" send the
							// request at once.
							if (!"已关注".equals(holder.reg_recom_status_icon
									.getText().toString())
									&& !"互为好友"
											.equals(holder.reg_recom_status_icon
													.getText().toString())) {
								String delfriendId = entityList.get(position)
										.getsUid();
								// The flag is set before the redraw so the row shows the spinner
								// while addFri waits.
								entityList.get(position).setIsProgress(1);
								addFri(delfriendId, position);
								notifyDataSetChanged();
							} else {
								showAbandonDialog(position);
							}
						}
					} else {
						ToastConstantUtil.makeToast(mContext,
								((BaseActivity) mContext).getResources()
										.getString(R.string.MSG_Q0024));
					}
				}
			});
			// The shared CheckClickUtil flag is set here and never cleared in this class, so later
			// row taps are ignored until other code resets it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Bundle bundle = new Bundle();
						bundle.putString("userid", entityList.get(position)
								.getsUid());
						// The opened page gets the user id, a fixed relation flag and this
						// position. The result comes back to the hosting activity with request
						// code 1076, which is why mContext must be an Activity.
						bundle.putString("relationFlag", "5");
						bundle.putInt("pos", position);
						Intent intent = new Intent(mContext,
								HostEventsActivity.class);
						intent.putExtras(bundle);
						((Activity) mContext).startActivityForResult(intent,
								1076);
						MoveWays.getInstance(mContext).In();
					}
				}
			});
		} catch (Exception e) {
			// Any failure while binding is reported and logged, and the partly bound view is still
			// returned.
			SportQApplication.reortError(e, "RegRecomFriend", "getView");
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout reg_recom_sina_item;
		TextView sina_icon;
		TextView reg_recom_status_icon;
		TextView reg_recom_user_name;
		TextView sina_name;
		TextView reg;
		ImgViewIcon imgViewIcon;
		ProgressWheel having_listen_in_status01;
		RelativeLayout attention_layout;
		TextView cut_off_rule;
	}

	/**
	 * Performs the same steps as a direct tap: it marks the entry in progress, sends the request
	 * and redraws, but only when DialogUtil invokes the callback.
	 */
	protected void showAbandonDialog(final int position) {
		DialogUtil.noLongerConcerned(mContext,
				new DialogUtil.onCallBackListener() {
					@Override
					public void onCallBack(DialogInterface dialog, int which) {
						String delfriendId = entityList.get(position).getsUid();
						entityList.get(position).setIsProgress(1);
						addFri(delfriendId, position);
						notifyDataSetChanged();
					}
				});
	}

	/**
	 * Sends the contact's user id together with the entry's current status, which the reply
	 * handling later toggles. The lock covers only issuing the request, not the callbacks that
	 * arrive later.
	 */
	public synchronized void addFri(String eachotherId, final int pos) {
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(eachotherId,
				entityList.get(pos).getAtsRs(),
				new SportQApiCallBack.AddOrCancleFollowListener() {
					@Override
					public void reqSuccess(AddRemoveFriHandler.MessageResult messageResult) {
						// With a null result nothing is updated, so the entry keeps its progress
						// flag.
						if (messageResult != null) {
							addFriloadDataSuccess(messageResult, pos);
						}
					}

					@Override
					public void reqFail() {
						// On failure the flag is cleared, so the label returns with the status
						// unchanged.
						entityList.get(pos).setIsProgress(0);
						notifyDataSetChanged();
					}
				});
	}

	private void addFriloadDataSuccess(AddRemoveFriHandler.MessageResult messageResult, int pos) {
		// Reply flags "6" and "5" each show their own message and set the entry to status "4".
		if ("6".equals(messageResult.getCurrentFlag())) {
			ToastConstantUtil.makeToast(mContext, mContext.getResources()
					.getString(R.string.MSG_Q0079));
			entityList.get(pos).setIsProgress(0);
			entityList.get(pos).setAtsRs("4");
			notifyDataSetChanged();
		} else if ("5".equals(messageResult.getCurrentFlag())) {
			ToastConstantUtil.makeToast(mContext, mContext.getResources()
					.getString(R.string.MSG_Q0080));
			entityList.get(pos).setIsProgress(0);
			entityList.get(pos).setAtsRs("4");
			notifyDataSetChanged();
		} else {
			// Any other reply toggles the status in pairs: "0" and "4" swap, and so do "1" and
			// "2". For example, an entry at "1" becomes "2" and also raises the application-wide
			// getFriendFlg. Other statuses are left as they are.
			entityList.get(pos).setIsProgress(0);
			String strangerflag1 = entityList.get(pos).getAtsRs();
			if ("0".equals(strangerflag1)) {
				entityList.get(pos).setAtsRs("4");
			} else if ("4".equals(strangerflag1)) {
				entityList.get(pos).setAtsRs("0");
			} else if ("1".equals(strangerflag1)) {
				entityList.get(pos).setAtsRs("2");
				SportQApplication.getFriendFlg = true;
			} else if ("2".equals(strangerflag1)) {
				entityList.get(pos).setAtsRs("1");
			}
			notifyDataSetChanged();
		}
	}

	public ArrayList<GetRegRecomFriendEntity> getEntityList() {
		return entityList;
	}

	/**
	 * The list is replaced without a redraw, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setEntityList(ArrayList<GetRegRecomFriendEntity> entityList) {
		this.entityList = entityList;
	}
}
