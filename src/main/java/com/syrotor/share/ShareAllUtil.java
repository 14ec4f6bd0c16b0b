/*
 * Shares app content to a social or messaging target chosen by an integer code. Most public entry
 * points first run a ShareTools.getToken guard and open a progress dialog. They then build a long
 * link and pass it to OtherToolsUtil.updateShareUrl. Both listener callbacks run getShortUrl on
 * the response and call the private overload of the same name. Java picks that overload because
 * its last argument is a String. It builds title and body through ShareTextUtil, chooses an image,
 * and finishes in shareSend, which dispatches on the code.
 */
package com.syrotor.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.model.entity.CervixShareEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.ShareGuideEntity;
import com.syrotor.model.entity.ShareRankingEntity;
import com.syrotor.model.entity.ShareTrainDataEntity;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于分享的总工具
 */
public class ShareAllUtil {

	/**
	 * Version share: this entry point takes no callback, so it has no ShareTools.getToken guard,
	 * and its long link is fixed.
	 */
	public static void shareUpdateInfo(final Context context,
			final int fromTo, final File shareImgFile) {
		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		final String url = "http://www.fitshare.example/client";
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						// A failed request passes null, so getShortUrl returns the long link
						// unchanged and the share still goes ahead with it.
						String newUrl = getShortUrl(url, null);
						// The String fourth argument binds this to the private overload, so this
						// is not a recursive call into this method.
						shareUpdateInfo(context, fromTo, shareImgFile, newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareUpdateInfo(context, fromTo, shareImgFile, newUrl);
					}
				});
	}

	public static void sharePlanInfo(final Context context, final int fromTo,
			final TrainInfoEntity findCourseInfoEntity, final File shareImgFile, SportQPriLetterAPI.ChatCallback shareBack) {

		// When a callback is given and ShareTools.getToken returns 1, nothing is shared. Any other
		// result, or a null callback, continues. The later entry points begin with the same guard.
		if(shareBack != null && ShareTools.getToken(context,fromTo,shareBack) == 1) {
			return;
		}
		// Each listener callback closes this dialog before handing off to the private overload.
		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The plan link comes from ShareUrlUtil and is built from the course entity.
		final String url = ShareUrlUtil.getSportPlanUrl(findCourseInfoEntity);
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						sharePlanInfo(context, fromTo, findCourseInfoEntity, shareImgFile, newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						sharePlanInfo(context, fromTo, findCourseInfoEntity, shareImgFile, newUrl);
					}
				});
	}

	public static void shareRankingInfo(final Context context,
			final int fromTo,
			final ShareRankingEntity shareRankingEntity,
			final File shareImgFile,
			SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo,shareBack) == 1) {
			return;
		}
		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The ranking link is built from the ranking entity by ShareUrlUtil.
		final String url = ShareUrlUtil.getRankingUrl(shareRankingEntity);
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareRankingInfo(context, fromTo, shareRankingEntity, shareImgFile, newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareRankingInfo(context, fromTo, shareRankingEntity, shareImgFile, newUrl);
					}
				});
	}

	public static void shareGuideInfo(final Context context,
			final int fromTo,
			final ShareGuideEntity shareGuideEntity,
			final File shareImgFile,
			SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo,shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The guide link is built from the guide entity by ShareUrlUtil.
		final String url = ShareUrlUtil.getGuideEntity(shareGuideEntity);
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareGuideInfo(context, fromTo, shareGuideEntity,shareImgFile, newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareGuideInfo(context, fromTo, shareGuideEntity, shareImgFile, newUrl);
					}
				});
	}

	public static void shareMainInfo(final Context context, final int fromTo,
			final MainEntity mainEntity, final File shareImgFile, SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The post link embeds the entity's info id after EncryptUtil.encryptBASE64, trimmed so no
		// surrounding whitespace lands in the path, and ends with a slash.
		final String url = "http://www.fitshare.example/post/"
				+ EncryptUtil.encryptBASE64(mainEntity.getsInfId()).trim() + "/";
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareMainInfo(context, fromTo, mainEntity, shareImgFile,newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareMainInfo(context, fromTo, mainEntity, shareImgFile,newUrl);
					}
				});
	}

	public static void shareHostEventInfo(final Context context,
			final int fromTo, final UserInfoEntiy userInfoEntiy,
			final File shareImgFile, SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The invitation link embeds the encoded user id, trimmed, followed by a slash, in the
		// same way as the post link.
		final String url = "http://www.fitshare.example/share/"
				+ EncryptUtil.encryptBASE64(userInfoEntiy.getUserId()).trim()
				+ "/";
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareHostEventInfo(context, fromTo, userInfoEntiy,shareImgFile, newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareHostEventInfo(context, fromTo, userInfoEntiy,shareImgFile, newUrl);
					}
				});
	}

	public static void shareCervixInfo(final Context context,
			final int fromTo, final CervixShareEntity cervixShareEntity,
			final File shareImgFile, final Bitmap finalBitmap , SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// Only this bare site link is sent for shortening, and the private overload later passes
		// an empty link to shareSend.
		final String url = "http://www.fitshare.example";
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareCervixInfo(context, fromTo, cervixShareEntity,shareImgFile,finalBitmap,newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareCervixInfo(context, fromTo, cervixShareEntity,shareImgFile,finalBitmap,newUrl);
					}
				});
	}

	public static void shareIssueInfo(final Context context,
			final int fromTo, final ArrayList<MainEntity> mainSptDataList,
			final File shareImgFile, final Bitmap finalBitmap , SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		// These start as null. If no list entry belongs to the current user they stay null, and
		// getIssueUrl receives a null id.
		String strFeelingt = null;
		String strSptTypeImgt = null;
		String strSptInfoIdt = null;
		String imgt  = null;

		// 取当前用户的第一条动态
		for (int i = 0; i < mainSptDataList.size(); i++) {
			String strItemUid = mainSptDataList.get(i).getsUid();
			// Entries by other users are skipped. The item's uid is the receiver of equals, so
			// each item must have a non-null uid.
			if (!strItemUid.equals(SportQApplication.getInstance()
					.getUserID())) {
				continue;
			}
			strFeelingt = mainSptDataList.get(i).getsFeel();
			strSptTypeImgt = mainSptDataList.get(i).getsTpImg();
			strSptInfoIdt = mainSptDataList.get(i).getsInfId().trim();

			ArrayList<ImageEntity> imgList = mainSptDataList.get(i).getLstImg();
			// Only the first image's big version is taken. A null or empty image list leaves the
			// image null.
			if (imgList != null && imgList.size() > 0) {
				imgt = mainSptDataList.get(i)
						.getLstImg().get(0).getBigImg();
			}
			// Stops at the first entry by the current user, so the share describes the earliest
			// such entry in the list.
			break;
		}
		// The final copies let the anonymous listener capture values that the loop assigned to the
		// non-final temporaries.
		final String strFeeling = strFeelingt;
		final String strSptTypeImg = strSptTypeImgt;
		final String strSptInfoId = strSptInfoIdt;
		final String img = imgt;
		final String url = ShareUrlUtil.getIssueUrl(strSptInfoId);
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						// This entry point opened no progress dialog, so neither callback closes
						// one. The picked fields travel on as extra arguments.
						String newUrl = getShortUrl(url, null);
						shareIssueInfo(context, fromTo, mainSptDataList,shareImgFile,finalBitmap,
								newUrl,strFeeling,strSptTypeImg,strSptInfoId,img);
					}

					@Override
					public void onComplete(String strObj) {
						String newUrl = getShortUrl(url, strObj);
						shareIssueInfo(context, fromTo, mainSptDataList,shareImgFile,finalBitmap,
								newUrl,strFeeling,strSptTypeImg,strSptInfoId,img);
					}
				});
	}

	public static void shareTopicInfo(final Context context, final int fromTo,
			final String topicTpye, SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The topic link is derived from the topic type string alone.
		final String url = ShareUrlUtil.getTopicUrl(topicTpye);
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {

					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareTopicInfo(context, fromTo, topicTpye,newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareTopicInfo(context, fromTo, topicTpye,newUrl);
					}
				});
	}

	public static void shareTrainDataInfo(final Context context, final int fromTo,
			final ShareTrainDataEntity entity, SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// Training-data shares skip ShareUrlUtil and shorten the link already stored on the
		// entity.
		final String url = entity.url;
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {
					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareTrainDataInfo(context, fromTo, entity,newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareTrainDataInfo(context, fromTo, entity,newUrl);
					}
				});
	}

	public static void shareCheckInfo(final Context context, final int fromTo,
									   final ShareGuideEntity shareGuideEntity, final File shareImgFile,SportQPriLetterAPI.ChatCallback shareBack) {

		if(shareBack != null && ShareTools.getToken(context,fromTo, shareBack) == 1) {
			return;
		}

		DialogUtil.getInstance().creatProgressDialog(context, "请稍后...");
		// The check-in link comes from ShareUrlUtil, using the same entity type as the guide
		// share.
		final String url = ShareUrlUtil.getCheckInfo(shareGuideEntity);
		OtherToolsUtil.updateShareUrl(context, url,
				new RequestListener() {

					@Override
					public void onWeiboException(WeiboException arg0) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, null);
						shareCheckInfo(context, fromTo, shareGuideEntity, shareImgFile,newUrl);
					}

					@Override
					public void onComplete(String strObj) {
						DialogUtil.getInstance().closeDialog();
						String newUrl = getShortUrl(url, strObj);
						shareCheckInfo(context, fromTo, shareGuideEntity, shareImgFile, newUrl);
					}
				});
	}


	/**
	 * 版本分享
	 * @param context
	 * @param fromTo
	 */
	private static void shareUpdateInfo(Context context,
			int fromTo, File shareImgFile, String url) {
		// Element 0 becomes the share title and element 1 the body text. Every ShareTextUtil call
		// in this class follows that layout.
		String[] updateStr = ShareTextUtil.getUpdateTextInfo(fromTo,url);
		// This is the only overload that decodes a bundled drawable (guide_share) as the icon. Its
		// image URL is the empty string.
		Bitmap updateIcon = ImageUtils.readBitMapBase(
				context, R.drawable.guide_share);
		shareSend(context.getResources(), context, fromTo, updateStr[0],
				updateStr[1], url, shareImgFile, updateIcon,"");
	}

	/**
	 * 训练计划分享
	 * @param fromTo
	 */
	private static void sharePlanInfo(Context context, int fromTo,
			TrainInfoEntity findCourseInfoEntity, final File shareImgFile, String url) {
		String[] planStr = ShareTextUtil.planShareText(fromTo,
				findCourseInfoEntity, url);
		// The course's big image is passed as the image URL, with no icon bitmap.
		shareSend(context.getResources(), context, fromTo, planStr[0],
				planStr[1], url, shareImgFile, null,
				findCourseInfoEntity.getBig_img());
	}

	/**
	 * 运动排名分享
	 * @param fromTo
	 */
	private static void shareRankingInfo(Context context,
			int fromTo, ShareRankingEntity shareRankingEntity, File shareImgFile, String url) {
		String[] rangkingStr = ShareTextUtil.rankingShareText(fromTo,
				shareRankingEntity, url);
		// The user image from the ranking entity goes through BitmapCache.checkImageUrl before it
		// is used as the image URL.
		String img = BitmapCache.checkImageUrl(shareRankingEntity
				.getImgUsr());

		shareSend(context.getResources(), context, fromTo,
				rangkingStr[0], rangkingStr[1], url, shareImgFile,
				null, img);
	}

	/**
	 * 导课预约课程分享 or 背部训练分享
	 * @param fromTo
	 */
	private static void shareGuideInfo(Context context,
			int fromTo, ShareGuideEntity shareGuideEntity, File shareImgFile, String url) {
		String[] guideStr = ShareTextUtil.GuideShareInfo(fromTo,
				shareGuideEntity,url);
		// The entity's share image goes through BitmapCache.checkImageUrl to become the image URL.
		// The share file, if any, is passed alongside it.
		String img = BitmapCache.checkImageUrl(shareGuideEntity
				.getShareImg());

		shareSend(context.getResources(), context, fromTo,
				guideStr[0], guideStr[1],url, shareImgFile, null,
				img);
	}

	/**
	 * 运动记录分享
	 */
	private static void shareMainInfo(Context context, final int fromTo, MainEntity mainEntity,
			final File shareImgFile, String url) {
		String[] planStr = ShareTextUtil.mainSptTimeShareInfo(fromTo,
				mainEntity,url);

		// 大图（图片）
		String img = null;
		// Image choice is the first post image's big version when the post has images. Otherwise
		// it is the path of a file built by ShareImgUtil.makeTypeIcon from the type image.
		// Otherwise it is none. A null entity leaves the image null.
		if (mainEntity != null) {
			if (mainEntity.getLstImg() != null
					&& mainEntity.getLstImg().size() != 0) {
				img = BitmapCache.checkImageUrl(mainEntity
						.getLstImg().get(0).getBigImg());
			} else {
				File imgFile = ShareImgUtil.makeTypeIcon(context, mainEntity
						.getsTpImg());
				if (imgFile != null) {
					img = imgFile.getAbsolutePath();
				}
			}
		}

		shareSend(context.getResources(), context, fromTo,
				planStr[0], planStr[1], url,shareImgFile, null, img);
	}

	/**
	 * 主播活动邀请分享
	 * @param fromTo
	 */
	private static void shareHostEventInfo(Context context,
			int fromTo, final UserInfoEntiy userInfoEntiy, File shareImgFile, String url) {
		String[] hostEventStr = ShareTextUtil.HostEventShareInfo(
				fromTo,userInfoEntiy,url);

		String img = null;
		// The share file's own path doubles as the image URL. With no file, both are null.
		if (shareImgFile != null) {
			img = shareImgFile.getAbsolutePath();
		}

		shareSend(context.getResources(), context, fromTo,
				hostEventStr[0], hostEventStr[1], url,shareImgFile, null, img);
	}

	private static void shareCervixInfo(Context context,
			int fromTo, final CervixShareEntity cervixShareEntity, final File shareImgFile, final Bitmap finalBitmap , String url) {
		String[] cervixStr = ShareTextUtil.CervixShareInfo(fromTo,cervixShareEntity,url);

		// shareImgFile must be non-null here, since its path is read without a check. The checked
		// path also serves as the key for a cached bitmap used as the icon.
		final String imgUrl = BitmapCache.checkImageUrl(shareImgFile.getAbsolutePath());

		Bitmap localImage = BitmapCache.getInstance().getLocalImage(imgUrl);

		// An empty string replaces url as the link argument, so shareSend receives no web link
		// from this overload.
		shareSend(context.getResources(), context, fromTo,
				cervixStr[0], cervixStr[1], "", shareImgFile, localImage, imgUrl);
	}

	/**
	 * 动态分享
	 * @param fromTo
	 */
	private static void shareIssueInfo(Context context,
			int fromTo,ArrayList<MainEntity> mainSptDataList, File shareImgFile, Bitmap finalBitmap, String url,
			String strFeeling, String strSptTypeImg, String strSptInfoId, String img) {

		// Only the feeling text and the link shape the wording. The type image and info id
		// arguments are not read here.
		String[] issueStr = ShareTextUtil.issueShareInfo(fromTo,strFeeling,url);

		File imgFile = null;

		// A share file is built from the image URL only when StringUtils.isNull rejects it as
		// empty. Otherwise shareSend gets a null file and a null or empty image URL.
		if (!StringUtils.isNull(img)) {

			imgFile = ShareImgUtil.makeImg(img);
		}
		// The bitmap from the caller is passed straight through as the icon.
		shareSend(context.getResources(), context, fromTo,
				issueStr[0], issueStr[1], url, imgFile, finalBitmap,
				img);
	}

	/**
	 * 话题分享
	 * @param fromTo
	 * @param topicTpye
	 */
	private static void shareTopicInfo(Context context,
			int fromTo, String topicTpye, String url) {
		String[] strtopic = ShareTextUtil.TopicShareInfo(
				fromTo, topicTpye,url);
		// Topic shares carry only title, body and link, with no file, icon or image URL.
		shareSend(context.getResources(), context, fromTo, strtopic[0],
				strtopic[1], url, null, null, null);
	}

	/**
	 * 训练数据分享
	 * @param fromTo
	 */
	private static void shareTrainDataInfo(Context context, int fromTo,
			ShareTrainDataEntity entity, String url) {
		String[] trainDataArgs = ShareTextUtil.TrainShareInfo(fromTo,entity,url);

		// Writes the final link, short or long, to standard output.
		System.out.println("share_url:" + url);

		shareSend(context.getResources(), context, fromTo,
				trainDataArgs[0], trainDataArgs[1], url, null, null, null);
	}
	/**
	 * 导课预约 系统邀请
	 * @param fromTo
	 */
	private static void shareCheckInfo(Context context,
										int fromTo, ShareGuideEntity shareGuideEntity, File shareImgFile,String url) {
		String[] guideStr = ShareTextUtil.ShareCheckInfo(fromTo,
				shareGuideEntity,url);
		// Builds the image URL the same way as the guide share, but the text comes from
		// ShareTextUtil.ShareCheckInfo.
		String img = BitmapCache.checkImageUrl(shareGuideEntity
				.getShareImg());

		shareSend(context.getResources(), context, fromTo, guideStr[0], guideStr[1],
				url, shareImgFile, null, img);
	}


	/**
	 * Dispatches on fromTo. Codes 0 to 8, 10 and 11 are handled, and any other value, including 9,
	 * does nothing. Social targets go through AllShareCommonUtil. SMS and copy use only the body
	 * text.
	 */
	public static void shareSend(Resources resources, Context context, int fromTo,
								 String title, String info, String url, File shareImgFile,
								 Bitmap imgIcon, String imgurl) {
		switch (fromTo) {
			case 0:// 新浪微博
				// The Weibo path gets one image source: the share file's path when a file exists,
				// otherwise the image URL. No link argument is passed.
				AllShareCommonUtil.NewSinaShare(context, title, info,
						shareImgFile != null ? shareImgFile.getAbsolutePath() : imgurl);
				break;
			case 1:// 微信朋友
				// Codes 1 and 2 differ only in this flag: false for a chat, true for moments.
				AllShareCommonUtil.getInstance(context).shareToWeiChat(false,
						title, info, url, shareImgFile, imgurl, imgIcon);
				break;
			case 2:// 微信朋友圈
				AllShareCommonUtil.getInstance(context).shareToWeiChat(true,
						title, info, url, shareImgFile, imgurl, imgIcon);
				break;
			case 3:// QQ朋友
				// QQ codes 3 and 4 pass 1 as the last argument, while codes 7 and 8 pass 5. The
				// leading flag separates a friend from QQ Zone.
				AllShareCommonUtil.getInstance(context).shareToQQFriend(
						false, title, info, url, shareImgFile, imgurl, imgIcon,
						1);
				break;
			case 4:// qq空间
				AllShareCommonUtil.getInstance(context).shareToQQFriend(
						true, title, info, url, shareImgFile, imgurl, imgIcon,
						1);
				break;
			case 5:// 微信朋友png
				// Codes 5 and 6 use the picture variant of the WeChat call with the same arguments
				// and the same flag rule.
				AllShareCommonUtil.getInstance(context)
						.shareToWeiChatPriture(false, title, info, url,
								shareImgFile, imgurl, imgIcon);
				break;
			case 6:// 微信朋友圈png
				AllShareCommonUtil.getInstance(context)
						.shareToWeiChatPriture(true, title, info, url,
								shareImgFile, imgurl, imgIcon);
				break;
			case 7:// 图片分享qq朋友
				AllShareCommonUtil.getInstance(context).shareToQQFriend(false,
						title, info, url, shareImgFile, imgurl, imgIcon,
						5);
				break;
			case 8:// 图片分享qq空间
				AllShareCommonUtil.getInstance(context).shareToQQFriend(true,
						title, info, url, shareImgFile, imgurl, imgIcon,
						5);
				break;
			case 10:// 短信分享
				// A smsto URI with no number opens a composer with no recipient. Only the body
				// text, not the title or link, goes into sms_body.
				Uri smsToUri = Uri.parse("smsto:");
				// 实例化Intent
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				// 添加内容
				mIntent.putExtra("sms_body", info);
				context.startActivity(mIntent);
				break;
			case 11:// 复制
				String strLink = info;
				// Copies the trimmed body text through the text-only
				// android.text.ClipboardManager. A null body would fail at trim.
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(strLink.trim());
				Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}


	/**
	 * Prefers a shortened link from the updateShareUrl response, parsed through
	 * JSONObjectInstrumentation.init. For {"urls":[{"result":true,"url_short":"S"}]} it returns S.
	 * A false result, a null strObj, or a JSONException from a missing key, an empty array or
	 * malformed text all fall back to the given url.
	 */
	private static String getShortUrl(String url, String strObj) {
		if(strObj != null) {
			try {
				JSONObject jsonObjectItem = JSONObjectInstrumentation.init(strObj).getJSONArray("urls").getJSONObject(0);
				if(jsonObjectItem.getBoolean("result")) {
					url = jsonObjectItem.getString("url_short");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return url;
	}
}
