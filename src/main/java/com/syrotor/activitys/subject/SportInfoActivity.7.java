package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.db.StayWithDB;
import com.syrotor.db.orm.imp.SportInfoDaoImp;
import com.syrotor.db.orm.imp.SptInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.DeleteEventHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.Trace;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;
import java.util.ArrayList;
import java.util.List;

/***
 * 成员帖内容详情查看
 */
@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements
		AbsListView.OnScrollListener, View.OnClickListener {

	private MainPgDateEntity mains;

	// 内容区
	private SportQImageView sport_info_single_img;
	private LinearLayout sport_info_imges;
	private ImageView video_play;
	private Button button1, button2;
	private RelativeLayout share_layout;
	private FrameLayout sport_info_like_frame;
	private RelativeLayout sport_info_item_like;
	private TextView sport_info_like_btn;
	private TextView sport_info_like_img;
	private RelativeLayout sport_info_like_layout;
	private MediaPlayer mMediaPlayer;

	private String shareImgUrl;

	private Dialog dialog;

	private String sptInfoId = null;
	private int position = -1;
	private List<View> listViews = null;

	private QQShare mQQShare = null;

	private SportInfoDaoImp sportInfoDB;

	private Context mContext;

	// 控制在弹出的时候不会叠加多层
	private boolean showShareDialogFlg = false;

	// 视频播放控制
	private boolean playFlag = false;
	private boolean videoPlayFlg = false;

	/***
	 * 改变UI赞的状态
	 */
	private synchronized void changeUI() {
		int likeC = mains.getLikeCount();
		Message message = new Message();
		if ("0".equals(mains.getLikeFlag())) {
			likeC++;
			mains.setLikeCount(likeC);
			message.arg1 = 1;
			sport_info_like_img
					.setTextColor(getResources().getColor(R.color.text_color_s));
			sport_info_like_btn
					.setTextColor(getResources().getColor(R.color.text_color_s));
		} else {
			if (likeC > 0) {
				likeC -= 1;
			} else {
				likeC = 0;
			}
			mains.setLikeCount(likeC);
			message.arg1 = 0;
			sport_info_like_img.setTextColor(getResources().getColor(
					R.color.black));
			sport_info_like_btn.setTextColor(getResources().getColor(
					R.color.black));
		}
		// The handler receives arg1 (1 like, 0 unlike) after the local count has already changed,
		// so the screen updates before any reply.
		handler.sendMessage(message);
		// With no likes the empty-like placeholder shows and the frame takes taps. Once there are
		// likes, the avatar row replaces it and the frame stops taking taps.
		if (likeC == 0) {
			sport_info_item_like.setVisibility(View.VISIBLE);
			sport_info_like_layout.setVisibility(View.GONE);
			sport_info_imges.setVisibility(View.GONE);
			sport_info_like_frame.setClickable(true);
		} else {
			sport_info_item_like.setVisibility(View.INVISIBLE);
			sport_info_like_layout.setVisibility(View.VISIBLE);
			sport_info_imges.setVisibility(View.VISIBLE);
			sport_info_like_frame.setClickable(false);
		}
		// Only the label is capped. A count of 12000 shows "9999" while mains keeps 12000.
		if (likeC >= 9999) {
			sport_info_like_btn.setText("9999");
		} else {
			sport_info_like_btn.setText(String.valueOf(likeC));
		}
	}

	/***
	 * 赞自己之后用户头像布局
	 * 
	 * @param likeEntities
	 */
	private void setLikeListIcon(ArrayList<FriendEntity> likeEntities) {

		// Clearing first keeps repeated calls from stacking avatars.
		sport_info_imges.removeAllViews();
		// Each avatar is about one twelfth of the screen width, e.g. 1080 px gives 89 px.
		int viewSize = (int) (SportQApplication.displayWidth * 0.083333);
		float dp = 13.0f;
		int marginPx = DpTransferPxUtils.dip2px(mContext, dp);
		int likeC = mains.getLikeCount();

		if (likeC >= 9999) {
			sport_info_like_btn.setText("9999");
		} else {
			sport_info_like_btn.setText(String.valueOf(likeC));
		}

		// At most six avatars are drawn, whatever the list size.
		for (int i = 0; i < likeEntities.size(); i++) {
			if (i == 6) {
				break;
			}
			if (i < 6) {
				MainImageView iv = new MainImageView(mContext);
				// Up to five entries get a fixed right margin, and the first gets an extra 5dp on
				// the left. Six or more share the row by equal weight.
				if (likeEntities.size() <= 5) {
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(viewSize, viewSize);
					llp.setMargins(0, 0, marginPx, 0);
					if (i == 0) {
						llp.setMargins(DpTransferPxUtils.dip2px(mContext, 5.0f),
								0, marginPx, 0);
					}
					sport_info_imges.addView(iv, llp);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
					params.weight = 1;
					iv.setLayoutParams(params);
					sport_info_imges.addView(iv);
				}
				String photoUrl = likeEntities.get(i).getThumburl();
				SportQueue.getInstance().loadIconImageView(photoUrl, iv);
			}
		}

	}

	private void rightbtn() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.del_sptinfo));
		builder.setMessage(getResources().getString(R.string.MSG_Q0054));
		builder.setPositiveButton(getResources().getString(R.string.cancle),
				null);
		// The confirm action sits on the negative button. The positive button only closes the
		// dialog.
		builder.setNegativeButton(getResources()
				.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (checkNetwork()) {
							SportQSportInfoAPI.getInstance_2(mContext)
									.sportQApi_deletesptinfobysptid(sptInfoId,
											new SportApiRequestListener() {

												@Override
												public void reqSuccess(
														JsonResult jsonResult) {

													DeleteEventHandler.DeleteEventResult deleteEventResult = (DeleteEventHandler.DeleteEventResult) jsonResult;
													if (deleteEventResult != null
															&& "SUCCESS"
																	.equals(deleteEventResult
																			.getResult())) {
														sportInfoDB
																.delSptInfoById(sptInfoId);
														// A non-negative position means the page was opened
														// from a list entry, so it returns through
														// backUpPage. Otherwise it just closes.
														if (position >= 0) {
															backUpPage(0);
														} else {
															finish();
														}
													} else {
														CustomToast.makeToast(
																mContext,
																getResources()
																		.getString(
																				R.string.MSG_Q0088));
													}
												}

												// A failed request shows nothing, but the local rows
												// below are already gone.
												@Override
												public void reqFail() {
												}
											});
							// These two local deletions run as soon as the request is sent,
							// whatever the server answers. The sportInfoDB row is removed only on
							// a SUCCESS result.
							SptInfoDaoImp infoDB = DaoSession.getInstance()
									.getSptInfoDao();
							infoDB.delSptInfoById(sptInfoId);
							StayWithDB stayWithDB = new StayWithDB(mContext);
							stayWithDB.delForSptinfoid(sptInfoId);

						} else {
							CustomToast.showLongText(mContext,
									no_network);
						}
					}
				});
		builder.create().show();
	}

	// Own posts with privateFlag "1" get only a delete menu. Everything else gets the share sheet,
	// opened at most once until its close animation ends.
	public void deleteOrExpose() {
		if ("1".equals(mains.getPrivateFlag())
				&& mains.getUserId().equals(
						SportQApplication.getInstance().getUserID())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String[] items = {"删除", "取消"};
			builder.setTitle(getResources().getString(R.string.please_chooose));
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						// 弹出确认对话框
						rightbtn();
						dialog.dismiss();
						break;
					case 1:
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			});
			builder.create().show();
		} else {
			// The flag is cleared only in the roll-down animation's onAnimationEnd. If that never
			// runs, the sheet cannot open again.
			if (!showShareDialogFlg) {
				showShareDialogFlg = true;
				showShareDialog();
			}
		}
	}

	private void showShareDialog() {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.share_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);

		final Animation animIn = AnimationUtils.loadAnimation(mContext,
				R.anim.pub_roll_up);
		final Animation animOut = AnimationUtils.loadAnimation(mContext,
				R.anim.pub_roll_down);
		share_layout.startAnimation(animIn);
		share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
						dialog.dismiss();
						showShareDialogFlg = false;
					}
				});
			}
		});
		initViewPager(dialog);
		if (mains.getUrlEntityList() != null) {
			// The share image is the first image's big version, or null when the post has no image
			// list.
			shareImgUrl = checkImg(((ImageEntity) mains.getUrlEntityList().get(0)).getBigImg());
		} else {
			shareImgUrl = null;
		}
		// Share codes passed to shareAction: 0 Sina, 1 WeChat, 2 WeChat moments, 3 QQ, 4 Qzone, 7
		// SMS, 8 copy link, 9 close only, 10 delete or report.
		listViews.get(0).findViewById(R.id.sina_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 0, position);
					}
				});
		listViews.get(0).findViewById(R.id.weichat_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 1, position);
					}
				});
		listViews.get(0).findViewById(R.id.weichat_friend_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 2, position);
					}
				});
		listViews.get(0).findViewById(R.id.qq_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 3, position);
					}
				});
		listViews.get(0).findViewById(R.id.qzone_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 4, position);
					}
				});
		listViews.get(0).findViewById(R.id.mobile_msg_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 7, position);
					}
				});
		listViews.get(0).findViewById(R.id.copy_link_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareAction(dialog, animOut, 8, position);
					}
				});
		button2 = (Button) dialog.findViewById(R.id.expose_or_delete);
		button1 = (Button) dialog.findViewById(R.id.cancel_share_dialog);
		// Posts of type "BT05" hide the delete/report button and keep only close.
		if (!"BT05".equals(mains.getSportTypeImg())) {
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 关闭窗口
					shareAction(dialog, animOut, 9, position);
				}
			});
			String itemUserId = mains.getUserId();
			// Whether the same button deletes or reports depends on the post owner. shareAction
			// code 10 checks the owner again before acting.
			if (itemUserId.equals(SportQApplication.getInstance()
					.getUserID())) {
				button2.setText("删除");
			} else {
				button2.setText("举报");
			}
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 10, position);
				}
			});
		} else {
			button2.setVisibility(View.GONE);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareAction(dialog, animOut, 9, position);
				}
			});
		}
		dialog.show();
		dialog.setOnKeyListener(new DialogOnKeyListener());
	}

	// The chosen action runs only after the roll-down animation ends and the dialog is dismissed.
	// If share_layout is null, nothing happens and showShareDialogFlg stays set.
	private void shareAction(final Dialog dialog,
			final Animation animOut, final int shareType, final int position) {
		if (share_layout != null) {
			share_layout.startAnimation(animOut);
			// The listener is attached after the animation starts. The start of the animation is
			// not used, only onAnimationEnd.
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
					dialog.dismiss();
					showShareDialogFlg = false;
					if (shareType == 0) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.sina).toString(),
								UMPlatformData.UMeida.SINA);
						shareToSinaAction(position);
					} else if (shareType == 1) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.weichat)
										.toString(), UMPlatformData.UMeida.WEIXIN);
						shareToWeiChat(false, mains);
					} else if (shareType == 2) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.fr_weichat)
										.toString(), UMPlatformData.UMeida.WEIXIN);
						shareToWeiChat(true, mains);
					} else if (shareType == 3) {
						APIUtils.shareYM(
								mContext,
								new StringBuilder().append(
										SportQApplication.spt_time).append(
										SportQApplication.qq).toString(),
								UMPlatformData.UMeida.QZONE);
						shareToQQFriend(position, 0);
					} else if (shareType == 4) {
						APIUtils.shareYM(mContext, new StringBuilder()
								.append(SportQApplication.spt_time).append(
										SportQApplication.qq_zone)
								.toString(), UMPlatformData.UMeida.QZONE);
						shareToQQFriend(position, 1);
					} else if (shareType == 7) {
						mobileDefaultMsg(position);
					} else if (shareType == 8) {
						copySptLink();
					} else if (shareType == 10) {
						String itemUserId = mains.getUserId();
						if (itemUserId.equals(SportQApplication
								.getInstance().getUserID())) {
							// 删除
							rightbtn();
						} else {
							exposeContent();
						}
					}
				}
			});
		}
	}

	private void mobileDefaultMsg(int position) {
		// Playback is stopped and the play icon and cover image are restored before the SMS app
		// takes the foreground.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			playFlag = false;
			videoPlayFlg = false;
			video_play.clearAnimation();
			video_play.setImageResource(R.drawable.sport_vd);
			video_play.setVisibility(View.VISIBLE);
			sport_info_single_img.setVisibility(View.VISIBLE);
		}

		// A load still marked "ready" for this post is switched to "suspend.video" in the shared
		// map so its loading is interrupted.
		if("ready".equals(SportQApplication.videoPlayMap.get(mains.getSptInfoId()))){
			SportQApplication.videoPlayMap.put(mains.getSptInfoId(), "suspend.video");
			Trace.e("中断当前视频的加载", "中断当前视频的加载");
		}

		// An empty "smsto:" recipient opens the SMS composer with only the body filled in.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.putExtra("sms_body", getMsgShareContent());
		mContext.startActivity(mIntent);
	}

	private void copySptLink() {
		String strLink = "http://app.example/post/";
		// The link is the base URL plus the Base64 form of the post id. The trim drops any line
		// break the encoding appends.
		strLink = strLink
				+ EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim();
		copy(strLink, mContext);
		// A duration of 1 is Toast.LENGTH_LONG.
		Toast.makeText(mContext, "已复制到剪贴板", 1).show();
	}

	// This uses the older android.text.ClipboardManager and stores the trimmed text.
	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	// shareType 0 shares to a QQ friend and 1 shares to Qzone. The choice is passed through
	// fillParams.
	private void shareToQQFriend(int position, final int shareType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ((Activity)mContext, fillParams(shareType), new IUiListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
						Toast.makeText(mContext, "分享成功", 1)
								.show();
					}

					@Override
					public void onError(UiError e) {
					}
				});
			}
		}).start();
	}

}
