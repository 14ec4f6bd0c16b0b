/*
 * Static helpers that start view animations and set the view's visibility around them. The
 * rotations repeat without end until clearControlAnim or stopLoadingProgressbar clears them. The
 * roll, slide and fade helpers add a listener that sets the final visibility when the animation
 * ends, and the roll helpers then tell an AminFinishListener. Some helpers return the Animation so
 * the caller can react to its end, and guideAnumate wires an OnAnimationEndListener to any
 * animation. The only state kept between calls is the view tag that showOrHideAmin uses to tell a
 * current fade from a stale one.
 */
package com.syrotor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syrotor.R;

/**
 * 动画移动的封装类
 */
@SuppressLint("NewApi")
public class AnimUtil
{
	/**
	 * 无限循环的旋转动画
	 */
	public static void rotateAnim(View animView)
	{
		if (null != animView)
		{
			animView.setVisibility(View.VISIBLE);
			// The view turns twice (720°) about its centre every 1500 ms at a steady speed, and it
			// keeps turning until clearAnimation is called on it.
			Animation anim = new RotateAnimation(0.0f, 360 * 2, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1500);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatMode(Animation.RESTART);
			anim.setRepeatCount(Animation.INFINITE);
			animView.startAnimation(anim);
			animView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清除控件动画清除
	 */
	public static void clearControlAnim(View animView, boolean showFlg)
	{
		if (null != animView)
		{
			// Clearing the animation is what stops the endless rotation from rotateAnim, and
			// showFlg then picks visible or GONE.
			animView.clearAnimation();
			if (showFlg)
			{
				animView.setVisibility(View.VISIBLE);
			} else
			{
				animView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 向下卷帘的动画
	 */
	public static void rollDownAmin(final HorizontalScrollView view, Context context, final AminFinishListener listener, final String strVisibleFlg)
	{
		Animation roll_down = AnimationUtils.loadAnimation(context, R.anim.roll_down);
		view.startAnimation(roll_down);
		roll_down.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			// Whatever strVisibleFlg holds, the roll-down leaves the view INVISIBLE, and only
			// after that is the optional listener told.
			@Override
			public void onAnimationEnd(Animation arg0)
			{
				if (null != strVisibleFlg && !"".equals(strVisibleFlg))
				{
					view.setVisibility(View.INVISIBLE);
				} else
				{
					view.setVisibility(View.INVISIBLE);
				}
				if (null != listener)
				{
					listener.onAminFinish();
				}
			}
		});

	}

	/**
	 * 向上卷帘的动画
	 */
	public static void rollUpAmin(final HorizontalScrollView view, Context context, final AminFinishListener listener)
	{
		// This is the mirror of rollDownAmin: when the roll-up ends, the view is left VISIBLE and
		// then the optional listener is told.
		Animation roll_down = AnimationUtils
				.loadAnimation(context, R.anim.choise_img_roll_up);

		view.startAnimation(roll_down);
		roll_down.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				view.setVisibility(View.VISIBLE);
				if (null != listener)
				{
					listener.onAminFinish();
				}
			}
		});

	}

