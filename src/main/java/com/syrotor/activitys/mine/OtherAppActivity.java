/*
 * Shows which partner accounts are linked to the user and lets the user link, unlink or open each
 * one. For each partner it reads a stored id from preferences and marks the status label bound or
 * unbound; the Garmin, Codoon, Strava and RunKeeper rows become clickable only when bound. One
 * shared click listener sends each tap to an authorization screen, a partner data screen, or an
 * unlink dialog. Unlink requests and their results pass through setBindWeibo and getDataSuccess,
 * which share the strBindFlg and strShareObj fields. Results also arrive through onActivityResult
 * (codes 380 and 1001) and through EventBus string events, registered in onCreate and unregistered
 * in onDestroy.
 */
package com.syrotor.activitys.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.CloseActionOnTouchListener;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.CodoonAuthActivity;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.TriparAuthActivity;
import com.syrotor.activitys.new_chatting.ChatActivity;
import com.syrotor.activitys.tripartite.CodoonSptActivity;
import com.syrotor.activitys.tripartite.GarminInfoActivity;
import com.syrotor.activitys.tripartite.TriparInfoActivity;
import com.syrotor.activitys.weibo.ConstantS;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQBaseAPI;
import com.syrotor.api.SportQSettingModelAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.AddSptInfoCmtOrLikeHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

//合作方认证
public class OtherAppActivity extends BaseActivity implements CloseActionOnTouchListener.CloseWindowListener {

