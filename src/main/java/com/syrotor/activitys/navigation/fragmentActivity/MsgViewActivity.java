/*
 * Shows a list of locally stored push messages of one kind: comments and mentions when the
 * intent's "msgtype" is "1", likes otherwise. It reads them through PushMsgInfoDB, filtered by a
 * quoted type list. onCreate reads the intent, builds the toolbar and list, then showMsgView fills
 * the adapter. Pull to refresh asks the server through SportQMsgModelAPI, and on success the
 * handler reloads from the database after a delay. Paging queries further rows offset by the
 * current list size, and a page under 10 rows ends paging. Two footers, the local footerView and
 * the list's own mFooterView, are attached and removed as hasFooter, haveDataFlg and
 * loadingMoreFlg change.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.PriMsgAdapter;
import com.syrotor.activitys.find.NewTopicFindTypeActivity;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMsgModelAPI;
import com.syrotor.db.PushMsgInfoDB;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MsgViewActivity extends BaseActivity implements
		UserDefineListView.ListViewListener{
	private Context mContext;
	/**
	 * 评论、评论自己的界面
	 */
	private UserDefineListView primsg_list;
	private PriMsgAdapter priMsgAdapter;
	/**
	 * Null until showMsgView fills it; the adapter is built with null and given the list later
	 * through setPriMsgEntities. A long press on list position p maps to index p-1 here.
	 */
	private ArrayList<PriMsgEntity> priMsgEntities=null;
	private LinearLayout footerView;
	/**
	 * True while a delayed load-more append is pending, so a second onLoadMore does nothing.
	 */
	private boolean loadingMoreFlg=false;
	/**
	 * Cleared when a page comes back with fewer than 10 rows; onRefresh sets it again.
	 */
	private boolean haveDataFlg=true;
	/**
	 * Tracks whether mFooterView is attached, so onLoadMore adds it only once.
	 */
	private boolean hasFooter=true;
	/**
	 * 公共模块变量
	 */
	private String title=null;
	private String msgType=null;
	/**
	 * Quoted, comma-separated list of message types passed to every PushMsgInfoDB query and to
	 * deleteAllMessage.
	 */
	private String condition=null;
	/**
	 * Any value other than "0" makes onResume start a refresh; a missing extra gives null, which
	 * also differs from "0".
	 */
	private String msgLand="0";
	/**
	 * Pending push count taken from the application when the screen opens; nonzero starts one
	 * refresh in onResume.
	 */
	private int reFreshFlg=0;
	private TextView mecool_toolbar_leftbtn_bg;
	private RelativeLayout leftBtn,rightBtn;
	private TextView centerTHint;
	private PushMsgInfoDB infoDB;
	/**
	 * Long-press options, indexed like which in the dialog handler: 0 deletes one row, 1 clears
	 * all, 2 cancels.
	 */
	private String[] dialogString=new String[3];
	/**
	 * Start time of the last server refresh; refreshes within 3000 ms of it are dropped.
	 */
	private long refreshTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Screen size goes into application statics before the views are built, because
		// setContentView() sizes the footer from displayWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SportQApplication.displayWidth=dm.widthPixels;
		SportQApplication.displayHeight=dm.heightPixels;
		
		setContentView(R.layout.primsg_list);
		
		mContext=this;
		SportQApplication.NotiyBoolean=true;
		// Must run before setContentView(), which needs title and msgType; showMsgView comes last
		// because it needs infoDB and the list view.
		getIntentInfo();
		setContentView();
		
		showMsgView();
	}
	

	
	private void getIntentInfo()
	{
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		msgType=intent.getStringExtra("msgtype");
		msgLand=intent.getStringExtra("msgLand");
		// The intent must carry "msgtype"; calling equals on a null extra would throw here.
		if(msgType.equals("1")){
			condition = "'DETAIL_COMMENT_SPTINFO','REPLY_SPTINFO','COMMENT_OTHER_SPTINFO','COMMENT_SPORTPLACE','T002','MENTIONNER_SPORTTIME'";
			// Reads and zeroes the application-wide counter, so the same pushes do not trigger
			// another refresh.
			reFreshFlg=SportQApplication.pushCommentCount;
			SportQApplication.pushCommentCount=0;
			dialogString[0]="删除该条评论/提到";
			dialogString[1]="清空全部评论/提到";
			dialogString[2]=mContext.getResources().getString(R.string.per_info_cancel);
		}else{ 
			condition = "'LIKE_SPTINFO'";
			reFreshFlg=SportQApplication.pushMsgCount;
			SportQApplication.pushMsgCount=0;
			dialogString[0]="删除该条加油";
			dialogString[1]="清空全部加油";
			dialogString[2]=mContext.getResources().getString(R.string.per_info_cancel);
		}
		// Used by every later load, delete and status call.
		infoDB=new PushMsgInfoDB(mContext);
	}
	
	/**
	 * 初始化显示
	 */
	private void setContentView(){

		// 标题信息栏
		findViewById(R.id.trend_title);
		mecool_toolbar_leftbtn_bg=(TextView)findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance().getFontFace());
		mecool_toolbar_leftbtn_bg.setText(String.valueOf(SportQApplication.charArry[24]));
		leftBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		
		rightBtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		rightBtn.setVisibility(View.INVISIBLE);
		centerTHint = (TextView) findViewById(R.id.mecool_toolbar_title);
		centerTHint.setText(title);
		
		primsg_list=(UserDefineListView)findViewById(R.id.primsg_list);
	
		priMsgAdapter=new PriMsgAdapter(mContext,priMsgEntities,msgType);
		
		// The footer text is 13% of the display width tall, e.g. 1080 px wide gives (int)140.4 =
		// 140. The "footerView" tag lets both click handlers recognise it, and both footers start
		// invisible.
		footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.footer, null);
		LinearLayout.LayoutParams noLayoutParams = new LinearLayout.LayoutParams(
				SportQApplication.displayWidth,(int)(SportQApplication.displayWidth * 0.13));
		((TextView) footerView.findViewById(R.id.long_time_message)).setLayoutParams(noLayoutParams);
		footerView.setTag("footerView");
		footerView.setVisibility(View.INVISIBLE);
		primsg_list.mFooterView.setVisibility(View.INVISIBLE);
		primsg_list.addFooterView(footerView);
		
		// This activity receives onRefresh and onLoadMore through the listener set below.
		primsg_list.setPullLoadEnable(true);
		primsg_list.setmListViewListener(this);
		primsg_list.setAdapter(priMsgAdapter);
		
		
		/**
		 * 
		 * 监听列表的长按事件.
		 */
		
		primsg_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { 

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is ignored, and the footer returns false so the long press is not
				// consumed.
				if(position>0){
					if("footerView".equals(view.getTag())){
						return false;
					}
					AlertDialog.Builder builder=new AlertDialog.Builder(MsgViewActivity.this.mContext);
					builder.setTitle(mContext.getResources().getString(R.string.operate));
					builder.setItems(dialogString, new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences settingPreference= SharePreferenceUtil.getSettingPerference(mContext);
								SharedPreferences.Editor settingEditor= settingPreference.edit();
								
								switch (which) {
								case 0:
									// Removes the row from the list and the adapter first, then
									// from the database by message id and delete id.
									PriMsgEntity priMsgEntity=priMsgEntities.get(position-1);
									priMsgEntities.remove(position-1);
									priMsgAdapter.notifyDataSetChanged();
									infoDB.deleteMessageById(priMsgEntity.getStrMsgId(), priMsgEntity.getDelId());
									
									dialog.dismiss();
									break;
								case 1:
									// Deletes every message of this type, drops both footers so no
									// paging row stays, then empties the list in place.
									infoDB.deleteAllMessage(condition);
									
									if(primsg_list.getFooterViewsCount()>0){
										primsg_list.removeFooterView(footerView);
										primsg_list.removeFooterView(primsg_list.mFooterView);
										hasFooter=false;
									}
									
									priMsgEntities.clear();//置空Enti
									
									priMsgAdapter.notifyDataSetChanged();
									dialog.dismiss();
									break;
								case 2:
									dialog.dismiss();
									break;
								default:
									break;
								}
								settingEditor.commit();
							}
						});
					AlertDialog alertDialog= builder.create();//显示对话框
					alertDialog.show();
				}
				// Every long press outside the footer is consumed, including position 0.
				return true;
			}
		});
		
		primsg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the footer reloads with the int offset 0, replaces the list and removes
				// both footers; 10 or more rows re-add mFooterView so paging can continue.
				if("footerView".equals(view.getTag())){
					ArrayList<PriMsgEntity> entities=infoDB.getPushMsgListNew(0,condition);
					priMsgEntities=entities;
					priMsgAdapter.setPriMsgEntities(priMsgEntities);
					priMsgAdapter.notifyDataSetChanged();
					primsg_list.removeFooterView(view);
					primsg_list.removeFooterView(primsg_list.mFooterView);
					if(entities.size()<10){
						hasFooter=false;
					}else{
						primsg_list.addFooterView(primsg_list.mFooterView);
						hasFooter = true;
					}
				}else{

					PriMsgEntity priMsgEntity=(PriMsgEntity) parent.getAdapter().getItem(position);
					if(priMsgEntity!=null){
						// A root id of "-1" means the message's own id is sent as the sptId.
						String messId=priMsgEntity.getRootMsgId();
						if("-1".equals(messId))
						{
							messId=String.valueOf(priMsgEntity.getStrMsgId());
						}
						
						if(("LIKE_SPTINFO".equals(priMsgEntity.getStrMsgType())
								|| "DETAIL_COMMENT_SPTINFO".equals(priMsgEntity.getStrMsgType())
								|| "REPLY_SPTINFO".equals(priMsgEntity.getStrMsgType())
								|| "COMMENT_OTHER_SPTINFO".equals(priMsgEntity.getStrMsgType())
								|| "MENTIONNER_SPORTTIME".equals(priMsgEntity.getStrMsgType())
								|| "T002".equals(priMsgEntity.getStrMsgType())))
						{
							// The shared clickFLg blocks repeated taps until onResume resets it
							// through resetClickFlgValue(400).
							if(!CheckClickUtil.getInstance().clickFLg)
							{
								CheckClickUtil.getInstance().clickFLg = true;
								Intent chatIntent = new Intent(mContext,NewSptInfoActivity.class);
								// Only comment and reply types pass the user name and id to the
								// detail screen.
								if("DETAIL_COMMENT_SPTINFO".equals(priMsgEntity.getStrMsgType())
										|| "REPLY_SPTINFO".equals(priMsgEntity.getStrMsgType())
										|| "COMMENT_OTHER_SPTINFO".equals(priMsgEntity.getStrMsgType()))
								{
									chatIntent.putExtra("com.sportq.userName", priMsgEntity.getStrUserName());
									chatIntent.putExtra("com.sportq.userId", priMsgEntity.getStrUserId());
								}
								chatIntent.putExtra("com.sportq.sptId", String.valueOf(messId));
								chatIntent.putExtra("com.sportq.primsg", "primsg");
								chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mContext.startActivity(chatIntent);
								((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
							}
						}
						else if("COMMENT_SPORTPLACE".equals(priMsgEntity.getStrMsgType()))
						{
							
						}else if("COMMENT_SPORTPLACE".equals(priMsgEntity.getStrMsgType()))
						{
							Intent chatIntent = new Intent(mContext,NewTopicFindTypeActivity.class);
							chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mContext.startActivity(chatIntent);
							((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
						
						// Set after any tap on a non-null message item, whichever branch ran.
						SportQApplication.msgRefreshFlag=true;
					}
				}
			}
		});
	}
	
	private void showMsgView() {
		// Tries the String "0" query first. If that returns nothing, it falls back to the int 0
		// query and sets mFooterView by the 10-row rule.
		priMsgEntities=infoDB.getPushMsgListNew("0",condition);
		
		if(priMsgEntities.size()==0){
			priMsgEntities=infoDB.getPushMsgListNew(0,condition);
			
			primsg_list.removeFooterView(primsg_list.mFooterView);
			hasFooter=false;
			primsg_list.removeFooterView(footerView);
			if(priMsgEntities.size()<10){
				hasFooter=false;
			}else{
				primsg_list.addFooterView(primsg_list.mFooterView);
				hasFooter=true;
			}
		}else{
			// When rows were found, clears the notification and shows the tappable footerView only
			// if getReadCount returns true.
			primsg_list.removeFooterView(primsg_list.mFooterView);
			hasFooter=false;
			primsg_list.removeFooterView(footerView);
			MiPush.getInstance().clearNotify(-1552281420);
			boolean footerFlg=infoDB.getReadCount(condition);
			if(footerFlg){
				footerView.setVisibility(View.VISIBLE);
				primsg_list.addFooterView(footerView);
			}
		}
		
		infoDB.setPushMsgStatus();
		priMsgAdapter.setPriMsgEntities(priMsgEntities);
		priMsgAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Reloads only when the list is null or empty, so repeated calls keep an already loaded list.
	 */
	public void msgView(){
		if(priMsgEntities==null||priMsgEntities.size()==0)
		{
			priMsgEntities=infoDB.getPushMsgListNew(0,condition);
			primsg_list.removeFooterView(footerView);
			primsg_list.removeFooterView(primsg_list.mFooterView);
			
			if(priMsgEntities.size()<10){
				hasFooter=false;
			}else{
				primsg_list.addFooterView(primsg_list.mFooterView);
				hasFooter=true;
			}
			priMsgAdapter.setPriMsgEntities(priMsgEntities);
			priMsgAdapter.notifyDataSetChanged();
			
		}
	}
	private void getMessageListByUserId()
	{
		// Without a network nothing happens; otherwise the title shows progress text until
		// reqSuccess or reqFail restores it.
		if (checkNetwork()) {
			centerTHint.setText("收取中...");
			SportQMsgModelAPI.getInstance(mContext).GetCommentOrComeon(msgType,new SportQApiCallBack.GetCommentOrNoticeListener() {
				@Override
				public void reqSuccess(JSONObject jsonObject) {
					// The response JSON is not read; what=2 makes the handler reload the list from
					// the database.
					Message msg=new Message();
					msg.what=2;
					updateMsgHandler.sendMessage(msg);
				}
				@Override
				public void reqFail() {
					centerTHint.setText(title);
					primsg_list.stopRefresh();
				}
			},mContext );
		} 
	}
	/**
	 * what 1 sleeps one second on the handler's thread, then clears the notification. what 2 waits
	 * 1500 ms, restores the title, stops the refresh and reloads. what 3 waits 1000 ms, then calls
	 * clickRefresh.
	 */
	private Handler updateMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					SportQApplication.reortError(e,"MsgView","显示最新的信息handleMessage");
					e.printStackTrace();
				}
				MiPush.getInstance().clearNotify(-1552281420);
				break;
			case 2:
				this.postDelayed(new Runnable() {
					@Override
					public void run() {
						centerTHint.setText(title);
						primsg_list.stopRefresh();
						showMsgView();
					}
				}, 1500);
				break;
			case 3:
				this.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The 3000 ms window is this screen's own: the other list's refresh does not hold it.
						if(System.currentTimeMillis() - refreshTime < 3000) {
							return;
						}
						primsg_list.clickRefresh();
					}
				}, 1000);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onRefresh() {
		// A second pull 2 s after the first is stopped at once, because 2000 < 3000.
		if(System.currentTimeMillis() - refreshTime < 3000) {
			primsg_list.stopRefresh();
			return;
		}
		if (checkNetwork()) {
			refreshTime = System.currentTimeMillis();
			getMessageListByUserId();
			// Re-enables paging, which a short page had switched off.
			haveDataFlg=true;
		}else{
			primsg_list.stopRefresh();
			Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onLoadMore() {
		// Runs only when no load is pending, more data may exist and the list does not report two
		// footers.
		if(!loadingMoreFlg && haveDataFlg && primsg_list.getFooterViewsCount()!=2){
			if(!hasFooter){
				primsg_list.addFooterView(primsg_list.mFooterView);
				hasFooter = true;
			}
			loadingMoreFlg = true;
			// The offset is the current size, e.g. with 20 rows shown the query starts at 20.
			final ArrayList<PriMsgEntity> entities=infoDB.getPushMsgListNew(priMsgEntities.size(),condition);
			
			// Fewer than 10 rows means the last page, so paging and the loading footer are
			// switched off.
			if(entities.size()<10){
				haveDataFlg = false;
				hasFooter=false;
				primsg_list.setFootViewProhibitFlg(false);
				primsg_list.removeFooterView(primsg_list.mFooterView);
			}
			// The page is appended 500 ms later; both footers are removed and loadingMoreFlg is
			// cleared only then.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					priMsgEntities.addAll(entities);
					priMsgAdapter.notifyDataSetChanged();
					primsg_list.removeFooterView(primsg_list.mFooterView);
					primsg_list.removeFooterView(footerView);
					loadingMoreFlg = false;
				}
			}, 500);
		}
	}
	
	/**
	 * Routes through the handler as what=3, so the refresh runs after a delay and respects the
	 * 3000 ms window.
	 */
	public void clickRefreshAction(){
		Message msg=new Message();
		msg.what=3;
		updateMsgHandler.sendMessage(msg);
	}
	
	/**
	 * Refreshes only when the application still counts unseen pushes.
	 */
	public void onMsgPageSelected(){
		if(SportQApplication.pushMsgCount>0){
			clickRefreshAction();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Frees the tap guard that the item click set.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
		// Refreshes once after resume when pushes were pending or msgLand is not "0"; zeroing
		// reFreshFlg stops later resumes from repeating the refresh.
		if (reFreshFlg>0||!"0".equals(msgLand)){
			reFreshFlg=0;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					primsg_list.clickRefresh();
				}
			}, 400);
		}
	}
	
	
	/**
	 * 监听按钮的点击事件.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			backActivity();
			break;
		default:
			break;
		}
	}

	
	/**
	 * 监听back事件.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through backActivity; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
		}
		return false;
	}
	
	
	/**
	 * 关闭当前页面.
	 */
	public void backActivity() {
		finish();
		// No enter animation; the closing screen slides out.
		overridePendingTransition(0, R.anim.pub_img_left_out);
	}
}
