/*
 * Builds and drives a bottom share sheet inside a Dialog: a show method inflates the sheet,
 * initViewPager picks a page layout from the position and the stored MainEntity, and each icon
 * gets a ShareActionListener. Each tap first plays the roll-down animation, whose end hides the
 * layout and dismisses the dialog, then may log a statistics event and passes the position on to
 * the registered ShareWeiboListener. A position of -1 marks entry from the publish screen and
 * hides the delete/report button. exposeContent opens a separate text-entry dialog that posts a
 * report, and the back key is debounced so it closes the sheet with its own animation.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.new_chatting.ChoiceLatelyFriendActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.umeng.social_analytic_lite.UMPlatformData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享浮层的控制类
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ShareWeiboDialog {
	private Context mContext;
	private Animation animIn;
	private Animation animOut;
	private Dialog dialog;
	private TextView button1;
	private TextView button2;
	private RelativeLayout share_layout;
	private ShareWeiboListener listener;
	// Both bitmaps are only released and nulled in clear().
	private Bitmap imageBg = null;
	private Bitmap imageSinaBg = null;
	private List<View> listViews = null;
	private String mUserId;
	private String strUserId;
	private UserInfoEntiy uEntity;
	// 按返回键后的防连击标志
	private boolean backFlag = false;
	// Set only by showbindWeiboDialog, so showbindWeiboPaiDialog reuses whatever entity an earlier
	// call left on this instance, or null on a fresh one.
	private MainEntity mains;
	private int fromFlg = 0;

	// The context must be an Activity, because initViewPager casts it to inflate pages and the
	// friend-share tap starts an activity from it.
	public ShareWeiboDialog(Context context, int mfromFlg) {
		this.mContext = context;
		this.fromFlg = mfromFlg;
	}

	// uEntity supplies the user extras for the send-to-friend screen, and mains decides the page
	// layout and whether the delete/report button shows.
	public void showbindWeiboDialog(Context context, int position, MainEntity mains, UserInfoEntiy entity) {
		this.mains = mains;
		this.uEntity = entity;
		dialog = new Dialog(this.mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Outside taps don't close the sheet, so it closes only through its own listeners and the
		// key handler, which play the roll-down first.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.share_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Full display width and bottom gravity dock the sheet along the bottom edge.
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		animIn = AnimationUtils.loadAnimation(this.mContext, R.anim.pub_roll_up);
		animOut = AnimationUtils.loadAnimation(this.mContext, R.anim.pub_roll_down);
		share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
		// 动画
		showLayoutAmin();
		// 初始化viewPager
		initViewPager(position);
		// 设置监听
		share_layout.setOnClickListener(new ShareActionListener(position));
		// 没有动态数据时才监听发送给去动好友
		if(position == -1 && mains == null){
			// The send-to-friend icon gets a listener only in this case; for any other input its
			// taps do nothing.
			listViews.get(0).findViewById(R.id.sportq_friend_icon).setOnClickListener(new ShareActionListener(position));
		}
		listViews.get(0).findViewById(R.id.sina_icon).setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.weichat_icon).setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.weichat_friend_icon).setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.qq_icon).setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.qzone_icon).setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.mobile_msg_icon).setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.copy_link_icon).setOnClickListener(new ShareActionListener(position));
		button2 = (TextView) dialog.findViewById(R.id.expose_or_delete);
		button1 = (TextView) dialog.findViewById(R.id.cancel_share_dialog);
		button1.setOnClickListener(new ShareActionListener(position));
		// Example: position 2 with type BT05 hides the button just as position -1 does; any other
		// type shows it, and its label follows ownership.
		if(position == -1 || "BT05".equals(mains.getsTpImg())){//从发布界面进入分享
			((TextView)dialog.findViewById(R.id.share_sport_time)).setText("分享到");
			button2.setVisibility(View.GONE);
		} else {
			String itemUserId = mains.getsUid();
			// The label matches what the click handler later reports: the current user's own item
			// gives delete (true), anyone else's gives report (false).
			if(itemUserId.equals(SportQApplication.getInstance().getUserID()))
				button2.setText("删除");
			else button2.setText("举报");
			((TextView)dialog.findViewById(R.id.share_sport_time)).setText("分享到");
			button2.setVisibility(View.VISIBLE);
			button2.setOnClickListener(new ShareActionListener(position));
		}
		dialog.show();
		// Every key event goes to DialogOnKeyListener, which consumes it, so back never takes the
		// dialog's default cancel path.
		dialog.setOnKeyListener(new DialogOnKeyListener());
	}
	
	 // Unlike showbindWeiboDialog, this one never wires the send-to-friend icon and checks for a
	 // null mains before reading it.
	 public void showbindWeiboPaiDialog(Context context, int position) {
		 dialog = new Dialog(this.mContext);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		 dialog.setCanceledOnTouchOutside(false);
		 dialog.setContentView(R.layout.share_dialog);
		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		 lp.width = SportQApplication.displayWidth;
		 lp.gravity = Gravity.BOTTOM;
		 dialog.getWindow().setAttributes(lp);
		 animIn = AnimationUtils.loadAnimation(this.mContext, R.anim.pub_roll_up);
		 animOut = AnimationUtils.loadAnimation(this.mContext, R.anim.pub_roll_down);
		 share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
		 // 动画
		 showLayoutAmin();

		 // 初始化viewPager
		 initViewPager(position);
		 // 设置监听
		 share_layout.setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.sina_icon).setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.weichat_icon).setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.weichat_friend_icon).setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.qq_icon).setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.qzone_icon).setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.mobile_msg_icon).setOnClickListener(new ShareActionListener(position));
		 listViews.get(0).findViewById(R.id.copy_link_icon).setOnClickListener(new ShareActionListener(position));
		 button2 = (TextView) dialog.findViewById(R.id.expose_or_delete);
		 button1 = (TextView) dialog.findViewById(R.id.cancel_share_dialog);
		 button1.setOnClickListener(new ShareActionListener(position));
		 // With no entity there is nothing to delete or report, so the button stays hidden.
		 if (mains == null) {
			 ((TextView) dialog.findViewById(R.id.share_sport_time)).setText("分享到");
			 button2.setVisibility(View.GONE);
		 } else if (position == -1 || "BT05".equals(mains.getsTpImg())) {// 从发布界面进入分享
			 ((TextView) dialog.findViewById(R.id.share_sport_time)).setText("分享到");
			 button2.setVisibility(View.GONE);
		 } else {
			 String itemUserId = mains.getsUid();
			 if (itemUserId.equals(SportQApplication.getInstance().getUserID()))
				 button2.setText("删除");
			 else
				 button2.setText("举报");
			 ((TextView) dialog.findViewById(R.id.share_sport_time)).setText("分享到");
			 button2.setVisibility(View.VISIBLE);
			 button2.setOnClickListener(new ShareActionListener(position));
		 }
		 dialog.show();
		 dialog.setOnKeyListener(new DialogOnKeyListener());
	 }

	// 初始化viewPager
	private void initViewPager(int position) {
		listViews = new ArrayList<View>();
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
		// The loop body runs once, so the pager always holds a single page, read back elsewhere as
		// listViews.get(0).
		for (int i = 0; i < 1; i++) {
			View view = null;
			// Example: mains null with position 3 gives item02, and with position -1 gives item01;
			// a non-null mains gives item01 for position -1 or type BT05, and item02 otherwise.
			if(mains == null){
				if (position != -1) {
					view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.share_dialog_item02, null);
				} else {
					view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.share_dialog_item01, null);
				}
			}
			else if (position == -1 || "BT05".equals(mains.getsTpImg())) {// 从发布界面进入分享
				view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.share_dialog_item01, null);
			} else {
				view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.share_dialog_item02, null);
			}
			listViews.add(view);
		}
		viewPager.setAdapter(new AppIntroViewPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
	}

	// Builds the text message: the feeling text or a default line, then the link prefix, the
	// trimmed encoded post id and a credit suffix.
	public String getMsgShareContent(MainEntity entity) {
		StringBuilder strBuilder = new StringBuilder();
		String mString = "";
		try {
			String strFeeling = entity.getsFeel();
			if (null != strFeeling && !"".equals(strFeeling)) {
				// Example: a 200-character feeling keeps only its first 140 characters, followed
				// by two spaces.
				if (strFeeling.length() > 140)
					strFeeling = strFeeling.substring(0, 140);
				strBuilder.append(strFeeling + "  ");
			} else {
				strBuilder.append("我发布了一个运动时刻 ");
			}
			strBuilder.append("http://www.share.example/post/");
			// 将infid base64加密
			strBuilder.append(EncryptUtil.encryptBASE64(entity.getsInfId())
					.trim());
			strBuilder.append("（分享自@");
			strBuilder.append("去动 － 你的全能运动伙伴");
			strBuilder.append("）");
			mString = strBuilder.toString();
		} catch (Exception e) {
			mString = strBuilder.toString();
		}
		return mString;
	}

	// 分享浮层的点击处理，点击后先收起浮层
	class ShareActionListener implements View.OnClickListener {
		int position;

		public ShareActionListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Hiding starts before the switch, so the dialog dismisses after the roll-down
			// whichever branch runs, even when no listener is set.
			hideLayoutAmin();
			switch (v.getId()) {
			case R.id.sina_icon:
				SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.spt_time + SportQApplication.sina, UMPlatformData.UMeida.SINA);
				if (listener != null)
					listener.onShareToSinaBtnClickListener(position);
				break;
			case R.id.weichat_icon:
				SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.spt_time + SportQApplication.weichat, UMPlatformData.UMeida.WEIXIN);
				if (listener != null)
					listener.onShareToWeichatFriBtnClickListener(position);
				break;
			case R.id.weichat_friend_icon:
				SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.spt_time + SportQApplication.fr_weichat, UMPlatformData.UMeida.WEIXIN);
				if (listener != null)
					listener.onShareToWeichatBtnClickListener(position);
				break;
			case R.id.qq_icon:
				SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.spt_time + SportQApplication.qq, UMPlatformData.UMeida.QZONE);
				if (listener != null)
					listener.onShareToQQFriBtnClickListener(true, position);
				break;
			case R.id.qzone_icon:
				SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.spt_time + SportQApplication.qq_zone, UMPlatformData.UMeida.QZONE);
				if (listener != null)
					listener.onShareToQQzoneBtnClickListener(true, position);
				break;
			case R.id.mobile_msg_icon:
				if (listener != null)
					listener.onMobileDefaultMsgBtnClickListener(position);
				break;
			case R.id.sportq_friend_icon:// 发送给去动好友
				// The shared flag blocks repeat launches; this code only sets it, so while it
				// stays true later taps only hide the sheet.
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					Intent intent = new Intent(mContext,ChoiceLatelyFriendActivity.class);
					intent.putExtra("userId", uEntity.getUserId());
					intent.putExtra("userImg", uEntity.getImageurl());
					intent.putExtra("userName", uEntity.getUserName());
					intent.putExtra("userAtFlag", uEntity.getAtFlg());
					((Activity)mContext).startActivity(intent);
					
					strUserId = uEntity.getUserId();
					// 获取当前登录用户的id,信息收集接口
					mUserId = SportQApplication.getInstance().getUserID();
					// mUserId is the logged-in user and strUserId the shared user, both refreshed
					// on each launch before being passed to the collection call.
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "0", mUserId, "7", strUserId, "s.p.frd.index");
				}
				break;
			case R.id.copy_link_icon:
				if (listener != null)
					listener.onCopyLinkBtnClickListener(position);
				break;
			case R.id.cancel_share_dialog:
				break;
			case R.id.expose_or_delete:
				if (listener != null) {
					// Ownership is checked again at click time, with the same comparison that
					// chose the button label.
					String itemUserId = mains.getsUid();
					if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
						listener.onDeleteOrExpose(position, true);
					}else {
						listener.onDeleteOrExpose(position, false);
					}
				}
				break;
			}
		}
	}

	private void hideLayoutAmin() {
		share_layout.startAnimation(animOut);
		// setAnimationListener keeps one listener per animation, so this replaces the one
		// showLayoutAmin attached to animOut before animOut can finish.
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				share_layout.setVisibility(View.GONE);
				// The dialog is dismissed only after the slide-out ends, so the animation stays
				// visible.
				dialog.dismiss();
			}
		});
	}
	
	private void showLayoutAmin() {
		share_layout.startAnimation(animIn);
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				share_layout.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
	}

	public void setListener(ShareWeiboListener listener) {
		this.listener = listener;
	}

	// Drops the bitmap and dialog references; after this, a show method must run again before the
	// sheet is used.
	public void clear() {
		if (imageBg != null && !imageBg.isRecycled()) {
			imageBg.isRecycled();
			imageBg = null;
		}
		if (imageSinaBg != null && !imageSinaBg.isRecycled()) {
			imageSinaBg.isRecycled();
			imageSinaBg = null;
		}
		if (dialog != null) {
			dialog = null;
		}
	}

	interface DeleteListener {
		public void deleteCont();
	}

	// sptInfoId is the id of the item being reported and is passed unchanged to putExposeEvent.
	public void exposeContent(final String sptInfoId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.MSG_Q0048));
		builder.setPositiveButton(mContext.getResources().getString(
				R.string.confirm), new DialogInterface.OnClickListener() {

			// The builder needs some positive listener to create the button; the real handler
			// replaces it after show().
			@Override
			public void onClick(DialogInterface mDialog, int which) {
			}
		});
		builder.setNegativeButton(mContext.getResources().getString(
				R.string.cancle), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface mDialog, int which) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
		builder.setView(content);
		// Not cancelable, so back and outside taps leave it open; only the two buttons close it.
		builder.setCancelable(false);
		// This local dialog shadows the sheet's field, so dismissing it leaves the share dialog
		// untouched.
		final AlertDialog dialog = builder.create();
		dialog.show();

		// 防止alter一点就立刻dismiss
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String strContent = content.getText().toString();
							// Empty input shows the prompt string again as a toast and leaves the
							// dialog open for another try.
							if (null != strContent && !"".equals(strContent)) {
								InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
								// 检查网络
								if (CheckClickUtil.getInstance().checkNetwork()) {
									SportQMainPageAPI.getInstance(mContext).putExposeEvent(strContent, sptInfoId, new SportQApiCallBack.ReportSportTimeListener() {

												@Override
												public void reqSuccess(DeleteEventHandler.DeleteEventResult deleteEventResult) {
													// 成功后提示用户
													ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0049));
												}

												@Override
												public void reqFail() {

												}
											});
									// Dismisses as soon as the request is sent, without waiting;
									// the success toast appears only if reqSuccess fires later.
									dialog.dismiss();
								} else {
									// Without a network the dialog stays open with its text, so
									// the user can retry.
									ToastConstantUtil.showLongText(mContext, "当前没有网络，请稍后再试");
								}
							} else {
								ToastConstantUtil.makeToast(
										mContext,
										mContext.getResources().getString(
												R.string.MSG_Q0048));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	// 点击返回键后的处理。
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode, KeyEvent event) {
			// A repeat count of 0 keeps a held back key from firing again.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				if (!backFlag) {
					backFlag = true;
					// A fresh animation object is used so the listener on animOut from the click
					// path can't run here too.
					Animation animOut1 = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down);
					if (share_layout != null) {
						// 动画
						share_layout.startAnimation(animOut1);
						animOut1.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation arg0) {

							}

							@Override
							public void onAnimationRepeat(Animation arg0) {

							}

							@Override
							public void onAnimationEnd(Animation arg0) {
								// clear() may have nulled the dialog while the animation ran,
								// hence the check.
								if (dialog != null) {
									share_layout.setVisibility(View.GONE);
									dialog.dismiss();
								}
							}
						});
					}
					// The Handler posts to the thread that created it, and resets the flag 400 ms
					// later, so back presses inside that window are ignored.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							backFlag = false;
						}
					}, 400);
				}
			}
			// Returning true for every key, not just back, keeps the system from acting on any key
			// while the sheet is shown.
			return true;
		}
	}
}
