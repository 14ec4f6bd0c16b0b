/*
 * Builds shareable JPEG images from a user's avatar, name, ID and, for some flags, step counts or
 * a course entity, and stores them in the two public File fields shareImgFile and shareSinaFile.
 * Each constructor saves the context and calls createShareImage. For each field it takes one of
 * two paths. If avatar_id ends in ".jpg", createShareImg fetches the avatar through BitmapCache
 * with a callback that draws the image. Otherwise a new worker thread calls getShareImgFile. The
 * drawing methods compose bitmaps on a Canvas and save them with CropUtil.makeTempFile. Because of
 * the threads, the fields may still be null when the constructor returns.
 */
package com.syrotor.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.ImageUtils;

import java.io.File;

public class ShareImgFileUtil {
    /**
     * Square background for the card path. createShareImg's "otherShare" branch scales it to
     * 640x640 before drawUserCard draws it.
     */
    private Bitmap imageBg = null;
    /**
     * Background for the smaller Sina-style image. createShareImg and getShareImgFile both write
     * it, and the two worker threads started by createShareImage can write it at the same time.
     */
    private Bitmap imageSinaBg = null;

    /**
     * Holds the 640-sized card. It stays null until drawing finishes, and stays null if drawing
     * failed or avatar_id was null.
     */
    public File shareImgFile;
    /**
     * Holds the Sina-style long image, built at 280 or 560 size. It stays null when drawing
     * failed, when avatar_id was null, or on the thread path when fromFlg is not "pai".
     */
    public File shareSinaFile;

    private Context mContext;

    /**
     * count and pent are passed as empty strings. The course entity is read only when fromFlg is
     * "plan".
     */
    public ShareImgFileUtil(final Context context, final String avatar_id, final String strImgUrl, final String strUserName,
                            final String strUserId, final String atFlag, final String fromFlg, final String paiFlg, FindCourseInfoEntity courseInfoEntity) {
        this.mContext = context;
        createShareImage(avatar_id, strImgUrl, strUserName, strUserId, atFlag, fromFlg, paiFlg, "", "", courseInfoEntity);
    }

    /**
     * Passes no course entity, so this constructor carries only the step count and percentage used
     * by the "pai" drawing.
     */
    public ShareImgFileUtil(final Context context, final String avatar_id, final String strImgUrl, final String strUserName,
                            final String strUserId, final String atFlag, final String fromFlg, final String paiFlg, final String count, final String pent) {
        this.mContext = context;
        createShareImage(avatar_id, strImgUrl, strUserName, strUserId, atFlag, fromFlg, paiFlg, count, pent, null);
    }

    public ShareImgFileUtil(final Context context, final String avatar_id, final String strImgUrl, final String strUserName,
                            final String strUserId, final String atFlag, final String fromFlg, final String paiFlg,
                            final String count, final String pent, FindCourseInfoEntity courseInfoEntity) {
        this.mContext = context;
        createShareImage(avatar_id, strImgUrl, strUserName, strUserId, atFlag, fromFlg, paiFlg, count, pent, courseInfoEntity);
    }

    /**
     * Runs two independent blocks: the Sina image first, then the card. Each block is guarded by a
     * null check on its own field. Neither block waits for the other, so the two results can
     * finish in any order.
     */
    private void createShareImage(final String avatar_id, final String strImgUrl, final String strUserName,
                                  final String strUserId, final String atFlag, final String fromFlg, final String paiFlg, final String count, final String pent, final FindCourseInfoEntity courseInfoEntity) {
        
        if(shareSinaFile==null){
        	
	        // When avatar_id is null, neither path runs and both fields stay null.
	        if (avatar_id != null) {
				// A ".jpg" ending selects the cache-backed path, with flag "sinaShare". Any other
				// value runs getShareImgFile at size 560 on a new thread.
				if (avatar_id.endsWith(".jpg")) { 
					createShareImg(avatar_id, strImgUrl, strUserName, strUserId, "sinaShare", atFlag, fromFlg, paiFlg, count, pent);
				}else{
		            new Thread(new Runnable() {
		                @Override
		                public void run() {
		                        // Looper.prepare gives this worker thread a message queue, which
		                        // Android requires before any code on the thread creates a
		                        // Handler.
		                        Looper.prepare();
		                        // On this thread the Sina image is drawn only for fromFlg "pai".
		                        // fromFlg must be non-null, or equals throws inside the thread.
		                        if(fromFlg.equals("pai")){
		                            shareSinaFile = getShareImgFile(avatar_id, strImgUrl, strUserName, strUserId, atFlag, 560, fromFlg, paiFlg, count, pent, courseInfoEntity);
		                        }
		                    Looper.myLooper().quit();
		                    Looper.loop();
		                }
		            }).start();
	            }
	        }
        }
        
        if(shareImgFile==null){
        	
	        if (avatar_id != null) {
	        	if (avatar_id.endsWith(".jpg")) { 
					// The "otherShare" flag makes the callback in createShareImg draw the 640 card
					// through drawUserCard.
					createShareImg(avatar_id, strImgUrl, strUserName, strUserId, "otherShare", atFlag, fromFlg, paiFlg, count, pent);
				}else{
		            new Thread(new Runnable() {
		                @Override
		                public void run() {
		                    Looper.prepare();
		                    	// The card thread draws for every fromFlg at size 640. The file
		                    	// returned by getShareImgFile becomes the field value.
		                    	shareImgFile = getShareImgFile(avatar_id, strImgUrl, strUserName, strUserId, atFlag, 640, fromFlg, paiFlg, count, pent, courseInfoEntity);
		                    Looper.myLooper().quit();
		                    Looper.loop();
		                }
		            }).start();
	            }
	        }
        }
    }

