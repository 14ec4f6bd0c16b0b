/*
 * Builds WeChat webpage share messages and sends them with the Tencent mm SDK. A true flag sends
 * to the timeline scene, and false sends to a chat session. getInstance has to run first, because
 * it stores the Context that both share methods later use to create the API object, show toasts
 * and load resources. Each share method recreates and registers wx_api and stops with a toast if
 * WeChat is missing. It then builds a URL holding a Base64-encoded id, adds a scaled thumbnail,
 * title and description, and sends one SendMessageToWX.Req. shareToWeiChat covers a post (entity
 * set) or a join invitation (entity null); shareToWeiChatP covers step rankings.
 */
package com.syrotor.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

/***
 * 微信分享类
 */
public class IWXShareUtil {
    /**
     * Passed to createWXAPI and to registerApp on every share.
     */
    private static final String API_ID = "YOUR_WX_APP_ID";
    /**
     * Static and overwritten on every getInstance call, so shares use whichever Context was passed
     * most recently.
     */
    private static Context mContext;
    private static IWXShareUtil iwxShareUtil = null;
    private static IWXAPI wx_api;

    /**
     * Creates the instance and the API object only once, but replaces the stored Context on every
     * call.
     */
    public static IWXShareUtil getInstance(Context ctx) {
        if (iwxShareUtil == null) {
            iwxShareUtil = new IWXShareUtil();
        }
        if (wx_api == null) {
            wx_api = WXAPIFactory.createWXAPI(ctx, API_ID, true);
        }
        mContext = ctx;
        return iwxShareUtil;
    }

