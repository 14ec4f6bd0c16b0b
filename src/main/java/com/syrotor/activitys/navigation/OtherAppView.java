/*
 * Builds and drives a settings screen that shows and changes the link state of three outside
 * accounts: codoon, strava and runkeeper. init inflates the layout, wires one shared click
 * listener to every tappable view, and then reads the stored user ids from preferences to paint
 * each row as bound or unbound. Taps either open a detail or auth activity, or confirm an unbind
 * through a dialog that posts to the server via setBindWeibo. The reply comes back through
 * getDataSuccess, which reads the strBindFlg and strShareObj fields saved by that request, updates
 * preferences and repaints the row.
 */
package com.syrotor.activitys.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.tripartite.CodoonSptActivity;
import com.syrotor.activitys.tripartite.TriparInfoActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQBaseAPI;
import com.syrotor.api.SportQSettingModelAPI;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.AddSptInfoCmtOrLikeHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherAppView extends BaseView {

	private View other_title_view;
	private TextView title;
	private TextView codoon_bind_status;
	private TextView strava_bind_status;
	private TextView runkeeper_bind_status;
	
	private TextView codoon_nosyn;
	private TextView strava_nosyn;
	private TextView runkeeper_nosyn;
	private RelativeLayout leftBtn;
	private RelativeLayout rightBtn;
	private TextView left_text;
	private RelativeLayout runkeeper_layout;
	private RelativeLayout strava_layout;
	private RelativeLayout codoon_layout;
	private SharedPreferences settingPreference;
	private SharedPreferences.Editor settingEditor;
	private String cdUid;
	private String stravaUid;
	private String runKeeperUid;
	/**
	 * One listener instance serves every clickable view and tells them apart by view id in
	 * onClick.
	 */
	private setOnclick onclick;
	private String setUserInfo;
	/**
	 * "1" means bind; any other value is treated as unbind by getDataSuccess. Set per request and
	 * read when the reply arrives, so a newer request replaces what an older reply is judged
	 * against.
	 */
	private String strBindFlg;
	/**
	 * Share target code: "5" for strava, "6" for runkeeper, "3" for codoon, as used in showDialog
	 * and getDataSuccess.
	 */
	private String strShareObj;
	private TextView codoon_msg_count;
	/** 防止popWindow快速的来回切换造成页面快速切换 */
	private boolean popWindowShowFlg = false;
	private Context mContext;
	/**
	 * Only set by the three-argument constructor; the other constructors leave it null.
	 */
	public ManageNavActivity manNavActivity;
	private TripartiteInfoDaoImp tripartiteInfoDaoImp;
	
	public OtherAppView(Context context) {
		super(context);
		mContext = context;
		this.onclick = new setOnclick();

	}
	
	public OtherAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.onclick = new setOnclick();

	}
	
	public OtherAppView(Context context, ManageNavActivity managaNavActivity) {
		super(context);
		mContext = context;
		this.manNavActivity = managaNavActivity;
		this.onclick = new setOnclick();

	}
	
	/**
	 * Must run before any getXxxUid method, since those use the views and the DAO assigned here. A
	 * second call inflates a fresh view tree and replaces all the references.
	 */
	public void init() {
		tripartiteInfoDaoImp = DaoSession.getInstance().getTripartiteInfoDao();
		this.view = LayoutInflater.from(mContext).inflate(
				R.layout.other_app_layout, null);
		other_title_view = this.view.findViewById(R.id.other_title_view);
		this.title = (TextView) other_title_view.findViewById(R.id.mecool_toolbar_title);
		this.title.setText(getResources().getString(R.string.access_app_title_hint));
		
		this.codoon_bind_status = (TextView) this.view.findViewById(R.id.codoon_bind_status);
		this.codoon_nosyn = (TextView) this.view.findViewById(R.id.codoon_nosyn);
		
		this.strava_bind_status = (TextView) this.view
				.findViewById(R.id.strava_bind_status);
		this.runkeeper_bind_status = (TextView) this.view
				.findViewById(R.id.runkeeper_bind_status);
		this.leftBtn = (RelativeLayout) this.view.findViewById(R.id.mecool_toolbar_leftbtn);
		this.rightBtn = (RelativeLayout) this.view.findViewById(R.id.mecool_toolbar_rightbtn);
		
		this.left_text = (TextView) this.view.findViewById(R.id.mecool_toolbar_leftbtn_bg);
		
		this.codoon_layout = (RelativeLayout) this.view
				.findViewById(R.id.codoon_layout);
		this.strava_layout = (RelativeLayout) this.view
				.findViewById(R.id.strava_layout);
		this.strava_nosyn = (TextView) this.view.findViewById(R.id.strava_nosyn);
		this.codoon_msg_count = (TextView) this.view.findViewById(R.id.codoon_msg_count);
		
		
		this.runkeeper_nosyn = (TextView) this.view.findViewById(R.id.runkeeper_nosyn);
		this.runkeeper_layout = (RelativeLayout) this.view
				.findViewById(R.id.runkeeper_layout);
		this.codoon_layout.setOnClickListener(this.onclick);
		this.strava_layout.setOnClickListener(this.onclick);
		this.runkeeper_layout.setOnClickListener(this.onclick);
		// The rows start out not clickable; the getXxxUid methods make a row clickable only when
		// its account id is stored.
		this.runkeeper_layout.setClickable(false);
		this.strava_layout.setClickable(false);
		this.codoon_layout.setClickable(false);
		this.left_text.setTypeface(SportQApplication.getInstance().getFontFace());
		// The toolbar button shows one glyph from the app's character array, drawn with the app
		// font so that the glyph renders.
		this.left_text.setText(String.valueOf(SportQApplication.charArry[19]));
		this.rightBtn.setVisibility(View.GONE);
		this.codoon_bind_status.setOnClickListener(this.onclick);
		this.codoon_nosyn.setOnClickListener(this.onclick);
		this.strava_bind_status.setOnClickListener(this.onclick);
		this.runkeeper_bind_status.setOnClickListener(this.onclick);
		this.leftBtn.setOnClickListener(this.onclick);
		this.strava_nosyn.setOnClickListener(this.onclick);
		this.runkeeper_nosyn.setOnClickListener(this.onclick);
		initLayoutView();
	}
	/**
	 * Loads the settings preferences first, because getCdUid reads the sync flag and takes its
	 * editor from them.
	 */
	private void initLayoutView(){
		this.settingPreference = SportQSharePreference.getSettingPerference(mContext);
		getCdUid();
		getStravaUid();
		getRunKeeperUid();
	}
	/**
	 * Does nothing at all when the settings preferences are null, so the codoon row keeps whatever
	 * state it had.
	 */
	public void getCdUid(){
		if (this.settingPreference != null) {
			// A comma-separated value whose last field holds the auto-sync state. Kept in a field
			// so that inCodoon and confirm can rewrite it later.
			setUserInfo =this.settingPreference.getString("is_equ_flag", "");
			settingEditor = settingPreference.edit();
			cdUid = SportQSharePreference.getCdUserId(mContext);
			if (!StringUtils.isNull(this.cdUid)) {
				setTextBindStatus(this.codoon_bind_status);
				// The badge shows the app-wide push counter only while it is above zero, for
				// example 3 shows "3" and 0 hides the badge.
				if(SportQApplication.pushCdCount>0){
					codoon_msg_count.setVisibility(View.VISIBLE);
					codoon_msg_count.setText(String.valueOf(SportQApplication.pushCdCount));
				}else{
					codoon_msg_count.setVisibility(View.GONE);
				}
				if (!StringUtils.isNull(setUserInfo)) {
					// Takes the text after the last comma: "a,b,1" gives "1". With no comma,
					// lastIndexOf gives -1, so the whole value is used. An empty value skips this,
					// and the label keeps its previous text.
					String cdSynFlag = setUserInfo.substring(setUserInfo.lastIndexOf(",")+1,setUserInfo.length());
					if(null != cdSynFlag && "1".equals(cdSynFlag)){
						this.codoon_nosyn.setText(mContext.getString(R.string.auto_sender));
					}else{
						this.codoon_nosyn.setText(mContext.getString(R.string.syn));
					}
				}
		    	// The sync label and row tap are enabled only for a bound account. inCodoon later
		    	// decides between turning sync off and opening the detail screen from this label's
		    	// text.
		    	this.codoon_nosyn.setVisibility(View.VISIBLE);
		    	this.codoon_layout.setClickable(true);
			} else {
				
				setTextUnBindStatus(this.codoon_bind_status);
				this.codoon_nosyn.setVisibility(View.GONE);
				codoon_msg_count.setVisibility(View.GONE);
		    	this.codoon_layout.setClickable(false);
			}
		}
	} 
	/**
	 * Same pattern as the codoon row, but with no sync flag or badge. The label is simply shown
	 * when an id is stored and hidden when the id is empty.
	 */
	public void getStravaUid(){
		this.stravaUid = SportQSharePreference.getStravaUserId(mContext);
		if (!StringUtils.isNull(this.stravaUid)) {
			setTextBindStatus(this.strava_bind_status);
			this.strava_nosyn.setVisibility(View.VISIBLE);
	    	this.strava_layout.setClickable(true);
		} else {
			tripartiteInfoDaoImp.getTriparSptInfoByTriparFlag("Strava");
			setTextUnBindStatus(this.strava_bind_status);
			this.strava_nosyn.setVisibility(View.GONE);
	    	this.strava_layout.setClickable(false);
		}
	}
	public void getRunKeeperUid(){
		this.runKeeperUid = SportQSharePreference.getRunKeeperUserId(mContext);
		if(!StringUtils.isNull(this.runKeeperUid)){
			setTextBindStatus(this.runkeeper_bind_status);
			this.runkeeper_nosyn.setVisibility(View.VISIBLE);
			this.runkeeper_layout.setClickable(true);
		}else{
			tripartiteInfoDaoImp.getTriparSptInfoByTriparFlag("Runkeeper");
			setTextUnBindStatus(this.runkeeper_bind_status);
			this.runkeeper_nosyn.setVisibility(View.GONE);
			this.runkeeper_layout.setClickable(false);
		}
	}
	
	/**
	 * Shared styling for a bound row: colour, background and the "bound" text. setTextUnBindStatus
	 * is its counterpart.
	 */
	private void setTextBindStatus(TextView textView) {
		textView.setTextColor(getResources().getColor(
				R.color.not_read_msg_text_color));
		textView.setBackgroundResource(R.drawable.bound_img);
		textView.setText(getResources().getString(R.string.bound));

	}

	private void setTextUnBindStatus(TextView textView) {
		textView.setTextColor(getResources().getColor(R.color.text_color_s));
		textView.setText(getResources().getString(R.string.unbind));
		textView.setBackgroundResource(R.drawable.undind_img);

	}

	/**
	 * 设置选项点击操作
	 * 
	 */
	private class setOnclick implements View.OnClickListener {

		/**
		 * Each tap starts at most one screen. The shared CheckClickUtil flag is set before
		 * startActivity, and this class only ever sets it, so further taps are ignored while it
		 * stays true.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.codoon_nosyn:
				inCodoon(intent);
				break;
			case R.id.codoon_bind_status:
				 // A bound account gets an unbind confirmation, with "0" selecting codoon in
				 // showDialog. An unbound one opens the auth screen instead.
				 if (!StringUtils.isNull(cdUid)) {
					 try {
							showDialog("0");
						} catch (Exception e1) {
							SportQApplication.reortError(e1, "OtherAppActivity", "onClick");
							e1.printStackTrace();
						}
				 }else{
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
					    intent = new Intent(mContext, CodoonAuthActivity.class);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				 }
				break;
			case R.id.mecool_toolbar_leftbtn:
				// Opens the navigation popup only when no open is in progress and no popup is
				// currently showing. The flag is cleared 400 ms later, so two quick taps cannot
				// open it twice.
				if (!popWindowShowFlg && NewNavPopWindow.mPopupWindow == null
						|| !popWindowShowFlg
						&& NewNavPopWindow.mPopupWindow != null
						&& !NewNavPopWindow.mPopupWindow.isShowing()) {
					popWindowShowFlg = true;
					myMoveView.setNowState(MyMoveView.LEFT);
					popWindow = new NewNavPopWindow(OtherAppView.this, mContext,
							(RelativeLayout) view.findViewById(R.id.other_layout));
					// The Handler posts to the current thread's looper, so the reset runs on the
					// UI thread after the delay.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							popWindowShowFlg = false;
						}
					}, 400);
				}
				break;
			// Mirrors the codoon case: unbind dialog "1" when an id is stored, otherwise the auth
			// screen with devicesType "Strava".
			case R.id.strava_bind_status:
				 if (!StringUtils.isNull(stravaUid)) {
					 try {
						 showDialog("1");
					 } catch (Exception e) {
						 SportQApplication.reortError(e, "OtherAppActivity", "onClick");
						 e.printStackTrace();
					 }
				 }else{
					if (!CheckClickUtil.getInstance()
							.clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent i = new Intent(mContext,TriparAuthActivity.class);
					    i.putExtra("devicesType", "Strava");
					    mContext.startActivity(i);
					    MoveWays.getInstance(mContext).In();
					}
				 }
				break;
			// The row and its sync label lead to the same detail screen. The row only receives
			// clicks once getStravaUid has made it clickable.
			case R.id.strava_layout:
				inTripar(intent,"Strava");
				break;
			case R.id.strava_nosyn:
				inTripar(intent,"Strava");
				break;
			case R.id.runkeeper_layout:
				inTripar(intent,"Runkeeper");
				break;
			case R.id.runkeeper_nosyn:
				inTripar(intent,"Runkeeper");
				break;
			case R.id.runkeeper_bind_status:
				 if (!StringUtils.isNull(runKeeperUid)) {
					 try {
						    showDialog("2");
						} catch (Exception e) {
							SportQApplication.reortError(e, "OtherAppActivity", "onClick");
							e.printStackTrace();
						}
				 }else{
					if (!CheckClickUtil.getInstance()
							.clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent i = new Intent(mContext,TriparAuthActivity.class);
						i.putExtra("devicesType", "Runkeeper");
						mContext.startActivity(i);
						MoveWays.getInstance(mContext).In();
					}
				 }
				break;
			// Same target as the non-auto-sync path of inCodoon, but with no check of the label
			// text.
			case R.id.codoon_layout:
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;

					intent = new Intent(mContext, CodoonSptActivity.class);
					mContext.startActivity(intent);
					MoveWays.getInstance(mContext).In();
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 咕咚同步开启或关闭
	 * @param intent
	 */
	private void inCodoon(Intent intent){
		// Compares the label with the auto_sender string that getCdUid sets when the sync flag is
		// "1". So auto-sync on shows the turn-off dialog, and any other label opens the detail
		// screen.
		if(codoon_nosyn.getText().equals(mContext.getString(R.string.auto_sender))){
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			String msg = mContext.getResources().getString(R.string.auto_sender_text);
			msg = "关闭“自动同步”，仍可以通过手动将咕咚记录下的运动数据发布至去动。";
			String confirm = "关闭";
			// Replaces the last field with "2", so "a,b,1" becomes "a,b,2". With no comma the
			// whole value is replaced. The new value is only posted and saved if
			// the user confirms.
			setUserInfo  = setUserInfo.substring(0, setUserInfo.lastIndexOf(",")+1);
			setUserInfo = setUserInfo+"2";
			
			builder.setMessage(msg);
			// The positive button only dismisses the dialog. The negative button carries the
			// turn-off action, and the same layout is used in showDialog.
			builder.setPositiveButton(mContext.getResources().getString(
					R.string.cancle), null);
			builder.setNegativeButton(confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
								confirm();
						}
					});
			builder.create().show();
		}else{
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				intent = new Intent(mContext, CodoonSptActivity.class);
				mContext.startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
		}
	}
	/**
	 * 提交关闭咕咚自动同步的设置
	 */
	private void confirm() {
		
			// Posts the rewritten flag and stores it locally only when the reply's result is
			// "SUCCESS". On any other result nothing changes locally, and a JSON parse error is
			// only printed.
			if (!StringUtils.isNull(setUserInfo)) {
				SportQSettingModelAPI.getInstance_2(mContext)
						.postS_b(setUserInfo,
								new SportQSettingModelAPI.SportSetListener() {
									@Override
									public void success(JSONObject json) {


										try {
											String result;

											result = json.getString("result");
										
										if ("SUCCESS".equals(result)) {
											settingEditor
													.putString("is_equ_flag", setUserInfo);
											settingEditor.commit();
											// Once the label shows the syn text, the next tap in
											// inCodoon opens the detail screen instead of this
											// dialog.
											codoon_nosyn.setText(mContext.getString(R.string.syn));
										} 
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								});
			}
	}

	/**
	 * Saves the bind flag and share target in fields before posting, because the success callback
	 * passes only the result and getDataSuccess needs both to know which row to update.
	 */
	private void setBindWeibo(String userID,String strShareObj,String strBindFlg,String strUname) {
		this.strBindFlg = strBindFlg;
		this.strShareObj = strShareObj;
		SportQBaseAPI.getInstance(mContext).postBindWeibo(
				userID,
				strShareObj,
				strBindFlg,strUname,
				new SportQApiCallBack.WeiBoBindListener() {

					@Override
					public void reqSuccess(AddSptInfoCmtOrLikeHandler.AddCmtOrLikeResult result) {
						getDataSuccess(result);
					}

					@Override
					public void reqFail() {
						// The progress dialog may not exist, for example if no request started
						// one, so it is checked before it is dismissed.
						if (opeExecuteDialog != null) {
							opeExecuteDialog.dismiss();
						}
						CustomToast.showShortText(SportQApplication.mContext,
								"解除绑定失败");
					}

				});
	}

	/**
	 * Always dismisses the progress dialog first. A null result stops there, with no toast and no
	 * row change.
	 */
	private void getDataSuccess(AddSptInfoCmtOrLikeHandler.AddCmtOrLikeResult result) {

		if (opeExecuteDialog != null) {
			opeExecuteDialog.dismiss();
		}
		if (result != null) {
			if (result != null
					&& "SUCCESS".equals(result.getResult())) {
				
				// A successful bind repaints the row and then rereads the stored id through
				// getXxxUid, which sets the row's clickability and sync label from what is stored.
				if("1".equals(strBindFlg)){
					if("5".equals(strShareObj)){
						setTextBindStatus(strava_bind_status);
						CustomToast.showShortText(SportQApplication.mContext,
								"Strava帐号绑定成功");
						getStravaUid();
					}else if("6".equals(strShareObj)){
						setTextBindStatus(runkeeper_bind_status);
						CustomToast.showShortText(SportQApplication.mContext,
								"RunKeeper帐号绑定成功");
						getRunKeeperUid();
					}else if("3".equals(strShareObj)){
						setTextBindStatus(codoon_bind_status);
						codoon_nosyn.setVisibility(View.VISIBLE);
						CustomToast.showShortText(SportQApplication.mContext,
								"咕咚帐号绑定成功");
						getCdUid();
					}
				}else{
					// A successful unbind clears the stored credentials before calling getXxxUid.
					// That call reads the now empty id and so leaves the row unbound and not
					// clickable.
					if("5".equals(strShareObj)){
						setTextUnBindStatus(strava_bind_status);
						//设置解绑之后的uid为空
						SportQSharePreference.putStravaCode(mContext,"");
						SportQSharePreference.putStravaToken(mContext, "");
						SportQSharePreference.putStravaUserId(mContext,"");
						CustomToast.showShortText(SportQApplication.mContext,
								"Strava帐号解绑成功");
						getStravaUid();
					}else if("6".equals(strShareObj)){
						setTextUnBindStatus(runkeeper_bind_status);
						//设置解绑之后的uid为空
						SportQSharePreference.putRunKeeperCode(mContext,"");
						SportQSharePreference.putRunKeeperToken(mContext, "");
						SportQSharePreference.putRunKeeperUserId(mContext,"");
						CustomToast.showShortText(SportQApplication.mContext,
								"RunKeeper帐号解绑成功");
						getRunKeeperUid();
					}else if("3".equals(strShareObj)){
						setTextUnBindStatus(this.codoon_bind_status);
						codoon_nosyn.setVisibility(View.GONE);
						//设置解绑之后的uid为空
						SportQSharePreference.putCdUserId(mContext,"");
						CustomToast.showShortText(SportQApplication.mContext,
								"咕咚帐号解绑成功");
						getCdUid();
					}
				}
				
			} else if ("1".equals(strBindFlg)) {
				// A non-SUCCESS reply to a bind is treated as the account being bound elsewhere.
				// The stored credentials are cleared and the row shows unbound.
				if("5".equals(strShareObj)){
					setTextUnBindStatus(strava_bind_status);
					//设置解绑之后的uid为空
					SportQSharePreference.putStravaCode(mContext,"");
					SportQSharePreference.putStravaToken(mContext, "");
					SportQSharePreference.putStravaUserId(mContext,"");
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该Strava帐号已被绑定");
				}else if("6".equals(strShareObj)){
					setTextUnBindStatus(runkeeper_bind_status);
					//设置解绑之后的uid为空
					SportQSharePreference.putRunKeeperCode(mContext,"");
					SportQSharePreference.putRunKeeperToken(mContext, "");
					SportQSharePreference.putRunKeeperUserId(mContext,"");
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该runKeeper帐号已被绑定");
				}else if("3".equals(strShareObj)){
					setTextUnBindStatus(this.codoon_bind_status);
					codoon_nosyn.setVisibility(View.GONE);
					//设置解绑之后的uid为空
					SportQSharePreference.putCdUserId(mContext,"");
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该咕咚帐号已被绑定");
				}
			} else {
				// Reached for a non-SUCCESS reply to any request whose bind flag is not "1", which
				// covers every unbind sent from showDialog.
				CustomToast.showShortText(SportQApplication.mContext,
						"解除绑定失败");
			}
		}
	}
	/**
	 * Maps clickFlag to an account: "1" is strava, "2" is runkeeper, and anything else, including
	 * "0" or null, is codoon. Nothing is sent until the user confirms.
	 */
	private void showDialog(final String clickFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String msg = "";
		if(clickFlag!=null&&"1".equals(clickFlag)){
			msg="解除绑定Strava帐号";
		}else if(clickFlag!=null&&"2".equals(clickFlag)){
			msg="解除绑定RunKeeper帐号";
		}else{
			msg="解除绑定咕咚帐号";
		}
		String confirm = "解除";
		builder.setMessage(msg);
		builder.setPositiveButton(mContext.getResources().getString(
				R.string.cancle), null);
		builder.setNegativeButton(confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// The progress dialog is created before the request. getDataSuccess or
						// reqFail later dismisses it.
						creatProgressDialog(mContext, "正在解除绑定");
						if(clickFlag!=null&&"1".equals(clickFlag)){
							// Sends bind flag "2" with an empty user name, together with the
							// stored id and that account's share code, so getDataSuccess takes its
							// unbind branch.
							setBindWeibo(stravaUid, "5", "2", "");
						}else if(clickFlag!=null&&"2".equals(clickFlag)){
							setBindWeibo(runKeeperUid, "6", "2", "");
						}else{
							setBindWeibo(cdUid, "3", "2", "");
						}
					}
				});
		builder.create().show();
	}
	/**
	 * Ignores the passed intent and builds a new one. Passes devices_type as the devicesType
	 * extra, the same key the auth screens receive.
	 */
	private void inTripar(Intent intent,String devices_type){
		if (!CheckClickUtil.getInstance()
				.clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			intent = new Intent(mContext,
					TriparInfoActivity.class);
			intent.putExtra("devicesType", devices_type);
			mContext.startActivity(intent);
			MoveWays.getInstance(mContext).In();
		}
	}

}