	/**
	 * Slides the view horizontally by pixel offsets and hides it when the slide ends. For example,
	 * transAnim(0, 300, 500, v) moves v 300 px to the right over half a second, then makes it
	 * invisible.
	 */
	public static void transAnim(int startXAxls, int endXAxls, int duraTime, final View animView)
	{
		AnimationSet animationSet = new AnimationSet(true);// true时所有animations共用一个动画插值器，否则各个animations自己定义插值器
		Animation translateAnim01 = new TranslateAnimation(startXAxls, endXAxls, 0, 0);
		translateAnim01.setDuration(duraTime);// 指定动画的持续时间
		animationSet.addAnimation(translateAnim01); // 向animationSet加入动画
		animationSet.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
			}
			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}
			@Override
			public void onAnimationEnd(Animation arg0)
			{
				animView.setVisibility(View.INVISIBLE);
			}
		});
		animView.startAnimation(animationSet);// 开始播放动画，花费整个动画时间。
		animView.setVisibility(View.VISIBLE);// 动画播放期间设置为可见，结束后设为不可见
	}



	// 动画监听
	public interface OnAnimationEndListener
	{
		/**
		 * 动画开始
		 */
		public abstract void animationStart();

		/**
		 * 动画结束
		 */
		public abstract void animationEnd();
	}

	/**
	 * 切换动画的监听设置
	 * 
	 * @param animtion
	 *            动画
	 * @param listener
	 *            监听事件
	 */
	public static void guideAnumate(Animation animtion, final OnAnimationEndListener listener)
	{

		// This only sets the listener: the caller still has to start the animation. The listener
		// is called without a null check, so it must not be null, and repeats are ignored.
		animtion.setAnimationListener(new Animation.AnimationListener()
		{
			/**
			 * 动画结束
			 */
			@Override
			public void onAnimationEnd(Animation arg0)
			{
				listener.animationEnd();
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{

			}

			@Override
			public void onAnimationStart(Animation arg0)
			{
				listener.animationStart();

			}
		});
	}

	/** 打开或关闭日期列表 */
	public static Animation OpenOrClaseDate(int fromYDelta, int toYDelta, ListView sport_calendar_list)
	{
		// y轴移动
		TranslateAnimation animation_translate = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, fromYDelta, Animation.ABSOLUTE, toYDelta);
		// A single vertical slide from fromYDelta to toYDelta pixels over 550 ms that slows
		// strongly near the end (factor 3). There is no fill-after, so the list drops back to its
		// laid-out position unless the caller moves it; the animation is returned so the caller
		// can listen for its end.
		animation_translate.setRepeatCount(0);
		animation_translate.setDuration(550);
		animation_translate.setInterpolator(new DecelerateInterpolator(3));
		sport_calendar_list.startAnimation(animation_translate);
		return animation_translate;
	}

	public static void popShow(Context mContext, RelativeLayout three_ll)
	{
		// The duration set in the XML resource is replaced by 150 ms.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_down);
		anim.setDuration(150);
		three_ll.startAnimation(anim);
	}

	public static Animation popDismiss(Context mContext, RelativeLayout three_ll)
	{
		// The animation is returned so the caller can hide or remove the layout once the roll-up
		// ends.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_up);
		anim.setDuration(150);
		three_ll.startAnimation(anim);
		return anim;
	}

	/**
	 * 箭头向上旋转的动画
	 */
	public static void showArrowHeadAnim(ImageView imageView)
	{
		if (null != imageView)
		{
			// A half turn anticlockwise (0 to -180°) in 200 ms. Fill-after keeps the arrow
			// flipped, and hideArrowHeadAnim turns it back from -180° to 0.
			Animation anim = new RotateAnimation(0.0f, -180.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(200);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			imageView.startAnimation(anim);
		}
	}

	/**
	 * 箭头向下旋转的动画
	 */
	public static void hideArrowHeadAnim(ImageView imageView)
	{
		if (null != imageView)
		{
			Animation anim = new RotateAnimation(-180.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(200);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			imageView.startAnimation(anim);
		}
	}

	public static void showOrHideAmin(final View view, final String strShowFlg){
		Animation anim = null;
		// "1" means fade out; any other value, null included, means fade in. Each fade waits 400
		// ms and then runs for 600 ms. The tag records the latest request, so if an opposite call
		// rewrites the tag, an earlier fade's end handler does nothing.
		if("1".equals(strShowFlg)){
			view.setTag("autohide");
			anim = new AlphaAnimation(1, 0);
		}else{
			anim = new AlphaAnimation(0, 1);
			view.setTag("autoshow");
			// The view is set to full alpha and made visible before the fade-in, because a view
			// left at alpha 0 by an earlier fade-out would stay unseen while the animation plays.
			view.setAlpha(1);
			view.setVisibility(View.VISIBLE);
		}
		anim.setDuration(600);
		anim.setStartOffset(400);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			@Override
			public void onAnimationEnd(Animation animation)
			{
				if("1".equals(strShowFlg)){
					if ("autohide".equals(view.getTag()))
					{
						// The fade has no fill-after, so setting alpha 0 and INVISIBLE here is
						// what keeps the view hidden after the animation ends.
						view.setAlpha(0);
						view.setVisibility(View.INVISIBLE);
					}
				}else{
					if ("autoshow".equals(view.getTag()))
					{
						view.setAlpha(1);
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 缩放动画
	 * @param view
	 */
	public static void scaleAnim(final View view){

		// The view starts at twice its size and shrinks to normal size about its centre over one
		// second.
		ScaleAnimation scaleAnim = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		view.startAnimation(scaleAnim);
	}

	/**
	 * Called by rollDownAmin and rollUpAmin after they have set the view's final visibility.
	 */
	public interface AminFinishListener
	{
		public void onAminFinish();
	}
	/**
	 * 加载中的进度动画：两个图标反向旋转
	 */
	public static void startLoadingProgressbar(View loaderImage01, View loaderImage02)
	{
		if (loaderImage01 != null)
		{
			// The two icons turn in opposite directions at different speeds: the first makes three
			// turns clockwise every 3500 ms, and the second makes two turns anticlockwise every
			// 3000 ms. Both repeat until stopLoadingProgressbar runs.
			Animation rotateAnimation = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null)
		{
			Animation rotateAnimation02 = new RotateAnimation(0, -720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止加载中的进度动画并隐藏图标
	 */
	public static void stopLoadingProgressbar(View loaderImage01, View loaderImage02)
	{
		if (loaderImage01 != null)
		{
			// Clearing each animation stops the endless spin, and GONE also frees the icon's
			// layout space.
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if (loaderImage02 != null)
		{
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}
}
