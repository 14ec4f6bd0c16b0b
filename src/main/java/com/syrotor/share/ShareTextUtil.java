/*
 * Builds two-element share text arrays, where entry 0 is a title and entry 1 is the body. They
 * cover app updates, courses, step rankings, guides, check-ins, topics, new users, the cervix
 * feature, sport moments, posts and training records. Each public method switches on a fromTo
 * code. Code 0 usually joins the text, the qrUrl link and a fixed attribution. Code 10 appends
 * them without cutting, and code 11 mostly puts the link alone in the body. Unlisted codes leave
 * entries null unless the array was pre-filled from the entity. No state is kept between calls.
 */
package com.syrotor.share;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.CervixShareEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.ShareGuideEntity;
import com.syrotor.model.entity.ShareRankingEntity;
import com.syrotor.model.entity.ShareTrainDataEntity;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.StringUtils;

/**
 * 分享文字等的类
 * 
 */
public class ShareTextUtil {

    /**
     * 版本更新分享文字
     */
    public static String[] getUpdateTextInfo(int fromTo, String qrUrl) {
        // Only code 0 yields text, with the link placed before the attribution; codes 1, 3 and 4
        // give two empty strings, and any other code returns both entries as null.
        String[] desArr = new String[2];

        switch (fromTo) {
        case 0:
            desArr[0] = "";
            desArr[1] = "@#运动日历全新呈现# 去动4.6升级！科学专业的训练课程，搭配最新的运动日历，定制属于自己的健康生活方式。"
                    + qrUrl + "（@去动-你的全能运动伙伴）";
            break;
        case 1:
        case 3:
        case 4:

            desArr[0] = "";
            desArr[1] = "";
            break;
        default:
            break;
        }

        return desArr;
    }

    /**
     * 课程分享
     */
    public static String[] planShareText(int fromTo,
            TrainInfoEntity findCourseInfoEntity, String qrUrl) {
        String[] desArr = new String[2];
        String strForther = "";
        String strSecurise = "";
        String strThroiy = "完成训练课程有机会赢取UA定制版训练装备！";// 第三段
        // The title is the course title for every code, including codes that leave the body null.
        desArr[0] = findCourseInfoEntity.getTitle();
        // Diff grade 0, 1 or 2 picks the verb and the closing phrase; any other grade leaves
        // strForther and strSecurise empty, so codes 2 and 4 then give an empty body.
        int choose = Integer.valueOf(findCourseInfoEntity.getDiff_grade());
        switch (choose) {
        case 0:
            strForther = findCourseInfoEntity.getJoin_num()
                    + "人都在「去动」参与［" + findCourseInfoEntity.getTitle() + "］";
            strSecurise = "，你也来试试吧！";
            break;
        case 1:
            strForther = findCourseInfoEntity.getJoin_num()
                    + "人都在「去动」坚持［" + findCourseInfoEntity.getTitle() + "］";
            strSecurise = "，你也来吧！";
            break;
        case 2:
            strForther = findCourseInfoEntity.getJoin_num()
                    + "人都在「去动」挑战［" + findCourseInfoEntity.getTitle() + "］";
            strSecurise = "，你敢来吗！";
            break;
        default:
            break;
        }

        switch (fromTo) {
        case 0:
            desArr[1] = strForther + strSecurise + strThroiy;
            // Code 0 cuts the joined text to 100 characters plus "..." before appending the link
            // and attribution, so the link is never lost to the cut.
            desArr[1] = subInfoStr(desArr[1], qrUrl,
                    "（分享自@去动 - 你的全能运动伙伴）");
            break;
        case 1:
        case 3:
            // Codes 1 and 3 drop the closing phrase and end with a full stop; codes 2 and 4 drop
            // the third sentence; codes outside the listed ones leave the body null.
            desArr[1] = strForther + "。" + strThroiy;
            break;
        case 10:
            desArr[1] = strForther + strSecurise + strThroiy + qrUrl;
            break;
        case 11:
            desArr[1] = qrUrl;
            break;
        case 2:
        case 4:
            desArr[1] = strForther + strSecurise;
            break;
        default:
            break;
        }

        return desArr;
    }

