/*
 * Holds the views of a shared toolbar layout and offers setters that change their text, colour,
 * icons and visibility. The views are looked up either in an Activity's content (the Activity
 * constructor calls initBtn) or in any given View (setViewInit); both paths run the same lookups
 * and give the left and right text views the app's icon font. A view missing from the layout stays
 * null, and most methods check for null before using it. A rotating refresh icon is started and
 * stopped with startRefreshData and stopRefreshData.
 */
package com.syrotor.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.utils.OtherToolsUtil;

public class Toolbar {

	Activity activity;
	public TextView topic_share_btn_tv;
	private RelativeLayout toolbar_layouts;
	public TextView left_btn_text;
	public TextView right_btn_text; 
	public TextView success_btn; 
	public RelativeLayout left_btn;
	public RelativeLayout right_btn;
	public RelativeLayout right_btn_img;
	public TextView title;

    public TextView pub_eve_btn;//右箭头
	public ImageView refresh_icon;
	public ProgressWheel tool_loader_icon;

	/**
	 * Leaves every view null; setViewInit must be called before the setters have any effect.
	 */
	public Toolbar(){
	}
	
	public Toolbar(Activity activity){
		this.activity = activity;
		initBtn();	
	}
	
	/**
	 * Runs the same lookups as initBtn but scoped to the given view, so a toolbar inside an
	 * inflated layout can be bound.
	 */
	public void setViewInit(View view){
		topic_share_btn_tv = (TextView) view.findViewById(R.id.topic_share_btn_tv);
		toolbar_layouts = (RelativeLayout) view.findViewById(R.id.toolbar_layouts);
		left_btn_text = (TextView) view.findViewById(R.id.mecool_toolbar_leftbtn_bg);
		right_btn_text = (TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		left_btn = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_leftbtn);
		right_btn = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		success_btn = (TextView) view.findViewById(R.id.success_btn);
		title = (TextView) view.findViewById(R.id.mecool_toolbar_title);
		refresh_icon = (ImageView) view.findViewById(R.id.refresh_icon);
		pub_eve_btn = (TextView) view.findViewById(R.id.pub_eve_btn);
		tool_loader_icon = (ProgressWheel) view.findViewById(R.id.tool_loader_icon);
		// The left and right texts show glyphs from the app's icon font, taken by index from
		// SportQApplication.charArry.
		if (left_btn_text != null){
			left_btn_text.setTypeface(SportQApplication.getInstance().getFontFace());
			left_btn_text.setText(String.valueOf(SportQApplication.charArry[19]));//返回键
		}
		if (right_btn_text != null){
			right_btn_text.setTypeface(SportQApplication.getInstance().getFontFace());
			right_btn_text.setText(String.valueOf(SportQApplication.charArry[87]));
		}
	}
	
	/**
	 * Needs the activity passed to the constructor; only views in that activity's current content
	 * view are found.
	 */
	public void initBtn(){
		topic_share_btn_tv = (TextView) activity.findViewById(R.id.topic_share_btn_tv);
		toolbar_layouts = (RelativeLayout) activity.findViewById(R.id.toolbar_layouts);
		left_btn_text = (TextView) activity.findViewById(R.id.mecool_toolbar_leftbtn_bg);
		right_btn_text = (TextView) activity.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		left_btn = (RelativeLayout) activity.findViewById(R.id.mecool_toolbar_leftbtn);
		right_btn = (RelativeLayout) activity.findViewById(R.id.mecool_toolbar_rightbtn);
		success_btn = (TextView) activity.findViewById(R.id.success_btn);
		title = (TextView) activity.findViewById(R.id.mecool_toolbar_title);
		refresh_icon = (ImageView) activity.findViewById(R.id.refresh_icon);
		pub_eve_btn = (TextView) activity.findViewById(R.id.pub_eve_btn);
		tool_loader_icon = (ProgressWheel) activity.findViewById(R.id.tool_loader_icon);
		if (left_btn_text != null){
			left_btn_text.setTypeface(SportQApplication.getInstance().getFontFace());
			left_btn_text.setText(String.valueOf(SportQApplication.charArry[19]));//返回键
		}
		if (right_btn_text != null){
			right_btn_text.setTypeface(SportQApplication.getInstance().getFontFace());
			right_btn_text.setText(String.valueOf(SportQApplication.charArry[87]));
		}
	}
	
	/**
	 * 设置分享按钮
	 * @param index
	 * @param c
	 */
	public void ChangeShareBackground(int index,Context c){
		// Every case sets text size 18. Index 1 and 2 both use a transparent background and icon
		// 116 and differ only in text colour (white versus text_color_sg); any other index shows
		// the cervix_share_icon drawable as the background instead.
		if (topic_share_btn_tv != null){
			topic_share_btn_tv.setTextSize(18);
			if (index == 1){
				topic_share_btn_tv.setBackgroundResource(R.drawable.text_transparent);
				topic_share_btn_tv.setTextColor(c.getResources().getColor(R.color.white));
				OtherToolsUtil.setTextIcon(topic_share_btn_tv, 116);
			}else if(index == 2){
				topic_share_btn_tv.setBackgroundResource(R.drawable.text_transparent);
				topic_share_btn_tv.setTextColor(c.getResources().getColor(R.color.text_color_sg));
				OtherToolsUtil.setTextIcon(topic_share_btn_tv, 116);
			}else{
				topic_share_btn_tv.setBackgroundResource(R.drawable.cervix_share_icon);
			}
		}
	}
	
