/*
 * Shows a user's profile for editing and sends changed fields to the server one at a time. On
 * creation it fetches the sports record and then the profile detail in sequence, and fills
 * EditDataUtilView only after both succeed. Name and birth date are edited in dialogs and saved at
 * once; area is chosen in another activity and saved when it returns; signature, target and liked
 * sports come back through onActivityResult and only update the view and index. The field index
 * holds the code of the last changed field: resetInfo sends it with the new value, and flash_back
 * returns it to the caller.
 */
package com.syrotor.activitys.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ShowSptLikeAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.userinfo.ChooseProvinceActivity;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;
import com.syrotor.activitys.userinfo.WritePerinfoActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.HostEventCFHandler;
import com.syrotor.json.MySportQDateYearHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.EditDataUtilView;
import com.syrotor.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 编辑资料Activity
 */
public class EditDataActivity extends BaseActivity implements View.OnClickListener {
	private Toolbar toolbar;
	private View view;
	/**
	 * Profile owner's id from the "userid" extra; the launching intent must carry extras, since
	 * getExtras() is dereferenced directly.
	 */
	String userId;
	private EditDataUtilView editDataUtilView;
	/** 返回的数据*/
	private String pendingValue;
	/**接口获取的数据*/
	private FriendEntity entity = null;
	/** 如果为空 则不编辑*/
	private String index = null;
	private ProgressWheel edit_loader_icon;
	private ScrollView scroll;
	/**
	 * Rebuilt on each chooseAge call and used only to seed the picker's starting date.
	 */
	private Calendar calendar = null;
	/**
	 * Kept as a field so the date listener can dismiss the dialog it belongs to.
	 */
	private DatePickerDialog dateDialog;
	/**
	 * strName is the name shown when the dialog opened; the confirm handler compares the edited
	 * text against it to skip unchanged saves.
	 */
	private String strName, strContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.edit_data);
		view = this.findViewById(R.id.edit_data_info_layout);
		//返回的UserId
		userId = this.getIntent().getExtras().getString("userid");
		// Built before init() because init attaches listeners to this helper's child views.
		editDataUtilView = new EditDataUtilView(view, this,userId);
		init();
		//初始化默认为0
		editDataUtilView.checkFlag("0");
		//进入运动偏好的页面
		editDataUtilView.edit_data_emotions.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_UP this opens the liked-sports chooser with request 12, like the click
				// path but without the click flag; returning false leaves the touch unconsumed.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Intent intent = new Intent(mContext, ChooseSportOfLikeActivity.class);
					intent.putExtra("choise.flg", 0);
					intent.putExtra("FLAG_CODE", 12);
					if (checkNull(editDataUtilView.sptlikeTxt)) {
						intent.putExtra("SPORTOFLIKE", editDataUtilView.sptlikeTxt);
					}
					EditDataActivity.this.startActivityForResult(intent, 12);
					jumpOtherActivity();
					break;
				}
				return false;
			}
		});
		// Offline, no request is made and the loader is never started.
		if(checkNetwork()){
			edit_loader_icon.spin();
			edit_loader_icon.setVisibility(View.VISIBLE);
			getUserInfoAction();
		}else{
			ToastConstantUtil.showShortText(mContext, no_network);		
		}
		editDataUtilView.site_register.setVisibility(View.GONE);
		editDataUtilView.tripar_layout.setVisibility(View.GONE);
		editDataUtilView.tripar__icon_layout.setVisibility(View.GONE);
	}

	private void init() {
		toolbar = new Toolbar(this);
		toolbar.setToolbarCentreText("编辑资料");
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		toolbar.left_btn.setOnClickListener(this);
		toolbar.hideRightButton();
		scroll = (ScrollView)this.findViewById(R.id.scroll);
		edit_loader_icon = (ProgressWheel)this.findViewById(R.id.edit_loader_icon);
		editDataUtilView.edit_data_usernamere.setOnClickListener(this);
		editDataUtilView.edit_data_agere.setOnClickListener(this);
		editDataUtilView.edit_data_locationre.setOnClickListener(this);
		editDataUtilView.edit_data_autographre.setOnClickListener(this);
		editDataUtilView.edit_data_goalre.setOnClickListener(this);
		editDataUtilView.edit_data_emotionsre.setOnClickListener(this);
		editDataUtilView.edit_data_username.setOnClickListener(this);
		
		editDataUtilView.edit_data_usernamere.setBackgroundResource(R.drawable.new_mid_bg_selector);
		editDataUtilView.edit_data_locationre.setBackgroundResource(R.drawable.new_mid_bg_selector);
		editDataUtilView.edit_data_agere.setBackgroundResource(R.drawable.new_mid_bg_selector);
		editDataUtilView.edit_data_autographre.setBackgroundResource(R.drawable.new_mid_bg_selector);
		editDataUtilView.edit_data_goalre.setBackgroundResource(R.drawable.new_mid_bg_selector);
		editDataUtilView.edit_data_emotionsre.setBackgroundResource(R.drawable.new_mid_bg_selector);
	}
	
	/**
	 * First of two chained requests: the record for userId is fetched along with the app's current
	 * user id, and only a non-null record entity leads on to the profile request.
	 */
	private void getUserInfoAction(){
		SportQIndividualHPageAPI.getInstance(mContext).getStInfoById(userId, SportQApplication.getInstance().getUserID(), new SportQApiCallBack.GetUserSportsRecordListener() {

			@Override
			public void reqSuccess(MySportQDateYearHandler.MySportQDateYearResult recordResult) {
				if(null != recordResult){
					if(null != recordResult){
						UserRecordEntity userRedEntity = recordResult.getEntity();
						if(null != userRedEntity){
							userRelationshipAboutFans(userRedEntity);
						}
					}
				}
			}

			@Override
			public void reqFail() {
				edit_loader_icon.stopSpinning();
				edit_loader_icon.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 获取用户资料并加载到界面
	 * @param userRedEntity
	 */
	private void userRelationshipAboutFans(final UserRecordEntity userRedEntity){
		// Second request; on success it stops the loader, reveals the scroll view and stores
		// entity, which later edits compare against to decide whether anything changed.
		SportQIndividualHPageAPI.getInstance(mContext).getHosteventcon(userId, new SportQApiCallBack.DetailedInformationListener() {

			@Override
			public void reqSuccess(HostEventCFHandler.HostEventCFResult hostEventCFResult) {
				edit_loader_icon.stopSpinning();
				edit_loader_icon.setVisibility(View.GONE);
				scroll.setVisibility(View.VISIBLE);
				if(null != hostEventCFResult){
					entity = hostEventCFResult.getfEntities();
					editDataUtilView.loadData(entity, userRedEntity, "-1");
				}
			}

			@Override
			public void reqFail() {
				edit_loader_icon.stopSpinning();
				edit_loader_icon.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_data_usernamere://修改名称
			editName();
			break;
		case R.id.edit_data_username://修改名称
			editName();
			break;
		case R.id.edit_data_agere://跳转到修改年龄
			// clickFLg is set before opening so repeat taps are ignored until resetClickFlgValue
			// clears it; onResume does this after a child screen closes, and chooseAge after its
			// dialog shows.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
			    chooseAge();
			}
			break;
		case R.id.edit_data_locationre://跳转到修改地区
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, ChooseProvinceActivity.class);
				// The chosen area comes back through ConstantUtil.TEMPAREA, not through the result
				// intent.
				intent.putExtra("com.sportq.area", "area");
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.edit_data_autographre://跳转到个人说明
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, WritePerinfoActivity.class);
				intent.putExtra("FLAG_CODE", 11);
				// Passing the current text opens the editor prefilled; empty text sends no extra.
				if (checkNull(editDataUtilView.edit_data_autograph.getText().toString().trim())) {
					intent.putExtra("PERSONALITY", editDataUtilView.edit_data_autograph.getText().toString().trim());
				}
				startActivityForResult(intent, 11);
				flash_in();
			}
			break;
		case R.id.edit_data_goalre://跳转到目标
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, WritePerinfoActivity.class);
				intent.putExtra("FLAG_CODE", 13);
				if (checkNull(editDataUtilView.edit_data_goal.getText().toString().trim())) {
					intent.putExtra("TARGET", editDataUtilView.edit_data_goal.getText().toString().trim());
				}
				startActivityForResult(intent, 13);
				flash_in();
				}
			break;
		case R.id.edit_data_emotionsre://跳转到运动偏好
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, ChooseSportOfLikeActivity.class);
				intent.putExtra("choise.flg", 0);
				intent.putExtra("FLAG_CODE", 12);
				if (checkNull(editDataUtilView.sptlikeTxt)) {
					intent.putExtra("SPORTOFLIKE", editDataUtilView.sptlikeTxt);
				}
				startActivityForResult(intent, 12);
				flash_in();
			}
		    break;
		case R.id.edit_data_emotions://跳转到运动偏好
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, ChooseSportOfLikeActivity.class);
				intent.putExtra("choise.flg", 0);
				intent.putExtra("FLAG_CODE", 12);
				if (checkNull(editDataUtilView.sptlikeTxt)) {
					intent.putExtra("SPORTOFLIKE", editDataUtilView.sptlikeTxt);
				}
				startActivityForResult(intent, 12);
				flash_in();
			}
		    break;
		case R.id.mecool_toolbar_leftbtn:
			flash_back();
			break;
		}
	}

	/**
	 * 编辑名字
	 */
	private void editName() {
		// The confirm button is rewired after show() because getButton only returns a button once
		// the dialog is shown; the new listener replaces the automatic dismiss, so every branch
		// below must call dismiss itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final EditText content = new EditText(mContext);

		strName = editDataUtilView.edit_data_username.getText().toString().trim();
		if (StringUtils.isNotEmpty(strName)) {
			content.setText(strName);
			content.setSelection(strName.length());
		}
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Limits the name to 30 on every edit, using EditTextLimitedUtils's own counting
				// rule.
				EditTextLimitedUtils.lengthFilter(mContext, content, 30, false);
			}
		});
		builder.setMessage("编辑名字");
		builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {}
		});
		builder.setNegativeButton(getResources().getString(R.string.cancle), null);
		builder.setView(content);
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// 确定键自行处理，避免无改动时也关闭后提交
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Line breaks are stripped, so "Tom\nLee" becomes "TomLee" before comparison.
				strContent = content.getText().toString().trim().replace("\r", "").replace("\n", "");
				// A save needs non-empty text that differs from strName and is not one full-width
				// space; offline or unchanged input just closes the dialog with no message.
				if (StringUtils.isNotEmpty(strContent) && !strName.equals(strContent) && !"　".equals(strContent)) {
					if(checkNetwork()){
						index = "0";
						editDataUtilView.edit_data_username.setText(SmileyParser.getInstance(mContext).addSmileySpans(strContent));
						DialogUtil.getInstance().creatProgressDialog(EditDataActivity.this,"正在保存");
						resetInfo(strContent);
						dialog.dismiss();
						}else{
							dialog.dismiss();
						}
				}else{
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored; each branch acts on the request code and, except for area, on a
		// non-null data intent.
		if (requestCode == 0) {
			// TEMPAREA is not cleared here, so it is read again on every return with request 0.
			if(ConstantUtil.TEMPAREA!=null&&!"".equals(ConstantUtil.TEMPAREA)){
				pendingValue = ConstantUtil.TEMPAREA;
				editDataUtilView.edit_data_location.setText(pendingValue);
				// With entity still null (profile not loaded), any chosen area counts as a change
				// and is saved.
				if(null == entity || !editDataUtilView.edit_data_location.getText().toString().equals(entity.getArea())) {
					index = "2";
					DialogUtil.getInstance().creatProgressDialog(this,"正在保存");
					resetInfo(pendingValue);
				}
				ConstantUtil.INFOREFRESHABLE = true;
			}
		}
		else if (requestCode == 11) {
			if(data!=null){
				// Signature is not sent through resetInfo here; a changed value sets index "3" and
				// shows the text, while an unchanged one hides it.
				pendingValue = data.getStringExtra("PERSONALITY").trim();
				editDataUtilView.edit_data_autograph.setText(SmileyParser.getInstance(mContext).addSmileySpans(pendingValue));
				if(null == entity || !pendingValue.equals(entity.getSignature())) {
					index = "3";
					editDataUtilView.edit_data_autograph.setVisibility(View.VISIBLE);
				}else{
					editDataUtilView.edit_data_autograph.setVisibility(View.GONE);
				}
				ConstantUtil.INFOREFRESHABLE = true;
			}
		}
		else if (requestCode == 13) {
			if(data!=null){
				// Same pattern as the signature, with code "4" for the target.
				pendingValue = data.getStringExtra("TARGET").trim();
				editDataUtilView.edit_data_goal.setText(SmileyParser.getInstance(mContext).addSmileySpans(pendingValue));
				if(null == entity || !pendingValue.equals(entity.getMyTarget())) {
					index = "4";
					editDataUtilView.edit_data_goal.setVisibility(View.VISIBLE);
				}else{
					editDataUtilView.edit_data_goal.setVisibility(View.GONE);
				}
				ConstantUtil.INFOREFRESHABLE = true;
			}
		}
		else if (requestCode == 12) {
			if(data!=null){
				// The raw liked-sports string is stored on the helper so the next chooser launch
				// can prefill it; an empty result hides the list and leaves index as it was.
				editDataUtilView.sptlikeTxt = data.getStringExtra("SPORTOFLIKE");
				pendingValue = editDataUtilView.sptlikeTxt;
				if (checkNull(editDataUtilView.sptlikeTxt)) {
					index = "5";
					ShowSptLikeAdapter likeAdapter = new ShowSptLikeAdapter(mContext, editDataUtilView.sptlikeTxt);
					editDataUtilView.edit_data_emotions.setAdapter(likeAdapter);
					editDataUtilView.edit_data_emotions.setVisibility(View.VISIBLE);
				}else{
					editDataUtilView.edit_data_emotions.setVisibility(View.GONE);
				}
				ConstantUtil.INFOREFRESHABLE = true;
			}
		}
	}

	/**
	 * Sends index plus the new value; codes used here are 0 name, 1 birth date, 2 area, 3
	 * signature, 4 target, 5 liked sports. The callback reads the index field when the reply
	 * arrives, so it reflects the latest edit, not necessarily the one this request carried.
	 */
	private void resetInfo(String pendingValue) {
		SportQIndividualHPageAPI.getInstance(mContext).
		putResetInfo(index, pendingValue, new SportQApiCallBack.ResetUserInfoListener() {
			@Override
			public void reqSuccess(JSONObject jo) {
				DialogUtil.getInstance().closeDialog();
				// Only a name change is copied into the application-wide user info, taken from the
				// displayed text.
				if(index!=null&&"0".equals(index)){
					SportQApplication.getInstance().getUserInfoEntiy().setUserName(editDataUtilView.edit_data_username.getText().toString());
				}
			}

			@Override
			public void reqFail() {
				DialogUtil.getInstance().closeDialog();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the result and finishes through flash_back, then super.onKeyDown still runs.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			flash_back();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true only when str has content; null and "" both give false, despite the name.
	 */
	private boolean checkNull(String str) {
		if (str == null || "".equals(str)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 *  选择年龄
	 */
	private void chooseAge() {
		// Marks the info for refresh as soon as the picker opens, even if no date is then chosen.
		ConstantUtil.INFOREFRESHABLE = true;
		calendar = Calendar.getInstance();
		if (null != editDataUtilView.age && !"".equals(editDataUtilView.age)) {
			// Drops anything after the first space, so "1990-05-12 00:00:00" becomes "1990-05-12"
			// before splitting.
			if (editDataUtilView.age.contains(" ")) {
				editDataUtilView.age = editDataUtilView.age.split(" ")[0];
			}
			int[] ymd = splitAge(editDataUtilView.age);
			// Calendar months start at 0, so month 5 from the string is set as 4; with no stored
			// age the picker starts at 1990-01-01.
			calendar.set(ymd[0], ymd[1] - 1, ymd[2]);
		} else {
			calendar.set(1990, 0, 1);
		}
		dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Month is shifted back to 1-based without zero padding, e.g. year 1995,
				// monthOfYear 4, day 7 gives "1995-5-7", which the lenient yyyy-MM-dd parser still
				// reads.
				String choose = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String currenDate = sdf.format(d);
				try {
					long longCurrent = sdf.parse(currenDate).getTime();
					long choose1 = sdf.parse(choose).getTime();
					// Both sides are parsed from day-only strings, so today is allowed and only a
					// future date is rejected.
					if (choose1 <= longCurrent) {
						/* 更新日期 */
						ConstantUtil.INFOREFRESHABLE = true;
						editDataUtilView.age = choose;
						int currenyear = Calendar.getInstance().get(Calendar.YEAR);
						// Age is current year minus birth year, ignoring month and day: any date
						// 25 calendar years back gives 25.
						int countage = currenyear - year;
						// A birth year equal to the current year gives 0, which is neither saved
						// nor shown.
						if(0 != countage){
							if(!editDataUtilView.edit_data_age.getText().toString().equals(String.valueOf(countage).toString())){
								index = "1";
								// The server gets the full date string, not the computed age, and
								// only when the displayed age would change.
								resetInfo(editDataUtilView.age);
							}
							editDataUtilView.edit_data_age.setText(String.valueOf(countage));
						}
						dateDialog.dismiss();
					} else {
						ToastConstantUtil.makeToast(mContext, "年龄应大于0岁，请重新输入");
					}
				} catch (ParseException e) {
					SportQApplication.reortError(e, "EditDataActivity", "chooseAge");
					e.printStackTrace();
				}finally{
					// Runs on success, rejection and parse failure alike so the age row can be
					// tapped again.
					CheckClickUtil.getInstance().resetClickFlgValue(300);
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Clears the guard shortly after the picker is shown, since no child activity will trigger
		// onResume.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		dateDialog.show();
	}

	/**
	 * 把日期分割成int数组
	 * @param current
	 * @return
	 */
	int[] splitAge(String current) {
		// Expects exactly "year-month-day" integers; other shapes throw from parseInt or the array
		// access.
		int[] ymd = new int[3];
		String[] strTmd = current.split("-");
		ymd[0] = Integer.parseInt(strTmd[0]);
		ymd[1] = Integer.parseInt(strTmd[1]);
		ymd[2] = Integer.parseInt(strTmd[2]);
		return ymd;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Releases the click guard when returning from any child screen opened by onClick.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	public void flash_in() {
		MoveWays.In(this);
	}

	public void flash_back() {
		// A result is set only after at least one edit; it carries just the last field's code,
		// plus retFlag true. With no edit, no result is set before finish.
		if(StringUtils.isNotEmpty(index)){
			Bundle bundle = new Bundle();
			bundle.putString("isFlag", index);
			bundle.putBoolean("retFlag", true);
			Intent ediIntent = new Intent();
			ediIntent.putExtras(bundle);
			this.setResult(RESULT_OK, ediIntent);
		}
		finish();
		MoveWays.Out(this);
	}
}
