/*
 * Builds QQ share requests for two kinds of content, a feed post or an invitation to join, and a
 * step-count ranking, and passes them to the Tencent QQShare SDK. getInstance lazily creates one
 * shared QQAuth/QQShare pair and stores the latest caller context in a static field, which the
 * share methods later cast to Activity, so getInstance must be called with the current Activity
 * before sharing. Each share method stores the image file in an instance field and builds a Bundle
 * with its matching fill method on the calling thread. It then calls shareToQQ on a new thread,
 * and a successful share shows a toast.
 */
package com.syrotor.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

public class QQShareUtil {
	private static QQShareUtil qqShareUtil;
	private static QQAuth mQQAuth;
	private static QQShare mQQShare;
	/**
	 * Replaced on every getInstance call, so shares use whichever context was passed last; it must
	 * be an Activity because the worker threads cast it.
	 */
	private static Context mContext;
	/**
	 * Read by fillParams only in its no-entity branch and by fillParamsP on every call, so it must
	 * be set before either runs.
	 */
	private File shareImgFile;

	public static QQShareUtil getInstance(Context context) {
		if (qqShareUtil == null) {
			qqShareUtil = new QQShareUtil();
		}
		if (mQQAuth == null) {
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
					context.getApplicationContext());
		}
		if (mQQShare == null) {
			// Built with the first context ever passed and never rebuilt; later getInstance calls
			// only change mContext.
			mQQShare = new QQShare(context, mQQAuth.getQQToken());
		}
		mContext = context;
		return qqShareUtil;
	}

	public void shareToQQFriend(final boolean shareType, final String strUserId,
			final String strUserName, final MainEntity entity,
			final File shareFile) {
		// Kept in a field instead of passed along; fillParams reads it before the worker starts.
		shareImgFile = shareFile;
		// Copied to a local so that a getInstance call made while the worker is pending cannot
		// change which Activity receives the share.
		final Context context = mContext;
		final Bundle params = fillParams(shareType, strUserId, strUserName, entity);
		new Thread(new Runnable() {
			public void run() {
				mQQShare.shareToQQ((Activity) context, params, new IUiListener() {
					@Override
					public void onError(UiError arg0) {
					}

					@Override
					public void onComplete(Object arg0) {
						Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancel() {

					}
				});
			}
		}).start();
	}

	private Bundle fillParams(boolean shareType, String strUserId,
			String strUserName, MainEntity entity) {
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// The user-name title takes precedence; with no name and a null entity, no title key is
		// put at all.
		if (!StringUtils.isNull(strUserName)) {
			params.putString(QQShare.SHARE_TO_QQ_TITLE, "“" + strUserName
					+ "”已加入「去动」");
		} else if (entity != null) {
			params.putString(QQShare.SHARE_TO_QQ_TITLE, entity.getShareTitle());
		}
		String strShareImgUrl = null, strWebPage = null;
		StringBuilder strBuilder = new StringBuilder();
		// Post branch: the target page is built from the Base64 of the post id, and the image
		// comes from the first entry of the post's image list, if there is one.
		if (entity != null) {
			String itemUserId = entity.getsUid();
			strWebPage = "http://www.sharehost.example/post/" + EncryptUtil.encryptBASE64(entity.getsInfId()).trim();
			if (entity.getLstImg() != null && entity.getLstImg().size() > 0)
				strShareImgUrl = BaseActivity.checkImg(entity.getLstImg().get(0).getBigImg());
			
			String strFeeling = entity.getsFeel();
			// An empty feeling text is replaced by a stock line that depends on whether the post
			// belongs to the current user.
			if (strFeeling == null || "".equals(strFeeling)) {
				if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
					strBuilder.append("我发布了一个运动时刻 ");
				} else {
					strBuilder.append("我发现了一个运动时刻 ");
				}
			} else {
				strBuilder.append(strFeeling);
			}
		} else {
			// Invite branch: shareImgFile must be non-null here. strShareImgUrl stays null, so the
			// icon fallback below overwrites this image whenever its temp file is created.
			strBuilder.append("你也赶快来一起玩转最具人气的运动社区吧！");
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,shareImgFile.getAbsolutePath());
			strWebPage = "http://www.sharehost.example/share/" + EncryptUtil.encryptBASE64(strUserId).trim() + "/";
		}
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strBuilder.toString());
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strWebPage);
		if (strShareImgUrl != null && !"".equals(strShareImgUrl)) {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strShareImgUrl);
		} else {
			// Fallback image: the launcher icon is decoded and written to iconImage.jpg; if that
			// returns null, the image key keeps any earlier value.
			File iconFile = CropUtil.makeTempFile(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_launchera),"iconImage.jpg");
			if(iconFile != null) {
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,iconFile.getAbsolutePath());
			}
		}
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "去动");
		// false adds the QZone auto-open flag; true sends 0, meaning no extra flags.
		if (!shareType) {
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		} else {
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x00);
		}

		return params;
	}

	public void shareToQQFriendP(final boolean shareType, final String count,
			final String pent, final File shareFile, final String flg,
			final String name, final String step, final String strTime) {
		shareImgFile = shareFile;
		final Context context = mContext;
		final Bundle params = fillParamsP(shareType, count, pent, flg, name, step, strTime);
		new Thread(new Runnable() {
			public void run() {
				mQQShare.shareToQQ((Activity) context, params,
						new IUiListener() {
							@Override
							public void onError(UiError arg0) {
							}

							@Override
							public void onComplete(Object arg0) {
								Toast.makeText(context, "分享成功",
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onCancel() {
							}
						});
			}
		}).start();
	}

	private Bundle fillParamsP(boolean shareType, String count, String pent,
			String flg, String name, String step, String strTime) {
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// The current user's info must be available, because its large avatar URL is read
		// unconditionally.
		UserInfoEntiy entity = SportQApplication.getInstance().getUserInfoEntiy();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "去动步数排行榜");
		String strShareImgUrl = null, strWebPage = null;
		StringBuilder strBuilder = new StringBuilder();
		strShareImgUrl = BaseActivity.checkImg(entity.getLargeurl());
		// A null strTime counts as today. Any other date uses mode 7 whatever flg is; today picks
		// mode 6 for flg "0" or mode 4 otherwise, with a different title.
		if(strTime != null && !strTime.equals(DateUtils.getCurrentDate1())) {
			strBuilder.append(OtherToolsUtil.getShareStrPai(name,step,pent,7,strTime));
		}else{
			if(flg.equals("0")) {
				strBuilder.append(OtherToolsUtil.getShareStrPai(name,step,pent,6,strTime));
				params.putString(QQShare.SHARE_TO_QQ_TITLE, "去动步数排行榜");
			} else {
				strBuilder.append(OtherToolsUtil.getShareStrPai(name,step,pent,4,strTime));
				params.putString(QQShare.SHARE_TO_QQ_TITLE, "去动步数全站榜");
			}
		}
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,shareImgFile.getAbsolutePath());
		// For flg "0" the page key is the Base64 of "time-userId", using today's date when strTime
		// is null; for example, time "x" and user "42" encode "x-42". Other flags link by the
		// plain user id.
		if(flg.equals("0"))
			strWebPage = "http://www.sharehost.example/walkflag/" + EncryptUtil.encryptBASE64((strTime == null ? DateUtils.getCurrentDate1() : strTime)+"-"+SportQApplication.getInstance().getUserID()).trim()+ "/";
		else
			strWebPage = "http://www.sharehost.example/walktop/" + SportQApplication.getInstance().getUserID();
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strBuilder.toString());
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strWebPage);
		// The avatar is used only for flg "0"; otherwise, or when no avatar URL is present, the
		// launcher icon replaces the shareImgFile image set above.
		if (strShareImgUrl != null && !"".equals(strShareImgUrl) && flg.equals("0")) {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strShareImgUrl);
		} else {
			File iconFile = CropUtil.makeTempFile(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_launchera),"iconImage.jpg");
			if(iconFile != null) {
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,iconFile.getAbsolutePath());
			}
		}
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "去动");
		if (!shareType) {
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		} else {
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x00);
		}

		return params;
	}
}
