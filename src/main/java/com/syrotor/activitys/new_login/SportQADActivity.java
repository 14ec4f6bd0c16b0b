/*
 * Splash screen that shows a cached welcome advert for a configured number of seconds, then opens
 * either the first-run guide or the main navigation screen. showWelcomeAd reads the advert URL and
 * the display time from preferences. An alpha animation lasting that time acts as the timer, and
 * onAnimationEnd performs the jump. When no advert URL is stored, the jump happens immediately
 * instead.
 */
package com.syrotor.activitys.new_login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.SharePreferenceUtil;

public class SportQADActivity extends BaseActivity implements Animation.AnimationListener{

	private ImageView sportq_ad_image;
	private AlphaAnimation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sportq_welcome_ad);

		initControl();

		showWelcomeAd();

	}

	private void initControl() {
		sportq_ad_image = (ImageView) findViewById(R.id.sportq_ad_image);
	}

	private void showWelcomeAd() {

		String strAdUrl = SharePreferenceUtil.getWelComeADUrl(this);

		String strShowTime = SharePreferenceUtil.getWelComeShowTime(this);
		if (strShowTime == null || ("").equals(strShowTime)) {
			strShowTime = "3";
		}
		// The stored time is seconds as text; appending three zeros turns it into milliseconds, so
		// "3" becomes 3000.
		strShowTime = strShowTime + "000";
		// Fades from 80% to full opacity; the end of this fade is what triggers navigation.
		animation = new AlphaAnimation(0.80f, 1.0f);
		animation.setDuration(Integer.valueOf(strShowTime));
		sportq_ad_image.startAnimation(animation);
		animation.setAnimationListener(this);

		if (strAdUrl != null && !("").equals(strAdUrl)) {
			// Tries the memory cache first, then disk. If neither holds the bitmap, the layout's
			// default image is shown for the same time.
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(strAdUrl);

			if (bitmap == null) {
				bitmap = BitmapCache.getInstance().readValueFromDisk(strAdUrl);
			}
			if (bitmap != null) {
				sportq_ad_image.setImageBitmap(bitmap);
			}

		} else {
            // An empty guide flag means first run. The flag is stored so the guide opens only
            // once; on later runs main navigation opens.
            String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);
            if (strNewVersionFlg == null || "".equals(strNewVersionFlg)) {
                SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
                jumpActivity(mContext, SportQGuide1_2.class, false);
            } else {
                jumpActivity(this, ManageNavActivity.class, false);
            }
			finish();
		}
	}

	/**
	 * 屏蔽按键
	 ****/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips the Activity's own key handling and reports each key as unhandled.
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);
        if (strNewVersionFlg == null || "".equals(strNewVersionFlg)) {
            SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
            jumpActivity(mContext, SportQGuide1_2.class, false);
        } else {
            jumpActivity(this, ManageNavActivity.class, false);
        }
        finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
