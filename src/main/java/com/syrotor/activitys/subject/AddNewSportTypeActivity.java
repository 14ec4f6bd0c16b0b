/*
 * Screen where the user types the name of a new sport type and submits it to the server. onCreate
 * reads an optional "editContent" extra, and initView prefills the field and keeps contentEdit and
 * the confirm button's enabled state in step with the text. A confirm click opens a progress
 * dialog, then onClickRight posts the user ID and contentEdit; the callbacks close the dialog and
 * show either an alert or a toast. The toolbar back button and the hardware back key both finish
 * the page, run the exit transition and hide the keyboard.
 */
package com.syrotor.activitys.subject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GpsUpLoadHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DialogUtil;
import com.syrotor.widget.Toolbar;

public class AddNewSportTypeActivity extends BaseActivity{
	private Toolbar toolbar;
	private EditText add_sport_type_name;
	/**
	 * Text that onClickRight sends as "sPa0". It is set from the prefill in initView and then from
	 * the watcher on each edit, so it stays null only while the confirm button is unclickable.
	 */
	private String contentEdit;
	private Context mContext;
	private RelativeLayout success;
	private TextView succ;
	
	// 返回上页面并原样显示
	private String content_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		if(getIntent()!=null){
			content_et = getIntent().getStringExtra("editContent");
		}
		// The layout must be set before initView, which looks up its views.
		setContentView(R.layout.add_sport_type);
		this.initView();
	}
	private void initView(){
		
		toolbar = new Toolbar(this);
		View view = findViewById(R.id.add_sport_type_view);
		toolbar.setToolbarCentreText("\u6dfb\u52a0\u8fd0\u529f\u9879\u76ee");
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		success = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		succ = (TextView) view.findViewById(R.id.success_btn);
		succ.setText("\u786e\u5b9a");
		succ.setVisibility(View.VISIBLE);
		// The confirm button and the left toolbar button both route clicks to onClick below.
		success.setOnClickListener(this);
		((TextView)view.findViewById(R.id.pub_eve_btn)).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);
		toolbar.left_btn.setOnClickListener(this);
		add_sport_type_name = (EditText) findViewById(R.id.add_sport_type_name);
		// 返回上页面并原样显示
		if(content_et == null || "".equals(content_et)){
			succ.setTextColor(getResources().getColor(R.color.text_color_y));
			success.setClickable(false);
		}else{
			add_sport_type_name.setText(content_et);
			// Puts the cursor after the prefilled text; for example, "yoga" gives selection 4.
			add_sport_type_name.setSelection(add_sport_type_name.getText().toString().length());
			// the watcher is added afterwards, so keep the prefilled text for submission
			contentEdit = content_et;
		}
		openKeyboard();

		add_sport_type_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the whole field after each edit, so clearing all the text disables confirm
				// again.
				contentEdit = add_sport_type_name.getText().toString();
				if(contentEdit == null || "".equals(contentEdit)){
					succ.setTextColor(getResources().getColor(R.color.text_color_y));
					success.setClickable(false);
				}else{
					succ.setTextColor(getResources().getColor(R.color.white));
					success.setClickable(true);
				}
			}
		});

	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Toolbar back: finishes the page, plays the exit transition and hides the keyboard.
		case R.id.mecool_toolbar_leftbtn:
			finish();
			falsh_back();
			closeKeyboard(add_sport_type_name);
			break;
		case R.id.mecool_toolbar_rightbtn:
			// The progress dialog is opened before the request and closed only in the result
			// or failure callback.
			DialogUtil.getInstance().creatProgressDialog(mContext,"\u6b63\u5728\u63d0\u4ea4");
			onClickRight();
			break;

		default:
			break;
		}

	}
	
	private void onClickRight() {
		// Posts the user ID and contentEdit to the ADDNEWSPORTTYPE URL, and the reply arrives
		// through the handler callbacks.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUid", SportQApplication.getInstance().getUserID());
		params.put("sPa0", contentEdit);
		
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ADDNEWSPORTTYPE), params,  new GpsUpLoadHandler() {
			@Override
			public void setResult(JsonResult result) {
				super.setResult(result);
				// A null result closes the progress dialog and leaves the page open.
				if(result != null){
					DialogUtil.getInstance().closeDialog();
					AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
					builder.setTitle("\u7533\u8bf7\u63d0\u4ea4\u5b8c\u6210");
					builder.setMessage("\u8d8a\u591a\u52a8\u53cb\u7533\u8bf7\uff0c\u8d8a\u5feb\u65b0\u589e\u8be5\u8fd0\u52a8\u9879\u76ee");
					builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After a successful submit, this alert button is the only thing that
							// closes the page, and it calls whenFinish rather than falsh_back.
							finish();
							whenFinish();
							closeKeyboard(add_sport_type_name);
						}
					});
					builder.create().show();
				}else{
					DialogUtil.getInstance().closeDialog();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// A failure closes the dialog and shows a toast but keeps the page open, so the
				// user can submit again.
				DialogUtil.getInstance().closeDialog();
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key uses the same exit steps as the toolbar button, then still passes the event
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			falsh_back();
			closeKeyboard(add_sport_type_name);
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resets the CheckClickUtil click flag with 300 each time the page resumes.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	public void falsh_back() {
		MoveWays.Out(this);
	}

}
