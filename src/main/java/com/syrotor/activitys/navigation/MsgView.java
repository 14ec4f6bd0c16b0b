/*
 * Shows the user's push messages from the local PushMsgDB in a pull-to-refresh list that supports
 * paging, opening a message with a tap and deleting with a long press. A pull refresh posts the
 * user id to the server and hands the JSON reply to MiPush for parsing. It then sends what=2 to
 * updateMsgHandler, which after 1.5 s resets the header hint, adjusts the static unread counters
 * and calls showMsgView to reload from the database. All paths share the list, the adapter and two
 * footers: the custom footerView and the list's own mFooterView, with hasFooter recording whether
 * mFooterView is attached. Only the two-argument constructor builds the list and database.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.adapter.PriMsgAdapter;
import com.syrotor.activitys.find.TopicFindTypeActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.stadium.NewAllLevMsgActivity;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.db.PushMsgDB;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息中心页面
 * @ClassName: MsgView 
 */
@SuppressLint("HandlerLeak")
public class MsgView extends LinearLayout implements UserDefineListView.ListViewListener{
	private Context mContext;
	private View msgView;
	private UserDefineListView primsg_list;
	private PriMsgAdapter priMsgAdapter;
	private ArrayList<PriMsgEntity> priMsgEntities=null;
	private LinearLayout footerView;
	private PushMsgDB infoDB;
	/**
	 * loadingMoreFlg blocks a second load-more while the delayed append is pending; haveDataFlg
	 * turns false once a page comes back short and true again on each refresh; hasFooter tracks
	 * whether mFooterView is currently attached.
	 */
	private boolean loadingMoreFlg=false, haveDataFlg=true,hasFooter=true;
	private MsgTrendsView msgTrendsView;
	/**
	 * Static, so every MsgView instance shares one timestamp; onRefresh and the what=3 handler
	 * case both compare against it to allow at most one server refresh per 3000 ms.
	 */
	private static long refreshTime;
	
