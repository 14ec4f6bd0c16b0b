/*
 * Full-screen text editor that opens with the text or hint passed in its intent and sends back the
 * edited text. onCreate keeps the soft keyboard shown and init fills the field; the save button
 * hides the keyboard and, 200 ms later, returns the text under "edit.content" with RESULT_OK and
 * finishes with a roll-down exit.
 */
package com.syrotor.activitys.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;

/**
 * 文本编辑界面
 * 
 */
public class TempEditActivity extends BaseActivity {
	private Context mContext;
	private EditText editText;
	private TextView save_btn;
	private String content;
	private String hintContent;
	private String strContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.publish_edit_pop);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		init();
	}

	@Override
	protected void onResume() {
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		super.onResume();
	}

	/**
	 * 内容初始化
	 */
	
	private void init() {
		if (getIntent() != null) {
			content = getIntent().getStringExtra("edit.content");
			hintContent = getIntent().getStringExtra("hint.content");
		}
		editText = (EditText) findViewById(R.id.edit_view);
		editText.setFocusable(true);
		editText.requestFocus();
		
		save_btn = (TextView) findViewById(R.id.save_btn);
		save_btn.setOnClickListener(this);

		// Existing text is shown with the cursor at its end; otherwise the passed hint appears in
		// the text_color_sg color.
		if (!StringUtils.isNull(content)) {
			editText.setText(content);
			editText.setSelection(content.length());
		} else {
			editText.setHint(hintContent);
			editText.setHintTextColor(mContext.getResources().getColor(
					R.color.text_color_sg));
		} 
		
		
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save_btn) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// The text is read when the delayed task runs, not at the moment of the click.
					strContent = editText.getText().toString();
					Intent intent = new Intent();
					intent.putExtra("edit.content", strContent);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(0,R.anim.roll_down);
				}
			}, 200);

		}
		// The base handler runs for every click, and it runs before the delayed save.
		super.onClick(v);
	}
	
}
