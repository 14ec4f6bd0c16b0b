/*
 * Shows a full-width share dialog pinned to the bottom of the screen, with a one-page ViewPager of
 * share targets, and forwards each tap to a SharePlainListener after sending a share statistics
 * event for the social targets. Any tap on a wired view plays the roll-down animation and
 * dismisses the dialog when it ends; the back key does the same through DialogOnKeyListener,
 * debounced by backFlag. The class also offers an input dialog that submits a report text through
 * putExposeEvent, and builds the text posted to SNS from a MainEntity. showbindWeiboDialog must
 * run before hideLayoutAmin, since it creates dialog, share_layout and both animations.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.umeng.social_analytic_lite.UMPlatformData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享到好友窗口
 */
@SuppressLint("HandlerLeak")
public class SharePlainDialog {
	
	// 分享目录列列有关的
	private Context mContext = null;// 上下文
	/**
	 * Replaced on each showbindWeiboDialog call; clear() only drops the reference.
	 */
	private Dialog dialog;// 分享目录窗口
	private TrainInfoEntity uEntity;
	/**
	 * May be null; a tap then still sends statistics, animates and dismisses, but nothing else
	 * happens.
	 */
	private SharePlainListener listener;// 事件监听
	private RelativeLayout share_layout;// 目录布局
	private Animation animIn;// 进入动画
	private Animation animOut;// 退出动画

	private Bitmap imageBg = null;// 图片
	private Bitmap imageSinaBg = null;// 图片
	private List<View> listViews = null;
	private TextView button1, button2;// 取消按钮，删除/曝光按钮

	// 返回键值判定
	private boolean backFlag = false;// 标记是否执行本窗口的返回事件

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public SharePlainDialog(Context context) {
		this.mContext = context;
	}

