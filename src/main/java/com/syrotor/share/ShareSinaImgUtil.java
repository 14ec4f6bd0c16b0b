/*
 * Renders a course-plan share picture onto a mutable copy of a background drawable. A blurred,
 * screen-scaled image derived from the course cover goes first, then the cover itself as a square
 * inset. White text follows for join count, duration and calorie stats, title, difficulty marks
 * and training parts, and a logo sits at the bottom. The result is written to a temp JPEG through
 * CropUtil. Positions are fractions of the background width w plus the cover height, so the layout
 * scales with the drawable. Any Exception or OutOfMemoryError is printed and turns into a null
 * return; the second method just writes an unchanged background drawable the same way.
 */
package com.syrotor.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.utils.ImageUtils;

import java.io.File;

public class ShareSinaImgUtil {
	public static File drawUserSinaImgPlan(Context mContext,
			FindCourseInfoEntity entity,String tran) {
		try {
			// The cover comes from the SportQueue cache by its URL; a failure anywhere below ends
			// in the catch blocks and a null return.
			Bitmap top = SportQueue.getInstance().getBitmap(entity.getBig_img());
			top = ImageUtils.getSqueBitmap(top);
			Bitmap base = ImageUtils.readBitMapBase(mContext,
					R.drawable.share_one_bg).copy(Bitmap.Config.ARGB_8888, true);
			float w = base.getWidth();
			// The cover becomes a 0.8w square; for w = 600 that is 480x480, drawn at (60, 90),
			// which centres it horizontally.
			top = ImageUtils.createBitmapBySize(top, (int) (w * 0.8),
					(int) (w * 0.8));
			// x is 0.219 of the cover width; for 480 it is 105.12, passed on as 105.
			double x=top.getWidth()*0.43799999999999994/2;
			float xsize=(float) x;
			Bitmap mBitmap=ImageUtils.getSqueBitmap(top,(int)xsize,0);
			mBitmap=ImageUtils.blurBitmap(mBitmap, mContext);
			Matrix matrix = new Matrix();
			// Both axes use the same factor, displayWidth / (coverWidth - xsize), so the aspect
			// ratio is kept; for example, 1080 / 374.88 is about 2.88.
			matrix.postScale((SportQApplication.displayWidth/(top.getWidth() - xsize)),
					(SportQApplication.displayWidth/(top.getWidth() - xsize)));// 长和宽放大缩小的比例
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),matrix, true);
			Canvas mCanvas = new Canvas(base);
			mCanvas.drawBitmap(mBitmap, 0,0, null);
			mCanvas.drawBitmap(top, (int)(w*0.1), (int) (w*0.15),null);
			Paint firstPaint=new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			firstPaint.setColor(Color.WHITE);
			firstPaint.setTypeface(SportQApplication.getInstance().getFontFace());
			firstPaint.setTextSize(26);
			firstPaint.setAntiAlias(true);
			// Right alignment makes the join count end at 0.9w - 10, just inside the cover's right
			// edge; the paint is switched back to LEFT afterwards.
			firstPaint.setTextAlign(Align.RIGHT);
			Paint infoPaint1=new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			infoPaint1.setColor(Color.WHITE);
			infoPaint1.setTypeface(SportQApplication.getInstance().getFontFace());
			infoPaint1.setTextSize(32);
			infoPaint1.setAntiAlias(true);	
			infoPaint1.setTextAlign(Align.LEFT);
			Paint infoPaint2=new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			infoPaint2.setColor(Color.WHITE);
			infoPaint2.setTypeface(SportQApplication.getInstance().getFontFace());
			infoPaint2.setTextSize(20);
			infoPaint2.setAntiAlias(true);	
			infoPaint2.setTextAlign(Align.LEFT);
			Paint infoPaint3=new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			infoPaint3.setColor(Color.WHITE);
			infoPaint3.setTypeface(SportQApplication.getInstance().getFontFace());
			infoPaint3.setTextSize(28);
			infoPaint3.setAntiAlias(true);	
			infoPaint3.setTextAlign(Align.LEFT);
			Rect firstRect = new Rect();
			String numOne=entity.getJoin_num()+"人";
			// Bounds of the first character give the line height used for the vertical offset.
			firstPaint.getTextBounds(numOne, 0, 1, firstRect);
			firstPaint.setFakeBoldText(false);
			mCanvas.drawText(numOne, (int) (w*0.9-10), (float)(w*0.16+firstRect.height()+5), firstPaint);//计划人数	
			firstPaint.setTextAlign(Align.LEFT);
			Rect rectTwo = new Rect();
			String numTwo=BaseActivity.charArry[112]+" "+entity.getCost_time()+"天  "+BaseActivity.charArry[1]+" "+entity.getDay_cost_time()+"分钟  "+BaseActivity.charArry[3]+" "+entity.getCalorie()+" 大卡";
			Paint backRectPaint = new Paint();
			backRectPaint.setTextSize(20);
			mCanvas.drawText("test",0,0, backRectPaint);
			firstPaint.getTextBounds(numTwo, 0, 1, rectTwo);
			firstPaint.setFakeBoldText(false);
			mCanvas.drawText(numTwo, (int) (w*0.1)+10, (int) (w*0.15+top.getHeight()-20), firstPaint);//基本信息
			Rect rectb = new Rect();
			String title=entity.getTitle();
			infoPaint1.getTextBounds(title, 0, 1, rectTwo);
			// The title's pixel width places the suffix text immediately after it on the same
			// baseline.
			int pw=(int) infoPaint1.measureText(title);
			infoPaint1.setFakeBoldText(false);
			mCanvas.drawText(title, (int) (w*0.1), (int) (w*0.24+top.getHeight()-rectb.height()), infoPaint1);//基本信息
			Rect rectb1 = new Rect();
			String title1="  "+BaseActivity.charArry[113];
			infoPaint2.getTextBounds(title1, 0, 1, rectb1);
			infoPaint2.setFakeBoldText(false);
			mCanvas.drawText(title1, (int) (w*0.1)+pw, (int) (w*0.24+top.getHeight()-rectb.height()-3), infoPaint2);//基本信息
			// A 1-pixel-high white bitmap as wide as the cover serves as the divider line.
			Bitmap mBmpTmp = Bitmap.createBitmap((int) (w*0.8), 1, Bitmap.Config.ARGB_8888); 
			Canvas mCanvaTmp = new Canvas(mBmpTmp);  
			mCanvaTmp.drawColor(Color.WHITE);  
			mCanvas.drawBitmap(mBmpTmp, (int) (w*0.1), (int) (w*0.30+top.getHeight()-rectb.height()), null);//分隔线
			Rect rectc = new Rect();
			String levelinf="难度：";
			infoPaint3.getTextBounds(levelinf, 0, 1, rectc);
			int pw2=(int) infoPaint3.measureText(levelinf);
			infoPaint3.setFakeBoldText(false);
			mCanvas.drawText(levelinf, (int) (w*0.1), (int) (w*0.4+top.getHeight()-rectc.height()), infoPaint3);//基本信息
			Rect rectd0 = new Rect();
			String level=""+BaseActivity.charArry[111];
			infoPaint2.getTextBounds(level, 0, 1, rectd0);
			int level1w=(int) infoPaint2.measureText(level);
			infoPaint2.setFakeBoldText(false);
			mCanvas.drawText(level, (int) (w*0.1)+pw2, (int) (w*0.4+top.getHeight()-rectc.height()-1), infoPaint2);//基本信息
			Rect rectd1 = new Rect();
			String level3=""+BaseActivity.charArry[111];
			// Difficulty is drawn as three copies of the same glyph: the first always white, the
			// second white for grade "1" or "2", the third white only for "2", and the others
			// grey. So grade "1" gives white, white, grey.
			if("1".equals(entity.getDiff_grade()) || "2".equals(entity.getDiff_grade()))
				infoPaint2.setColor(mContext.getResources().getColor(R.color.white));
			else
				infoPaint2.setColor(mContext.getResources().getColor(R.color.text_color_g));
			infoPaint2.getTextBounds(level3, 0, 1, rectd1);
			int level2w=(int) infoPaint2.measureText(level3);
			infoPaint2.setFakeBoldText(false);
			mCanvas.drawText(level, (int) (w*0.1)+pw2+level1w, (int) (w*0.4+top.getHeight()-rectc.height()-1), infoPaint2);//基本信息
			Rect rectd2 = new Rect();
			String level2=""+BaseActivity.charArry[111];
			if(!"2".equals(entity.getDiff_grade()))
				infoPaint2.setColor(mContext.getResources().getColor(R.color.text_color_g));
			else
				infoPaint2.setColor(mContext.getResources().getColor(R.color.white));
			infoPaint2.getTextBounds(level2, 0, 1, rectd2);
			infoPaint2.setFakeBoldText(false);
			mCanvas.drawText(level, (int) (w*0.1)+pw2+level1w+level2w,(int) (w*0.4+top.getHeight()-rectc.height()-1), infoPaint2);//基本信息
			Rect rectw = new Rect();
			String tret="● 训练部位：";
			firstPaint.getTextBounds(tret, 0, 1, rectw);
			firstPaint.setFakeBoldText(false);
			mCanvas.drawText(tret, (int) (w*0.1), (int) (w*0.45+top.getHeight()-rectw.height()), firstPaint);//基本信息
			
