/*
 * Lets the user edit one text field, either a personal note or a sports goal, chosen by the
 * FLAG_CODE extra, then saves it on the server and hands it back to the caller. extraKey is set
 * once in onCreate and then decides four things: the title, which extra fills the field, which
 * extra carries the result, and which type code goes to the server.
 */
package com.syrotor.activitys.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.utils.DialogUtil;

import org.json.JSONObject;

/**
 * 填写个人说明(FLAG_CODE 11，PERSONALITY)或运动目标(FLAG_CODE 13，TARGET)，保存到服务器后返回填写的内容
 */
public class WritePerinfoActivity extends BaseActivity {
	private EditText write_perinfo_et;
	private String extraKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_perinfo);

		// Any code other than 13 gives personal-note mode, including the default of 11 used when
		// the extra is absent.
		int flagCode = getIntent().getIntExtra("FLAG_CODE", 11);
		extraKey = flagCode == 13 ? "TARGET" : "PERSONALITY";

		TextView title = (TextView) findViewById(R.id.mecool_toolbar_title);
		title.setText(flagCode == 13 ? "运动目标" : "个人说明");
		write_perinfo_et = (EditText) findViewById(R.id.write_perinfo_et);
		String value = getIntent().getStringExtra(extraKey);
		if (value != null) {
			write_perinfo_et.setText(value);
			// Puts the cursor after the filled-in text, e.g. at position 5 for "hello".
			write_perinfo_et.setSelection(value.length());
		}

		RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing here without setResult leaves the caller with RESULT_CANCELED.
				finish();
				whenFinish();
			}
		});
		TextView success_btn = (TextView) findViewById(R.id.success_btn);
		success_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text is trimmed, and an empty result is still sent.
				String value = write_perinfo_et.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra(extraKey, value);
				// 保存到服务器（个人说明"3"，运动目标"4"），成功后返回
				DialogUtil.getInstance().creatProgressDialog(mContext, "正在保存");
				SportQIndividualHPageAPI.getInstance(mContext).putResetInfo("TARGET".equals(extraKey) ? "4" : "3", value,
						new SportQApiCallBack.ResetUserInfoListener() {
							// On failure only the dialog closes, and the screen stays open with
							// the text so the user can save again.
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}

							public void reqSuccess(JSONObject jsonObject) {
								DialogUtil.getInstance().closeDialog();
								// The result is set only after the server confirms, so the caller
								// never receives a value that failed to save.
								setResult(RESULT_OK, intent);
								finish();
								whenFinish();
							}
						});
			}
		});
	}
}
