/*
 * Looks up a search bar's views by id, in an activity's layout or inside a given view, and fills
 * in its icon and prompt text. Both constructors bind the same six ids; an id missing from that
 * hierarchy leaves its field null, and setEditText then reads search_img, search_et and
 * textview_text.
 */
package com.syrotor.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

public class SearchDialog {

	public RelativeLayout search_close;
	public EditText search_et ; 
	public LinearLayout search_layout;
	public RelativeLayout edit_layout;
	private TextView search_img ; 
	public TextView textview_text ;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	public SearchDialog(Activity activity) {
		this.search_close = (RelativeLayout) activity.findViewById(R.id.right_view_search_close);
		this.search_et = (EditText) activity.findViewById(R.id.right_view_fri_search_et);
		this.search_layout = (LinearLayout) activity.findViewById(R.id.search_layout);
		this.search_img = (TextView) activity.findViewById(R.id.search_img);
		this.edit_layout = (RelativeLayout) activity.findViewById(R.id.edit_layout);
		this.textview_text =  (TextView) activity.findViewById(R.id.textview_text);
	}
	
	/**
	 * 构造方法
	 * 
	 * @param view
	 */
	public SearchDialog(View view) {
		this.search_close = (RelativeLayout) view.findViewById(R.id.right_view_search_close);
		this.search_et = (EditText) view.findViewById(R.id.right_view_fri_search_et);
		this.search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
		this.search_img = (TextView) view.findViewById(R.id.search_img);
		this.edit_layout = (RelativeLayout) view.findViewById(R.id.edit_layout);
		this.textview_text =  (TextView) view.findViewById(R.id.textview_text);
	}

	public void setEditText(Context mContext,String desc){
		// The icon is the character at index 22 of SportQApplication.charArry, drawn in the
		// application's font face. textview_text shows that character, a space and desc, and the
		// edit text shows desc as its hint.
		search_img.setTypeface(SportQApplication.getInstance().getFontFace());
		search_img.setText(String.valueOf(SportQApplication.charArry[22]));
		search_et.setHint(desc);
		textview_text.setTypeface(SportQApplication.getInstance().getFontFace());
		textview_text.setText(String.valueOf(SportQApplication.charArry[22])+" "+desc);
	}
}