			Rect rectb2 = new Rect();
			String trains="   "+tran;
			firstPaint.getTextBounds(trains, 0, 1, rectb2);
			firstPaint.setFakeBoldText(false);
			mCanvas.drawText(trains, (int) (w*0.1), (int) (w*0.495+top.getHeight()-rectb2.height()), firstPaint);//基本信息
			// The logo is centred horizontally at (w - logoWidth) / 2, 0.8w plus the cover height
			// below the top, less 10.
			Bitmap logo=ImageUtils.readBitMapBase(mContext,R.drawable.weibo_share_logo).copy(Bitmap.Config.ARGB_8888, true);
			Canvas logocanvas = new Canvas(logo);
			logocanvas.drawColor(Color.TRANSPARENT); 
			mCanvas.drawBitmap(logo, (w-logo.getWidth())/2, (int) (w*0.80+top.getHeight()-10), null);
			return CropUtil.makeTempFile(base, "weiboimg.jpg");
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Writes the background drawable, unmodified, to long.weiboimg.jpg, or returns null on any
	 * Exception or OutOfMemoryError.
	 */
	public static File updateShareSina(Context mContext) {
		try {
			Bitmap base = ImageUtils.readBitMapBase(mContext,
					R.drawable.update_up_bg).copy(Bitmap.Config.ARGB_8888, true);
			return CropUtil.makeTempFile(base,"long.weiboimg.jpg");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}
}