    /**
     * Asks BitmapCache for the avatar_id bitmap in mode 1 and finishes all work in the response
     * callback. strShareFlg "otherShare" builds the card into shareImgFile. Any other flag builds
     * the Sina image into shareSinaFile.
     */
    private void createShareImg(final String avatar_id, final String strImgUrl, final String strUserName,
                                final String strUserId, final String strShareFlg, final String atFlag, final String fromFlg, final String paiFlg, final String count, final String pent){
        BitmapCache.getInstance().getSingletonImage(avatar_id,1,
                new QueueCallback() {
            @Override
            public void onResponse(final Object response) {
                // The Runnable is invoked with run(), not started on a thread. The drawing
                // therefore executes on whichever thread delivers onResponse.
                new Runnable() {

                    @Override
                    public void run() {
                    	Bitmap imgTemp = null;
						try {
							
							// A null response leaves imgTemp null, so the default register
							// background is used instead of the avatar.
							if (response != null) {
								imgTemp = (Bitmap) response;
							}
							
							if("otherShare".equals(strShareFlg)){
								if (imgTemp != null) {
									imageBg = ImageUtils.createBitmapBySize(imgTemp, 640, 640);
								} else {
									imageBg = ImageUtils.readBitMapBase(mContext, R.drawable.user_register_default_bg).copy(Bitmap.Config.ARGB_8888, true);
									imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
								}
								
								shareImgFile = drawUserCard(strImgUrl, strUserName, strUserId, imageBg, atFlag);
								
							}else{
								// For "pai", the fetched avatar is ignored. paiFlg "0" uses
								// share_one_bg scaled to 280x280. Any other paiFlg uses
								// share_all_pai at its own size.
								if(fromFlg.equals("pai")){
									if(paiFlg.equals("0")){
										imageSinaBg = ImageUtils.readBitMapBase(mContext, R.drawable.share_one_bg).copy(Bitmap.Config.ARGB_8888, true);
										imageSinaBg = ImageUtils.createBitmapBySize(imageSinaBg, 280, 280);
									  }else{
				                         imageSinaBg = ImageUtils.readBitMapBase(mContext, R.drawable.share_all_pai).copy(Bitmap.Config.ARGB_8888, true);
									  }
								} else if (imgTemp != null) {
			                        imageSinaBg = ImageUtils.createBitmapBySize(imgTemp, 280, 280);
			                    } else {
			                        imageSinaBg = ImageUtils.readBitMapBase(mContext, R.drawable.user_register_default_bg).copy(Bitmap.Config.ARGB_8888, true);
			                        imageSinaBg = ImageUtils.createBitmapBySize(imageSinaBg, 280, 280);
			                    }
								
								// "pai" passes count and pent to drawUserSinaImgP. All other flags
								// use the plain name-and-ID card.
								if(fromFlg.equals("pai")){
									shareSinaFile = drawUserSinaImgP(avatar_id, strImgUrl, strUserName, strUserId, imageSinaBg, atFlag, fromFlg, paiFlg, count, pent);
								}else{
									shareSinaFile = drawUserSinaImg(avatar_id, strImgUrl, strUserName, strUserId, imageSinaBg, atFlag);
								}
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						} catch (OutOfMemoryError error) {
							error.printStackTrace();
						}
                    }
                }.run();
            }

            // Load errors are ignored, which leaves the target field null.
            @Override
            public void onErrorResponse() {

            }
        });
    }

    /**
     * Draws a 300x300 white card and pastes it onto long_weibo scaled to 320x1000 at (10, 97.5),
     * which leaves 10 px on each side. The card layers are drawn in order: background at (10,10),
     * name and ID text, a 94 px frame, the site logo, the 86 px avatar, and the optional badge.
     * Later layers cover earlier ones.
     */
    private File drawUserSinaImg(final String avatar_id, final String strImgUrl, final String strUserName,
                                 final String strUserId, final Bitmap imgSinaBg, final String atFlag){
        File file = null;
		try {
			Bitmap imgTemp = null;
			// Mode 2 with no callback is used as a direct lookup. A null result falls back to the
			// rounded default user icon, so imgFImg is never null after this step.
			imgTemp = BitmapCache.getInstance().getSingletonImage(SportQAPIConnectUtil.BASE_IMG_URL + strImgUrl, 2, null);
			if (imgTemp != null) {
				imgTemp = ImageUtils.createBitmapBySize(imgTemp, 86, 86);
			} else {
				imgTemp = ImageUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.user_default_icon));
				imgTemp = ImageUtils.getRoundedCornerBitmap(imgTemp);
				imgTemp = ImageUtils.createBitmapBySize(imgTemp, 86, 86);
			}
			final Bitmap imgFImg = imgTemp;
			int width = 300;
			int height = 300;
			Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			int bgHeight = newBitmap.getHeight();

			Bitmap imgFImgBg = ImageUtils.createBitmapBySize(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.personal_homepage_img),
					94, 94);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p.setColor(Color.WHITE);
			p.setTypeface(font);
			p.setTextSize(16);
			p.setAntiAlias(true);
			p.setTextAlign(Paint.Align.CENTER);
			String hname = strUserName;
			// Names longer than 15 characters are cut to 15 plus "...". A 20-character name
			// becomes 18 characters.
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}
			Paint.FontMetrics fontMetrics = p.getFontMetrics();
			// Baselines are derived from the font box. With fontHeight 20 and bottom 4, the name
			// sits at 300 - 280/2.5 - 4 = 184 and the ID at 300 - 280/3.1 - 4 ≈ 205.7, about 22 px
			// lower.
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			float textBaseY = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 2.5f - fontMetrics.bottom;
			float textBaseY1 = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 3.1f - fontMetrics.bottom;// 计算文字baseline

			// A 280 px background placed at (10,10) leaves a 10 px white border inside the 300 px
			// card.
			canvas.drawBitmap(imgSinaBg, 10, 10, null);
			// The x value is half the square's height, 150, so with CENTER alignment the text is
			// centred horizontally.
			canvas.drawText(hname, bgHeight / 2, textBaseY, p);
			canvas.drawText("ID:" + strUserId, bgHeight / 2, textBaseY1, p);

			// The frame sits at (108,55) and the avatar at (112,59). The 4 px offset centres the
			// 86 px avatar in the 94 px frame, leaving 4 px on each side.
			canvas.drawBitmap(imgFImgBg, 108, 55, null);

			Bitmap imgIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.site_icon_sportq);
			imgIcon = ImageUtils.createBitmapBySize(imgIcon, 169, 41);
			canvas.drawBitmap(imgIcon, 65, 225, null);

			if (imgFImg != null) {
				canvas.drawBitmap(imgFImg, 112, 59, null);
			}
			// The small badge is drawn only when atFlag is "1". Other values draw no badge.
			if (atFlag != null && "1".equals(atFlag)) {
				Bitmap imgIconImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.renzheng_img_small);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas.drawBitmap(imgIconImg, 185, 115, null);
			}
			
			// If long_weibo cannot be read, no file is written and null is returned.
			Bitmap oBitmap = ImageUtils.readBitMapBase(mContext, R.drawable.long_weibo).copy(Bitmap.Config.ARGB_8888, true);
			if (oBitmap != null) {
				oBitmap = ImageUtils.createBitmapBySize(oBitmap, 320, 1000);
				Canvas oC = new Canvas(oBitmap);
				oC.drawBitmap(newBitmap, 10, 97.5f, null);
				file = CropUtil.makeTempFile(oBitmap, "long.weiboimg.jpg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}

        return file;
    }
    
    /**
     * For paiFlg "1", saves share_all_pai as is. Otherwise draws a step-share image over
     * share_one_bg. Positions are fractions of that background's width and height, not fixed
     * pixels. The name and ID drawn come from the application's user entity, not from strUserName
     * or strUserId.
     */
    private File drawUserSinaImgP(final String avatar_id, final String strImgUrl, final String strUserName,
            final String strUserId, final Bitmap imgSinaBg, final String atFlag, final String fromFlg, final String paiFlg, final String count, final String pent){

    	File file = null;
    	
		try {
			if(!paiFlg.equals("1")){
				UserInfoEntiy userInfoEntiy = SportQApplication.getInstance().getUserInfoEntiy();
				Bitmap bitmap = ImageUtils.readBitMapBase(mContext, R.drawable.share_one_bg).copy(Bitmap.Config.ARGB_8888, true);
				float height = bitmap.getHeight();
				float width = (float) bitmap.getWidth();
				
				Bitmap imgTemp = null;
				// The avatar is scaled to 160x160, or the rounded default icon is used when the
				// lookup returns null.
				imgTemp = BitmapCache.getInstance().getSingletonImage(SportQAPIConnectUtil.BASE_IMG_URL + strImgUrl, 2, null);
				if (imgTemp != null) {
					imgTemp = ImageUtils.createBitmapBySize(imgTemp, 160, 160);
				} else {
					imgTemp = ImageUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.user_default_icon));
					imgTemp = ImageUtils.getRoundedCornerBitmap(imgTemp);
					imgTemp = ImageUtils.createBitmapBySize(imgTemp, 160, 160);
				}
				final Bitmap imgFImg = imgTemp;
				int width1 = SportQApplication.displayWidth;
				int height1 = SportQApplication.displayHeight;
				Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
				
				Bitmap imgFImgBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.personal_homepage_img);
				imgFImgBg = ImageUtils.createBitmapBySize(imgFImgBg, 94, 94);
				// The overlay canvas is sized to the display. It is drawn at (0,0) onto a copy of
				// share_one_bg, so anything past that background's size is clipped.
				Bitmap newBitmap = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				
				// The avatar is centred horizontally. With a 720x1280 background it lands at x =
				// 560*0.5 = 280 and y = 1120*0.61 ≈ 683.
				canvas.drawBitmap(imgFImg, (width - 160) * 0.5f, (height - 160) * 0.61f, null);
				
				Typeface font = Typeface.create("宋体", Typeface.NORMAL);
				Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
				p.setColor(Color.BLACK);
				p.setTypeface(font);
				p.setTextSize(33);
				p.setAntiAlias(true);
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
				p4.setTypeface(SportQApplication.getInstance().getFontFace());
				p4.setTextSize(31);
				p4.setAntiAlias(true);
				p4.setTextAlign(Paint.Align.CENTER);
				
				// 姓名
				Rect rect = new Rect();
				// rect is never measured, so its width and height are 0. The name's centre is
				// therefore exactly width*0.5, and its baseline is at height*0.695.
				canvas.drawText(userInfoEntiy.getUserName(), (width - rect.width()) * 0.5f, (height - rect.height()) * 0.695f, p);
				
				Rect rectTitle = new Rect();
				String title = String.valueOf(BaseActivity.charArry[79]);
				// getTextBounds measures only the first character (0 to 1), so the offsets shift
				// by one glyph's size, not by the whole string.
				p4.getTextBounds(title, 0, 1, rectTitle);
				p4.setFakeBoldText(false);
				canvas.drawText(title, (width - rectTitle.width()) * 0.48f, (height - rectTitle.height()) * 0.75f, p4);
				
				// id
				Rect rectId = new Rect();
				String id =  userInfoEntiy.getUserId();
				p2.getTextBounds(id, 0, 1, rectId);
				p2.setFakeBoldText(false);
				canvas.drawText(id, (width - rectId.width()) * 0.578f, (height - rectId.height()) * 0.741f, p2);

				// 第一步
				Rect rectFrist = new Rect();
				// The first line joins the user's name, count and fixed text. The second line
				// below wraps pent in fixed text. Both are drawn with the 39-size black paint.
				String fristStr = userInfoEntiy.getUserName()+"今天走了"+count+"步,";
				p3.getTextBounds(fristStr, 0, 1, rectFrist);
				canvas.drawText(fristStr, (width - rectFrist.width()) * 0.51f, (height - rectFrist.height()) * 0.830f, p3);
				
				Rect rectSecond = new Rect();
				String secondStr = "超过了"+pent+"的好友。";
				p3.getTextBounds(secondStr, 0, 1, rectSecond);
				canvas.drawText(secondStr, (width - rectSecond.width()) * 0.51f, (height - rectSecond.height()) * 0.880f, p3);
				
				// The 50x50 badge is drawn only for atFlag "1". It is placed with the same
				// fractional scheme as the text.
				if (atFlag != null && "1".equals(atFlag)) {
					Bitmap imgIconImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.renzheng_img_small);
					imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 50, 50);
					canvas.drawBitmap(imgIconImg, (width - 50) * 0.570f, (height - 50) * 0.650f, null);
				}
				
				// The overlay goes onto a fresh copy of the background. That copy is then drawn
				// over the white-filled base bitmap, which becomes the saved image.
				Bitmap oBitmap1 = ImageUtils.readBitMapBase(mContext, R.drawable.share_one_bg).copy(Bitmap.Config.ARGB_8888, true);
				if (oBitmap1 != null) {
					Canvas oC = new Canvas(oBitmap1);
					oC.drawBitmap(newBitmap, 0, 0, null);
				}
				
				Canvas baseOC = new Canvas(bitmap);
				baseOC.drawColor(Color.WHITE);
				baseOC.drawBitmap(oBitmap1, 0, 0,null);
				
				file = CropUtil.makeTempFile(bitmap, "long.weiboimg.jpg");
			
			}else{
				// The "all" variant needs no text, so the drawable is saved unchanged when it
				// loads.
				Bitmap bitmap = ImageUtils.readBitMapBase(mContext, R.drawable.share_all_pai).copy(Bitmap.Config.ARGB_8888, true);
				if (bitmap != null) {
					file = CropUtil.makeTempFile(bitmap, "long.weiboimg.jpg");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}

        return file;
}

    /**
     * Builds a course card. The course's big image is squared and scaled to 80% of the background
     * width, a blurred, scaled copy is laid over the background first, and the image and text
     * lines follow below it. Text y positions add oBitmap1's height to fractions of width, so the
     * layout moves with the image size. tran is shown as the training-part line, and
     * getShareImgFile passes count here.
     */
    private File drawUserSinaImgPlan(final FindCourseInfoEntity info, String tran){
        File file = null;
        try {
            // The bitmap is fetched synchronously from SportQueue by the entity's big image key.
            Bitmap oBitmap1 = SportQueue.getInstance().getBitmap(info.getBig_img());

            oBitmap1 = ImageUtils.getSqueBitmap(oBitmap1);
            Bitmap bitmap = ImageUtils.readBitMapBase(mContext, R.drawable.share_one_bg).copy(Bitmap.Config.ARGB_8888, true);

            float height = (float) bitmap.getHeight();
            float width =  (float) bitmap.getWidth();

            // With a 720 px wide background, the image becomes 576x576 and is later drawn at
            // (72,108).
            oBitmap1 = ImageUtils.createBitmapBySize(oBitmap1, (int)(width * 0.8), (int)(width * 0.8));
            // 设置高斯模糊图
            float wf = (float) (oBitmap1.getWidth() * 0.43799999999999994 / 2);
            Bitmap testBitmap = ImageUtils.getSqueBitmap(oBitmap1, (int) wf,0);
            testBitmap = ImageUtils.blurBitmap(testBitmap, mContext);
            Matrix matrix = new Matrix();
            matrix.postScale(SportQApplication.displayWidth /(oBitmap1.getWidth()-wf),SportQApplication.displayWidth /(oBitmap1.getWidth()-wf));
            testBitmap = Bitmap.createBitmap(testBitmap, 0, 0, testBitmap.getWidth(), testBitmap.getHeight(),
                    matrix, true);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(testBitmap, 0, 0, null);
            canvas.drawBitmap(oBitmap1, (int)(width * 0.10), (int)(width * 0.15), null);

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

            // 参加人数
            Rect rectFrist = new Rect();
            String fristStr = info.getJoin_num()+"人";
            p.getTextBounds(fristStr, 0, 1, rectFrist);
            p.setFakeBoldText(false);
            // With RIGHT alignment, the join count ends at width*0.9 - 10, which is the right edge
            // of the image minus 10. Its baseline is one glyph height plus 5 below width*0.16.
            canvas.drawText(fristStr, (int)(width * 0.90 - 10), 0.16f * width + rectFrist.height() + 5, p);

            // Every later use of p is left-aligned.
            p.setTextAlign(Paint.Align.LEFT);
            // 周期时间
            Rect rect2 = new Rect();
            String str2 = BaseActivity.charArry[112] +" "+ info.getCost_time()+"天  "+BaseActivity.charArry[1]+" "+info.getDay_cost_time()+"分钟  "+BaseActivity.charArry[3]+" "+ info.getCalorie() + " 大卡";
            Paint paint = new Paint();

            paint.setTextSize(20);
            canvas.drawText("test", 0, 0, paint);

            p.getTextBounds(str2, 0, 1, rect2);
            p.setFakeBoldText(false);
            canvas.drawText(str2, (int)(width * 0.10) + 10, (int)(width * 0.15)+oBitmap1.getHeight() - 20, p);

            // 计划标题
            Rect rect3 = new Rect();
            String str3 = info.getTitle();
            p1.getTextBounds(str3, 0, 1, rect3);
            // wd measures the full title, so the smaller suffix starts right after it, 3 px
            // higher.
            int wd = (int) p1.measureText(str3);
            p1.setFakeBoldText(false);
            canvas.drawText(str3, (int)(width * 0.10), (int)(width * 0.24)+oBitmap1.getHeight() - rect3.height(), p1);

            Rect rect3_1 = new Rect();
            String  str3_1 = "  "+BaseActivity.charArry[113];
            p1_1.getTextBounds(str3_1, 0, 1, rect3_1);
            p1_1.setFakeBoldText(false);
            canvas.drawText(str3_1, (int)(width * 0.10) + wd, (int)(width * 0.24) + oBitmap1.getHeight() - rect3.height() - 3 , p1_1);


            // 画线
            Bitmap bitmapline = Bitmap.createBitmap((int)(width * 0.8), 1, Bitmap.Config.ARGB_8888);
            Canvas canvasline = new Canvas(bitmapline);
            canvasline.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmapline, (int)(width * 0.10), (int)(width * 0.3) + oBitmap1.getHeight() - rect3.height(), null);

            // 难度
            Rect rect4 = new Rect();
            String str4 = "难度：";
            p2.getTextBounds(str4, 0, 1, rect4);
            // The difficulty marks are placed after the label using measured widths wd2, wd3 and
            // wd4. All three draws use str4_1. str4_2 and str4_3 hold the same character and only
            // feed the width measurement.
            int wd2 = (int) p2.measureText(str4);
            p2.setFakeBoldText(false);
            canvas.drawText(str4, (int)(width * 0.10), (int)(width * 0.4) + oBitmap1.getHeight() - rect4.height(), p2);

            Rect rect4_1 = new Rect();
            String str4_1 = ""+BaseActivity.charArry[111];
                p1_1.getTextBounds(str4_1, 0, 1, rect4_1);
            int wd3 = (int) p1_1.measureText(str4_1);
            p1_1.setFakeBoldText(false);
            canvas.drawText(str4_1, (int)(width * 0.10) + wd2, (int)(width * 0.4) + oBitmap1.getHeight() - rect4.height() -1, p1_1);

            Rect rect4_2 = new Rect();
            String str4_2 = "" + BaseActivity.charArry[111];
            // The first mark keeps p1_1's earlier white. Grade "1" turns the second mark white and
            // leaves the third text_color_g. Grade "2" turns both white. Any other grade leaves
            // both text_color_g, so the count of white marks is 1, 2 or 3.
            if("1".equals(info.getDiff_grade())||"2".equals(info.getDiff_grade())){
                p1_1.setColor(mContext.getResources().getColor(R.color.white));
            }else{
                p1_1.setColor(mContext.getResources().getColor(R.color.text_color_g));
            }
            p1_1.getTextBounds(str4_2, 0, 1, rect4_2);
            int wd4 = (int) p1_1.measureText(str4_2);
            p1_1.setFakeBoldText(false);
            canvas.drawText(str4_1, (int)(width * 0.10) + wd2 + wd3, (int)(width * 0.4) + oBitmap1.getHeight() - rect4.height() -1, p1_1);

            Rect rect4_3 = new Rect();
            String str4_3 = "" + BaseActivity.charArry[111];
            if("2".equals(info.getDiff_grade())){
                p1_1.setColor(mContext.getResources().getColor(R.color.white));
            }else{
                p1_1.setColor(mContext.getResources().getColor(R.color.text_color_g));
            }
            p1_1.getTextBounds(str4_3, 0, 1, rect4_3);
            p1_1.setFakeBoldText(false);
            canvas.drawText(str4_1, (int)(width * 0.10) + wd2 + wd3+wd4, (int)(width * 0.4) + oBitmap1.getHeight() - rect4.height()-1, p1_1);

            // 训练部位
            Rect rect5 = new Rect();
            String str5 = "● 训练部位：";
            p.getTextBounds(str5, 0, 1, rect5);
            p.setFakeBoldText(false);
            canvas.drawText(str5, (int)(width * 0.10), (int)(width * 0.45) + oBitmap1.getHeight() - rect5.height(), p);

            Rect rect6 = new Rect();
            // The three leading spaces indent the value under its label, matching the description
            // lines below.
            String str6 = "   "+tran;
            p.getTextBounds(str6, 0, 1, rect6);
            p.setFakeBoldText(false);
            canvas.drawText(str6, (int)(width * 0.10), (int)(width * 0.495) + oBitmap1.getHeight() - rect6.height(), p);

            // 计划简介
            Rect rect7 = new Rect();
            String str7 = "● 简介：";
            p.getTextBounds(str7, 0, 1, rect7);
            p.setFakeBoldText(false);
            canvas.drawText(str7, (int)(width * 0.10), (int)(width * 0.58) + oBitmap1.getHeight() - rect7.height(), p);

            String jj = info.getPlan_exp();
            Rect rect8 = new Rect();
            String str8;
            // At most the first 23 characters go on the first line. A null plan_exp throws and
            // yields a null file.
            if(jj.length()>20){
                str8 = "   "+jj.substring(0,Math.min(23, jj.length()));
            }else{
                str8 ="   "+ jj;
            }

            p.getTextBounds(str8, 0, 1, rect8);
            p.setFakeBoldText(false);
            canvas.drawText(str8, (int)(width * 0.10) - 2, (int)(width * 0.63) + oBitmap1.getHeight() - rect8.height(), p);

            // 第二行需要从第 24 个字符起仍有内容
            if(jj.length()>23){
                Rect rect9 = new Rect();
                String str9;
                // The second line holds characters 23 to 40. A 50-character text shows those 18
                // characters plus "......" and drops the rest. A 30-character text shows
                // characters 23 to 29.
                if(jj.length()>41){
                    str9 = "   "+jj.substring(23,41) + "......";
                }else{
                    str9 = "   " +jj.substring(23,jj.length()) ;
                }

                p.getTextBounds(str9, 0, 1, rect9);
                p.setFakeBoldText(false);
                canvas.drawText(str9, (int)(width * 0.10) - 2, (int)(width * 0.67) + oBitmap1.getHeight() - rect9.height() + 5, p);
            }

            // 分享图标
            Bitmap iconBitmap = ImageUtils.readBitMapBase(mContext, R.drawable.weibo_share_logo).copy(Bitmap.Config.ARGB_8888, true);
            Canvas baseOC = new Canvas(iconBitmap);
            baseOC.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(iconBitmap, (width - iconBitmap.getWidth())/2, (int)(width * 0.80) + oBitmap1.getHeight() - rect8.height(), null);

            file = CropUtil.makeTempFile(bitmap, "long.weiboimg.jpg");

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        return file;
    }


    /**
     * Draws a 680x680 white card. The 640 background sits at (20,20), leaving a 20 px margin. The
     * 250 px frame at (216,110) holds the 229 px avatar at (226,120). The 350x80 logo at (166,530)
     * is centred at x 341. A badge at (420,260) is chosen by atFlag.
     */
    private File drawUserCard(final String strImgUrl, final String strUserName, final String strUserId,
                              final Bitmap image, final String atFlag) {
        File file = null;
        Bitmap newBitmap = null;
        try {
            Bitmap imgTemp = null;
            imgTemp = BitmapCache.getInstance().getSingletonImage(SportQAPIConnectUtil.BASE_IMG_URL + strImgUrl, 2, null);
            if (imgTemp != null) {
                imgTemp = ImageUtils.createBitmapBySize(imgTemp, 229, 229);
            } else {
                imgTemp = ImageUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.user_default_icon));
                imgTemp = ImageUtils.getRoundedCornerBitmap(imgTemp);
                imgTemp = ImageUtils.createBitmapBySize(imgTemp, 229, 229);
            }
            final Bitmap imgFImg = imgTemp;
            int width =680;
            int height = 680;
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int bgHeight = newBitmap.getHeight();

            Bitmap imgFImgBg = ImageUtils.createBitmapBySize(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.personal_homepage_img), 250, 250);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(Color.WHITE);
            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
            p.setColor(Color.WHITE);
            p.setTypeface(font);
            p.setTextSize(30);
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            String hname = strUserName;
            // As in the small card, names are cut to 15 characters plus "...".
            if (hname.length() > 15) {
                hname = hname.substring(0, 15) + "...";
            }
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // The ID line uses divisor 3.0 here. With fontHeight 40 and bottom 8, the name
            // baseline is 680 - 640/2.5 - 8 = 416 and the ID baseline ≈ 458.7.
            float textBaseY = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 2.5f - fontMetrics.bottom;
            float textBaseY1 = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 3.0f - fontMetrics.bottom;// 计算文字baseline

            canvas.drawBitmap(image, 20, 20, null);
            canvas.drawText(hname, bgHeight / 2, textBaseY, p);
            canvas.drawText("ID:" + strUserId, bgHeight / 2, textBaseY1, p);

            canvas.drawBitmap(imgFImgBg, 216, 110, null);

            Bitmap imgIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.site_icon_sportq);
            imgIcon = ImageUtils.createBitmapBySize(imgIcon, 350, 80);
            canvas.drawBitmap(imgIcon,166, 530, null);

            if (imgFImg != null) {
                canvas.drawBitmap(imgFImg,226, 120, null);
            }
            // atFlag "1" draws the tall certification badge and "2" draws the master badge. Both
            // use the same spot. Any other value draws neither.
            if (atFlag != null && "1".equals(atFlag)) {
                Bitmap imgIconImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.renzheng_img_tall);
                imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 81, 80);
                canvas.drawBitmap(imgIconImg, 420, 260, null);
            }else if (atFlag != null && "2".equals(atFlag)) {
                Bitmap imgIconImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.master);
                imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 81, 80);
                canvas.drawBitmap(imgIconImg,420, 260, null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The bitmap is cleared on failure. The save below sits outside the try, so it runs
            // either way and receives null after a failure.
            newBitmap = null;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            newBitmap = null;
        }
        file = CropUtil.makeTempFile(newBitmap, "weiboimg.jpg");
        return file;
    }

    /**
     * Runs on a worker thread. It first sets imageSinaBg: the default background at size x size
     * for a null, empty or non-".jpg" avatar_id, or a SportQueue callback for ".jpg". It then
     * draws synchronously by fromFlg and returns the file, which the caller stores in a field.
     */
    private File getShareImgFile(final String avatar_id, final String strImgUrl, final String strUserName, final String strUserId,
                                 final String atFlag, final int size, final String fromFlg, final String paiFlg, final String count, final String pent, FindCourseInfoEntity courseInfoEntity) {
        File fileReturn = null;
        if (avatar_id == null || "".equals(avatar_id)) {
            imageSinaBg = ImageUtils.readBitMapBase(mContext, R.drawable.user_register_default_bg).copy(Bitmap.Config.ARGB_8888, true);
            imageSinaBg = ImageUtils.createBitmapBySize(imageSinaBg, size, size);
        } else {
        	
			if (avatar_id.endsWith(".jpg")) { 
				// The callback later redraws with drawUserSinaImg into a field chosen by size. It
				// can therefore overwrite the file that this method returns.
				SportQueue.getInstance().loadSportQImageView(BaseActivity.checkImg(avatar_id), new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (response != null) {
							Bitmap imgTemp = (Bitmap) response;
							if (imgTemp != null) {
								imageSinaBg = ImageUtils.createBitmapBySize(imgTemp, size, size);
							}
							// Size 560 means the Sina image and writes shareSinaFile. Any other
							// size writes shareImgFile.
							if (size == 560) { // 微博
								shareSinaFile = drawUserSinaImg(avatar_id, strImgUrl, strUserName, strUserId, imageSinaBg, atFlag);
							} else {// 其他分享
								shareImgFile = drawUserSinaImg(avatar_id, strImgUrl, strUserName, strUserId, imageSinaBg, atFlag);
							}
						}
					}
		
					@Override
					public void onErrorResponse() {
					}
				});
			}else{
                imageSinaBg = ImageUtils.readBitMapBase(mContext, R.drawable.user_register_default_bg).copy(Bitmap.Config.ARGB_8888, true);
                imageSinaBg = ImageUtils.createBitmapBySize(imageSinaBg, size, size);
			}
        }
        
        // For "plan", count is passed as the training-part text. "pai" uses the step layout, and
        // every other fromFlg uses the plain card.
        if(fromFlg.equals("plan")){
            fileReturn = drawUserSinaImgPlan(courseInfoEntity, count);
        }else{

            if(fromFlg.equals("pai")){
                fileReturn = drawUserSinaImgP(avatar_id, strImgUrl, strUserName, strUserId, imageSinaBg, atFlag, fromFlg, paiFlg, count, pent);
            }else{
                fileReturn = drawUserSinaImg(avatar_id, strImgUrl, strUserName, strUserId, imageSinaBg, atFlag);
            }
        }

        return fileReturn;
    }


}
