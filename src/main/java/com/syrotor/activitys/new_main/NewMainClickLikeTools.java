/*
 * Gives instant like/unlike feedback on a list row and sends the change to the server in the
 * background. updateView records the row state, colours the button and posts a message to the
 * handler, which adds or removes the current user's avatar in the row's like list. It also queues
 * a LikeThread on a shared static pool, and that task makes the request. The handler and the task
 * both read the instance fields, and the context is static, so it belongs to whoever called
 * getInstance last.
 */
package com.syrotor.activitys.new_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQSportInfoAPI;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.CheckClickUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewMainClickLikeTools {

	private static Context mContext;
	private static ExecutorService likeThreadPool;
	private static NewMainClickLikeTools newMainClickLikeTools;
	private int likePostion;
	private String likeflag_user;
	private ArrayList<LikeImageEntity> likeEntities;
	private ArrayList<MainEntity> mainSptDataList = new ArrayList<MainEntity>();
	private LinearLayout add_like_layout;
	private NewMainSptTimeAdapter adapter;
	private LinearLayout like_and_cmt_layout;
	private MainEntity mainEntity;
	private String pageCode = "";
	

	/**
	 * @return 【创建线程池-获取新实例】
	 */
	public static NewMainClickLikeTools getInstance(Context context, String pageCode) {
		// Every call makes a new instance and replaces the shared static context; the shared pool
		// of CPU count + 1 threads is created once.
		newMainClickLikeTools = new NewMainClickLikeTools();
		mContext = context;
		int cpuNums = Runtime.getRuntime().availableProcessors();
		if (likeThreadPool == null)
			likeThreadPool = Executors.newFixedThreadPool(cpuNums + 1);
		newMainClickLikeTools.pageCode = pageCode;
		return newMainClickLikeTools;
	}
	
	/**
	 * Optional; without an adapter the handler still edits the like list but redraws nothing.
	 */
	public void setAdapter(NewMainSptTimeAdapter adapter){
		
		this.adapter = adapter; 
	}

	/**
	 * @param sportDataList
	 * 【更新头像列表视图】
	 */
	public void updateView(View convertView, ArrayList<MainEntity> sportDataList,
			String likeflag_user, int likePostion, MainEntity mainEntity) {
		this.mainSptDataList = sportDataList;
		this.likeflag_user = likeflag_user;
		this.likePostion = likePostion;
		this.mainEntity = mainEntity;
		
		Message message = new Message();
		// Flag "1" means the user already likes the item, so this click unlikes it: the count goes
		// down (never below 0) and message arg1 is 0. Any other flag likes it, raising the count
		// and sending 1.
		likeEntities = mainEntity.getEntLki();

		// With a null view nothing is sent, neither the avatar update nor the request.
		if (convertView != null) {
			int likeC = mainEntity.getsLn();
			TextView main_item_like_btn = (TextView) convertView.findViewById(R.id.main_like_btn);
			add_like_layout = (LinearLayout) convertView.findViewById(R.id.add_like_layout);
			like_and_cmt_layout = (LinearLayout) convertView.findViewById(R.id.like_and_cmt_layout);
			if ("1".equals(likeflag_user)) {
				if(likeC>0)
					likeC--;
				message.arg1 = 0;
				main_item_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			} else {
				likeC++;
				message.arg1 = 1;
				main_item_like_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			}
			add_like_layout.setVisibility(View.VISIBLE);
			// The message is handled later on the handler's thread while the request runs on the
			// pool, so the avatar change does not wait for the server.
			handler.sendMessage(message);
			likeThreadPool.submit(new LikeThread());
		}
	}

	// 异步执行点赞、取消点赞动作
	private class LikeThread implements Runnable {

		/**
		 * These fields are copied when updateView creates the task, so the request uses that
		 * call's values even if the instance is updated again before the task runs.
		 */
		private final MainEntity entity = mainEntity;
		private final ArrayList<MainEntity> dataList = mainSptDataList;
		private final int position = likePostion;
		private final String flag = likeflag_user;

		public LikeThread() {

		}

		@Override
		public synchronized void run() {
			// Offline, no request is sent; the toast goes through the handler because this code
			// runs on a pool thread.
			if (CheckClickUtil.getInstance().checkNetwork()) {
				SportQSportInfoAPI.getInstance(mContext).postSetLikeOrUnLike(entity.getsInfId(),
						dataList.get(position).getsUid(), flag, pageCode);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, mContext.getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}

	// 更新点赞头像列表
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				// Scans the whole list and keeps the last index whose uid matches the current
				// user, then removes only that entry; with no match nothing is redrawn.
				int delete = -1;
				if (likeEntities != null && likeEntities.size() > 0){
					for (int i = 0; i < likeEntities.size(); i++) {
						if (SportQApplication.getInstance().getUserID().equals(likeEntities.get(i).getStrUid()))
							delete = i;
					}
					if(delete!=-1){
						likeEntities.remove(delete);
						if(adapter!=null){
							adapter.newMainSptTimeTools.setLikeListIcon(likeEntities, mainEntity, add_like_layout, "main", like_and_cmt_layout);
						}
					}
				}
				break;
			case 1:
				// The current user's avatar goes first in the list. The list is also stored on the
				// adapter's entity at likePostion, so the row keeps it when it is bound again.
				LikeImageEntity user = new LikeImageEntity();
				user.setStrUid(SportQApplication.getInstance().getUserID());
				user.setStrSI(SportQApplication.getInstance().getUserInfoEntiy().getImageurl());
				if (likeEntities == null)
					likeEntities = new ArrayList<LikeImageEntity>();
				likeEntities.add(0, user);
				
				if(adapter!=null){
					adapter.mainPgEntities.get(likePostion).setEntLki(likeEntities);
					adapter.newMainSptTimeTools.setLikeListIcon(likeEntities, mainEntity, add_like_layout, "main", like_and_cmt_layout);
				}
				break;
			}
		}
	};
}