    /**
     * 排行榜分享
     */
    public static String[] rankingShareText(int fromTo,
            ShareRankingEntity shareRankingEntity, String qrUrl) {
        // 用户名,时间,步数,超过人,排名
        String userName = shareRankingEntity.getUserName();
        // getTime is compared with equals below, so a null time throws NullPointerException.
        String getTime = shareRankingEntity.getGetTime();
        String myCount = shareRankingEntity.getMyCount();
        String pent = shareRankingEntity.getPent();
        String paiF = shareRankingEntity.getPaiF();
        String[] desArr = new String[2];
        // paiF "0" marks the friends board, so its title is used and the user is written as "我";
        // any other value, null included, is treated as the site-wide board.
        if ("0".equals(paiF)) {
            desArr[0] = "去动步数排行榜";
            userName = "我";
        } else {
            desArr[0] = "去动步数全站榜";
        }
        String strResult = "";

        // 判断是否为当天的数据
        if (getTime.equals(DateUtils.getCurrentDate1())) {
            switch (fromTo) {
            case 0:
                strResult = userName + "走了" + myCount + "步，超过了" + pent
                        + "的去动好友。 " + qrUrl + "（分享自@去动 - 你的全能运动伙伴）";
                break;
            case 1:
            case 3:
            case 2:
            case 4:
                // On the friends board the text quotes pent for the friends passed; on the
                // site-wide board it states the user leads instead.
                if ("0".equals(paiF)) {
                    strResult = userName + "走了" + myCount + "步，超过了" + pent
                            + "的去动好友。";
                } else {
                    strResult = userName + "走了" + myCount + "步,暂时领先去动步数全站榜。";
                }

                break;
            case 10:
                if ("0".equals(paiF)) {
                    strResult = userName + "走了" + myCount + "步，超过了" + pent
                            + "的去动好友。 " + qrUrl;
                } else {
                    strResult = userName + "走了" + myCount + "步,暂时领先去动步数全站榜。 "
                            + qrUrl;
                }
                break;
            case 11:
                strResult = qrUrl;
                break;

            default:
                break;
            }
        } else {
            // Older data never shows the user name, step count or pent, whatever paiF is.
            switch (fromTo) {
            case 0:
                strResult = "好汉不提当年勇，来看看最新的去动步数排行榜吧！ " + qrUrl
                        + "（分享自@去动 - 你的全能运动伙伴）";
                break;
            case 1:
            case 3:
            case 4:
            case 2:
                strResult = "好汉不提当年勇，来看看最新的去动步数排行榜吧！";
                break;
            case 10:
                if ("0".equals(paiF)) {
                    strResult = "好汉不提当年勇，来看看最新的去动步数排行榜吧！" + " " + qrUrl;
                } else {
                    strResult = "好汉不提当年勇，来看看最新的去动步数排行榜吧！" + " " + qrUrl;
                }
                break;
            case 11:
                strResult = qrUrl;
                break;
            default:
                break;
            }
        }
        desArr[1] = strResult;

        return desArr;
    }

    /**
     * 教学分享
     */
    public static String[] GuideShareInfo(int fromTo,
            ShareGuideEntity shareGuideEntity, String qrUrl) {
        // Pre-filling from the entity means unlisted codes still return the title and share info
        // instead of nulls.
        String[] shareInfo = { shareGuideEntity.getShareTitle(),
                shareGuideEntity.getShareInfo() };

        switch (fromTo) {
        case 0:
            shareInfo[0] = shareGuideEntity.getShareTitle();
            // Code 0 wraps the title in 【】 and runs it through subInfoStr, so a title over 100
            // characters is cut before the link.
            shareInfo[1] = subInfoStr("【" + shareGuideEntity.getShareTitle()
                    + "】 ", qrUrl, "（分享自@去动 - 你的全能运动伙伴）");
            break;

        case 1:
        case 3:
        case 4:
            shareInfo[0] = shareGuideEntity.getShareTitle();
            shareInfo[1] = shareGuideEntity.getShareInfo();
            break;
        case 2:
            shareInfo[0] = shareGuideEntity.getShareTitle();
            // Code 2 repeats the title as the body.
            shareInfo[1] = shareGuideEntity.getShareTitle();
            break;
        case 10:
            shareInfo[0] = shareGuideEntity.getShareTitle();
            shareInfo[1] = "【" + shareGuideEntity.getShareTitle() + "】 "
                    + qrUrl + "（分享自@去动 - 你的全能运动伙伴）";
            break;
        case 11:
            shareInfo[0] = shareGuideEntity.getShareTitle();
            shareInfo[1] = qrUrl;
            break;
        default:
            break;
        }

        return shareInfo;
    }

    /**
     * 签到分享
     */
    public static String[] ShareCheckInfo(int fromTo,
            ShareGuideEntity shareGuideEntity, String qrUrl) {
        // fromTo and qrUrl are not read; every code returns the entity's title and share info as
        // they are.
        String[] shareInfo = { shareGuideEntity.getShareTitle(),
                shareGuideEntity.getShareInfo() };

        return shareInfo;
    }

