/*
 * Binds a list of Sina Weibo friends in two sections: rows up to attentionsize offer a
 * follow/unfollow toggle, and later rows offer an invite button. A follow toggle changes the
 * entity's listen status before the server call in havingListenInAction and changes it back if
 * that call fails. Invite taps append "@name" mentions to strBuilder, and the first tap starts a
 * 180-second countdown made of one-second background threads that report to proHandler. When time
 * reaches zero, or the text nears 140 characters, invitefunctipon posts one status with an image
 * mentioning the gathered friends. The flags, time and strBuilder are shared by the UI thread, the
 * countdown threads and the upload callbacks.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.search_friend.InviteFriendsClass;
import com.syrotor.activitys.search_friend.InvitionSinaFriendActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.db.orm.entity.SinaWeibo;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.umeng.social_analytic_lite.UMPlatformData;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * @功能介绍: 分享新浪微博好友邀请列表
 * @see: {@link InvitionSinaFriendActivity}
 */
@SuppressLint("HandlerLeak")
public class InvitFriendsAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<Integer> saveChoiseIndexList;
	/**
	 * Filled in the constructor with each entity's Weibo name, in list order; it stays empty when
	 * the list is null or empty.
	 */
	private ArrayList<String> saveAllFriIDList;
	/**
	 * Avatar width and height in pixels: one tenth of the screen width, e.g. 72 on a
	 * 720-pixel-wide display.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.1);
	/**
	 * Index of the last row in the joined section: rows up to it get follow labels and later rows
	 * get invite labels. A value of -1 means that section is empty; until setAttentionsize is
	 * called the value is 0.
	 */
	private int attentionsize;
	private ArrayList<SinaWeibo> sinaEntities;
	private File file;
	/**
	 * Entry guard for invitefunctipon: it is cleared while a share is prepared and set back after
	 * the upload is issued or when no usable token or file exists.
	 */
	private boolean double_please = true;
	private Bitmap sharebitmap;
	public StringBuilder strBuilder = new StringBuilder();
	/**
	 * holder1 and position1 remember the last invited row, so the countdown can pass them to
	 * invitefunctipon when it finishes.
	 */
	private ViewHolder holder1;
	private int position1;
	private String invitaContent;
	private String userId;
	/**
	 * countdownFlg is true while a countdown chain runs, so later invites don't start a second
	 * one. shareFlg is true from the moment a share is triggered until the upload reports back.
	 */
	private boolean countdownFlg = false;
	private boolean shareFlg = false;
	/**
	 * Seconds left before pending invites are posted; each countdown thread subtracts one, and the
	 * value returns to 180 after every share attempt.
	 */
	public int time = 180;
	@SuppressLint("HandlerLeak")
	public Handler proHandler = new Handler() {
		// Runs on the thread that created the adapter. While time is non-zero, each message starts
		// the next one-second step. At zero it posts the pending mentions once, guarded by
		// shareFlg, and only if any exist.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (time != 0) {
					startTimeCountdown();
				} else {
					if (!shareFlg) {
						shareFlg = true;
						if (strBuilder.toString().length() != 0) {
							invitefunctipon(holder1, position1);
						}
						countdownFlg = false;
					}
				}
				break;
			}
		}
	};

	class ViewHolder {
		RelativeLayout item;
		TextView sina_point;
		RelativeLayout invitebox;
		TextView ivitetext;
		MainImageView sina_icon;
		TextView sina_name;
		TextView new_person_count;
		ProgressWheel having_listen_in_status01;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so the invite and follow flags set by this
	 * adapter show in that list.
	 */
	public InvitFriendsAdapter(Context mContext,
			ArrayList<SinaWeibo> sinaEntities,
			InvitionSinaFriendActivity nvitionSinaFriend) {
		this.mContext = mContext;
		this.sinaEntities = sinaEntities;
		saveChoiseIndexList = new ArrayList<Integer>();
		saveAllFriIDList = new ArrayList<String>();
		if ((sinaEntities != null) && sinaEntities.size() != 0) {
			for (SinaWeibo sinin : sinaEntities) {
				saveAllFriIDList.add(sinin.getWeiboName());
			}
		}
		invitaContent = ConstantUtil.INVITE_SINA_DUANXIN;

		userId = SportQApplication.getInstance().getUserID();
	}

	@Override
	public int getCount() {
		return sinaEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return sinaEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @param position
	 *            the index of item
	 * @param convertView
	 *            user view for the item
	 */
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.invite_list_item, null);
			holder = new ViewHolder();
			holder.ivitetext = (TextView) convertView
					.findViewById(R.id.invitweibo_text);
			holder.sina_icon = (MainImageView) convertView
					.findViewById(R.id.sina_icon);
			holder.sina_name = (TextView) convertView
					.findViewById(R.id.sina_name);
			holder.new_person_count = (TextView) convertView
					.findViewById(R.id.new_person_count);
			holder.item = (RelativeLayout) convertView
					.findViewById(R.id.sina_item);
			holder.sina_point = (TextView) convertView
					.findViewById(R.id.sina_point);
			holder.invitebox = (RelativeLayout) convertView
					.findViewById(R.id.invitebox);
			holder.having_listen_in_status01 = (ProgressWheel) convertView
					.findViewById(R.id.load_in_status01);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows before SportQApplication.pushFriCount show the "new" counter; other rows keep its
		// space but hide it.
		if (position < SportQApplication.pushFriCount) {
			holder.new_person_count.setVisibility(View.VISIBLE);
		} else {
			holder.new_person_count.setVisibility(View.INVISIBLE);
		}

		// Position 0 heads the joined section when that section exists, and position attentionsize
		// + 1 (or 0 when attentionsize is -1) heads the not-joined section; e.g. attentionsize 2
		// puts headers above rows 0 and 3. setText shows the item again, so the header text sits
		// above that row instead of replacing it.
		if ((attentionsize >= 0) && (position == 0)) {
			holder.ivitetext.setVisibility(View.VISIBLE);
			holder.ivitetext.setText("已加入去动的微博好友");
			holder.item.setVisibility(View.GONE);
			setText(holder, position);
		} else if (((attentionsize >= 0) && (position == attentionsize + 1))
				|| ((attentionsize == -1) && (position == 0))) {
			holder.ivitetext.setVisibility(View.VISIBLE);
			holder.ivitetext.setText("未加入去动的微博好友");
			holder.item.setVisibility(View.GONE);
			setText(holder, position);
		} else {
			holder.ivitetext.setVisibility(View.GONE);
			setText(holder, position);
		}

		final ViewHolder holder1 = holder;
		holder.invitebox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					inviteOrAttention(holder1, position);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only follow-section rows, whose label is neither invite nor invited, open the
				// friend's page. The shared clickFLg blocks repeat taps, and 1077 is the request
				// code the hosting activity receives with its result.
				String strStatus = holder1.sina_point.getText().toString();
				if (!"邀请".equals(strStatus) && (!"已邀请".equals(strStatus))
						&& !CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Bundle b = new Bundle();
					String userid = sinaEntities.get(position).getWeiboUid();
					b.putString("userid", userid);
					b.putString("relationFlag", "5");
					b.putInt("pos", position);
					Intent i = new Intent(mContext, HostEventsActivity.class);
					i.putExtras(b);
					((Activity) mContext).startActivityForResult(i, 1077);
					MoveWays.getInstance(mContext).In();
				}
			}
		});
		return convertView;
	}

	/**
	 * @param holder
	 *            the ViewHolder for the item
	 * @param position
	 *            the index of item
	 */
	private void setText(ViewHolder holder, int position) {
		// Views are recycled, so every call resets the spinner and shows the label and row before
		// it picks labels from the entity's flags.
		holder.having_listen_in_status01.stopSpinning();
		holder.having_listen_in_status01.setVisibility(View.GONE);
		holder.item.setVisibility(View.VISIBLE);
		holder.sina_point.setVisibility(View.VISIBLE);
		// In the follow section, listen status "0" shows the active follow label and any other
		// value shows the greyed followed label. The invite section does the same with the invite
		// flag.
		if (position <= attentionsize) {
			if ("0".equals(sinaEntities.get(position).getListenInStatus())) {
				holder.sina_point.setText("关注");
				holder.invitebox.setBackgroundResource(R.drawable.squal_bg2);
				holder.sina_point.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_s));
				holder.item.setBackgroundResource(R.drawable.sport_date);
			} else {
				holder.sina_point.setText("已关注");
				holder.invitebox.setBackgroundResource(R.drawable.squal_bg3);
				holder.sina_point.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_sg));
				holder.item.setBackgroundResource(R.drawable.sport_date);
			}
		} else {
			if ("0".equals(sinaEntities.get(position).getInviteflg())) {
				holder.sina_point.setText("邀请");
				holder.invitebox.setBackgroundResource(R.drawable.squal_bg2);
				holder.sina_point.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_s));
				holder.item.setBackgroundResource(R.drawable.sport_date1);
			} else {
				holder.sina_point.setText("已邀请");
				holder.invitebox.setBackgroundResource(R.drawable.squal_bg3);
				holder.sina_point.setTextColor(mContext.getResources()
						.getColor(R.color.text_color_sg));
				holder.item.setBackgroundResource(R.drawable.sport_date1);
			}
		}

		// Avatar size and left margin are set on every bind, before SportQueue loads the image URL
		// into the view.
		String imgUrl = sinaEntities.get(position).getLargeurl();
		RelativeLayout.LayoutParams imgparas = new RelativeLayout.LayoutParams(
				imageSize, imageSize);
		imgparas.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		imgparas.leftMargin = OtherToolsUtil.dip2px(mContext, 10);
		holder.sina_icon.setLayoutParams(imgparas);
		SportQueue.getInstance().loadIconImageView(imgUrl, holder.sina_icon);
		holder.sina_name.setText(sinaEntities.get(position).getWeiboName());
	}

	/**
	 * @param holder
	 *            the ViewHolder for the item
	 * @param position
	 *            the index of item
	 */
	private void inviteOrAttention(ViewHolder holder, int position)
			throws ParseException {
		// Does nothing without a network connection. An INVISIBLE label means a follow request is
		// in flight with the spinner showing, so taps are ignored until the list refreshes.
		if (((BaseActivity) mContext).checkNetwork()) {
			if (holder.sina_point.getVisibility() != View.INVISIBLE) {
				String strStatus = holder.sina_point.getText().toString();
				if ("关注".equals(strStatus)) {
					holder.sina_point.setVisibility(View.INVISIBLE);
					holder.having_listen_in_status01.spin();
					holder.having_listen_in_status01.setVisibility(View.VISIBLE);

					// The new status is stored before the request because havingListenInAction
					// sends the entity's current status to the server.
					sinaEntities.get(position).setListenInStatus("1");
					String strUid = sinaEntities.get(position).getWeiboUid();

					havingListenInAction(strUid, position);
				} else if ("已关注".equals(strStatus)) {
					// Unfollowing asks for confirmation first.
					cancelAttention(holder, position);
				} else {
					// Invite rows already marked invited ignore further taps.
					if (!"已邀请".equals(strStatus)) {
						inviteclick(holder, position);
					}
				}
			}
		}
	}

	/**
	 * @param holder
	 *            the ViewHolder for the item
	 * @param position
	 *            the index of item
	 */
	private void cancelAttention(final ViewHolder holder, final int position) {
		// The status change to "0" and the request happen only inside the dialog callback, and
		// only if no request has started on the row meanwhile.
		DialogUtil.noLongerConcerned(mContext,
				new DialogUtil.onCallBackListener() {
					@Override
					public void onCallBack(DialogInterface dialog, int ok) {
						if (holder.sina_point.getVisibility() == View.VISIBLE) {
							holder.sina_point.setVisibility(View.INVISIBLE);
							holder.having_listen_in_status01.spin();
							holder.having_listen_in_status01
									.setVisibility(View.VISIBLE);
							sinaEntities.get(position).setListenInStatus("0");
							String strUid = sinaEntities.get(position)
									.getWeiboUid();
							havingListenInAction(strUid, position);
						}
					}
				});
	}

	/**
	 * @param holder
	 *            the ViewHolder for the item
	 * @param position
	 *            the index of item
	 */
	private void inviteclick(ViewHolder holder, int position)
			throws ParseException {
		// Saved for the countdown, which calls invitefunctipon with these values when time runs
		// out.
		holder1 = holder;
		position1 = position;
		// The row is marked invited at once, before anything is posted.
		holder.sina_point.setText("已邀请");
		holder.invitebox.setBackgroundResource(R.drawable.squal_bg3);
		sinaEntities.get(position).setInviteflg("1");
		holder.sina_point.setTextColor(mContext.getResources().getColor(
				R.color.text_color_sg));

		try {
			// Three trailing spaces separate mentions; invitefunctipon later cuts on "   @" and on
			// the final "   ". Example: tapping A then B gives "@A   @B   ".
			String strUserName = holder.sina_name.getText().toString() + "   ";
			strBuilder.append("@");
			strBuilder.append(strUserName);
			// Below 140 characters (counting the invitation text), only the first invite starts
			// the countdown. At 140 or more, the share runs at once, once per shareFlg cycle.
			if ((strBuilder.toString() + invitaContent).length() < 140) {
				if (!countdownFlg) {
					countdownFlg = true;
					LogUtils.e("第一次点击邀请，启动三分钟的倒计时", "第一次点击邀请，启动三分钟的倒计时");
					startTimeCountdown();
				}
			} else {
				if (!shareFlg) {
					shareFlg = true;
					LogUtils.e("点击邀请超过140的场合", "点击邀请超过140的场合");
					invitefunctipon(holder1, position1);
				}
			}
			// Records a share event through InformationCollectionUtils for each invite tap.
			String readyStr = "p.c.share";
			InformationCollectionUtils.readyStrToCollent01(readyStr, "9",
					userId, "0", "1", "s.p.frd.sina");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述：倒计时减一秒，并通知 proHandler.
	 */
	public void startTimeCountdown() {
		// Each call starts one thread that sleeps one second, decrements time and messages
		// proHandler, which then starts the next thread, so a full countdown from 180 takes 180
		// threads. If time is already 0 or below, the thread does nothing and the chain stops.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (time > 0) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					time--;
					LogUtils.e("倒计时的Log", String.valueOf(time));
					Message msg = new Message();
					msg.what = 0;
					proHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 功能描述：@微博好友.
	 * 
	 * @param holder
	 * @param position
	 */
	private void invitefunctipon(final ViewHolder holder, final int position) {
		// The share image is built once and cached in SportQApplication.shaBitmap, then written to
		// a temp JPEG on every call.
		if (null == SportQApplication.shaBitmap) {
			sharebitmap = InviteFriendsClass.getInstance(mContext)
					.inviteSinaWeibo(file);
			if (null != sharebitmap) {
				SportQApplication.shaBitmap = sharebitmap;
			}
		}

		file = CropUtil
				.makeTempFile2(SportQApplication.shaBitmap, "long.weiboimg.jpg");
		// Only one share runs at a time; a call made while double_please is false does nothing.
		if (double_please) {
			double_please = false;
			String readyStr = SportQApplication.invite_friend
					+ SportQApplication.sina;
			SportQShareStatisticsAPI.shareYM(mContext, readyStr,
					UMPlatformData.UMeida.SINA);
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(mContext);
			// Posting needs a stored token that is non-empty and not yet expired, plus the temp
			// file.
			if (!StringUtils.isEmpty(accessToken.getToken())
					&& (accessToken.getExpiresTime() > System
							.currentTimeMillis())
					&& null != file) {
				String strShareHint = null;
				// Above 140 characters, the newest mention, the one that pushed the text over, is
				// held back for the next post. Example: "@A   @B   " posts "@A" plus a space plus
				// the invitation text, and strBuilder restarts as "@B   ". At 140 or fewer, all
				// mentions are posted with the trailing spaces cut, and strBuilder is emptied.
				if (strBuilder.toString().length() + invitaContent.length() > 140) {
					try {// 此处是在添加的@微博好友个人大于140时的处理
						String builder = strBuilder.toString();
						String substring = builder.substring(
								builder.lastIndexOf("@"), builder.length());
						String invitefriends = builder.substring(0,
								builder.lastIndexOf("   @"));
						strShareHint = invitefriends + " " + invitaContent;
						strBuilder = new StringBuilder();
						strBuilder.append(substring);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {
					// @多个微博好友
					String inviteContent = strBuilder.toString()
							.substring(0, strBuilder.toString().lastIndexOf("   "));
					strShareHint = inviteContent + " " + invitaContent;
					strBuilder = new StringBuilder();
				}

				// The uploaded image is reloaded from the temp file through BitmapCache, not taken
				// from the cached bitmap.
				Bitmap singletonImage1 = BitmapCache.getInstance()
						.getSingletonImage(file.getAbsolutePath(), 1, null);
				StatusesAPI sinaAPI = new StatusesAPI(mContext,
						"YOUR_SINA_APP_KEY", accessToken);
				sinaAPI.upload(strShareHint, singletonImage1, null, null,
						new RequestListener() {
							@Override
							public void onComplete(String response) {
								// Success and failure both reset time to 180 and clear the flags,
								// then start a new countdown if a mention was held back.
								try {
									time = 180;
									double_please = true;
									shareFlg = false;
									countdownFlg = false;
									if (strBuilder.toString().length() > 0) {
										countdownFlg = true;
										startTimeCountdown();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onWeiboException(WeiboException e) {
								double_please = true;
								countdownFlg = false;
								time = 180;
								shareFlg = false;
								if (strBuilder.toString().length() > 0) {
									countdownFlg = true;
									startTimeCountdown();
								}
								((Activity) mContext)
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(mContext,
														"邀请失败,请稍后重试",
														Toast.LENGTH_SHORT)
														.show();
											}
										});
							}
						});
				// Reopens the guard as soon as the upload is issued; both callbacks set it again
				// when the upload ends.
				double_please = true;
			} else {
				// Without a usable token or file, nothing is posted and the countdown state is
				// reset, but the pending mentions in strBuilder remain.
				double_please = true;
				shareFlg = false;
				countdownFlg = false;
				time = 180;
			}
		}
	}

	/**
	 * Sends the entity's current listen status for the given Weibo uid. Success only refreshes the
	 * list, which reruns setText and hides the spinner. Failure swaps the status back ("0" to "1"
	 * or the reverse) before refreshing, undoing the change made before the call.
	 */
	private void havingListenInAction(String strUid, final int position) {
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(strUid,
				sinaEntities.get(position).getListenInStatus(),
				new SportQApiCallBack.AddOrCancleFollowListener() {

					@Override
					public void reqSuccess(AddRemoveFriHandler.MessageResult messageResult) {
						try {
							notifyDataSetChanged();
						} catch (Exception e) {
							SportQApplication.reortError(e, "RegRecomFriend",
									"havingListenInAction");
							e.printStackTrace();
						}
					}

					@Override
					public void reqFail() {
						SinaWeibo entity = sinaEntities.get(position);
						entity.setListenInStatus("0".equals(entity.getListenInStatus()) ? "1" : "0");
						notifyDataSetChanged();
					}
				});
	}

	/**
	 * getView and setText use this value to split rows into sections, so it needs setting before
	 * the list is drawn.
	 */
	public void setAttentionsize(int attentionsize) {
		this.attentionsize = attentionsize;
	}
}