    // 分享到微信好友或朋友圈
    public void shareToWeiChat(boolean flag, String userId, String name,
                               MainEntity entity, File shareImgFile) {
        // Builds a new API object from the stored Context on each share, replacing the one from
        // getInstance. It is registered before the install check runs.
        wx_api = WXAPIFactory.createWXAPI(mContext, API_ID, true);
        wx_api.registerApp(API_ID);
        // 检测是否安装微信
        if (!wx_api.isWXAppInstalled()) {
            Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        WXTextObject wx_textObject = new WXTextObject();
        wx_textObject.text = "来自去动";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wx_textObject;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        StringBuilder url = new StringBuilder();
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);

        String info = "";
        String title="";
        String strImgUrl = null;
        // A non-null entity shares a post. A null entity shares an invitation for userId and uses
        // shareImgFile for the thumbnail.
        if (entity != null) {

            title = entity.getShareTitle();
            info = entity.getsFeel();

            // Only an empty title gets a default here. If userId equals the logged-in user the
            // text says the user published the moment, otherwise that they found it.
            if ("".equals(title) || "".equals(title)) {
                if (userId.equals(SportQApplication.getInstance().getUserID())) {
                    title = "我发布了一个运动时刻 ";
                } else {
                    title = "我发现了一个运动时刻 ";
                }
            }
            // Post link format is post/<Base64 of the post id, trimmed>/.
            url.append("http://www.app-site.example/post/");
            url.append(EncryptUtil.encryptBASE64(entity.getsInfId()).trim());
            url.append("/");
            wxWebpageObject.webpageUrl = url.toString();
            // The thumbnail comes from the first image's big-image URL, when the post has any
            // images.
            if (entity.getLstImg() != null && entity.getLstImg().size() > 0) {
                strImgUrl = entity.getLstImg().get(0).getBigImg();
            }
            Bitmap temBitmap = null;
            Bitmap thumbBmp = null;
            // With an image URL, the cached bitmap is scaled to 100x100. Without one, the asset
            // sportqtype/<type>.png is scaled to 80x80; a type of "3" reads sportqtype/3.png. If
            // neither bitmap loads, the message is sent without thumbData.
            if (strImgUrl != null && !"".equals(strImgUrl)) {
                Bitmap bitmap = BitmapCache.getInstance().getSingletonImage(
                        strImgUrl, 1, null);
                if (bitmap != null) {
                    thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100,
                            true);
                    if (bitmap != null && !bitmap.isRecycled()) {
                    }
                }
            } else {
                String strSptType = entity.getsTpImg();
                temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
                        + strSptType + ".png", mContext);
                thumbBmp = temBitmap == null ? null : Bitmap.createScaledBitmap(temBitmap, 80, 80, true);
                if (temBitmap != null && !temBitmap.isRecycled()) {
                }
            }
            if (thumbBmp != null) {
                wxMediaMessage.thumbData = StringUtils.bmpToByteArray(thumbBmp, true);
            }
            // A timeline share whose post has a share title uses the feeling text for both title
            // and description. Every other post share gets a separate title and description, each
            // falling back to the published/found text.
            if (flag && entity != null
                    && !StringUtils.isNull(entity.getShareTitle())) {
                if (StringUtils.isNull(info)) {
                    if (userId.equals(SportQApplication.getInstance()
                            .getUserID())) {
                        info = "我发布了一个运动时刻 ";
                    } else {
                        info = "我发现了一个运动时刻 ";
                    }
                }
                wxMediaMessage.title = info;
                wxMediaMessage.description = info;
            } else if (entity != null) {
                if (StringUtils.isNull(title)) {
                    if (userId.equals(SportQApplication.getInstance()
                            .getUserID())) {
                        title = "我发布了一个运动时刻 ";
                    } else {
                        title = "我发现了一个运动时刻 ";
                    }
                }
                if (StringUtils.isNull(info)) {
                    if (userId.equals(SportQApplication.getInstance()
                            .getUserID())) {
                        info = "我发布了一个运动时刻 ";
                    } else {
                        info = "我发现了一个运动时刻 ";
                    }
                }
                wxMediaMessage.title = title;
                wxMediaMessage.description = info;
            }
        } else {
            // In a chat session the title is just the joined notice and the invitation goes in the
            // description. On the timeline the title holds both sentences.
            if (!flag) {
                title = "“" + name + "”" + "已加入「去动」";
                info = "你也赶快来一起玩转最具人气的运动社区吧！";
            } else {
                title =
                        "“" + name + "”" + "已加入「去动」，你也赶快来一起玩转最具人气的运动社区吧！";
                info = "你也赶快来一起玩转最具人气的运动社区吧！";
            }
            // Invitation link format is share/<Base64 of userId, trimmed>/.
            url.append("http://www.app-site.example/share/");
            url.append(EncryptUtil.encryptBASE64(userId).trim());
            url.append("/");
            wxWebpageObject.webpageUrl = url.toString();
            // shareImgFile must not be null in this branch, because its path is read here. The
            // thumbnail is scaled to 124x124.
            Bitmap myBitmap = ImageUtils.getImage(shareImgFile
                    .getAbsolutePath());
            Bitmap thumbBmp = null;
            if (myBitmap != null) {
                thumbBmp = Bitmap.createScaledBitmap(myBitmap, 124, 124,
                        true);
                if (myBitmap != null && !myBitmap.isRecycled()) {
                }
                if (thumbBmp != null) {
                    wxMediaMessage.thumbData = StringUtils.bmpToByteArray(thumbBmp,
                            true);
                }
                if (thumbBmp != null && !thumbBmp.isRecycled()) {
                }
            }
            // Caps the title at 80 characters; a 95-character title keeps its first 80.
            if (title.length() > 80) {
                title = title.substring(0, 80);
            }
            wxMediaMessage.title = title;
        }
        if (title.length() > 80) {
            title = title.substring(0, 80);
        }
        if (!flag) {
            wxMediaMessage.description = info;
        } else {
            wxMediaMessage.description = info;
        }
        SendMessageToWX.Req req = null;
        try {
            req = new SendMessageToWX.Req();
            // The transaction id is the current time in milliseconds as a decimal string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            // Timeline is the public feed scene and Session is a single chat. The same flag also
            // chose the title and description wording above.
            if (flag) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            // Any exception while building or sending the request is only printed, and the caller
            // gets no signal.
            wx_api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 分享到微信好友或朋友圈
    public void shareToWeiChatP(boolean flag, String count, String pent,
                                File shareImgFile, String flg, String name, String step,
                                String strTime) {
        // As in shareToWeiChat, the API object is rebuilt and registered before WeChat's presence
        // is checked.
        wx_api = WXAPIFactory.createWXAPI(mContext,
                API_ID, true);
        wx_api.registerApp(API_ID);
        if (!wx_api.isWXAppInstalled()) {
            Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        // When no user info is available, no URL or thumbnail is set and title stays empty.
        UserInfoEntiy userInfoEntiy = SportQApplication.getInstance()
                .getUserInfoEntiy();
        WXTextObject wx_textObject = new WXTextObject();
        wx_textObject.text = "来自去动";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wx_textObject;
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        String title = "";

        StringBuilder strBuilder = new StringBuilder();
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        if (userInfoEntiy != null) {
            // flg must not be null. "0" shares the user's own ranking at walkflag/<Base64 of
            // userId>/, and any other value shares the site-wide ranking.
            if (flg.equals("0")) {
                title = "去动步数排行榜";
                strBuilder.append("http://www.app-site.example/walkflag/");
                strBuilder.append(EncryptUtil.encryptBASE64(
                        userInfoEntiy.getUserId()).trim());
                strBuilder.append("/");
            } else {
                title = "去动步数全站榜";
                strBuilder.append("http://www.app-site.example/walktop");
                strBuilder.append("/");
                // Site-wide link format is walktop/<date>-<userId>. The date is strTime, or
                // today's date from DateUtils.getCurrentDate1 when strTime is null.
                strBuilder.append((strTime == null ? DateUtils.getCurrentDate1() : strTime) + "-"
                        + SportQApplication.getInstance().getUserID());
            }
            wxWebpageObject.webpageUrl = strBuilder.toString();
            String strImgUrl = userInfoEntiy.getLargeurl();
            Bitmap temBitmap = null;
            Bitmap thumbBmp = null;
            // The user's avatar is used only for the own ranking with a non-empty large-image URL,
            // scaled to 100x100. Otherwise the launcher icon is scaled to 80x80.
            if (strImgUrl != null && !"".equals(strImgUrl)
                    && flg.equals("0")) {
                Bitmap bitmap = BitmapCache.getInstance().getSingletonImage(
                        strImgUrl, 1, null);
                if (bitmap != null) {
                    thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100,
                            true);
                    if (bitmap != null && !bitmap.isRecycled()) {
                    }
                }
            } else {
                temBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_launcher);
                thumbBmp = Bitmap.createScaledBitmap(temBitmap, 80, 80, true);
                if (temBitmap != null && !temBitmap.isRecycled()) {
                }

            }
            if (thumbBmp != null) {
                wxMediaMessage.thumbData = StringUtils.bmpToByteArray(thumbBmp, true);
            }
        }
        if (title.length() > 80) {
            title = title.substring(0, 80);
        }
        // A null strTime or today's date counts as a current ranking. It passes 6 to
        // getShareStrPai for flg "0" and 4 otherwise. Any other date passes 7.
        if (strTime == null || strTime.equals(DateUtils.getCurrentDate1())) {
            if (flg.equals("0")) {
                // On the timeline the generated text becomes the title. In a chat the fixed
                // ranking title is used and the text goes in the description.
                if (flag) {
                    wxMediaMessage.title = OtherToolsUtil.getShareStrPai(name, step, pent,
                            6, strTime);
                } else {
                    wxMediaMessage.title = title;
                    wxMediaMessage.description = OtherToolsUtil.getShareStrPai(name, step,
                            pent, 6, strTime);
                }
            } else {
                if (flag) {
                    wxMediaMessage.title = OtherToolsUtil.getShareStrPai(name, step, pent,
                            4, strTime);
                } else {
                    wxMediaMessage.title = "去动步数全站榜";
                    wxMediaMessage.description = OtherToolsUtil.getShareStrPai(name, step,
                            pent, 4, strTime);
                }
            }
        } else {
            // For a past date, the timeline gets the text as title, and a chat gets it only as
            // description with no title set.
            if (flag) {
                wxMediaMessage.title = OtherToolsUtil.getShareStrPai(name, step, pent,
                        7, strTime);
            } else {
                wxMediaMessage.description = OtherToolsUtil.getShareStrPai(name, step,
                        pent, 7, strTime);
            }
        }
        SendMessageToWX.Req req = null;
        try {
            req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            if (flag) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            wx_api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