    /**
     * 话题分享
     */
    public static String[] TopicShareInfo(int fromTo, String strTopicTpye,
            String qrUrl) {
        // Code 0 sets only the body and leaves the title null; codes 1, 3, 4, 10 and 11 use the
        // fixed app title and code 2 an empty one; unlisted codes leave both null.
        String[] topicInfo = new String[2];
        switch (fromTo) {
        case 0:
            // Topic text here is not cut, unlike subInfoStr callers.
            topicInfo[1] = strTopicTpye + qrUrl
                    + "（分享自@去动 - 你的全能运动伙伴）";
            break;
        case 1:
            topicInfo[0] = "去动 - 你的全能运动伙伴";
            topicInfo[1] = strTopicTpye;
            break;
        case 2:
            topicInfo[0] = "";
            topicInfo[1] = strTopicTpye;
            break;
        case 10:
            topicInfo[0] = "去动 - 你的全能运动伙伴";
            topicInfo[1] = strTopicTpye + qrUrl
                    + "（分享自@去动 - 你的全能运动伙伴）";
            break;
        case 4:
            topicInfo[0] = "去动 - 你的全能运动伙伴";
            topicInfo[1] = strTopicTpye;
            break;
        case 3:
            topicInfo[0] = "去动 - 你的全能运动伙伴";
            topicInfo[1] = strTopicTpye;
            break;
        case 11:
            topicInfo[0] = "去动 - 你的全能运动伙伴";
            topicInfo[1] = qrUrl;
            break;

        default:
            break;
        }

        return topicInfo;
    }

    /**
     * 用户加入去动的分享
     */
    public static String[] HostEventShareInfo(int fromTo,
            UserInfoEntiy userInfoEntiy, String qrUrl) {
        // 相关分享内容
        String[] desArr = new String[2];
        switch (fromTo) {
        case 0:
            desArr[0] = "“" + userInfoEntiy.getUserName() + "”已加入「去动」";
            desArr[1] = "“" + userInfoEntiy.getUserName()
                    + "”已加入「去动」，你也赶快来一起玩转最具人气的运动社区吧！"
                    + qrUrl + "（分享自@去动 - 你的全能运动伙伴）";
            break;
        case 1:
        case 3:
        case 4:
            desArr[0] = "“" + userInfoEntiy.getUserName() + "”已加入「去动」";
            desArr[1] = "你也赶快来一起玩转最具人气的运动社区吧！";
            break;
        case 2:
            desArr[0] = "“" + userInfoEntiy.getUserName() + "”已加入「去动」";
            // The body is built from desArr[0], so the title must be assigned on the line above
            // first.
            desArr[1] = desArr[0] + "，你也赶快来一起玩转最具人气的运动社区吧！";
            break;
        case 10:
            desArr[0] = "“" + userInfoEntiy.getUserName() + "”已加入「去动」";
            desArr[1] = "“" + userInfoEntiy.getUserName()
                    + "”已加入「去动」，你也赶快来一起玩转最具人气的运动社区吧！"
                    + qrUrl + "（分享自@去动 - 你的全能运动伙伴）";
            break;
        case 11:
            desArr[0] = "“" + userInfoEntiy.getUserName() + "”已加入「去动」";
            desArr[1] = qrUrl;
            break;
        default:
            break;
        }
        return desArr;
    }

    /**
     * 宫颈分享
     */
    public static String[] CervixShareInfo(int fromTo,
            CervixShareEntity cervixShareEntity, String qrUrl) {
        // 相关分享内容
        String[] desArr = new String[2];
        // Codes 0 to 8 and 10 share one text with the link placed between CERVIX_TEXT02 and
        // CERVIX_TEXT03; code 11 gives the link alone, and code 9 or any other leaves both entries
        // null.
        switch (fromTo) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 10:
            desArr[0] = "";// 标题
            desArr[1] = cervixShareEntity.getUserName()
                    + ConstantUtil.CERVIX_TEXT01
                    + cervixShareEntity.getCount()
                    + ConstantUtil.CERVIX_TEXT02 + qrUrl
                    + ConstantUtil.CERVIX_TEXT03;
            break;
        case 11:
            desArr[0] = "";// 标题
            desArr[1] = qrUrl;
            break;
        default:
            break;
        }