	/**
	 * Only stores the context: infoDB, the list and msgTrendsView stay null, so the other methods
	 * need the two-argument constructor.
	 */
	public MsgView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}
	
	public MsgView(Context context,MsgTrendsView msgViewTrend) {
		super(context);
		mContext=context;
		msgTrendsView = msgViewTrend;
		// infoDB must exist before setContentView runs, because the listeners registered there
		// read and delete through it.
		infoDB=new PushMsgDB(context);
		addView(setContentView());
	}

	/**
	 * 显示页面内容
	 * @return View
	 */
	private View setContentView(){
		msgView=LayoutInflater.from(mContext).inflate(R.layout.primsg_list, null);
		primsg_list=(UserDefineListView) msgView.findViewById(R.id.primsg_list);
		// priMsgEntities is still null here; the adapter only receives real data later through
		// setPriMsgEntities in msgView or showMsgView.
		priMsgAdapter=new PriMsgAdapter(mContext, priMsgEntities, "1");
		footerView=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.footer, null);
		// Footer height is 13% of the display width, e.g. 1080 px wide gives (int)(0.13*1080) =
		// 140 px.
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(SportQApplication.displayWidth, (int)(0.13*SportQApplication.displayWidth));
		((TextView)footerView.findViewById(R.id.long_time_message)).setLayoutParams(param);
		// Both item listeners compare against this tag to tell the footer row apart from message
		// rows.
		footerView.setTag("footerView");
		footerView.setVisibility(View.INVISIBLE);
		primsg_list.mFooterView.setVisibility(View.INVISIBLE);
		primsg_list.addFooterView(footerView);
		primsg_list.setPullLoadEnable(true);
		primsg_list.setmListViewListener(this);
		primsg_list.setAdapter(priMsgAdapter);
		
		// 长按删除消息
		primsg_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long arg3) {
				// Row positions start at 1 here and map to priMsgEntities index position-1, so a
				// long press at position 3 acts on entry 2.
				if(position>0){
					if("footerView".equals(view.getTag()))return false;
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(mContext.getResources().getString(R.string.operate));
					String[] arrListItems=new String[]{mContext.getResources().getString(R.string.MSG_Q0027),mContext.getResources().getString(R.string.MSG_Q0028),mContext.getResources().getString(R.string.per_info_cancel)};
					builder.setItems(arrListItems, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences settingPreference=SportQSharePreference.getSettingPerference(mContext);
							SharedPreferences.Editor settingEditor=settingPreference.edit();
							switch (which) {
							case 0:
								// 删除这一行
								PriMsgEntity entity=priMsgEntities.get(position-1);
								// The row is removed from memory and the adapter refreshed first;
								// the database row is then deleted by message id and delete id
								// taken from the saved entity.
								priMsgEntities.remove(position-1);
								priMsgAdapter.notifyDataSetChanged();
								infoDB.deleteMessageById(entity.getStrMsgId(), entity.getDelId());
								dialog.dismiss();
								break;
							case 1:
								// 删除全部
								infoDB.deleteAllMessage();
								// Removing both footers keeps an emptied list from showing a
								// paging row; clearing hasFooter lets onLoadMore attach
								// mFooterView again later.
								if(primsg_list.getFooterViewsCount()>0){
									primsg_list.removeFooterView(footerView);
									primsg_list.removeFooterView(primsg_list.mFooterView);
									hasFooter=false;
								}
								priMsgEntities.clear();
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
					builder.create().show();
				}
				return true;
			}
		});
		
		primsg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				// Tapping footerView replaces the list with the first page read from offset 0. A
				// page under 10 rows means there is nothing more, so mFooterView stays detached;
				// otherwise it is re-attached for load-more.
				if("footerView".equals(view.getTag())){
					ArrayList<PriMsgEntity> msgEntities=infoDB.getPushMsgList(0);
					priMsgEntities=msgEntities;
					priMsgAdapter.setPriMsgEntities(priMsgEntities);
					priMsgAdapter.notifyDataSetChanged();
					primsg_list.removeFooterView(view);
					primsg_list.removeFooterView(primsg_list.mFooterView);
					if(msgEntities.size()<10){
						hasFooter=false;
					}else{
						primsg_list.addFooterView(primsg_list.mFooterView);
						hasFooter=true;
					}
				}else{
					// 运动圈评论回复消息
					PriMsgEntity priMsgEntity = (PriMsgEntity) ((Adapter)adapterView.getAdapter()).getItem(position);
					
					if(priMsgEntity == null) return;
					
					String messId = priMsgEntity.getRootMsgId();
					// A root id of "-1" makes the message's own id the target instead.
					if("-1".equals(messId)){
						messId = String.valueOf(priMsgEntity.getStrMsgId());
					}
					
					// Each of these six message types opens SportInfoActivity for the target
					// message.
					if("LIKE_SPTINFO".equals(priMsgEntity.getStrMsgType()) 
							|| "DETAIL_COMMENT_SPTINFO".equals(priMsgEntity.getStrMsgType())
							|| "REPLY_SPTINFO".equals(priMsgEntity.getStrMsgType())
							|| "COMMENT_OTHER_SPTINFO".equals(priMsgEntity.getStrMsgType())
							|| "MENTIONNER_SPORTTIME".equals(priMsgEntity.getStrMsgType())
							|| "T002".equals(priMsgEntity.getStrMsgType())){
						
						NewMainAdapter.codeFlag = true;
						// The shared CheckClickUtil flag lets only the first tap start the
						// activity; it is set true here and not cleared in this class.
						if(!CheckClickUtil.getInstance().clickFLg){
							CheckClickUtil.getInstance().clickFLg = true;
							Intent chatIntent = new Intent(mContext, SportInfoActivity.class);
							
							// Only the comment and reply types also pass the sender's name and id.
							if("DETAIL_COMMENT_SPTINFO".equals(priMsgEntity.getStrMsgType()) || "REPLY_SPTINFO".equals(priMsgEntity.getStrMsgType()) || "COMMENT_OTHER_SPTINFO".equals(priMsgEntity.getStrMsgType())){
								chatIntent.putExtra("com.sportq.userName", priMsgEntity.getStrUserName());
								chatIntent.putExtra("com.sportq.userId", priMsgEntity.getStrUserId());
							}
							chatIntent.putExtra("com.sportq.strMsgId", String.valueOf(messId));
							chatIntent.putExtra("com.sportq.primsg", "primsg");
							chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mContext.startActivity(chatIntent);
							((Activity)mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
						}
						
					}else if("COMMENT_SPORTPLACE".equals(priMsgEntity.getStrMsgType())){
						// Sport-place comments open NewAllLevMsgActivity with the target id as the
						// place code and the current user's id.
						Intent intent = new Intent(mContext, NewAllLevMsgActivity.class);
						intent.putExtra("placeCd", String.valueOf(messId));
						intent.putExtra("userId", SportQApplication.getInstance().getUserID());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
						((Activity)mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
					}else if("COMMENT_SPORTPLACE".equals(priMsgEntity.getStrMsgType())){
						Intent intent = new Intent(mContext, TopicFindTypeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
						((Activity)mContext).overridePendingTransition(R.anim.left_in,R.anim.left_out);
					}
				}
			}
		});
		return msgView;
	}
	
	/**
	 * 显示消息列表
	 */
	private void showMsgView(){
		// 读取未处理的消息记录
		priMsgEntities = infoDB.getPushMsgList("0");
		// The string overload is used for unhandled messages. When there are none, it falls back
		// to the offset-0 page of all messages, with the same footer rule as msgView. Otherwise it
		// shows only those messages, clears the notification and attaches footerView when
		// getReadCount returns true, so a tap on it can load the full history.
		if(priMsgEntities.size() == 0){
			priMsgEntities=infoDB.getPushMsgList(0);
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
			primsg_list.removeFooterView(primsg_list.mFooterView);
			hasFooter=false;
			primsg_list.removeFooterView(footerView);
			// 有未读的消息，清空通知栏
			MiPush.getInstance_2().clearNotify(-1552281420);
			
			if(infoDB.getReadCount()){
				footerView.setVisibility(View.VISIBLE);
				primsg_list.addFooterView(footerView);
			}
		}
		infoDB.setPushMsgStatus();
		priMsgAdapter.setPriMsgEntities(priMsgEntities);
		priMsgAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 消息列表显示
	 * @Title: msgView 
	 */
	public void msgView(){
		// Loads only while the list is null or empty, so repeated calls keep the current list and
		// paging position.
		if(priMsgEntities==null||priMsgEntities.size()==0){
			priMsgEntities=infoDB.getPushMsgList(0);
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
	
	/**
	 * 拉取消息
	 */
	private void getMessageListByUserId(){
		// Does nothing when offline; the header hint changes to "收取中..." only once the request is
		// actually sent.
		if (checkNetwork()) {
			msgTrendsView.centerTHint.setText("收取中...");
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams rp = new RequestParams();
			rp.put("userId", SportQApplication.getInstance().getUserID());
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.P_C), rp, new OffLineDataHandler(){
				public void setResult(JSONObject response){
					try {
						// Parse errors are reported but do not stop the what=2 message, so a
						// successful reply always ends the refresh and reloads the list.
						MiPush.getInstance_2().parseMsg(response, "1");
					} catch (Exception e) {
						SportQApplication.reortError(e, "MsgView", "获取消息列表getMessageListByUserId");
						e.printStackTrace();
					}
					Message msg=new Message();
					msg.what=2;
					updateMsgHandler.sendMessage(msg);
				}

				@Override
				public void onFailure(Throwable error) {
					// On failure, only the hint and the refresh indicator are reset; the list is
					// not reloaded.
					msgTrendsView.centerTHint.setText("消息");
					primsg_list.stopRefresh();
				}
			});
		}
	}
	
	/**
	 * Handles three codes: what=1 waits one second and clears the notification, what=2 finishes a
	 * server refresh, and what=3 is the throttled refresh started from the bottom navigation.
	 */
	private Handler updateMsgHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				/*
				 * 延迟一秒后清空通知栏
				 */
				try {
					Thread.sleep(1000);
				} catch (Exception e) 
				{
					SportQApplication.reortError(e, "MsgView", "显示最新的信息handleMessage");
					e.printStackTrace();
				}
				MiPush.getInstance_2().clearNotify(-1552281420);
				
				break;
			case 2:
				postDelayed(new Runnable() 
				{
					@Override
					public void run() {
						//回到正常状态
						msgTrendsView.centerTHint.setText("消息");
						primsg_list.stopRefresh();
						//处理最左侧消息条数的值
						if(SportQApplication.pushLeftCount>0)
						{
							// Example: pushLeftCount 5 and pushMsgCount 2 leave 3 on the left
							// counter; pushMsgCount is then zeroed whatever its value.
							SportQApplication.pushLeftCount = SportQApplication.pushLeftCount-SportQApplication.pushMsgCount;
						}
						SportQApplication.pushMsgCount = 0;
						//处理本地消息条数和好友档案条数
						msgTrendsView.setMsgUnreadCount();
						msgTrendsView.setHomeUnreadCount();
						//数据重新载入
						showMsgView();
					}
				}, 1500);
				break;
			case 3:
				
				postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The 3000 ms throttle is checked again after the 1 s delay, so a pull
						// refresh made in the meantime suppresses this one.
						if(System.currentTimeMillis() - refreshTime >= 3000){
							primsg_list.clickRefresh();
						}
					}
				}, 1000);
				
				break;
			}
		};
	};

	/**
	 * 判断网络连接是否打开
	 * @return 网络开关
	 */
	private boolean checkNetwork() {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		// True only when there is an active network and it reports itself as available.
		if (info != null && info.isAvailable()) {
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onRefresh() {
		/*
		 * 避免刷新过快
		 */
		//判断时间3秒
		if(System.currentTimeMillis() - refreshTime >= 3000){
			if (checkNetwork()) {
				//记录当前刷新时间
				refreshTime = System.currentTimeMillis();
				//拉去服务器数据
				getMessageListByUserId();
				haveDataFlg=true;
			} else {
				primsg_list.stopRefresh();
				Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
			}
		}else{
			primsg_list.stopRefresh();
		}
	}
	@Override
	public void onLoadMore() {
		// Skipped while a load is pending, after a short page, or while the list reports two
		// footer views, e.g. footerView and mFooterView together.
		if(!loadingMoreFlg&&haveDataFlg&&primsg_list.getFooterViewsCount()!=2){
			if(!hasFooter){
				primsg_list.addFooterView(primsg_list.mFooterView);
				hasFooter=true;
			}
			loadingMoreFlg=true;
			primsg_list.mFooterView.setVisibility(View.VISIBLE);
			// 从数据库读取更多消息
			final ArrayList<PriMsgEntity> entities=infoDB.getPushMsgList(priMsgEntities.size());
			// A page under 10 rows ends paging: the flags are cleared and the spinner footer is
			// detached before the rows are appended.
			if(entities.size()<10){
				haveDataFlg=false;
				hasFooter=false;
				primsg_list.setFootViewProhibitFlg(false);
				primsg_list.removeFooterView(primsg_list.mFooterView);
			}
			// 延迟追加到列表
			new Handler().postDelayed(new Runnable() {
				public void run() {
					priMsgEntities.addAll(entities);
					priMsgAdapter.notifyDataSetChanged();
					primsg_list.mFooterView.setVisibility(View.INVISIBLE);
					loadingMoreFlg=false;
				}
			}, 500);
		}
	}
	
	/**
	 * 点底部导航触发
	 * @return void
	 */
	public void clickRefreshAction(){
		//刷新一次
		Message msg=new Message();
		// what=3 gives a delayed, throttled refresh instead of calling onRefresh directly.
		msg.what=3;
		updateMsgHandler.sendMessage(msg);
	}
	
	public void onMsgPageSelected() {
		// Refreshes only when there are pending push messages.
		if(SportQApplication.pushMsgCount>0){
			clickRefreshAction();
		}
	}
}
