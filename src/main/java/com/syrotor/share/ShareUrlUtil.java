/*
 * Builds the web links the app shares, all on one fixed share host. The course link puts the plan
 * id, and the current user's sex and id from SportQApplication, into a query string. The ranking
 * link picks a path by the entity's flag and adds the Base64 of "time-userId". The post and topic
 * links add a Base64 id or a URL-encoded topic name to a path. The guide and check-in links are
 * simply the URL the entity already carries.
 */
package com.syrotor.share;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ShareGuideEntity;
import com.syrotor.model.entity.ShareRankingEntity;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.utils.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareUrlUtil {

	/**
	 * @param trainPlanEntity
	 * @return 根据课程信息拼接课程分享URL
	 */
	public static String getSportPlanUrl(TrainInfoEntity trainPlanEntity) {
		String strWebPage = "";
		// A null entity yields an empty string instead of a link, so callers must be ready for "".
		if (trainPlanEntity != null) {
			strWebPage = "http://www.sharesite.example/splan/?pid="
					+ trainPlanEntity.getPlanId()
					+ "&gender="
					+ SportQApplication.getInstance().getUserInfoEntiy()
							.getSex()
					+ "&uid="
					+ SportQApplication.getInstance().getUserInfoEntiy()
							.getUserId();
		}
		return strWebPage;
	}

	/**
	 * 
	 * @param shareRankingEntity
	 * @return 运动排行分享url
	 */
	public static String getRankingUrl(ShareRankingEntity shareRankingEntity) {
		String flg = shareRankingEntity.getPaiF();
		String strTime = shareRankingEntity.getGetTime();
		String strWebPage = "";
		// Only the flag "0" chooses the walkflag path, which ends with a slash. Any other value,
		// null included, gives the walktop path with no slash. trim() strips surrounding
		// whitespace from the encoded text before it goes into the path.
		if ("0".equals(flg)) {
			strWebPage = "http://www.sharesite.example/walkflag/"
					+ EncryptUtil.encryptBASE64(
							strTime + "-"
									+ SportQApplication.getInstance()
											.getUserID()).trim() + "/";
		} else {
			strWebPage = "http://www.sharesite.example/walktop/"
					+ EncryptUtil
							.encryptBASE64(
									strTime
											+ "-"
											+ SportQApplication.getInstance()
													.getUserID()).trim();
		}
		return strWebPage;
	}

	/**
	 * @param shareGuideEntity
	 * @return 攻略信息分享url
	 */
	public static String getGuideEntity(ShareGuideEntity shareGuideEntity) {
		return shareGuideEntity.getShareUrl();
	}

	/**
	 * @return 签到信息分享url
	 */
	public static String getCheckInfo(ShareGuideEntity shareGuideEntity) {
		return shareGuideEntity.getShareUrl();
	}

	/**
	 * 
	 * @param strSptInfoId
	 * @return 问帖信息分享URL.
	 */
	public static String getIssueUrl(String strSptInfoId) {
		String strWebPage = "http://www.sharesite.example/post/"
				+ EncryptUtil.encryptBASE64(strSptInfoId);
		return strWebPage;
	}

	/**
	 * @param strTopicType
	 *            数据格式 #话题#
	 * @return 话题分享url
	 */
	public static String getTopicUrl(String strTopicType) {

		// Every '#' is removed, not just the outer pair, and the rest is form-encoded: "#run now#"
		// becomes "run now" and then "run+now".
		strTopicType = strTopicType.replace("#", "");
		try {
			strTopicType = URLEncoder.encode(strTopicType, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "http://www.sharesite.example/topic/" + strTopicType;
	}
}
