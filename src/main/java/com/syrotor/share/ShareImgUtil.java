/*
 * Composes share images for a microblog post: each method gathers a photo, avatar, background or
 * resource bitmap, scales pieces with ImageUtils.createBitmapBySize, draws them and text onto a
 * canvas, and saves the result as a temp JPEG through CropUtil.makeTempFile. Images come from
 * SportQueue, BitmapCache, app resources or the assets folder. User details come from a passed
 * entity or from SportQApplication's current UserInfoEntiy. Every try block catches both Exception
 * and OutOfMemoryError, and the file-returning methods then return null. inviteSinaWeibo returns
 * the composed Bitmap instead, for cervixShareSinaBitmap. Several methods write to the same file
 * name "long.weiboimg.jpg".
 */
package com.syrotor.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.ShareGuideEntity;
import com.syrotor.model.entity.ShareRankingEntity;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.TrainInfoEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.io.File;

/**
 * Holds no fields of its own; all methods but hostEnentsShareSina are static, and each builds its
 * image from its arguments and application singletons only.
 */
public class ShareImgUtil {

	/**
	 * 套餐新浪微博图片
	 * 
	 * @param mContext
	 * @param planListBean
	 * @param singleTrainInfoEntity
	 * @param planType
	 */
	public static File drawUserSinaImgPlan(Context mContext,
			TrainInfoEntity planListBean, SingleTrainInfoEntity singleTrainInfoEntity,
			final String planType) {
		// Read before the try block, so a failure here reaches the caller instead of turning into
		// a null return.
		String tran = singleTrainInfoEntity.getTrainPart();
		try {
			// Extra vertical offset added to every row drawn below the photo, pushing the text
			// block 48 px lower.
			int addH = 48;
			Bitmap longWeiboBitmap = SportQueue.getInstance().getBitmap(
					planListBean.getBig_img());
			// The plan image is cropped square, and longWeiboBitmap keeps this unscaled height,
			// which every later row uses as its vertical base even though the drawn copy is 600
			// px.
			longWeiboBitmap = ImageUtils.getSqueBitmap(longWeiboBitmap);
			Bitmap squeBitmap = ImageUtils.createBitmapBySize(longWeiboBitmap, 600, 600);

			// The same image is fetched again for the background, squared, blurred and stretched
			// to 750x1335 so it fills the whole canvas behind the photo.
			Bitmap blurBaseBitmap = SportQueue.getInstance().getBitmap(
					planListBean.getBig_img());
			Bitmap blurLBitmap = ImageUtils.getSqueResBitmap(blurBaseBitmap);
			Bitmap blurBitmap = ImageUtils
					.blurBitmap(blurLBitmap, mContext);
			blurBitmap = ImageUtils.createBitmapBySize(blurBitmap, 750, 1335);
			Bitmap baseBitmap = Bitmap.createBitmap(750, 1335, Config.ARGB_8888);
			// w is 750, so w*0.1 = 75 and w*0.15 = 112 after truncation; the 600 px photo spans x
			// 75..675, leaving equal 75 px margins.
			float w = baseBitmap.getWidth();
			Canvas canvas = new Canvas(baseBitmap);
			canvas.drawBitmap(blurBitmap, 0, 0, null);
			canvas.drawBitmap(squeBitmap, (int) (w * 0.1), (int) (w * 0.15),
					null);

			// All four paints are white and use the app font; p is 26 px and starts right-aligned,
			// p1 is 32 px for the title, p1_1 is 20 px for small marks, and p2 is 28 px for the
			// difficulty label.
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p.setColor(Color.WHITE);
			p.setTypeface(SportQApplication.getInstance().getFontFace());
			p.setTextSize(26);
			p.setAntiAlias(true);

			p.setTextAlign(Paint.Align.RIGHT);
			Paint p1 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p1.setColor(Color.WHITE);
			p1.setTypeface(SportQApplication.getInstance().getFontFace());
			p1.setTextSize(32);
			p1.setAntiAlias(true);
			p1.setTextAlign(Paint.Align.LEFT);
			
			Paint p1_1 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p1_1.setColor(Color.WHITE);
			p1_1.setTypeface(SportQApplication.getInstance().getFontFace());
			p1_1.setTextSize(20);
			p1_1.setAntiAlias(true);
			p1_1.setTextAlign(Paint.Align.LEFT);
			
			Paint p2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p2.setColor(Color.WHITE);
			p2.setTypeface(SportQApplication.getInstance().getFontFace());
			p2.setTextSize(28);
			p2.setAntiAlias(true);
			p2.setTextAlign(Paint.Align.LEFT);

			Rect rectFrist = new Rect();
			String firstStr = planListBean.getJoin_num()+"人";
			// Only the first character is measured (range 0..1), so the rect gives a single
			// glyph's height for vertical spacing, not the string's width.
			p.getTextBounds(firstStr, 0, 1, rectFrist);
			p.setFakeBoldText(false);
			// Right-aligned at x = 750*0.9 - 10 = 665, so the join count ends 10 px inside the
			// photo's right edge; y = 120 + glyph height + 5.
			canvas.drawText(firstStr, (int) (w * 0.9 - 10),
					0.16f * w + rectFrist.height() + 5, p);
			
			// From here on p draws left-aligned text for the stats and body-part rows.
			p.setTextAlign(Paint.Align.LEFT);
			//耗时 训练 卡路里
			Rect rect2 = new Rect();
			String str2 = "";
			// planType "0" shows days, average minutes and calories; any other value, null
			// included, shows the action count in place of days. A non-integer calorie string
			// makes Integer.valueOf throw, which ends in a null return.
			if("0".equals(planType)){
				str2 = BaseActivity.charArry[128]+ " " + planListBean.getCost_time() + "天  " + BaseActivity.charArry[125] + " "
						+ planListBean.getAvgcsttime() + "分钟  " + BaseActivity.charArry[130] + " "
						+ Integer.valueOf(planListBean.getCalorie()) + " 千卡";
			}else{
				str2 = BaseActivity.charArry[114]+ " " + singleTrainInfoEntity.getsActNum() + "个  " + BaseActivity.charArry[125] + " "
						+ planListBean.getAvgcsttime() + "分钟  " + BaseActivity.charArry[130] + " "
						+ Integer.valueOf(planListBean.getCalorie()) + " 千卡";
			}
			Paint paint = new Paint();
			paint.setTextSize(20);
			canvas.drawText("test", 0, 0, paint);
			p.getTextBounds(str2, 0, 1, rect2);
			p.setFakeBoldText(false);
			// With a 600 px squared image the stats row baseline is 112 + 600 - 20 + 48 = 740.
			canvas.drawText(str2, (int) (w * 0.1) + 10,
					(int) (w * 0.15) + longWeiboBitmap.getHeight() - 20 + addH, p);

			// 标题
			Rect rect3  = new Rect();
			String str3 = planListBean.getTitle();
			p1.getTextBounds(str3, 0, 1, rect3);
			// Title width in pixels, used to start the suffix text right after the title on the
			// same line.
			int wd = (int) p1.measureText(str3);
			p1.setFakeBoldText(false);
			canvas.drawText(str3, (int) (w * 0.1),
					(int) (w * 0.24) + longWeiboBitmap.getHeight()
							- rect3.height() + addH, p1);
			
			String qX = "";
			Rect rect3_1 = new Rect();
			// The suffix is the mech_train text only when it is non-empty and not "无"; otherwise
			// str3_1 is just two spaces.
			if (!StringUtils.isNull(planListBean.getMech_train()) && !"无".equals(planListBean.getMech_train())) {
				qX = planListBean.getMech_train();
			}
			String str3_1 = "  " + qX;
			p1_1.getTextBounds(str3_1, 0, 1, rect3_1);
			p1_1.setFakeBoldText(false);
			canvas.drawText(str3_1, (int) (w * 0.1) + wd,
					(int) (w * 0.24) + longWeiboBitmap.getHeight()
							- rect3.height() - 3 + addH, p1_1);

			// 横线
			Bitmap lineBitmap = Bitmap.createBitmap((int)(w*0.8), 1, Config.ARGB_8888);
			Canvas canvaline = new Canvas(lineBitmap);
			canvaline.drawColor(Color.WHITE);
			canvas.drawBitmap(lineBitmap, (int) (w * 0.1),
					(int) (w * 0.3) + longWeiboBitmap.getHeight()
							- rect3.height() + addH, null);

			// 难度
			Rect rect4 = new Rect();
			String str4 = "难度：";
			p2.getTextBounds(str4, 0, 1, rect4);
			// wd2, wd3 and wd4 accumulate widths so the label and the three marks sit side by side
			// from x 75.
			int wd2 = (int) p2.measureText(str4);
			p2.setFakeBoldText(false);
			canvas.drawText(str4, (int) (w * 0.1),
					(int) (w * 0.4) + longWeiboBitmap.getHeight()
							- rect4.height() + addH, p2);
			Rect rect4_1 = new Rect();
			String str4_1 = "" + BaseActivity.charArry[111];
			p1_1.getTextBounds(str4_1, 0, 1, rect4_1);
			int wd3 = (int) p1_1.measureText(str4_1);
			p1_1.setFakeBoldText(false);
			canvas.drawText(str4_1, (int) (w * 0.1)+wd2,
					(int) (w * 0.4) + longWeiboBitmap.getHeight()
							- rect4.height() - 1 + addH, p1_1);
			Rect rect4_2 = new Rect();
			String str4_2 = "" + BaseActivity.charArry[111];
			// The first mark keeps p1_1's initial white; the second turns white for grade "1" or
			// "2", the third only for "2", and otherwise they use text_color_g, so grade "2"
			// lights three marks, "1" two, anything else one.
			if ("1".equals(planListBean.getDiff_grade()) || "2".equals(planListBean.getDiff_grade())) {
				p1_1.setColor(mContext.getResources().getColor(R.color.white));
			}else {
				p1_1.setColor(mContext.getResources().getColor(R.color.text_color_g));
			}
			p1_1.getTextBounds(str4_2, 0, 1, rect4_2);
			int wd4 = (int) p1_1.measureText(str4_2);
			p1_1.setFakeBoldText(false);
			canvas.drawText(str4_1, (int) (w * 0.1)+wd2+wd3,
					(int) (w * 0.4) + longWeiboBitmap.getHeight()
							- rect4.height() - 1 + addH, p1_1);
			
			Rect rect4_3 = new Rect();
			String str4_3 = "" + BaseActivity.charArry[111];
			// p1_1's color set here stays on the paint, so this block's choice decides the third
			// mark independently of the previous one.
			if ("2".equals(planListBean.getDiff_grade())) {
				p1_1.setColor(mContext.getResources().getColor(R.color.white));
			}else {
				p1_1.setColor(mContext.getResources().getColor(R.color.text_color_g));
			}
			p1_1.getTextBounds(str4_3, 0, 1, rect4_3);
			p1_1.setFakeBoldText(false);
			canvas.drawText(str4_1, (int) (w * 0.1)+wd2+wd3+wd4,
					(int) (w * 0.4) + longWeiboBitmap.getHeight()
							- rect4.height() - 1 + addH, p1_1);

			// 训练部位
			Rect rect5 = new Rect();
			String str5 = "● 训练部位：";
			p.getTextBounds(str5, 0, 1, rect5);
			p.setFakeBoldText(false);
			canvas.drawText(str5, (int) (w * 0.1),
					(int) (w * 0.45) + longWeiboBitmap.getHeight()
							- rect5.height() + addH, p);

			Rect rect6 = new Rect();
			// Leading spaces indent the body-part text under the bulleted heading drawn on the row
			// above.
			String str6 = "   "+tran;
			p.getTextBounds(str6, 0, 1, rect6);
			p.setFakeBoldText(false);
			canvas.drawText(str6, (int) (w * 0.1),
					(int) (w * 0.495) + longWeiboBitmap.getHeight()
							- rect6.height() + addH, p);

			// 微博图标
			Bitmap iconBitmap = ImageUtils
					.readBitMapBase(mContext,
							R.drawable.weibo_share_logo)
					.copy(Config.ARGB_8888, true);
			// A mutable copy is made so a Canvas can wrap it; drawing TRANSPARENT over it in the
			// default mode leaves its pixels unchanged.
			Canvas canvaicon = new Canvas(iconBitmap);
			canvaicon.drawColor(Color.TRANSPARENT);
			// Centered horizontally at (750 - icon width) / 2, placed 600 + image height + 38 px
			// down, near the bottom of the 1335 px canvas.
			canvas.drawBitmap(iconBitmap,(w - iconBitmap.getWidth()) / 2,
					(int) (w * 0.8) + longWeiboBitmap.getHeight() - 10+addH,
					null);
			
			return CropUtil.makeTempFile(baseBitmap, "weiboimg.jpg");
		} catch (Exception e) {	
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}

		return null;
	}
	/**
	 * 长微博结束图片
	 * @param mContext
	 */
	public static File updateShareSina(Context mContext) {
			try {
				// The guide_share resource is copied to a mutable ARGB_8888 bitmap and saved
				// unchanged as the closing image of a long post.
				Bitmap longWeiboBitmap = ImageUtils
						.readBitMapBase(mContext, R.drawable.guide_share)
						.copy(Config.ARGB_8888, true);
				return CropUtil.makeTempFile(longWeiboBitmap, "long.weiboimg.jpg");
			} catch (Exception ex) {
				ex.printStackTrace();
			} catch (OutOfMemoryError ox) {
				ox.printStackTrace();
			}
		return null;
	}
	/**
	 * 排行榜
	 * @param mContext
	 * @param shareRankingEntity
	 */
	public static File rankingShareSina(Context mContext,
			ShareRankingEntity shareRankingEntity) {
		// paiFlg "1" selects the fixed all-ranking picture; any other value builds a personal card
		// from count and pent. A null paiFlg throws inside the try and yields null.
		final String paiFlg = shareRankingEntity.getPaiF(); // 排
		String count = shareRankingEntity.getMyCount(); // 步数
		String pent = shareRankingEntity.getPent(); // 百分比

		// 照片及用户ID
		UserInfoEntiy userInfoEntiy = SportQApplication.getInstance()
				.getUserInfoEntiy();

		// The current user is read before the try block, so an exception from these calls reaches
		// the caller.
		String strImgUrl = userInfoEntiy.getImageurl();
		String atFlag = userInfoEntiy.getAtFlg();
		
		try {
			if(paiFlg.equals("1")){
				Bitmap longWeiboBitmap = ImageUtils.readBitMapBase(
						mContext, R.drawable.share_all_pai).copy(
						Config.ARGB_8888, true);
				// When the "1" branch gets no bitmap, control falls through to the final return
				// null.
				if (longWeiboBitmap != null) {
					return CropUtil.makeTempFile(longWeiboBitmap, "long.weiboimg.jpg");
				}
			}else{
				UserInfoEntiy entity = SportQApplication.getInstance()
						.getUserInfoEntiy();
				Bitmap baseBitmap = ImageUtils
						.readBitMapBase(mContext, R.drawable.share_one_bg)
						.copy(Config.ARGB_8888, true);

				// All positions on the card are fractions of the share_one_bg size, so the layout
				// follows that drawable's dimensions.
				float h = baseBitmap.getHeight();
				float w = baseBitmap.getWidth();

				// The avatar comes from BitmapCache under BASE_IMG_URL plus the user's image path;
				// if absent, a rounded default icon is used, and either way it is scaled to
				// 160x160.
				Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(SportQAPIConnectUtil.BASE_IMG_URL + strImgUrl,
						2, null);
				if (userPhotoBit != null) {
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 160, 160);
				} else {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(mContext
							.getResources().getDrawable(R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 160, 160);
				}

				Bitmap.createBitmap(SportQApplication.displayWidth, SportQApplication.displayHeight, Config.ARGB_8888);
				Bitmap userPhotoBitBg = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
						R.drawable.personal_homepage_img);
				ImageUtils.createBitmapBySize(userPhotoBitBg, 94, 94);

				// Text and avatar are drawn onto this display-sized overlay, which is later laid
				// over a fresh copy of share_one_bg.
				Bitmap newBitmap = Bitmap.createBitmap(SportQApplication.displayWidth, SportQApplication.displayHeight, Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				// Centered horizontally: with a 720 px wide background x = (720 - 160) * 0.5 =
				// 280; vertically it sits at 61% of the spare height.
				canvas.drawBitmap(userPhotoBit, (w - 160) * 0.50f, (h - 160) * 0.61f, null);

				Typeface font = Typeface.create("宋体", Typeface.NORMAL);
				Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
				p.setColor(Color.BLACK);
				p.setTypeface(font);
				p.setTextSize(33);
				p.setAntiAlias(true);
				// Center alignment makes each drawText x the middle of the text, so the (w -
				// width) * factor expressions place text centres.
				p.setTextAlign(Paint.Align.CENTER);

				Paint p2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
				p2.setColor(mContext.getResources().getColor(R.color.text_color_sg));
				p2.setTypeface(font);
				p2.setTextSize(25);
				p2.setAntiAlias(true);
				p2.setTextAlign(Paint.Align.CENTER);

				Paint p3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
				p3.setColor(Color.BLACK);
				p3.setTypeface(font);
				p3.setTextSize(39);
				p3.setAntiAlias(true);
				p3.setTextAlign(Paint.Align.CENTER);

				Paint p4 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
				p4.setColor(mContext.getResources().getColor(R.color.text_color_sg));
				p4.setTypeface(SportQApplication.getInstance()
						.getFontFace());
				p4.setTextSize(31);
				p4.setAntiAlias(true);
				p4.setTextAlign(Paint.Align.CENTER);

				// 昵称
				Rect rect = new Rect();
				// rect is never measured, so its width and height stay 0 and the nickname is
				// centred at w/2, h*0.695.
				canvas.drawText(entity.getUserName(), (w - rect.width()) * 0.50f,
						(h - rect.height()) * 0.695f, p);

				// 去动id
				Rect rectTitle = new Rect();
				String idTitle = String.valueOf(BaseActivity.charArry[79]);
				p4.getTextBounds(idTitle, 0, 1, rectTitle);
				p4.setFakeBoldText(false);
				canvas.drawText(idTitle, (w - rectTitle.width()) * 0.48f, (h - rectTitle.height()) * 0.75f, p4);

				Rect rectId = new Rect();
				String id = entity.getUserId();
				p2.getTextBounds(id, 0, 1, rectId);
				p2.setFakeBoldText(false);
				canvas.drawText(id, (w - rectId.width()) * 0.578f, (h - rectId.height()) * 0.741f, p2);

				// 你今天走了
				Rect rectFrist = new Rect();
				// count and pent are concatenated as given, so a null value appears as the text
				// "null".
				String firstStr = entity.getUserName() + "今天走了" + count + "步,";
				p3.getTextBounds(firstStr, 0, 1, rectFrist);
				canvas.drawText(firstStr, (w - rectFrist.width()) * 0.51f, (h - rectFrist.height()) * 0.83f, p3);

				// 超过了
				Rect rectSecond = new Rect();
				String secondStr = "超过了" + pent + "的好友。";
				p3.getTextBounds(secondStr, 0, 1, rectSecond);
				canvas.drawText(secondStr,
						(w - rectSecond.width()) * 0.51f,
						(h - rectSecond.height()) * 0.88f, p3);
				
				// The verified badge, scaled to 50x50, is drawn only when the user's atFlg is
				// exactly "1".
				if(atFlag != null && "1".equals(atFlag)){
					//排名加V标志
					Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.renzheng_img_small);
					imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 50, 50);
					canvas.drawBitmap(imgIconImg, (w-50)*0.57f, (h-50)*0.65f, null);
				}

				// Composition order: background copy, overlay on top, then both onto baseBitmap
				// after it is filled white, so transparent areas of the background end up white.
				Bitmap longWeiboBitmap = ImageUtils.readBitMapBase(mContext, R.drawable.share_one_bg).copy(Config.ARGB_8888, true);
				if (longWeiboBitmap != null) {
					Canvas longCanvas = new Canvas(longWeiboBitmap);
					longCanvas.drawBitmap(newBitmap, 0, 0, null);
				}
				Canvas canvasBase = new Canvas(baseBitmap);
				canvasBase.drawColor(Color.WHITE);
				canvasBase.drawBitmap(longWeiboBitmap, 0, 0, null);

				return CropUtil.makeTempFile(baseBitmap, "long.weiboimg.jpg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}

		return null;
	}
	/**
	 * 邀请有礼
	 * @param mContext
	 * @param userInfoEntiy
	 */
	public File[] hostEnentsShareSina(Context mContext, UserInfoEntiy userInfoEntiy) {
		// Slot 0 gets the 300x300 profile card and slot 1 the long image; the array is returned
		// only when slot 1 is also built, otherwise null.
		File [] file = new File[2];
		String strImgUrl = BitmapCache.checkImageUrl(userInfoEntiy.getImageurl());
		String strUserName = userInfoEntiy.getUserName();
		String strUserId = userInfoEntiy.getUserId();
		String atFlag = userInfoEntiy.getAtFlg();
		String strBgUrl = userInfoEntiy.getBgurl();
		
		// The callback only sets HostEventsActivity.sharePritureFlg; this call uses whatever the
		// cache returns now, and a null result switches to the default background.
		Bitmap imgSinaBg = BitmapCache.getInstance().getSingletonImage(strBgUrl,1,new  QueueCallback(){

			@Override
			public void onResponse(Object response) {
				HostEventsActivity.sharePritureFlg = true;
			}

			@Override
			public void onErrorResponse() {
		
			}
			
		});
		
		try {
			if (imgSinaBg == null) {
				// 背景图未取到时使用默认背景
				imgSinaBg = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
						R.drawable.user_register_default_bg);
			}

			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(strImgUrl, 2, null);
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86, 86);
			} else {
				userPhotoBit = ImageUtils.createBitmapBySize(ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(mContext
						.getResources().getDrawable(R.drawable.user_default_icon))), 86, 86);
			}
				
			// The card is square, so bgHeight (300) also serves as its width and bgHeight/2 = 150
			// is the horizontal centre for both centered text lines.
			Bitmap newBitmap = Bitmap.createBitmap(300, 300, Config.ARGB_8888);
			int bgHeight = newBitmap.getHeight();
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p.setColor(Color.WHITE);
			p.setTypeface(font);
			p.setTextSize(13);
			p.setAntiAlias(true);
			p.setTextAlign(Paint.Align.CENTER);
			
			String hname = strUserName;
			// Names over 15 characters are cut to 15 and get "...", so a 20-character name becomes
			// 18 characters.
			if(hname.length() > 15){
				hname = hname.substring(0,15)+"...";
			}
			
			Paint.FontMetrics fontMetrics = p.getFontMetrics(); 
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			// Baselines from font metrics: with, say, a 15 px font height and bottom 3, the name
			// line is 300 - 285/2.2 - 3 ≈ 167.5 and the ID line, using 2.6, ≈ 187.4, just below
			// it.
			float textBaseY = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 2.2f - fontMetrics.bottom; 
			float textBaseY1= newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 2.6f - fontMetrics.bottom; 
			
			// The background is drawn before the white text and avatar so they appear on top of
			// it.
			canvas.drawBitmap(imgSinaBg, 0, 0, null);
			
			canvas.drawText(hname, bgHeight/2, textBaseY, p);
			canvas.drawText("去动ID:"+strUserId,bgHeight/2, textBaseY1, p);
			if (userPhotoBit != null) {
				// At x 112 the 86 px avatar is centred near x 155, close to the card's 150 centre
				// line.
				canvas.drawBitmap(userPhotoBit, 112.0f, 59.0f, null);
			}
			if(atFlag!=null&& "1".equals(atFlag)){
				//排名加V标志
				Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.renzheng_img_small);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas.drawBitmap(imgIconImg, 170.0f, 120.0f, null);
			}
			
			// The square card is saved before the long image is built from it.
			file[0] = CropUtil.makeTempFile(newBitmap, "iconImage.jpg");
			
			Bitmap longWeiboBitmap = ImageUtils.readBitMapBase(mContext, R.drawable.long_weibo).copy(Config.ARGB_8888, true);
			if (longWeiboBitmap != null) {
				// long_weibo is stretched to 320x1000 and the 300 px card drawn at x 10, leaving
				// 10 px on each side, with its top 97.5 px down.
				longWeiboBitmap = ImageUtils.createBitmapBySize(longWeiboBitmap,320, 1000);
				Canvas longCanvas = new Canvas(longWeiboBitmap);
				longCanvas.drawBitmap(newBitmap, 10, 97.5f, null);
				file[1] = CropUtil.makeTempFile(longWeiboBitmap, "long.weiboimg.jpg");
				return file;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}
		return null;
	}
	
	public static File guideShareSina(Context mContext,ShareGuideEntity shareGuideEntity) {
		// Saves the guide entity's share image URL through makeImg.
		return makeImg(shareGuideEntity.getShareImg());
	}

	public static File mainShareSina(Context mContext,MainEntity mainEntity) {
		String img = null;
		// Only the first image is used. An empty list falls back to the type icon.
		if (mainEntity.getLstImg() != null && !mainEntity.getLstImg().isEmpty()) {
			img = mainEntity.getLstImg().get(0).getBigImg();
		}
		File file;
		// With no first image URL, the type icon from assets named by getsTpImg is used instead.
		if (img != null) {
			file = makeImg(img);
		}else{
			file = makeTypeIcon(mContext,mainEntity.getsTpImg());
		}
		return file;
	}
	
	/**
	 * Returns the composed Bitmap from inviteSinaWeibo rather than a file; null on failure.
	 */
	public static Bitmap cervixShareSinaBitmap(Resources resources,Context mContext,Bitmap finalBitmap) {
		return inviteSinaWeibo(resources,mContext, finalBitmap);
	}
	
	public static File makeImg(final String imgUrl){
		File file = null;
		try {
				// The URL goes through checkImageUrl before the cache lookup of type 1; any
				// exception or out-of-memory error from fetching or saving leaves file null.
				String s = BitmapCache.checkImageUrl(imgUrl);
				Bitmap create = BitmapCache.getInstance().getSingletonImage(s,1, null);
				file = CropUtil.makeTempFile(create, "long.weiboimg.jpg");
		} catch (Exception ex) {
			ex.printStackTrace();
		}catch(OutOfMemoryError ox){
			ox.printStackTrace();
		}
		return file;
	}
	
	public static Bitmap inviteSinaWeibo(Resources resources,Context mContext,Bitmap finalBitmap) {
		Bitmap newBitmap = null;
		Paint SportQText = new Paint();
		try {
			String sex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
			Bitmap imageBg = null; 
			// sex "1" selects the _nv header background; every other value, null included, selects
			// _nan.
			if("1".equals(sex)){
				imageBg = BitmapFactoryInstrumentation.decodeResource(resources,
						R.drawable.cervix_report_topbg_nv);
			}else{
				imageBg = BitmapFactoryInstrumentation.decodeResource(resources,
						R.drawable.cervix_report_topbg_nan);
			}
			
			// All sizes go through dip2px, so at density 2 the header is 1500x1880 px and the
			// final canvas 1500x2668 px.
			imageBg = ImageUtils.createBitmapBySize(imageBg, dip2px(mContext,750), dip2px(mContext,940));

			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(
					SportQAPIConnectUtil.BASE_IMG_URL+ SportQApplication.getInstance().getUserInfoEntiy().getImageurl(),
					2, null);
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, dip2px(mContext,100), dip2px(mContext,100));
			}else{
				// All three sex branches load the same default icon, so the result does not depend
				// on sex here.
				String sexString = SportQApplication.getInstance().getUserInfoEntiy().getSex();
				if ("0".equals(sexString)) {	//男
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(resources.getDrawable(R.drawable.user_default_icon)));
				}  else if("1".equals(sexString)){	//女
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(resources.getDrawable(R.drawable.user_default_icon)));
				} else {	//未知
					userPhotoBit = ImageUtils
							.getRoundedCornerBitmap(ImageUtils
									.drawableToBitmap(resources
											.getDrawable(R.drawable.user_default_icon)));
				}
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, dip2px(mContext,100), dip2px(mContext,100));
			}
			
			SportQText.setTextSize(dip2px(mContext,30));
			SportQText.setColor(Color.LTGRAY);
			SportQText.setFlags(Paint.ANTI_ALIAS_FLAG);

			// The passed bitmap is scaled to 750 dp wide and 714 dp minus twice the status bar
			// height, then drawn starting 226 dp down, under the header.
			finalBitmap = ImageUtils.createBitmapBySize(finalBitmap, dip2px(mContext,750), dip2px(mContext,714) - OtherToolsUtil.getStatusBarHeight(mContext)*2);
			
			Bitmap SportIcon = BitmapFactoryInstrumentation.decodeResource(resources,
					R.drawable.share_cervix_sportq);
			SportIcon = ImageUtils.createBitmapBySize(SportIcon, dip2px(mContext,174), dip2px(mContext,174));
			
			Bitmap zbarIcon = BitmapFactoryInstrumentation.decodeResource(resources,
					R.drawable.share_cervix_zbar);
			zbarIcon = ImageUtils.createBitmapBySize(zbarIcon, dip2px(mContext,170), dip2px(mContext,170));
			
			newBitmap = Bitmap.createBitmap(dip2px(mContext,750), dip2px(mContext,1334), Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			// The draw filter adds FILTER_BITMAP_FLAG to every draw on this canvas, smoothing the
			// many scaled bitmaps.
			PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(mSetfil);
			
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p.setColor(Color.WHITE);
			p.setTextSize(dip2px(mContext,24));
			p.setAntiAlias(true);
			//默认
			p.setTextAlign(Paint.Align.LEFT);
			
			Paint.FontMetrics fontMetrics = p.getFontMetrics(); 
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			
			canvas.drawBitmap(imageBg, 0, 0, null);
			if (userPhotoBit != null) {
				canvas.drawBitmap(userPhotoBit, dip2px(mContext,174), dip2px(mContext,50), null);
			}
			
			// The user name passes through SmileyParser.addSmileySpans01 and is concatenated into
			// the label as text.
			canvas.drawText("用户名: "+SmileyParser.getInstance(mContext).addSmileySpans01(SportQApplication.getInstance().getUserInfoEntiy().getUserName(), true), dip2px(mContext,326), dip2px(mContext,90),
					p);
			//去动Id
			canvas.drawText("去动ID: "+SportQApplication.getInstance().getUserID(), dip2px(mContext,326), (dip2px(mContext,104) + fontHeight)/1, p);
			
			canvas.drawBitmap(finalBitmap, 0, dip2px(mContext,226), null);

			canvas.drawBitmap(SportIcon, dip2px(mContext,174), dip2px(mContext,1024), null);
			
			canvas.drawBitmap(zbarIcon, dip2px(mContext,410), dip2px(mContext,1026), null);
			
			canvas.drawText("扫   描   二   维  码   下   载   去   动" , dip2px(mContext,172), dip2px(mContext,1256), SportQText);

			// V标志
			SportQText.setFlags(Paint.ANTI_ALIAS_FLAG);
			
			// The badge flag is taken from getLength(); if it contains "atFlag", only the text
			// after it is kept (indexOf + 6, the length of "atFlag"), so "xatFlag1" becomes "1".
			String atFlag = SportQApplication.getInstance()
					.getUserInfoEntiy().getLength();
			if(atFlag != null && !"".equals(atFlag)  && atFlag.contains("atFlag")){
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6, atFlag.length());
			}
			
			// "1" draws the verified badge and "2" the master badge, both 32 dp at the same spot
			// beside the avatar; other values draw none.
			if(atFlag!=null&& "1".equals(atFlag)){
				Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.renzheng_img_small);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, dip2px(mContext,32), dip2px(mContext,32));
				canvas.drawBitmap(imgIconImg, dip2px(mContext,250), dip2px(mContext,116), null);
			}else if(atFlag!=null&& "2".equals(atFlag)){
				Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.master);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, dip2px(mContext,32), dip2px(mContext,32));
				canvas.drawBitmap(imgIconImg, dip2px(mContext,250), dip2px(mContext,116), null);
			}
		} catch (Exception ex) {
			// Failures are reported through reortError with fixed tags and the method returns null
			// instead of a partly drawn bitmap.
			SportQApplication.reortError(ex, "InviteFriendsActivity","shareSinaWeibo");
			newBitmap=null;
		}catch(OutOfMemoryError err){
			SportQApplication.reortError(err, "InviteFriendsActivity","shareSinaWeibo");
			newBitmap=null;
		}

		return newBitmap;
	}
	
	public static File makeTypeIcon(Context mContext,String img) {
		// The icon is loaded from assets at "sportqtype/<img>.png", outside the try block, so its
		// failures are not caught here.
		Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype"+ "/" + img+ ".png", mContext);
		File file = null;
		try {
			file = CropUtil.makeTempFile(temBitmap, "long.weiboimg.jpg");
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}
		return file;
	}
	
	/**
	 * Converts dp to pixels through OtherToolsUtil so every layout number in inviteSinaWeibo
	 * scales with screen density.
	 */
	private static int dip2px(Context mContext,int i) {
		return OtherToolsUtil.dip2px(mContext,i);
	}
}