	/**
	 * 方法名称：showbindWeiboDialog(绑定对话框显示) 功能描述：分享窗口
	 * 
	 * @param position
	 *            位置
	 * @param entity
	 *            训练信息
	 * @param flg
	 *            0时显示复制链接
	 */
	public void showbindWeiboDialog(Context context,
			final int position, TrainInfoEntity entity,int flg) {
		uEntity = entity;
		/**
		 *实例化布局文件
		 *构建SharePlainDialog的构造函数传递分享目录显示的上下文
		 */

		dialog = new Dialog(mContext);
		// Android requires requestWindowFeature before content is added, so this must stay ahead
		// of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.share_dialog);
		// 对话框的宽度
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Width comes from SportQApplication.displayWidth and gravity pins the dialog to the
		// bottom edge.
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		// 导入动画效果
		animIn = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_up);
		animOut = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down);

		// share_layout has to be found before showLayoutAmin, which starts the roll-up animation
		// on it.
		share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
		// 开始动画的显示
		showLayoutAmin();

		// Must run before the lines below, which read listViews.get(0); it fills the list with
		// exactly one page.
		initViewPager(position);
		// The background layout gets a listener too; its id matches no case, so tapping it only
		// hides and dismisses. Each button gets its own ShareActionListener holding the same
		// position.
		share_layout.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.sina_icon)
				.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.weichat_icon)
				.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.weichat_friend_icon)
				.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.qq_icon)
				.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.qzone_icon)
				.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.mobile_msg_icon)
				.setOnClickListener(new ShareActionListener(position));
		listViews.get(0).findViewById(R.id.copy_link_icon)
				.setOnClickListener(new ShareActionListener(position));

		RelativeLayout copy_link_layout = (RelativeLayout) listViews.get(0).findViewById(R.id.copy_link_layout);
		
		// flg 0 shows the copy-link entry; any other value hides it but keeps its space, since
		// INVISIBLE rather than GONE is used.
		if(flg ==0){
			copy_link_layout.setVisibility(View.VISIBLE);
		}else{
			copy_link_layout.setVisibility(View.INVISIBLE);
		}
		
		button2 = (TextView) dialog.findViewById(R.id.expose_or_delete);
		button1 = (TextView) dialog.findViewById(R.id.cancel_share_dialog);
		
		// The cancel button's id matches no case in ShareActionListener, so a tap only runs the
		// hide animation and dismisses.
		button1.setOnClickListener(new ShareActionListener(position));
		((TextView) dialog.findViewById(R.id.share_sport_time)).setText("分享到");
		// The delete/expose button is always hidden in this dialog.
		button2.setVisibility(View.GONE);
		dialog.show();
		dialog.setOnKeyListener(new DialogOnKeyListener());
	}

	private void initViewPager(int position) {
		listViews = new ArrayList<View>();
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
		// The loop body runs once, for i = 0, giving a single page inflated from
		// share_dialog_item02.
		for (int i = 0; i < 1; i++) {
			// The context passed to the constructor is cast to Activity here, so a non-Activity
			// context throws ClassCastException.
			View view = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.share_dialog_item02, null);
			listViews.add(view);
		}

		viewPager.setAdapter(new AppIntroViewPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
	}

	/**
	 * 隐藏的动画
	 */
	public void hideLayoutAmin() {
		// The listener is attached right after the animation starts; when it ends the layout is
		// hidden, the click guard is reset with 300 and the dialog dismissed.
		share_layout.startAnimation(animOut);
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				share_layout.setVisibility(View.GONE);
				// 执行完毕，变更标记位的状态
				// 防连击
				CheckClickUtil.getInstance().resetClickFlgValue(300);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 开始的动画
	 */
	private void showLayoutAmin() {
		share_layout.startAnimation(animIn);
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				share_layout.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 全体的事件监听器
	 */
	class ShareActionListener implements View.OnClickListener {
		/**
		 * Passed unchanged to every listener method to identify the item being shared.
		 */
		int position;
		public ShareActionListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Animation移动开始
			hideLayoutAmin();
			switch (v.getId()) {

			// 分享到新浪微博
			case R.id.sina_icon:
				// The statistics key is spt_time joined with the platform constant; the event is
				// sent even when no listener is set.
				SportQShareStatisticsAPI.shareYM(mContext,	SportQApplication.spt_time + SportQApplication.sina, UMPlatformData.UMeida.SINA);
				if (listener != null) {
					listener.onShareToSinaBtnClickListener(position);
				}
				break;
			// 分享到QQ好友
			case R.id.qq_icon:
				// QQ friend and QQ zone both report under UMeida.QZONE, and both WeChat entries
				// report under WEIXIN.
				SportQShareStatisticsAPI.shareYM(mContext,	SportQApplication.spt_time + SportQApplication.qq, UMPlatformData.UMeida.QZONE);
				if (listener != null) {
					listener.onShareToQQFriBtnClickListener(true,position);
				}
				break;
			// 分享到微信朋友圈
			case R.id.weichat_icon:
				// weichat_icon calls onShareToWeichatFriBtnClickListener and weichat_friend_icon
				// calls onShareToWeichatBtnClickListener, so a listener receives them under those
				// method names.
				SportQShareStatisticsAPI.shareYM(mContext,	SportQApplication.spt_time + SportQApplication.weichat, UMPlatformData.UMeida.WEIXIN);
				if (listener != null) {
					listener.onShareToWeichatFriBtnClickListener(position);
				}
				break;
			// 分享到微信好友
			case R.id.weichat_friend_icon:
				SportQShareStatisticsAPI.shareYM(mContext,	SportQApplication.spt_time + SportQApplication.fr_weichat, UMPlatformData.UMeida.WEIXIN);
				if (listener != null) {
					listener.onShareToWeichatBtnClickListener(position);
				}
				break;
			// 分享到QQ空间
			case R.id.qzone_icon:
				SportQShareStatisticsAPI.shareYM(mContext,	SportQApplication.spt_time	+ SportQApplication.qq_zone, UMPlatformData.UMeida.QZONE);
				if (listener != null) {
					listener.onShareToQQzoneBtnClickListener(true,position);
				}
				break;
			// 分享到短信
			case R.id.mobile_msg_icon:
				// SMS and copy link send no statistics event, only the listener call.
				if (listener != null) {
					listener.onMobileDefaultMsgBtnClickListener(position);
				}
				break;
			// 分享到复制链接
			case R.id.copy_link_icon:
				if (listener != null) {
					listener.onCopyLinkBtnClickListener(position);
				}
				break;
			default:
				break;
			}
		}
	}

	public void setListener(SharePlainListener listener) {
		this.listener = listener;
	}

	/**
	 * 关闭窗口清除
	 */
	@SuppressWarnings("unused")
	public void clear() {
		// Only the references are nulled; the bitmaps are not recycled and the dialog is not
		// dismissed here.
		if (imageBg != null && !imageBg.isRecycled()) {
			boolean flag = imageBg.isRecycled();
			imageBg = null;
		}

		if (imageSinaBg != null && !imageSinaBg.isRecycled()) {
			boolean flag = imageSinaBg.isRecycled();
			imageSinaBg = null;
		}

		if (dialog != null) {
			dialog = null;
		}
	}

	/** 返回按钮 的事件 */
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {// 对话框的返回按钮监听处理

		/**
		 * Returns true for every key, so the dialog consumes all key events, not only back.
		 */
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode,
				KeyEvent event) {
			// If the event was handled, return true; otherwise, return false
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {// 如果按下或作用的键是手机的返回按键

				if (!backFlag) {// 当前返回事件没在执行
					backFlag = true;

					// A fresh animation instance, so its listener does not touch the animOut used
					// by hideLayoutAmin.
					Animation animOut = AnimationUtils.loadAnimation(
							mContext, R.anim.pub_roll_down);
					if (share_layout != null) {
						share_layout.startAnimation(animOut);
						animOut.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {

								// The dialog reference may have been dropped by clear() before the
								// animation ended.
								if (dialog != null) {
									share_layout.setVisibility(View.GONE);
									dialog.dismiss();
								}
							}
						});
					}

					// The Handler is bound to the thread handling the key event; after 400 ms a
					// new back press is accepted again.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							backFlag = false;
						}
					}, 400);
				}
			}
			return true;
		}
	}
	
	/**
	 * 自己进行的曝光内容
	 * @param sptInfoId 
	 */
	public void exposeContent(final String sptInfoId) {
		// Builds a non-cancelable dialog with one text field for the report text about sptInfoId.
		AlertDialog.Builder bilder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);
		bilder.setTitle(mContext.getResources()
				.getString(R.string.MSG_Q0048));

		// A no-op listener is enough for the button to exist; the real handler is installed after
		// show() so the dialog stays open when the input is rejected.
		bilder.setPositiveButton(
				mContext.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		bilder.setNegativeButton(
				mContext.getResources().getString(R.string.cancle),
				new DialogInterface.OnClickListener() {// 返回
					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(content.getWindowToken(),
								0);
						dialog.dismiss();
					}
				});
		bilder.setView(content);
		bilder.setCancelable(false);
		final AlertDialog dialog = bilder.create();
		dialog.show();
		// getButton returns the button only once the dialog has been shown, hence this call after
		// show().
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 确定

						try {
							String strContent = content.getText().toString();
							// Empty text keeps the dialog open and shows MSG_Q0048 as a toast.
							if (strContent != null
									&& !"".equals(strContent)) {
								InputMethodManager imm = (InputMethodManager) mContext
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										content.getWindowToken(), 0);

								// With no network the keyboard is already hidden but the dialog
								// stays open with a long toast.
								if (CheckClickUtil.getInstance()
										.checkNetwork()) {
									SportQMainPageAPI.getInstance(mContext)
											.putExposeEvent(
													strContent,
													sptInfoId,
													new SportQApiCallBack.ReportSportTimeListener() {
														@Override
														public void reqSuccess(
																DeleteEventHandler.DeleteEventResult deleteEventResult) {
															// The success toast is shown only for a non-null
															// result; reqFail does nothing, so failures stay
															// silent.
															if (deleteEventResult != null) {
																ToastConstantUtil.makeToast(
																				mContext,
																				mContext.getResources()
																						.getString(
																								R.string.MSG_Q0049));
															}
														}
														@Override
														public void reqFail() {
														}
													});
									// Dismissed right after the request is sent, not when the
									// response arrives.
									dialog.dismiss();
								} else {
									ToastConstantUtil.showLongText(
											mContext, "当前没有网络，请稍后再试");
								}
							} else {
								ToastConstantUtil.makeToast(
										mContext,
										mContext.getResources()
												.getString(
														R.string.MSG_Q0048));
							}
						} catch (Exception e) {
							// Any exception is only printed; the dialog stays open.
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 被描画在SNS上的内容
	 */
	public String getMsgShareContent(MainEntity mainEntity) {
		// Builds feeling text plus two spaces (or a fixed default), then a fixed URL prefix, the
		// trimmed BASE64 of the info id, and a fixed suffix. If anything throws, for example a
		// null mainEntity, whatever was appended so far is returned, possibly an empty string.
		StringBuilder strBuilder = new StringBuilder();
		try {
			String strFeeling = mainEntity.getsFeel();
			if(strFeeling == null || "".equals(strFeeling)){
				strBuilder.append("我发布了一个运动时刻 ");
			}else{
				// Cut by UTF-16 char count; a 200-char feeling keeps its first 140 chars.
				if(strFeeling.length() > 140){
					strFeeling = strFeeling.substring(0, 140);
				}
				strBuilder.append(strFeeling + "  ");
			}
			
			strBuilder.append("http://www.sharesite.example/post/");

			// Trimmed so whitespace around the encoded id does not end up in the link.
			strBuilder.append(EncryptUtil.encryptBASE64(mainEntity
					.getsInfId()).trim());

			strBuilder.append("（分享自@跑跑乐 － 你的全能运动伙伴）");
		} catch (Exception e) {
		}
		return strBuilder.toString();
	}
	
	/*删除相关的事件的监听器*/
	 interface DeleteListener{
		public void deleteCont();
	}
}
