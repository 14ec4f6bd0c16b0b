/*
 * Shows a paged list of the users who liked an event, fetched 18 at a time from the server, and
 * lets the viewer follow or unfollow each of them. onCreate reads the like count, and init sets up
 * the toolbar and list and starts the first GetLikeListThread when an event id is present. Once
 * the list has an adapter, scrolling to its end starts the next page, and startThreadFlg prevents
 * a second request while one is running. handleResult appends each page to likeEntities, the same
 * list the adapter reads. Follow taps mark a row busy and call addFri, whose callback writes the
 * new relation flag back into that list; onActivityResult updates flags the same way.
 */
package com.syrotor.activitys.subject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.LoadingMoreListView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.AddRemoveFriHandler;
import com.syrotor.json.GetLikeListHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LikeListActivity extends BaseActivity implements AbsListView.OnScrollListener{
	
	private LoadingMoreListView lv;
	private ProgressWheel operate_loader_icon;
	private LikeListAdapter adapter;
	
	private String userId,sptInfoId,likeC;
	/**
	 * lastItem holds the index of the last visible row and is rewritten by onScroll. imageSize is
	 * the avatar size, a tenth of the display width, so 72 px on a 720 px wide screen.
	 */
	private int lastItem ,imageSize = (int)(SportQApplication.displayWidth * 0.1);
	
	/**
	 * Every loaded page is appended here. The adapter keeps this same list reference, so
	 * notifyDataSetChanged is enough after rows are appended or edited.
	 */
	private ArrayList<FriendEntity> likeEntities = new ArrayList<FriendEntity>();
	/**
	 * Zero-based page index. The request offset is page * 18, and the index only advances after a
	 * successful, non-empty page.
	 */
	private int page = 0;
	/**
	 * True while no page request is running. It is cleared before a load-more request and set
	 * again at the end of handleResult.
	 */
	private boolean startThreadFlg = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.likelist);
		
		SportQApplication.siteLoaderMoreBgFlg = false;
		mContext = this;
		// getExtras() must not be null here. The count is only used in the toolbar title.
		likeC = getIntent().getExtras().getString("likeC");
		
		init();
	}
	
	private void init() {
		
		Toolbar tool = new Toolbar(this);
		tool.left_btn.setOnClickListener(this);
		tool.setLeftImage(R.drawable.sport_tool_left);
		//toolbar影藏右侧button
		tool.hideRightButton();
		// The title reads, for example, "12次加油" when likeC is "12".
		tool.setToolbarCentreText(likeC+"次加油");
		
		lv = (LoadingMoreListView)findViewById(R.id.likelist_lv);
		lv.setOnScrollListener(this);
		// The footer stays hidden until a full page of 18 has been loaded.
		lv.notifyFootViewHide();
		
		operate_loader_icon = (ProgressWheel)findViewById(R.id.operate_loader_icon);
		
		//lv条目点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				// This overwrites the userId field with the tapped user's id. The profile opens
				// with plain startActivity, so no result comes back from it, unlike the row click
				// in the adapter.
				FriendEntity friendEntity = (FriendEntity) parent.getAdapter().getItem(pos);
				userId = String.valueOf(friendEntity.getFriendId());
				Intent idIntent = new Intent(mContext, HostEventsActivity.class);
				Bundle extra = new Bundle();
				extra.putString("userid", userId);
				extra.putString("relationFlag", "5");
				idIntent.putExtras(extra);
				mContext.startActivity(idIntent);
				MoveWays.getInstance(mContext).In();
			}
		});
		
		//获取传递过来的事件的reid
		sptInfoId = this.getIntent().getStringExtra("string");
		
		//判断网络可连接
		if(checkNetwork()){
			// Without an event id no request is made and the spinner stays hidden.
			if(sptInfoId !=null && !"".equals(sptInfoId)){
				operate_loader_icon.setVisibility(View.VISIBLE);
				operate_loader_icon.spin();
				GetLikeListThread thread = new GetLikeListThread(uiHandler);
				// 异步
				String[] ss = new String[0];
				// An AsyncTask is started through the monitoring wrapper; any other task uses its
				// own execute. The argument array is empty because the request reads its
				// parameters from fields.
				if(!(thread instanceof AsyncTask)) {
					thread.execute(ss);
				} else {
					AsyncTaskInstrumentation.execute((AsyncTask) thread, ss);
				}
			}
		}else{
			ToastConstantUtil.showLongText(mContext, no_network);
		}
	}
	
	/**
	 * 数据传递到adapter
	 * @param friEntities
	 * */
	public void setAdapter(ArrayList<FriendEntity> friEntities){
		// The first call wraps the given list in a new adapter. Later calls only refresh, because
		// the adapter already holds likeEntities, so a different list passed later would be
		// ignored.
		if(adapter == null){
			adapter = new LikeListAdapter(friEntities,mContext);
			lv.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			whenFinish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit transition and still passes the key event on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Sends a follow or unfollow request using the row's current strangerflag. On success it
	 * clears the row's busy flag and stores the server's current flag. On failure it only clears
	 * the busy flag, so the relation shown stays the same. pos must be a valid index into
	 * likeEntities.
	 */
	public synchronized void addFri(String eachotherId, final int pos) {
		userId =eachotherId;
		SportQSportFriendsAPI.getInstance(mContext).putSi_bm(eachotherId, likeEntities.get(pos).getStrangerflag(), 
				new SportQApiCallBack.AddOrCancleFollowListener() {
			
			@Override
			public void reqSuccess(AddRemoveFriHandler.MessageResult result) {
				likeEntities.get(pos).setIsProgress(0);
				likeEntities.get(pos).setStrangerflag(result.getCurrentFlag());
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void reqFail() {
				likeEntities.get(pos).setIsProgress(0);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		
		//加载数据
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// lastItem is an index, so it equals getCount() only when one row past the adapter's
			// last entry is visible. For example, with 18 entries, firstVisibleItem 10 and 9
			// visible rows give 18, which triggers the next page.
			if(lastItem == adapter.getCount() && startThreadFlg){
				if (checkNetwork()) {
					// Clearing the flag first stops later idle events from starting a second
					// request before handleResult runs.
					startThreadFlg = false;
					lv.notifyLoadingData();
					GetLikeListThread thread = new GetLikeListThread(uiHandler);
					// 异步
					String[] ss = new String[0];
					if(!(thread instanceof AsyncTask)) {
						thread.execute(ss);
					} else {
						AsyncTaskInstrumentation.execute((AsyncTask) thread, ss);
					}
				} else {
					// With no network the flag stays true, so the next idle scroll at the end
					// tries again.
					startThreadFlg = true;
					lv.notifyFootViewHide();
					ToastConstantUtil.makeToast(mContext, no_network);
				}
			}
			
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, firstVisibleItem 5 and visibleItemCount 8 give lastItem 12.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 1073 is the request code that the adapter's row click uses to open a profile.
		case 1073:
			if(data!=null){
				String relationFlag = data.getStringExtra("relationFlag");
				// A missing "position" extra yields -1.
				int pos = data.getIntExtra("position", -1);
				if((likeEntities != null&&likeEntities.size()>0) && adapter != null){
					if((likeEntities != null&&likeEntities.size()>0)&&adapter != null){
						// Maps the returned relationFlag onto the row. 5, 0, 6 and 2 become "1"
						// (shown as 关 注), 1 becomes "2" (互为好友), and any other number becomes "0"
						// (已关注). parseInt throws if the extra is missing or not numeric.
						if(Integer.parseInt(relationFlag) == 5 
								|| Integer.parseInt(relationFlag) == 0 
								|| Integer.parseInt(relationFlag) == 6 
								|| Integer.parseInt(relationFlag) == 2){
							likeEntities.get(pos).setStrangerflag("1");
						}else{
							if(Integer.parseInt(relationFlag) == 1){
								likeEntities.get(pos).setStrangerflag("2");
							}else{
								likeEntities.get(pos).setStrangerflag("0");
							}
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 列表对应adapter
	 * */
	class LikeListAdapter extends BaseAdapter{
		
		/**
		 * The custom font is loaded from assets once per adapter and applied to every follow
		 * label.
		 */
		private Typeface fontFace;
		private ArrayList<FriendEntity> Fentitys;
		private Context mContext;
		/**
		 * Stores the caller's list reference rather than a copy, so edits to likeEntities show up
		 * after notifyDataSetChanged.
		 */
		public LikeListAdapter(ArrayList<FriendEntity> entity ,Context mContext){
			this.Fentitys = entity;
			this.mContext = mContext;
			fontFace=Typeface.createFromAsset(mContext.getAssets(),"fonts/SPORTQ_UI_FONT.ttf");
		}
		
		@Override
		public int getCount() {
			return Fentitys.size();
		}

		@Override
		public Object getItem(int position) {
			return Fentitys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// On the first use of a row view, its child views are looked up once and kept in the
			// tag; recycled views reuse that holder.
			if(convertView == null){
				
				convertView = LayoutInflater.from(mContext).inflate(R.layout.right_view_item, null);
				holder = new ViewHolder();
				
				holder.right_item_name = (TextView)convertView.findViewById(R.id.right_item_name);
				holder.img_FriR = (TextView)convertView.findViewById(R.id.right_item_fri_r);
				holder.right_view_item_layout = (RelativeLayout)convertView.findViewById(R.id.right_view_item_layout);
				holder.right_item_weibo = (LinearLayout)convertView.findViewById(R.id.right_item_weibo);
				holder.operate_icon01 = (ProgressWheel)convertView.findViewById(R.id.operate_icon01);
				holder.right_item_fri_r_bg= (RelativeLayout)convertView.findViewById(R.id.right_item_fri_r_bg);
				holder.right_item_friphoto = new ImgViewIcon(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			//用户头像加载
			String userPhoto = Fentitys.get(position).getThumburl() ;
			holder.right_item_friphoto.setLayoutVisibility(Fentitys.get(position).getAtFlg(), imageSize, userPhoto, OtherToolsUtil.dip2px(mContext, 15.0f));
			
			holder.right_item_name.setText(SmileyParser.getInstance(mContext).addSmileySpans(Fentitys.get(position).getFriendName()));
			String strangerflag = Fentitys.get(position).getStrangerflag();
			//通过标记获得不同的text和背景操作
			holder.img_FriR.setTypeface(fontFace);
			// The text is cleared first because a recycled view still carries the previous row's
			// label.
			holder.img_FriR.setText("");
			// strangerflag chooses the label and background. "0" and "2" use the followed style,
			// while "1", "4" and "5" show the follow button.
			if("0".equals(strangerflag)){// 0 已关注
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_sg));
				holder.img_FriR.setText("已关注");
				holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg3);
				holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			}else if("1".equals(strangerflag)){		// 1 关注				
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText("关 注");
				holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg2);
				holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			}else if("2".equals(strangerflag)){ // 2 彼此已关注				
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_sg));
				holder.img_FriR.setText("互为好友");
				holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg3);
				holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			}else if("4".equals(strangerflag)){	//4 粉丝
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText("关 注");
				holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg2);
				holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			}else if("5".equals(strangerflag)){//用户
				holder.img_FriR.setTextColor(getResources().getColor(R.color.text_color_s));
				holder.img_FriR.setText("关 注");
				holder.right_item_fri_r_bg.setBackgroundResource(R.drawable.squal_bg2);
				holder.right_item_fri_r_bg.setVisibility(View.VISIBLE);
			}else{
				// The block below still runs afterwards and makes img_FriR visible again when the
				// row is not busy, so only the background stays hidden.
				holder.img_FriR.setVisibility(View.GONE);
				holder.right_item_fri_r_bg.setVisibility(View.GONE);
			}
			// isProgress 0 means no request is pending and the label is shown. Any other value
			// shows the spinner in place of the label.
			if(Fentitys.get(position).getIsProgress() == 0){
				holder.operate_icon01.stopSpinning();
				holder.operate_icon01.setVisibility(View.GONE);
				holder.img_FriR.setVisibility(View.VISIBLE);
			}else{
				holder.operate_icon01.spin();
				holder.operate_icon01.setVisibility(View.VISIBLE);
				holder.img_FriR.setVisibility(View.GONE);
			}
			
			final ViewHolder holder1 = holder;
			
			//点击添加关注按钮
			holder.right_item_fri_r_bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id is read when the tap happens, so it matches the row's current entry.
					final String userId = Fentitys.get(position).getFriendId();
					if(checkNetwork()){
						// Only INVISIBLE blocks the tap. GONE, as set while a request is pending,
						// and VISIBLE both pass.
						if(holder1.img_FriR.getVisibility() != View.INVISIBLE){
							// Flag "5" only shows a message and sends no request.
							if("5".equals(Fentitys.get(position).getStrangerflag())){
								ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0080));
							}else{
								// The choice depends on the displayed label. "已关注" asks for
								// confirmation before unfollowing, while any other label,
								// including "互为好友", sends the request at once.
								if("已关注".equals(holder1.img_FriR.getText().toString())){
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setMessage("确定不再关注此人？");
									builder.setPositiveButton(mContext.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// 取消关注
											dialog.dismiss();
											// Marking the row busy and calling addFri happen 150
											// ms after the dialog is dismissed.
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													Fentitys.get(position).setIsProgress(1);
													notifyDataSetChanged();
													addFri(userId, position);
												}
											}, 150);
										}
									});
									builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
									builder.create().show();
								}else{
									//添加关注
									Fentitys.get(position).setIsProgress(1);
									notifyDataSetChanged();
									addFri(userId, position);
								}
							}
						}
					}else{
						ToastConstantUtil.makeToast(mContext, no_network);
					}
				}
			});
			
			//好友详情
			holder.right_view_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// clickFLg blocks repeated launches. It is set here and not cleared in this
					// file.
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext, HostEventsActivity.class);
						Bundle extra = new Bundle();
						extra.putString("userid", String.valueOf(likeEntities.get(position).getFriendId()));
						extra.putString("relationFlag", "5");
						// The row index is sent under the "pos" key.
						extra.putInt("pos", position);
						intent.putExtras(extra);
						((Activity)mContext).startActivityForResult(intent, 1073);
						// 跳转动画
						MoveWays.getInstance(mContext).In();
					}
					
				}
			});
			// The weibo section is always hidden in this list.
			holder.right_item_weibo.setVisibility(View.GONE);

			return convertView;
		}
		
		class ViewHolder{
			TextView right_item_name,img_FriR;
			LinearLayout right_item_weibo;
			RelativeLayout right_view_item_layout,right_item_fri_r_bg;
			ImgViewIcon right_item_friphoto;
			ProgressWheel operate_icon01;
		}
	}
	
	/**
	 * 获取点赞列表线程
	 * */
	private class GetLikeListThread extends NetAsyncTask{
		/**
		 * Stays null unless the POST returns a parsed result; handleResult checks it.
		 */
		GetLikeListHandler.GetLikeListResult likeResult = null;
		public GetLikeListThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected void handlePreExecute() {}

		@Override
		protected String handleNetworkProcess(String... Parameter) throws NetException,IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			params.put("sptInfoId",sptInfoId);
			params.put("userId",SportQApplication.getInstance().getUserID());
			// For example, page 2 requests rows starting at 36.
			params.put("beginRow", String.valueOf(page * 18));
			params.put("changeCount", "18");
			likeResult = (GetLikeListHandler.GetLikeListResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.GETLIKELISTBYEVENT, params);
			
			// Returns "0" when a result was parsed and "1" otherwise.
			return likeResult != null?"0":"1";
		}

		@Override
		protected void handleResult() {
			if(likeResult != null){
				String result = likeResult.getResult();
				// Only successful, non-empty pages are appended and advance page. Otherwise the
				// footer is hidden and page stays the same.
				if("SUCCESS".equals(result)&&likeResult.getLikeEntities() != null &&likeResult.getLikeEntities().size() > 0){
					likeEntities.addAll(likeResult.getLikeEntities());
					// The first page creates the adapter; later pages only refresh it.
					if(page == 0){
						setAdapter(likeEntities);
					}else{
						adapter.notifyDataSetChanged();
					}
					page ++;
					
					// A full page of 18 means more may follow, so the footer stays and loading
					// re-arms. If the total is an exact multiple of 18, the next request returns
					// an empty page and hides the footer.
					if(likeResult.getLikeEntities().size() == 18){
						lv.notifyFootViewShow();
						lv.notifyLoadingDataFinish(false);
					}else{
						lv.notifyFootViewHide();
					}
				}else{
					lv.notifyFootViewHide();
				}
			}
			
			// This runs even when the result is null, so the spinner stops and loading can start
			// again.
			operate_loader_icon.stopSpinning();
			operate_loader_icon.setVisibility(View.GONE);
			startThreadFlg = true;
		}
		
		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			super.setRequestServieFlg(requestServieFlg);
		}
	}

}