	/**
	 * 隐藏右侧文字
	 * */
	public void hideRightText(){
		if (right_btn_img != null){
			right_btn_img.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示右侧文字
	 * */
	public void openRightText(){
		if (right_btn_img != null){
			right_btn_img.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏左侧按钮
	 * */
	public void hideLeftButton(){
		if (left_btn!=null){
			left_btn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 显示左侧按钮
	 * */
	public void showLeftButton(){
		if (left_btn!=null){
			left_btn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏右侧按钮
	 * */
	public void hideRightButton(){
	    if (right_btn!=null){
	        right_btn.setVisibility(View.INVISIBLE);
	    }
	}
	
	/**
	 * 显示右侧按钮
	 * */
	public void showRightButton(){
	    if (right_btn!=null){
	        right_btn.setVisibility(View.VISIBLE);
	    }
	}
	
	/**
	 * 显示中间文字 
	 * */
	public void showCentreTextView(){
		if (title!=null){
			title.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏中间文字
	 * */
	public void hideCentreTextView(){
		if (title!=null){
			title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置中间文字的内容
	 * @param msg
	 * */
	public void setToolbarCentreText(String msg){
		if (title != null){
			// The message passes through SmileyParser, so smiley codes in it appear as image
			// spans.
			title.setText(SmileyParser.getInstance(SportQApplication.mContext).addSmileySpans(msg));
	    } 
	}

	/**
	 * 设置中间文字的颜色
	 * @param color
	 * */
	public void setToolbarCentreTextcolor(int color){
		if (title != null){
			title.setTextColor(color);
		} 
	}
	
	/** 设置中间文字大小 */
	public void setToolbarCentreTextSize(float size)
	{
		if (title != null){
			title.setTextSize(size);
		}
	}
	
	/**
	 * 设置右侧图片
	 * @param resid
	 * */
	public void setRightImage(int resid){
		if(right_btn_text != null){
		    // The text is cleared so that only the background image shows.
		    right_btn_text.setText("");
		    right_btn_text.setBackgroundResource(resid);
	    }
	}
	
	/**
	 * 设置左侧图片
	 * @param resid
	 * */
	public void setLeftImage(int resid){
		if(left_btn_text != null){
			left_btn_text.setTypeface(SportQApplication.getInstance().getFontFace());
		    
		    left_btn_text.setText(String.valueOf(SportQApplication.charArry[24]));//返回键
	    }
	}
	
	/**
	 * 设置右侧按钮文字
	 * @param text
	 * */
	public void setRightBtnText(String text){
		if(right_btn_text != null){
	        right_btn_text.setText(text);
	    }
	}
	
	/** 隐藏右侧按钮字符 */
	public void hiderightBtnText()
	{
		if(right_btn_text != null)
		{
			right_btn_text.setVisibility(View.INVISIBLE);
		}
	}
	
	/** 设置左侧按钮文字 */
	public void setLeftBtnText(String text)
	{
		if(left_btn_text != null){
			left_btn_text.setText(text);
	    }
	}
	
	/** 获取右侧按钮文本 */
	public String getRightbtnText()
	{
		// Requires the right text view to have been found, since there is no null check here,
		// unlike in the setters.
		return right_btn_text.getText().toString();
	}
	
	/** 获取左侧按钮文本 */
	public String getLeftbtnText(){
		return left_btn_text.getText().toString();
	}

	/**
     * 设置右侧文字内边距
     * @param rp_lr
     * */
    public void setRightBtnPadding(int rp_lr){
        // Applies the same padding on the left and right and none at the top and bottom.
        right_btn_text.setPadding(rp_lr, 0, rp_lr, 0);
    }
    
	public void startRefreshData(){
		if(refresh_icon != null){
			
			// Rotates from 0 to 1080 degrees, three full turns, around the icon's centre; at 3500
			// ms per cycle and linear speed one turn takes about 1167 ms, and the cycle restarts
			// from 0 until stopRefreshData is called.
			RotateAnimation anim = new RotateAnimation(0, 1080, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(3500);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatMode(RotateAnimation.RESTART); // 重复模式 重启
			anim.setRepeatCount(RotateAnimation.INFINITE);
			refresh_icon.startAnimation(anim);
			refresh_icon.setVisibility(View.VISIBLE);
		}
	}
	
	public void stopRefreshData(){
		if(refresh_icon != null){
			// Clearing the animation ends the endless rotation started by startRefreshData, and
			// the icon is then removed from the layout.
			refresh_icon.clearAnimation();
			refresh_icon.setVisibility(View.GONE);
		}
	}
	
	/*向右的箭头*/
    public void fontArrows(){
        // Shows glyph 23 of the icon font and makes the view visible; with no null check, the
        // bound layout must contain pub_eve_btn.
        pub_eve_btn.setTypeface(SportQApplication.getInstance().getFontFace());
        pub_eve_btn.setText(String.valueOf(SportQApplication.charArry[23]));
        pub_eve_btn.setVisibility(View.VISIBLE);
    }
    
    /**
     * 设置头部的背景（ROOT）
     * 
     * */
    public void setTitleBg(int color){
    	// Colours the toolbar's root layout; requires toolbar_layouts to have been found.
    	toolbar_layouts.setBackgroundColor(color);
    }
    
    /** 设置左侧文字颜色 */
	public void setLeftTextcolor(int color){
		if (left_btn_text != null){
			left_btn_text.setTextColor(color);
		}
	}
}
