/*
 * Shows the user's blacklist and lets rows be removed from it. On each resume, if the network is
 * up, a NetAsyncTask fetches the list with flag "5", replaces the cached type-"5" rows in the
 * friend DAO and binds the result; offline, the cached type-"5" rows are read from the DAO and
 * bound instead. Binding goes through setBlackList and setAdapter, which build a new adapter, show
 * the count in the toolbar and register the removal listener. A removal tap queues a BlackThread
 * on a fixed pool, which starts a DeleteFromBlackListThread; on success that task updates
 * blackList, the header count and the cache. The blackList field is shared by item clicks, removal
 * and both tasks.
 */
package com.syrotor.activitys.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.BlackListAdapter;
import com.syrotor.activitys.navigation.LoadingMoreListView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.JsonResult;
import com.syrotor.json.MovingBlackListHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 黑名单
 * 
 * 
 */
public class BlackListActivity extends BaseActivity
{
	/**
	 * Sized to CPU count plus one in onCreate; its jobs only check the network and then either
	 * launch the delete task or post a toast.
	 */
	private ExecutorService removeBlackList;
	private LoadingMoreListView lv;
	private Toolbar tool;
	private TextView tv_blackList_msg;
	/**
	 * Rows on screen; both the fetch task and the offline DAO read replace it whole, and item
	 * clicks and removals index into it.
	 */
	private ArrayList<FriendEntity> blackList = new ArrayList<FriendEntity>();
	private BlackListAdapter adapter;
	private MyFriendDaoImp db;
	private TextView no_samealert;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any setup exception is reported under the activity's name rather than thrown.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.search_result);
			db = DaoSession.getInstance().getMyfriendDao();
			no_samealert = (TextView) this.findViewById(R.id.no_samealert);
			int cpuNums = Runtime.getRuntime().availableProcessors();
			// 根据cpu数目初始化线程
			removeBlackList = Executors.newFixedThreadPool(cpuNums + 1);
			init();
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "BlackListActivity");
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		// Timing starts before super.onResume, so the logged duration covers the whole method.
		long startTime = LogUtils.currentTimeMillis();
		super.onResume();
		try
		{
			no_samealert.setVisibility(View.GONE);
			// Online, the list is fetched again on every resume; offline, only the cached rows
			// with friend type "5" are shown.
			if (checkNetwork())
			{
				BlackListThread paraThread = new BlackListThread(this.uiHandler);
				AsyncTaskInstrumentation.execute(paraThread, new String[] {});

			}
			else
			{
				blackList = db.getFriendList01("5");
				setBlackList();
			}
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "BlackListActivity");
		}
		LogUtils.timeLog("BlackListActivity", "onResume", startTime);
		// Resets the shared click guard with the value 300.
		CheckClickUtil.getInstance().resetClickFlgValue(300);

	}

	/**
	 * 初始化方法
	 */
	private void init()
	{
		tv_blackList_msg = (TextView) this.findViewById(R.id.tv_blackList_msg);
		lv = (LoadingMoreListView) this.findViewById(R.id.search_result_list);
		tool = new Toolbar(this);
		tool.hideRightButton();
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(this);
		// The header shows "0人" until setAdapter writes the real count.
		tool.setToolbarCentreText(getResources().getString(R.string.blacklist)
				+ "0人");
		findViewById(R.id.search_restitle_layout);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				Intent intent = new Intent(mContext,
						HostEventsActivity.class);
				// arg2 indexes blackList directly, which holds because the list has no header
				// view; "5" is the same flag used for the blacklist in the fetch and the cache.
				intent.putExtra("userid", blackList.get(arg2).getFriendId());
				intent.putExtra("relationFlag", "5");
				startActivity(intent);
				MoveWays.In(BlackListActivity.this);
			}
		});
	}

	/**
	 * 设listview
	 * 
	 * @param paraList
	 */
	private void setAdapter(ArrayList<FriendEntity> paraList)
	{
		// A new adapter is built on every bind, so the removal listener has to be registered again
		// right after, in removeBlickList.
		adapter = new BlackListAdapter(mContext, paraList);
		lv.setAdapter(adapter);
		lv.listFootView.setVisibility(View.GONE);
		tool.setToolbarCentreText(getResources().getString(R.string.blacklist)
				+ String.valueOf(paraList.size()) + "人");
		removeBlickList();
	}

	/**
	 * 从黑名单里移除
	 */
	private void removeBlickList()
	{
		if (adapter != null)
		{
			adapter.setRemoveBlackListListener(new BlackListAdapter.RemoveBlackListListener()
			{
				@Override
				public void RemoveBlackList(int position)
				{
					int firstVisiblePosition = lv.getFirstVisiblePosition();
					// The list has no header, so position 5 with first visible 3 is child 2. The
					// removal is only queued when that row is currently laid out.
					View view = lv.getChildAt(position
							- firstVisiblePosition);
					if (view != null)
					{
						removeBlackList.submit(new BlackThread(blackList.get(position)));
					}
				}
			});
		}
	}

	/**
	 * Each job carries one row; run is synchronized on its own instance, and since every tap
	 * creates a new instance, this does not order separate jobs against each other.
	 */
	private class BlackThread implements Runnable
	{
		// The row as it was tapped; each removal carries its own.
		private final FriendEntity friend;

		BlackThread(FriendEntity friend)
		{
			this.friend = friend;
		}

		@Override
		public synchronized void run()
		{
			if (checkNetwork())
			{
				removeBlacklist(friend);
			}
			else
			{
				// This runs on a pool thread, which has no Looper, so the toast is shown from the
				// UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(
								mContext,
								getResources().getString(R.string.MSG_Q0024),
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}

	}

	/**
	 * 黑名单列表
	 * 
	 * 
	 */
	private class BlackListThread extends NetAsyncTask
	{

		public BlackListThread(Handler uiHandler)
		{
			super(uiHandler);
		}

		/**
		 * Written in the background step and read in handleResult; it stays null when the request
		 * returns nothing.
		 */
		JsonResult.FriendListResult result = null;

		@Override
		protected String handleNetworkProcess(String... arg0)
				throws NetException, IOException, JSONException
		{
			Map<String, String> map = new HashMap<String, String>();
			map.put("strUserId", SportQApplication.getInstance().getUserID());
			map.put("strFlag", "5");
			result = ((JsonResult.FriendListResult) httptask
					.getRequestbyPOST(FunctionOfUrl.Function.GETUSERFANSRELS, map));
			// "0" when a result arrived and "1" otherwise; handleResult checks result itself
			// rather than this status.
			return result != null ? "0" : "1";
		}
		

		@Override
		protected void handlePreExecute()
		{
		}

		@Override
		protected void handleResult()
		{
			if (result != null)
			{
				if ("SUCCESS".equals(result.getResult()))
				{
					blackList = result.getFriendList();
					if (blackList != null && blackList.size() != 0)
					{
						tv_blackList_msg.setVisibility(View.GONE);
						for (int i = 0; i < blackList.size(); i++)
						{
							// Every fetched row is tagged with type "5" so that it matches the
							// type-"5" rows deleted from and read back out of the cache.
							blackList.get(i).setFriendtype("5");
						}
						// Old type-"5" rows are removed before the insert, so the cache mirrors
						// the server list; an empty or null server list skips this and leaves the
						// old cache in place.
						db.delFriWithStrangerflag01("5");
						db.insertsnsDict(blackList);
						setBlackList();
					}
					else
					{
						// Only the message is shown here; the adapter bound earlier is not
						// replaced.
						tv_blackList_msg.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	/**
	 * 给listSetadapper
	 */
	private void setBlackList()
	{
		// Null can come from the DAO on the offline path; only that case also hides the list view.
		if (blackList != null)
		{
			if (blackList.size() > 0)
			{
				setAdapter(blackList);
				tv_blackList_msg.setVisibility(View.GONE);
			}
			else
			{
				tv_blackList_msg.setVisibility(View.VISIBLE);
				ToastConstantUtil.makeToast(mContext, getResources()
						.getString(R.string.per_info_no_black_list));
			}
		}
		else
		{
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.per_info_no_black_list));
			lv.setVisibility(View.GONE);
			tv_blackList_msg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View paramView)
	{
		// The base class handles the click first.
		super.onClick(paramView);
		switch (paramView.getId())
		{
		case R.id.mecool_toolbar_leftbtn:// 返回
			finish();
			falsh_back();
			break;

		default:
			break;
		}
	}

	/**
	 * 转移黑名单移除黑名单
	 */
	private void removeBlacklist(FriendEntity friend)
	{
		if (checkNetwork())
		{
			// The entity travels with the task, so the request, the list removal and the cache
			// delete all use the tapped row.
			DeleteFromBlackListThread contactthread = new DeleteFromBlackListThread(
					this.uiHandler, friend);
			AsyncTaskInstrumentation.execute(contactthread, new String[] {});
		}
		else
		{
			ToastConstantUtil.makeToast(mContext, no_network);
		}
	}

	// 移除黑名单
	private class DeleteFromBlackListThread extends NetAsyncTask
	{

		private final FriendEntity friend;

		public DeleteFromBlackListThread(Handler uiHandler, FriendEntity friend)
		{
			super(uiHandler);
			this.friend = friend;
		}

		/**
		 * Set in the background step; null means no response, and handleResult then does nothing.
		 */
		MovingBlackListHandler.MovingBlackListResult jsonResult = null;

		@Override
		protected String handleNetworkProcess(String... paramArgs)
				throws NetException, IOException, JSONException
		{
			// 开始联网
			Map<String, String> map = new HashMap<String, String>();
			map.put("strUserId", SportQApplication.getInstance().getUserID());
			// The row is captured with the tap, so the user sent, dropped from the list and deleted
			// from the cache on success is the one tapped, whatever other taps came since.
			map.put("strEachotherId", friend.getFriendId());
			jsonResult = ((MovingBlackListHandler.MovingBlackListResult) httptask.getRequestbyPOST(
					FunctionOfUrl.Function.MOVETOBLACKLIST, map));
			return jsonResult != null ? "0" : "1";
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg)
		{
			super.setRequestServieFlg(requestServieFlg);
		}

		@Override
		protected void handlePreExecute()
		{
		}

		@Override
		protected void handleResult()
		{
			if (jsonResult != null
					&& "SUCCESS".equals(jsonResult.getResult()))
			{
				ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0063));
				// With one row left, the list view is hidden and the header is set to "0人" without
				// editing blackList; otherwise the entity is removed from blackList, the count is
				// recomputed from its new size and the adapter is refreshed.
				if (blackList.size() == 1)// 最后一个
				{
					tool.setToolbarCentreText(getResources().getString(
							R.string.blacklist)
							+ "0人");
					lv.setVisibility(View.GONE);
					tv_blackList_msg.setVisibility(View.VISIBLE);
					ToastConstantUtil.makeToast(mContext, getResources()
							.getString(R.string.per_info_no_black_list));
				}
				else
				{
					blackList.remove(friend);
					tool.setToolbarCentreText(getResources().getString(
							R.string.blacklist)
							+ String.valueOf(blackList.size()) + "人");
					adapter.notifyDataSetChanged();
				}
				// On success, the cached row is deleted by friend id in both branches.
				db.delFriById(friend.getFriendId());
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes with the same exit transition as the toolbar button and returns false
		// instead of passing the key to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			finish();
			falsh_back();
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Plays the MoveWays exit transition; both callers run it right after finish().
	 */
	public void falsh_back()
	{

		MoveWays.Out(this);

	}

}