        return desArr;
    }

    /**
     * 运动时刻分享
     */
    public static String[] mainSptTimeShareInfo(int fromTo,
            MainEntity mainEntity, String qrUrl) {
        String[] desArr = new String[2];
        String shareInfoStr = "我发现了一个运动时刻 ";
        // The fallback is replaced whenever StringUtils.isNull does not report the feeling empty;
        // codes 0 to 5 use this value.
        if (!StringUtils.isNull(mainEntity.getsFeel())) {
            shareInfoStr = mainEntity.getsFeel();
        }
        switch (fromTo) {
        case 0:
            desArr[0] = mainEntity.getUserName();
            desArr[1] = subInfoStr(shareInfoStr, qrUrl,
                    "（分享自@去动 - 你的全能运动伙伴）");
            break;

        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            desArr[0] = mainEntity.getUserName();
            desArr[1] = shareInfoStr;
            break;
        case 10:
            // Code 10 reads getsFeel again with its own fallback and a 120-character limit: a
            // 150-character feeling becomes its first 120 characters, "...", two spaces, the link
            // and the attribution. The title stays null here and in code 11.
            StringBuilder strBuilder = new StringBuilder();
            try {
                String strFeeling = mainEntity.getsFeel();
                if (null == strFeeling || "".equals(strFeeling)) {
                    strBuilder.append("我发布了一个运动时刻").append(" ");
                } else {
                    // 超过120字时截断
                    if (strFeeling.length() > 120) {
                        strFeeling = strFeeling.substring(0, 120);
                        strFeeling = strFeeling + "...";
                    }
                    strBuilder.append(strFeeling).append("  ");
                }
                strBuilder.append(qrUrl);
                strBuilder.append("（分享自@去动 - 你的全能运动伙伴）");
                desArr[1] = strBuilder.toString();
            } catch (Exception e) {
                // 出错时不设置分享内容
            }
            break;
        case 11:
            desArr[1] = qrUrl;
            break;
        default:
            break;
        }
        return desArr;
    }

    /**
     * 动态
     */
    public static String[] issueShareInfo(int fromTo, String strFeeling,
            String qrUrl) {
        String[] desArr = new String[2];
        // A null or empty feeling falls back to the fixed sport-moment text.
        if (null == strFeeling || "".equals(strFeeling)) {
            strFeeling = "我发布了一个运动时刻 ";
        }
        // The title is the user name from the application's current user info for every code, not
        // from a parameter.
        desArr[0] = SportQApplication.getInstance().getUserInfoEntiy()
                .getUserName();
        desArr[1] = strFeeling;
        // Codes other than 0, 10 and 11 return the feeling text unchanged.
        switch (fromTo) {
        case 0:
            desArr[1] = subInfoStr(desArr[1], qrUrl,
                    "（分享自@去动 - 你的全能运动伙伴）");
            break;

        case 10:
            desArr[1] = desArr[1] + qrUrl + "（分享自@去动 - 你的全能运动伙伴）";
            break;

        case 11:
            desArr[1] = qrUrl;
            break;
        default:
            break;
        }
        return desArr;
    }

    /**
     * 训练分享
     */
    public static String[] TrainShareInfo(int fromTo,
            ShareTrainDataEntity shareTrainDataEntity, String qrUrl) {
        // 标题,内容簡介
        String[] desArr = { shareTrainDataEntity.title,
                shareTrainDataEntity.description };

        // Title and description are read from fields directly; pre-filling keeps them as the
        // result for unlisted codes.
        switch (fromTo) {
        case 0:

            desArr[0] = shareTrainDataEntity.title;
            desArr[1] = subInfoStr("【" + shareTrainDataEntity.title + "】 ",
                    qrUrl, "（分享自@去动 - 你的全能运动伙伴）");
            break;
        case 1:
        case 3:
        case 4:
            desArr[0] = shareTrainDataEntity.title;
            desArr[1] = shareTrainDataEntity.description;
            // Codes 1, 3 and 4 also print the title and description to standard output.
            System.out.println("share_title:" + shareTrainDataEntity.title);
            System.out.println("share_description:"
                    + shareTrainDataEntity.description);
            break;
        case 2:
            desArr[0] = shareTrainDataEntity.title;
            desArr[1] = shareTrainDataEntity.title;
            break;
        case 10:
            desArr[0] = shareTrainDataEntity.title;
            desArr[1] = "【" + shareTrainDataEntity.title + "】 " + qrUrl
                    + "（分享自@去动 - 你的全能运动伙伴）";
            break;
        case 11:
            desArr[0] = shareTrainDataEntity.title;
            desArr[1] = qrUrl;
            break;
        default:
            break;
        }
        return desArr;
    }

    // 截取字符串
    private static String subInfoStr(String shareInfoStr, String qrUrl,
            String shareLastText) {
        // Example: a 130-character text becomes its first 100 characters, then "...", then qrUrl
        // and shareLastText; a text of exactly 100 is kept whole. Length counts UTF-16 units, so
        // the cut can split a surrogate pair, and a null text throws NullPointerException.
        String strResultStr = shareInfoStr;
        if (shareInfoStr.length() > 100)// 大于100
        {
            strResultStr = shareInfoStr.substring(0, 100);
            strResultStr = strResultStr + "...";
        }

        strResultStr = strResultStr + qrUrl + shareLastText;

        return strResultStr;
    }

}
