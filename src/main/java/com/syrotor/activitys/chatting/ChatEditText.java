/*
 * An EditText that adds only the two-argument constructor used when the view is inflated from
 * layout XML.
 */
package com.syrotor.activitys.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天、评论的输入框（表情以 SmileyParser 的图片显示在文字中）
 */
public class ChatEditText extends EditText {

	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
