/*
 * Collects free-text feedback and posts it with the current user ID. A text watcher stores the
 * trimmed input in content and recolours the toolbar submit label. When the input is non-empty it
 * attaches the submit click handler. Submitting checks the network, opens a progress dialog and
 * runs FeekBackThread. The thread reads content, sends it and reports back through uiHandler. The
 * back key, the toolbar left button and touches on the outer layout hide the keyboard or close the
 * screen.
 */
package com.syrotor.activitys.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.json.FeedBackHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 意见反馈
 *
 */
@SuppressLint("ResourceAsColor")
public class FeedbackActivity extends BaseActivity {
	private Context context;
	private EditText msg;//编辑框
	private String content;//编辑内容
	private View view;
	private RelativeLayout feedback_linearlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The inflated root is kept in view so toolbar children can be looked up from it after
		// setContentView.
		view = LayoutInflater.from(this).inflate(R.layout.going_info, null);
		setContentView(view);
		initControl();
	}

	/**
	 * 初始化控件与接口
	 */
	private void initControl() {
		feedback_linearlayout = (RelativeLayout) findViewById(R.id.feedback_linearlayout);
		msg = (EditText) findViewById(R.id.going_wri_date_et);
		msg.setHint(getResources().getString(R.string.MSG_Q0308));
		msg.setSingleLine(false);
		
		final Toolbar tool = new Toolbar(this);
		final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_leftbtn);
		tool.setToolbarCentreText("意见反馈");
		tool.setLeftImage(R.drawable.sport_tool_left);
		final TextView success = (TextView) view.findViewById(R.id.success_btn);
		success.setText("提交");
		success.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
		success.setVisibility(View.VISIBLE);
		TextView pub_eve = (TextView)view.findViewById(R.id.pub_eve_btn);
		pub_eve.setVisibility(View.GONE);
		TextView bg = (TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		bg.setVisibility(View.GONE);
		
		msg.addTextChangedListener(new TextWatcher() {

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
				// Stores the trimmed text, so "  hi  " is later sent as "hi" and whitespace-only
				// input counts as empty.
				content = msg.getText().toString().trim();
				if (content == null || "".equals(content)) {
					success.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
					// Empty text greys the label and makes the right button non-clickable.
					tool.right_btn.setClickable(false);
				} else {
					success.setTextColor(mContext.getResources().getColor(R.color.white));
					// A new click handler is set on every non-empty edit; it reads content only
					// when pressed, so it submits the latest text.
					tool.right_btn
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (checkNetwork()) {
										DialogUtil
												.getInstance()
												.creatProgressDialog(context,
														"正在提交");
										// The dialog opened here is closed by handleResult or
										// setRequestServieFlg.
										new FeekBackThread(uiHandler).execute();
									} else {
										ToastConstantUtil.showShortText(
												context,
												getResources().getString(
														R.string.MSG_Q0024));
									}
								}
							});
				}
			}
		});
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSoftInput();
				FeedbackActivity.this.finish();
				MoveWays.Out(FeedbackActivity.this);
			}
		});
		
		// ACTION_DOWN on the outer layout hides the keyboard; returning false leaves the touch
		// unconsumed for child views.
		if (feedback_linearlayout != null)
			feedback_linearlayout.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						closeSoftInput();
						break;
					}
					return false;
				}
			});
	}

	/**
	 * Uses the edit box's window token, so it does nothing before initControl has set msg.
	 */
	private void closeSoftInput() {
		if (msg != null){
			InputMethodManager imm = (InputMethodManager) context
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(msg.getWindowToken(), 0);
		}
	}

	/**
	 * 意见反馈线程
	 *
	 */
	private class FeekBackThread extends NetAsyncTask {
		FeedBackHandler.FeedBackResult result = null;

		public FeekBackThread(Handler uiHandler) {
			super(uiHandler);
		}

		/**
		 * Runs off the UI thread and reads content as last stored by the watcher; returns "0" when
		 * the server gave a result object, "1" otherwise.
		 */
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			Map<String, String> map = new HashMap<String, String>();

			map.put("strContent", content);
			map.put("strUserId", String.valueOf(SportQApplication.getInstance()
					.getUserID()));

			result = (FeedBackHandler.FeedBackResult) httptask.getRequestbyPOST(
					FunctionOfUrl.Function.ADDFEEDBACK, map);

			return (result != null) ? "0" : "1";
		}

		protected void handleResult() {

			// Only a "SUCCESS" result clears the box; any other result, including null, shows the
			// duplicate-content message.
			if (result != null && "SUCCESS".equals(result.getResult())) {
				ToastConstantUtil.makeToast(context, getResources().getString(
						R.string.MSG_Q0023));
				if (msg != null)
					msg.setText("");
			} else {
				ToastConstantUtil.makeToast(context, "请勿重复提交相同内容");
			}
			DialogUtil.getInstance().closeDialog();
		}

		@Override
		protected void handlePreExecute() {
		}

		/**
		 * A true flag shows the same message as a successful submit; the progress dialog is closed
		 * either way.
		 */
		public void setRequestServieFlg(boolean flg) {
			super.setRequestServieFlg(flg);
			if (flg) {
				ToastConstantUtil.makeToast(context, getResources().getString(
						R.string.MSG_Q0023));
			}
			DialogUtil.getInstance().closeDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			MoveWays.Out(this);
		}
		// Returns false for every key without calling super, so only the back key has any effect
		// here.
		return false;
	}
}
