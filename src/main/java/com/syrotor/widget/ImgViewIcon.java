/*
 * Holds the avatar view and verification badge found in a given layout and fills them in. setIcon
 * resizes the avatar and loads its image or a default. setFlag shows a badge for atFlg "1" or "2"
 * and hides it otherwise. The public setters differ only in badge size and an optional text label,
 * and onClickIcon makes the avatar open that user's HostEventsActivity.
 */
package com.syrotor.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;

/**
 * 用户头像加认证标识：头像为布局中的 R.id.img_view_icon（MainImageView），
 * 认证标识为 R.id.img_view_icon_flag（ImageView）。
 * atFlg "1" 为认证用户，"2" 为达人，其它不显示标识。
 */
public class ImgViewIcon {
	public MainImageView imageView;
	public ImageView flagView;

	public ImgViewIcon(View view) {
		imageView = (MainImageView) view.findViewById(R.id.img_view_icon);
		// The badge view may be null when the layout has none, and setFlag checks for that before
		// using it.
		flagView = (ImageView) view.findViewById(R.id.img_view_icon_flag);
	}

	/**
	 * @param atFlg 认证标识
	 * @param iconSize 头像边长
	 * @param url 头像地址
	 * @param flagSize 认证标识边长
	 */
	public void setLayoutVisibility(String atFlg, int iconSize, String url, int flagSize) {
		setIcon(iconSize, url);
		setFlag(atFlg, flagSize);
	}

	public void setLayoutVisibility(String atFlg, int iconSize, String url) {
		setIcon(iconSize, url);
		// A badge size of 0 keeps the badge's layout size unchanged.
		setFlag(atFlg, 0);
	}

	/**
	 * 附近的人列表中的头像
	 */
	public void setNPLayout(String atFlg, int iconSize, String url, Context context) {
		// The badge side is 30% of the avatar side, so 100 px gives 30 px. The context argument is
		// not used.
		setLayoutVisibility(atFlg, iconSize, url, (int) (iconSize * 0.3));
	}

	public void setNPLayout(String atFlg, int iconSize, String url, Context context, String strFlg) {
		// strFlg is ignored, so this behaves exactly like the four-argument form.
		setNPLayout(atFlg, iconSize, url, context);
	}

	/**
	 * 我的页面：头像下方的认证文字随认证标识显示或隐藏
	 */
	public void setMineLayoutInVisibility(String atFlg, int iconSize, String url, TextView certificationText) {
		// Here the badge is 25% of the avatar side, so 80 px gives 20 px.
		setLayoutVisibility(atFlg, iconSize, url, (int) (iconSize * 0.25));
		if (certificationText != null) {
			if ("1".equals(atFlg)) {
				certificationText.setVisibility(View.VISIBLE);
				certificationText.setText("认证用户");
			} else if ("2".equals(atFlg)) {
				certificationText.setVisibility(View.VISIBLE);
				certificationText.setText("运动达人");
			} else {
				certificationText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 点击头像进入该用户的主页
	 */
	public void onClickIcon(final Context context, final String relationFlag, final String userId) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HostEventsActivity.class);
				Bundle extra = new Bundle();
				extra.putString("userid", userId);
				extra.putString("relationFlag", relationFlag);
				intent.putExtras(extra);
				context.startActivity(intent);
				MoveWays.getInstance(context).In();
			}
		});
	}

	private void setIcon(int iconSize, String url) {
		// A size of 0 or less keeps the layout size, and the size is set only when the view
		// already has layout params.
		if (iconSize > 0) {
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			if (lp != null) {
				lp.width = iconSize;
				lp.height = iconSize;
				imageView.setLayoutParams(lp);
			}
		}
		// A null or empty url shows the default avatar resource instead of going to the loader.
		if (url == null || "".equals(url)) {
			imageView.setImageResource(R.drawable.user_default_icon);
		} else {
			SportQueue.getInstance().loadIconImageView(url, imageView);
		}
	}

	private void setFlag(String atFlg, int flagSize) {
		if (flagView == null) {
			return;
		}
		if ("1".equals(atFlg) || "2".equals(atFlg)) {
			flagView.setVisibility(View.VISIBLE);
			// "1" shows the verified badge and "2" shows the other badge resource.
			flagView.setImageResource("1".equals(atFlg) ? R.drawable.renzheng_img_small : R.drawable.master);
			if (flagSize > 0) {
				ViewGroup.LayoutParams lp = flagView.getLayoutParams();
				if (lp != null) {
					lp.width = flagSize;
					lp.height = flagSize;
					flagView.setLayoutParams(lp);
				}
			}
		} else {
			flagView.setVisibility(View.GONE);
		}
	}
}