	/**
	 * Holds the activity itself, set in onCreate before init runs, and used as the context for
	 * dialogs, intents and preference calls.
	 */
	private Context mContext;
	private TextView strava_bind_status,up_bind_status,up_nosyn;
	private TextView runkeeper_bind_status;
	private TextView codoon_bind_status,xm_bind_status,title,codoon_nosyn;
	/**
	 * Each *Uid field caches a partner id read from preferences, and a null or empty value means
	 * unbound; strBindFlg and strShareObj keep the last bind request so getDataSuccess knows what
	 * to update.
	 */
	private String cdUid,upUid,stravaUid,runKeeperUid,strBindFlg,strShareObj,xmUid;
	public ManageNavActivity manNavActivity;
	private TextView gramin_bind_status,gramin_nosyn;
	private String graminUid;
	private RelativeLayout codoon_layout,strava_layout,runkeeper_layout,xm_layout,up_layout,gramin_layout,leftBtn,rightBtn;
	private TextView strava_nosyn,codoon_msg_count;
	private TextView runkeeper_nosyn,xm_nosyn;
	/**
	 * Created in onCreate before init, because init attaches this one instance to every clickable
	 * view.
	 */
	private setOnclick onclick;
	private TextView left_text;
	private TripartiteInfoDaoImp tripartiteInfoDaoImp;
	private SharedPreferences settingPreference;
	private SharedPreferences.Editor settingEditor;
	/**
	 * Comma-separated settings string read from the "is_equ_flag" preference; inCodoon edits it
	 * and confirm posts and saves it.
	 */
	private String setUserInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_app_layout);
		// Registration lets onEventMainThread receive posted strings, and onDestroy removes it
		// again.
		EventBus.getDefault().register(this);
		mContext = this;
		onclick = new OtherAppActivity.setOnclick();
		init();
	}
	
	/**
	 * Looks up all views, attaches the shared listener, and then fills in the bind states; the
	 * views must be assigned before initLayoutView touches them.
	 */
	public void init(){

		tripartiteInfoDaoImp = DaoSession.getInstance().getTripartiteInfoDao();
		title=(TextView)findViewById(R.id.mecool_toolbar_title);
		title.setText(getResources().getString(R.string.access_app_title_hint));
		gramin_bind_status = (TextView) findViewById(R.id.gramin_bind_status);
		gramin_nosyn = (TextView) findViewById(R.id.gramin_nosyn);
		codoon_bind_status = (TextView) findViewById(R.id.codoon_bind_status);
		codoon_nosyn = (TextView) findViewById(R.id.codoon_nosyn);
		strava_bind_status = (TextView) findViewById(R.id.strava_bind_status);
		runkeeper_bind_status = (TextView) findViewById(R.id.runkeeper_bind_status);
		xm_bind_status = (TextView) findViewById(R.id.xm_bind_status);
		leftBtn=(RelativeLayout)findViewById(R.id.mecool_toolbar_leftbtn);
		rightBtn=(RelativeLayout)findViewById(R.id.mecool_toolbar_rightbtn);
		left_text=(TextView)findViewById(R.id.mecool_toolbar_leftbtn_bg);
		up_nosyn = (TextView) findViewById(R.id.up_nosyn);
		up_bind_status = (TextView) findViewById(R.id.up_bind_status);
		xm_layout = (RelativeLayout) findViewById(R.id.xm_layout);
		up_layout = (RelativeLayout) findViewById(R.id.up_layout);
		gramin_layout = (RelativeLayout) findViewById(R.id.gramin_layout);
		codoon_layout = (RelativeLayout) findViewById(R.id.codoon_layout);
		strava_layout = (RelativeLayout) findViewById(R.id.strava_layout);
		strava_nosyn = (TextView) findViewById(R.id.strava_nosyn);
		strava_nosyn.setBackgroundResource(R.drawable.squal_bg2);
		codoon_msg_count = (TextView) findViewById(R.id.codoon_msg_count);
		runkeeper_nosyn = (TextView) findViewById(R.id.runkeeper_nosyn);
		runkeeper_nosyn.setBackgroundResource(R.drawable.squal_bg2);
		xm_nosyn = (TextView) findViewById(R.id.xm_nosyn);
		xm_nosyn.setBackgroundResource(R.drawable.squal_bg2);
		runkeeper_layout = (RelativeLayout) findViewById(R.id.runkeeper_layout);
		gramin_layout.setOnClickListener(onclick);
		codoon_layout.setOnClickListener(onclick);
		strava_layout.setOnClickListener(onclick);
		runkeeper_layout.setOnClickListener(onclick);
		up_layout.setOnClickListener(onclick);
		xm_layout.setOnClickListener(onclick);
		// Every partner row starts unclickable, and the per-partner getters below enable a row
		// only when a stored id is found.
		up_layout.setClickable(false);
		xm_layout.setClickable(false);
		runkeeper_layout.setClickable(false);
		strava_layout.setClickable(false);
		codoon_layout.setClickable(false);
		gramin_layout.setClickable(false);
		left_text.setTypeface(SportQApplication.getInstance().getFontFace());
		// The left button label is one character from the application's shared array, drawn with
		// the application's font.
		left_text.setText(String.valueOf(SportQApplication.charArry[24]));
		rightBtn.setVisibility(View.GONE);

		up_bind_status.setOnClickListener(onclick);
		up_nosyn.setOnClickListener(onclick);
		codoon_bind_status.setOnClickListener(onclick);
		codoon_nosyn.setOnClickListener(onclick);
		strava_bind_status.setOnClickListener(onclick);
		strava_nosyn.setOnClickListener(onclick);
		runkeeper_nosyn.setOnClickListener(onclick);
		runkeeper_bind_status.setOnClickListener(onclick);
		xm_bind_status.setOnClickListener(onclick);
		xm_nosyn.setOnClickListener(onclick);
		gramin_bind_status.setOnClickListener(onclick);
		leftBtn.setOnClickListener(onclick);
		
		initLayoutView();
	}
	
	
	private void initLayoutView() {
		
		// settingPreference must be assigned here before getCdUid reads it; the getters then set
		// each partner row from its stored id.
		settingPreference = SharePreferenceUtil.getSettingPerference(mContext);

		getGramin();
		getCdUid();
		getStravaUid();
		getRunKeeperUid();
		getXiaoMiUid();
	}

	
	/**
	 * A non-empty stored id marks the row bound and shows its sync button, and an empty one hides
	 * the button and disables the row.
	 */
	private void getGramin() {
		graminUid = SharePreferenceUtil.getGraminUserId(mContext);
		if(!StringUtils.isNull(graminUid)){

			setTextBindStatus(gramin_bind_status);
			gramin_nosyn.setVisibility(View.VISIBLE);
			gramin_layout.setClickable(true);
		}else{
			
			setTextUnBindStatus(gramin_bind_status);
			gramin_nosyn.setVisibility(View.GONE);
			gramin_layout.setClickable(false);
		}

	}
	public void getCdUid() {
		// Reads the settings string on each call and creates the editor that confirm later uses to
		// save accepted changes.
		setUserInfo = settingPreference.getString("is_equ_flag", "");
		settingEditor = settingPreference.edit();
		cdUid = SharePreferenceUtil.getCdUserId(mContext);
		if(!StringUtils.isNull(cdUid)){
			
			setTextBindStatus(codoon_bind_status);
			// The unread count badge shows the number up to 99 and a wide "99+" badge above it;
			// for example, 42 shows "42" and 150 shows "99+". A count of 0 or less hides the
			// badge.
			if(SportQApplication.pushCdCount>0)
			{
				codoon_msg_count.setVisibility(View.VISIBLE);
				if(SportQApplication.pushCdCount>99)
				{
					codoon_msg_count.setText("99+");
					codoon_msg_count.setBackgroundResource(R.drawable.qun_num_long);
				}
				else
				{
					codoon_msg_count.setText(""+SportQApplication.pushCdCount);
					codoon_msg_count.setBackgroundResource(R.drawable.qzone_qun_num_bg);
				}
			}else
			{
				codoon_msg_count.setVisibility(View.GONE);
			}
			if(!StringUtils.isNull(setUserInfo)){
				// Takes the third field from the end of the settings string; for "a,b,c,d,e" that
				// is index 5 - 3 = 2, giving "c". A value of "1" shows the auto-sync label, and
				// any other value shows the manual sync label. The string needs at least three
				// fields, otherwise the index is negative and split access throws.
				String cdSynFlag = setUserInfo.split(",")[setUserInfo.split(",").length - 3];
				//自动同步
				if(cdSynFlag!=null&&"1".equals(cdSynFlag)) {
					codoon_nosyn.setText(mContext.getString(R.string.auto_sender));
				}
				else {
					codoon_nosyn.setText(mContext.getString(R.string.syn));
				}
			}
			codoon_nosyn.setVisibility(View.VISIBLE);
			codoon_nosyn.setBackgroundResource(R.drawable.squal_bg2);
			codoon_layout.setClickable(true);
		}else{
			
			setTextUnBindStatus(codoon_bind_status);
			codoon_nosyn.setVisibility(View.GONE);
			codoon_layout.setClickable(false);
		}
	}
	
	/**
	 * Same bind and unbind display pattern as getGramin; onEventMainThread and getDataSuccess also
	 * call it to refresh the Strava row.
	 */
	public void getStravaUid() {
		stravaUid = SharePreferenceUtil.getStravaUserId(mContext);
		if(!StringUtils.isNull(stravaUid)){
			
			setTextBindStatus(strava_bind_status);
			strava_nosyn.setVisibility(View.VISIBLE);
			strava_layout.setClickable(true);
		}else{
			
			tripartiteInfoDaoImp.getTriparSptInfoByTriparFlag("Strava");
			setTextUnBindStatus(strava_bind_status);
			strava_nosyn.setVisibility(View.GONE);
			strava_layout.setClickable(false);
		}
	}
		

	
	public void getRunKeeperUid() {
		runKeeperUid = SharePreferenceUtil.getRunKeeperUserId(mContext);
		if(!StringUtils.isNull(runKeeperUid)){
			
			setTextBindStatus(runkeeper_bind_status);
			runkeeper_nosyn.setVisibility(View.VISIBLE);
			runkeeper_layout.setClickable(true);
		}else{
			
			tripartiteInfoDaoImp.getTriparSptInfoByTriparFlag("Runkeeper");
			setTextUnBindStatus(runkeeper_bind_status);
			runkeeper_nosyn.setVisibility(View.GONE);
			runkeeper_layout.setClickable(false);
		}
	}
	/**
	 * In this method only the xm_nosyn button has its clickability switched, while the row itself
	 * stays as init left it.
	 */
	public void getXiaoMiUid() {
		xmUid = SharePreferenceUtil.getXMOpenId(mContext);
		if(!StringUtils.isNull(xmUid)){
			
			setTextBindStatus(xm_bind_status);
			xm_nosyn.setVisibility(View.VISIBLE);
			xm_nosyn.setClickable(true);
		}else{
			
			setTextUnBindStatus(xm_bind_status);
			xm_nosyn.setVisibility(View.GONE);
			xm_nosyn.setClickable(false);
		}
	}
	
	/**
	 * Marks a label as bound by setting its colour, background and text together;
	 * setTextUnBindStatus reverses all three.
	 */
	private void setTextBindStatus(TextView textView){
		textView.setTextColor(getResources().getColor(R.color.not_read_msg_text_color));
		textView.setBackgroundResource(R.drawable.squal_bg5) ;
		textView.setText(getResources().getString(R.string.bound));
	}
	
	private void setTextUnBindStatus(TextView textView){
		textView.setTextColor(getResources().getColor(R.color.text_color_s));
		textView.setText(getResources().getString(R.string.unbind));
		textView.setBackgroundResource(R.drawable.squal_bg2) ;
	}
  //咕咚自动同步确认
	private void inCodoon(Intent intent)
	{
		String codoon_setting_message ="";
		String codoon_setting_button ="";
		// The current button text decides whether the dialog offers to turn auto sync off or on,
		// so the label must match the stored flag that getCdUid read.
		if(codoon_nosyn.getText().equals(mContext.getString(R.string.auto_sender)))
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			String title = mContext.getResources().getString(R.string.auto_sender_text);
			codoon_setting_message ="关闭“自动同步”，仍可以通过手动将咕咚记录下的运动数据发布至去动。";
			codoon_setting_button = "关闭";
			dialog.setMessage(codoon_setting_message);
			dialog.setNegativeButton(mContext.getResources().getString(R.string.cancle),null);
			dialog.setPositiveButton(codoon_setting_button, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					//系统设置信息
					//修改是一个自动同步还是不自动同步的数据
					if(setUserInfo!=null&&setUserInfo!="")
					{

						//字符串拼接
						setUserInfo = setUserInfo.substring(0, 20)+"2,"+setUserInfo.substring(22,setUserInfo.length());
						// confirm(1) sets the label to manual sync once the server accepts the
						// change.
						confirm(1);
					}
				}
				
			});
			dialog.create().show();
		}
		else
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			String title = mContext.getResources().getString(R.string.auto_sender_text);
			codoon_setting_message ="打开“自动同步”，仍可以通过手动将咕咚记录下的运动数据发布至去动。";
			codoon_setting_button = "打开";
			dialog.setMessage(codoon_setting_message);
			dialog.setNegativeButton(mContext.getResources().getString(R.string.cancle),null);
			dialog.setPositiveButton(codoon_setting_button, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					//系统设置信息
					//修改是一个自动同步还是不自动同步的数据
					if(setUserInfo!=null && setUserInfo != "")
					{
						//字符串拼接
						setUserInfo = setUserInfo.substring(0, 20)+"1,"+setUserInfo.substring(22,setUserInfo.length());
						confirm(0);
					}
				}
			});
			
			dialog.create().show();
		}
	}
	/**
	 * Posts the edited settings string only when it is non-empty and a network is present,
	 * otherwise nothing happens. The preference and the label change only when the server answers
	 * "SUCCESS", so on failure the stored flag and the on-screen text stay in step.
	 */
	private void confirm(final int confirmType)
	{
		if(!StringUtils.isNull(setUserInfo)&&OtherToolsUtil.haveNetWork(mContext))
		{
			SportQSettingModelAPI.getInstance(mContext).postS_b(setUserInfo, new SportQApiCallBack.SavaSettingInfoListener() {
				@Override
				public void reqSuccess(JSONObject jsonObj) {
					try {
						DialogUtil.getInstance().closeDialog();
						// A missing "result" key throws JSONException, which is caught; the dialog
						// has already been closed, so nothing else changes.
						String result=jsonObj.getString("result");

						if("SUCCESS".equals(result))
						{
							settingEditor.putString("is_equ_flag", setUserInfo);
							settingEditor.commit();
							if(confirmType==0){
								codoon_nosyn.setText(mContext.getString(R.string.auto_sender));
							}else{
								codoon_nosyn.setText(mContext.getString(R.string.syn));
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	//打开合作方运动信息页
	private void inTripar(Intent intent,String devices_type)
	{
		// clickFLg blocks a second launch from a quick double tap; onResume asks CheckClickUtil to
		// reset it.
		if(!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			// Garmin opens its own info screen, and every other device type opens the shared one;
			// both receive the type as the "devicesType" extra.
			if("Garmin".equals(devices_type)){
				intent =new Intent(mContext,GarminInfoActivity.class);
			}
			else
			{
				intent =new Intent(mContext,TriparInfoActivity.class);
			}
			intent.putExtra("devicesType",devices_type);
			mContext.startActivity(intent);
			MoveWays.getInstance(mContext).In();
		}
	}
	
	//微博绑定解绑动作
	private void setBindWeibo(String strUid, String strShareObj, String strBindFlg,String strUname){
		// These two fields are stored before the request because the success callback reads them
		// in getDataSuccess to choose which row to update.
		this.strBindFlg=strBindFlg;
		this.strShareObj=strShareObj;
		SportQBaseAPI.getInstance(mContext).postBindWeibo(strUid, strShareObj, strBindFlg,strUname,new SportQApiCallBack.WeiBoBindListener() {
			
			@Override
			public void reqSuccess(AddSptInfoCmtOrLikeHandler.AddCmtOrLikeResult jsonReult) {
				getDataSuccess(jsonReult);
			}

			@Override
			public void reqFail() {
				DialogUtil.getInstance().closeDialog();
				// Any request failure closes the progress dialog and shows the unbind-failed
				// toast, whatever the bind flag was.
				ToastConstantUtil.showShortText(SportQApplication.mContext, "解除绑定失败");
			}
		});
	}
	
	/**
	 * Closes the progress dialog first, then branches on three things: server success, the bind
	 * flag ("1" means bind, anything else means unbind), and the share code. Codes "5", "6", "3",
	 * "9" and "4" pair with the Strava, RunKeeper, Codoon, Xiaomi and Garmin rows, matching the
	 * mapping in showDialog.
	 */
	private void getDataSuccess(AddSptInfoCmtOrLikeHandler.AddCmtOrLikeResult jsonReult)
	{
		DialogUtil.getInstance().closeDialog();
		if(jsonReult!=null)
		{
			if(jsonReult != null&&"SUCCESS".equals(jsonReult.getResult()))
			{
				if("1".equals(strBindFlg))
				{
					if("5".equals(strShareObj))
					{
						setTextBindStatus(strava_bind_status);
						ToastConstantUtil.showShortText(SportQApplication.mContext, "Strava帐号绑定成功");
						// Reading the stored id again makes the row's clickability and sync button
						// match the new state.
						getStravaUid();
					}
					else if("6".equals(strShareObj))
					{
						setTextBindStatus(runkeeper_bind_status);
						ToastConstantUtil.showShortText(SportQApplication.mContext, "RunKeeper帐号绑定成功");
						getRunKeeperUid();
					}
					else if("3".equals(strShareObj))
					{
						setTextBindStatus(codoon_bind_status);
						codoon_nosyn.setVisibility(View.VISIBLE);
						codoon_nosyn.setBackgroundResource(R.drawable.squal_bg2);
						ToastConstantUtil.showShortText(SportQApplication.mContext, "咕咚帐号绑定成功");
						getCdUid();
					}
				}
				else
				{
					if("5".equals(strShareObj))
					{
						setTextUnBindStatus(strava_bind_status);
						// All three stored Strava values are cleared so that getStravaUid then
						// reads an empty id and shows the row as unbound.
						SharePreferenceUtil.putStravaCode(mContext,"");
						SharePreferenceUtil.putStravaToken(mContext,"");
						SharePreferenceUtil.putStravaUserId(mContext,"");
						ToastConstantUtil.showShortText(SportQApplication.mContext, "Strava帐号解绑成功");
						getStravaUid();
					}
					else if("6".equals(strShareObj))
					{
						setTextUnBindStatus(runkeeper_bind_status);
						SharePreferenceUtil.putRunKeeperCode(mContext,"");
						SharePreferenceUtil.putRunKeeperToken(mContext,"");
						SharePreferenceUtil.putRunKeeperUserId(mContext,"");
						ToastConstantUtil.showShortText(SportQApplication.mContext, "RunKeeper帐号解绑成功");
						getRunKeeperUid();
					}
					else if("3".equals(strShareObj))
					{
						setTextUnBindStatus(codoon_bind_status);
						codoon_nosyn.setVisibility(View.GONE);
						SharePreferenceUtil.putCdUserId(mContext,"");
						ToastConstantUtil.showShortText(SportQApplication.mContext, "咕咚帐号解绑成功");
						getCdUid();
					}
					else if("9".equals(strShareObj))
					{
						setTextUnBindStatus(xm_bind_status);
						xm_nosyn.setVisibility(View.GONE);
						SharePreferenceUtil.putXMOpenId(mContext,"");
						ToastConstantUtil.showShortText(SportQApplication.mContext, "小米运动帐号解绑成功");
						// Records the unbind in the collection log; setBind sends the same call
						// with "0" in this position for a successful bind.
						InformationCollectionUtils.readyStrToCollent01("p.c.o", "0", "0", "1", "s.p.mine.dev");
						getXiaoMiUid();
					}
					else if("4".equals(strShareObj))
					{
						setTextUnBindStatus(gramin_bind_status);
						gramin_nosyn.setVisibility(View.GONE);
						SharePreferenceUtil.putGraminUserId(mContext, "");
						ToastConstantUtil.showShortText(SportQApplication.mContext, "Garmin帐号解绑成功");
						getGramin();
					}
				}
			}
			else if("1".equals(strBindFlg))
			{
				if("5".equals(strShareObj))
				{
					setTextUnBindStatus(strava_bind_status);
					SharePreferenceUtil.putStravaCode(mContext,"");
					SharePreferenceUtil.putStravaToken(mContext,"");
					SharePreferenceUtil.putStravaUserId(mContext,"");
					ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该Strava帐号已被绑定");
				}
				else if("6".equals(strShareObj))
				{
					setTextUnBindStatus(runkeeper_bind_status);
					SharePreferenceUtil.putRunKeeperCode(mContext,"");
					SharePreferenceUtil.putRunKeeperToken(mContext,"");
					SharePreferenceUtil.putRunKeeperUserId(mContext,"");
					ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该runKeeper帐号已被绑定");
				}
				else if("3".equals(strShareObj))
				{
					setTextUnBindStatus(codoon_bind_status);
					codoon_nosyn.setVisibility(View.GONE);
					SharePreferenceUtil.putCdUserId(mContext,"");
					ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该咕咚帐号已被绑定");
				}
				else if("9".equals(strShareObj))
				{
					setTextUnBindStatus(xm_bind_status);
					xm_nosyn.setVisibility(View.GONE);
					SharePreferenceUtil.putXMOpenId(mContext,"");
					ToastConstantUtil.showShortText(SportQApplication.mContext, "小米运动帐号解绑成功");
					getXiaoMiUid();
				}
			}
			else
			{
				ToastConstantUtil.showShortText(SportQApplication.mContext, "解除绑定失败");
			}
		}
	}
	
	//解绑时提示框
	private void showDialog(final String clickFlag){
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		String title = null;
		if(clickFlag != null && "1".equals(clickFlag)){
			title = "解除绑定Strava帐号";
		}else if(clickFlag != null && "2".equals(clickFlag)){
			title = "解除绑定RunKeeper帐号";
		}else if(clickFlag != null && "3".equals(clickFlag)){
			title = "解除绑定小米帐号";
		}else if(clickFlag != null && "4".equals(clickFlag)){
			title = "解除绑定Gramin帐号";
		}else{
			title = "解除绑定咕咚帐号";
		}
		dialog.setMessage(title);
		dialog.setNegativeButton(mContext.getResources().getString(R.string.cancle),null);
		dialog.setPositiveButton("解除", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// This progress dialog is closed by getDataSuccess or by the failure callback in
				// setBindWeibo.
				DialogUtil.getInstance().creatProgressDialog(mContext, "正在解除绑定");
				if(clickFlag != null && "1".equals(clickFlag)){
					setBindWeibo(stravaUid, "5","2","");
				}else if(clickFlag != null && "2".equals(clickFlag)){
					setBindWeibo(runKeeperUid, "6","2","");
				}else if(clickFlag != null && "3".equals(clickFlag)){
					setBindWeibo(xmUid, "9","2","");
				}else if(clickFlag != null && "4".equals(clickFlag)){
					setBindWeibo(graminUid, "4","2","");
				}
				else{
					setBindWeibo(cdUid, "3","2","");
				}
			}
		});
		dialog.create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the Codoon and Garmin rows are re-read here; the other rows are refreshed by
		// getDataSuccess, setBind or the EventBus event.
		getCdUid();
		getGramin();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity, and the method returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return false;
	}
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request code 380 comes from the Codoon bind screen, and an "update" extra in its result
		// triggers a refresh of that row.
		if(requestCode==380 && data != null){
			Bundle b = data.getExtras();
			if(b != null){
				String str = (String)b.get("codoon");
				if (str!=null && str.equals("update"))
					getCdUid();
			}
		}

		// Request code 1001 matches the Xiaomi authorization started from xm_bind_status. The
		// access token is exchanged for an openId before binding.
		if (requestCode == 1001 && data != null) {
			Bundle b=data.getExtras();
			if (AuthorizeActivity.RESULT_SUCCESS==(resultCode)) {
				final String token=b.getString("access_token");
				SportQTriparApi.getInstance(mContext).processOpenIdResult(token, new SportQApiCallBack.GetXmOpenIDListener() {
					@Override
					public void reqSuccess(JSONObject jsonObj) {
						try {
							String openId = jsonObj.getString("openId");
							// Stores "openId,token,code"; for example, openId "u1" and token "t9"
							// give "u1,t9,code".
							String xiaomiUId = openId+","+token+","+"code";
							SharePreferenceUtil.putXMOpenId(mContext,xiaomiUId);
							setBind(xiaomiUId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void reqFail() {
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Sends the stored Xiaomi value to the server and closes the progress dialog on every outcome.
	 * On success it refreshes the row. On a rejection or a failure it clears the stored id, so the
	 * row stays unbound.
	 */
	private void setBind(final String token) {
		SportQShareStatisticsAPI.condoonCheck(token, null, null, mContext, "6", new SportQShareStatisticsAPI.SinaThreadListener() {

			@Override
			public void onSuccess(JsonResult jsonResult) {
				if(jsonResult != null&&"SUCCESS".equals(jsonResult.getResult())){

					InformationCollectionUtils.readyStrToCollent01("p.c.o", "0", "0", "0", "s.p.mine.dev");
					ToastConstantUtil.showShortText(mContext, "小米运动帐号绑定成功");
					DialogUtil.getInstance().closeDialog();
					getXiaoMiUid();
				}else{
					SharePreferenceUtil.putXMOpenId(mContext,"");
					ToastConstantUtil.showShortText(mContext, "绑定失败，该小米运动帐号已被绑定");
					DialogUtil.getInstance().closeDialog();
				}
			}

			@Override
			public void onFail() {
				SharePreferenceUtil.putXMOpenId(mContext,"");
				ToastConstantUtil.showShortText(mContext, "绑定失败，该小米运动帐号已被绑定");
				DialogUtil.getInstance().closeDialog();
			}
		});
	}
	
	/**
	 * Dispatches every click by view id. Actions that start another screen are mostly guarded by
	 * the shared clickFLg so a double tap launches only once.
	 */
	private class setOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			
			switch(v.getId()){
			case R.id.gramin_layout:
				
				inTripar(intent,"Garmin");
				break;
			case R.id.gramin_bind_status:
				
				// Network is checked before any Garmin screen opens; without it only a toast is
				// shown.
				if(checkNetwork()){
					if(StringUtils.isNull(graminUid)){
						if(!CheckClickUtil.getInstance().clickFLg)
						{
							CheckClickUtil.getInstance().clickFLg = true;
							intent =new Intent(mContext,TriparAuthActivity.class);
							intent.putExtra("devicesType","Garmin");
							mContext.startActivity(intent);
							MoveWays.getInstance(mContext).In();
						}
					}else{
						String userId = SportQApplication.getInstance().getUserID();
						// When already bound, the same auth screen is opened with an unlink page
						// built from the current user id passed as "unbund.url".
						String garminUrl = "http://staging.service.example/garmin/" + userId + "?isConn=1";
						//Garmin解绑页面
						intent =new Intent(mContext,TriparAuthActivity.class);
						intent.putExtra("devicesType","Garmin");
						intent.putExtra("unbund.url", garminUrl);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}else{
					ToastConstantUtil.showShortText(mContext, getResources().getString(R.string.MSG_Q0024));
				}
				
				break;
			case R.id.gramin_nosyn:
				
				inTripar(intent,"Garmin");
				break;
			case R.id.mecool_toolbar_leftbtn:
				finish();
				MoveWays.getInstance(mContext).Out();
				break;
			case R.id.up_bind_status:
				// The UP auth screen starts only while upUid is empty; when it is set, this tap
				// does nothing.
				if(StringUtils.isNull(upUid)){
					if(!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						intent =new Intent(mContext,TriparAuthActivity.class);
						intent.putExtra("devicesType","UP");
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}
				break;
				case R.id.runkeeper_layout:
					inTripar(intent,"Runkeeper");
					break;
				case R.id.strava_layout:
					inTripar(intent,"Strava");
					break;
				case R.id.codoon_layout:
					if(!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						intent = new Intent(mContext,CodoonSptActivity.class);
		            	mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
					break;
				case R.id.codoon_bind_status:
					if(StringUtils.isNull(cdUid)){
						if(!CheckClickUtil.getInstance().clickFLg)
						{
							CheckClickUtil.getInstance().clickFLg = true;
							intent = new Intent(mContext,CodoonAuthActivity.class);
							// Started for result with code 380, so onActivityResult can refresh
							// the Codoon row when this screen reports "update".
							startActivityForResult(intent, 380);
							MoveWays.getInstance(mContext).In();
						}
					}
					else{
						try{
							// Flag "0" falls to the default branch of showDialog, which unbinds
							// the Codoon account.
							showDialog("0");
						}catch(Exception ex){
							SportQApplication.reortError(ex, "OtherAppActivity", "onClick");
							ex.printStackTrace();
						}
					}
					break;
				case R.id.codoon_nosyn:
					inCodoon(intent);
					break;
				case R.id.strava_bind_status:
					if(StringUtils.isNull(stravaUid)){
						if(!CheckClickUtil.getInstance().clickFLg)
						{
							CheckClickUtil.getInstance().clickFLg = true;
							intent =new Intent(mContext,TriparAuthActivity.class);
							intent.putExtra("devicesType","Strava");
							mContext.startActivity(intent);
							MoveWays.getInstance(mContext).In();
						}
					}else{
						try{
							showDialog("1");
						}catch(Exception ex){
							SportQApplication.reortError(ex, "OtherAppActivity", "onClick");
							ex.printStackTrace();
						}
					}
					
					break;
				case R.id.strava_nosyn:
					inTripar(intent,"Strava");
					break;
				case R.id.runkeeper_nosyn:
					inTripar(intent,"Runkeeper");
					break;
				case R.id.runkeeper_bind_status:
					if(StringUtils.isNull(runKeeperUid)){
						if(!CheckClickUtil.getInstance().clickFLg)
						{
							CheckClickUtil.getInstance().clickFLg = true;
							intent =new Intent(mContext,TriparAuthActivity.class);
							intent.putExtra("devicesType","Runkeeper");
							mContext.startActivity(intent);
							MoveWays.getInstance(mContext).In();
						}
					}
					else{
						try{
						    showDialog("2");
						}catch(Exception ex){
							SportQApplication.reortError(ex, "OtherAppActivity", "onClick");
							ex.printStackTrace();
						}
					}
					break;
				case R.id.xm_bind_status:
					if(StringUtils.isNull(xmUid)){
						Bundle options = new Bundle();
						options.putString("extra_scope", "");
						// Request code 1001 links this authorization to the branch in
						// onActivityResult that finishes the bind.
						XiaomiOAuthorize.startGetAccessToken(OtherAppActivity.this,ConstantS.XiaoMiAppID,
								"http://www.service.example", options,1001);
					}
					else{
						try{
						    showDialog("3");
						}catch(Exception ex){
							SportQApplication.reortError(ex, "OtherAppActivity", "onClick");
							ex.printStackTrace();
						}
					}
					break;
				case R.id.xm_nosyn:
					// Logs the tap, then opens a chat screen for a fixed sender id; NEW_TASK with
					// CLEAR_TOP reuses an existing chat screen instead of stacking another.
					InformationCollectionUtils.readyStrToCollent("p.c.rak", "1", "0", SportQApplication.getInstance().getUserID());
					Intent chatIntent = new Intent(mContext, ChatActivity.class);
					chatIntent.putExtra("com.sportq.fromid", "10006");
					chatIntent.putExtra("com.sportq.friendName", "步数排行榜");
					chatIntent.putExtra("com.sportq.chatMsgType", "");
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(chatIntent);
					((Activity) mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
					break;
				}
		}
	}

	@Override
	public void onCloseWindow() {
		finish();
		whenFinish();
	}

	/**
	 * Runs on the main thread for string events posted to EventBus; only "StravaSuccess" is
	 * handled, and it re-reads the Strava id to update that row.
	 */
	public void onEventMainThread(String s) {
		if ("StravaSuccess".equals(s)){
			getStravaUid();
		}
	}
}
