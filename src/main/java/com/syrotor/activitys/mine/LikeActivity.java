/*
 * Shows a paged list of posts for the user given by the "userid" extra, with the "num" extra shown
 * as the count in the toolbar title. initControl builds the toolbar and HotListView and then calls
 * load. load requests a page through SportQMainPageAPI.getSi_BG, and its callback either appends
 * the page or, after a pull-to-refresh, replaces the list and adapter. loadingMoreFlg, refreshFlg
 * and haveDataFlg gate onRefresh and onLoadMore against repeated requests and stop paging once no
 * more data comes back. Results with request code 15 remove or update a row and adjust the count,
 * which is handed back to the caller as "spt_likecount" on exit.
 */
package com.syrotor.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

/*
 * 点赞
 */
public class LikeActivity extends BaseActivity implements HotListView.ListViewListener {
	private Context mContext;
	private HotListView listView;
	/**
	 * This list backs the adapter. A refresh replaces it, and its last item's sInfId is the cursor
	 * for the next page.
	 */
	private ArrayList<MainEntity> entities = new ArrayList<MainEntity>();
	private HotEventAdapter adapter;
	/**
	 * Set while a load-more or a refresh request is pending, and cleared when the request succeeds
	 * or fails.
	 */
	private boolean loadingMoreFlg = false;
	private boolean refreshFlg = false;
	/**
	 * Once false, onLoadMore no longer requests data and only stops the load-more state and hides
	 * the footer.
	 */
	private boolean haveDataFlg=true;
	/**
	 * Holds the list size as a string after each non-empty response. "0" marks the first page or a
	 * refresh, so an empty reply at that point does not end paging.
	 */
	private String getDataStartRow;
	private String userId;
	/**
	 * commentReturnOperate parses this with Integer.parseInt, so it must hold a decimal integer
	 * string.
	 */
	private String num;
	private ProgressWheel operate_loader_icon;
	private Toolbar tool;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.like);
		mContext=this;
		// The starting intent must carry extras; getExtras() is dereferenced without a null check.
		userId = getIntent().getExtras().getString("userid");
		num = getIntent().getExtras().getString("num");
		initControl();
	}
	
	private void initControl() {
		this.tool = new Toolbar(this);
		this.tool.setToolbarCentreText("为" + num + "个运动时刻加油");
		this.tool.hideRightButton();
		this.tool.setLeftImage(R.drawable.sport_tool_left);
		findViewById(R.id.like_toolbar);
		listView = (HotListView) findViewById(R.id.like_listview);
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
		getDataStartRow = String.valueOf(entities.size());
		adapter=new HotEventAdapter(mContext, entities, 2);
		// setMargins takes pixels, so the 130 top margin is not scaled for screen density.
		llp.setMargins(0, 130, 0, 0);
		listView.setLayoutParams(llp);
		listView.setAdapter(adapter);
		// The footer stays hidden until onLoadMore starts a request.
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		
		this.tool.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar button and the hardware back key both return num, so the caller sees
				// any count changes made on this screen.
				Intent resultBack = new Intent();
                resultBack.putExtra("spt_likecount", num);
                setResult(RESULT_OK,resultBack);
				finish();
                MoveWays.getInstance(mContext).Out();
			}
		});
		// When offline, only a toast is shown, and the list stays empty until a later refresh.
		if (checkNetwork()) {
			operate_loader_icon.spin();
			operate_loader_icon.setVisibility(View.VISIBLE);
			load();
		} else {
			// 显示无网络提示
			ToastConstantUtil.makeToast(mContext, no_network);
		}
	}
	
	private synchronized void load() {
		// 请求点赞列表数据
		if(entities==null){
			entities = new ArrayList<MainEntity>();
		}
		String start = "";
		// On a refresh, start stays empty so the request asks for the first page instead of the
		// page after the last loaded item.
		if(entities != null && entities.size() > 0 && !refreshFlg){
			start = entities.get(entities.size()-1).getsInfId();
		}
		SportQMainPageAPI.getInstance(mContext).getSi_BG("0", start, userId,"", new SportQApiCallBack.WaterFallDataExceptSelectedListener() { 
			@Override
			public void reqSuccess(GetNpOptionsHandler.NpOptionsResult result) {
				if(result != null){
					ArrayList<MainEntity> list = null;
					if (result != null) {
						list = result.getNpSptDateEntites();
					}
					if (list != null && list.size() > 0) {
						for(int i=0 ;i<list.size() ; i++){
							// Every returned item is set to liked state "1" before it is shown.
							list.get(i).setsLike("1");
						}
						if(!refreshFlg){
							entities.addAll(list);
							adapter.notifyDataSetChanged();
						}else{
							refreshFlg=false;
							haveDataFlg=true;
							// The refresh path swaps in a new list and a new adapter instead of
							// clearing the old list.
							entities=new ArrayList<MainEntity>();
							entities.addAll(list);
							adapter=new HotEventAdapter(mContext, entities, 2);
							
							listView.setAdapter(adapter);
						}
						
						getDataStartRow=String.valueOf(entities.size());
						if(loadingMoreFlg){
							listView.mFooterView.setVisibility(View.INVISIBLE);
							loadingMoreFlg=false;
						}
						// This checks the accumulated size, not the page size. A first page of 8
						// items gives a size of 8, which is below 12, so paging ends. Pages of 12
						// and then 5 give a size of 17, so paging continues until an empty reply.
						if(entities.size()<12){
							haveDataFlg=false;
							listView.mFooterView.setVisibility(View.INVISIBLE);
						}
					}else{
						// Continuing that example, an empty reply with getDataStartRow "17", not
						// "0", sets haveDataFlg to false and hides the footer. An empty reply to a
						// refresh leaves paging enabled.
						refreshFlg = false;
						loadingMoreFlg = false;
						if(!"0".equals(getDataStartRow)){
							haveDataFlg=false;
							listView.setFootViewProhibitFlg(false);
							listView.mFooterView.setVisibility(View.INVISIBLE);
						}
					}
					operate_loader_icon.stopSpinning();
					operate_loader_icon.setVisibility(View.GONE);
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
			
			@Override
			public void reqFail() {
				// A failure only resets the pending flags and spinners, so the next gesture can
				// retry. The list and haveDataFlg are left unchanged.
				refreshFlg = false;
				loadingMoreFlg = false;
				operate_loader_icon.stopSpinning();
				operate_loader_icon.setVisibility(View.GONE);
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}
	
	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			if (!refreshFlg) {
				refreshFlg = true;
				// Setting loadingMoreFlg too blocks onLoadMore while the refresh is in flight; it
				// is cleared when the response arrives.
				loadingMoreFlg = true;
				getDataStartRow = "0";
				load();
			}
		} else {
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			// If a request is already pending, neither branch runs, so the list view's load-more
			// state is not stopped here but when that request completes.
			if (!loadingMoreFlg&&haveDataFlg) {

				loadingMoreFlg = true;
				listView.mFooterView.setVisibility(View.VISIBLE);
				load();
			} else if (!loadingMoreFlg) {
				listView.stopLoadMore();
				listView.mFooterView.setVisibility(View.INVISIBLE);
			}
		} else {
			listView.stopLoadMore();
			// When offline, the toast appears only if the footer is visible.
			if(listView.mFooterView.getVisibility() == View.VISIBLE){
				Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data must be non-null here; its extras carry the delete flag, like flag, row position
		// and updated entity.
		if( requestCode == 15 ){
			Bundle b = data.getExtras();
			int delflag = b.getInt("com.sportq.delflag");
			int likeflag = b.getInt("com.sportq.likeflag");
			int position = b.getInt("com.sportq.position");
			MainEntity mainEntity = (MainEntity) b.getSerializable("com.sportq.mainentity");
			if(mainEntity != null){
				commentReturnOperate(delflag, likeflag, position, mainEntity);
			}
		}
	}
	
	public void commentReturnOperate(int delflag, int likeflag, int position,MainEntity mainEntity){
		if(entities != null){
			// delflag 0 removes the row at position. delflag 1 replaces it, and when likeflag is
			// also 1 it adjusts the count: an entity with sLike "0" lowers num, for example from
			// "5" to "4", and any other value raises it. position must be a valid index in
			// entities.
			if( delflag == 0 ){
				entities.remove(position);
			}else if( delflag==1 ){
				if (likeflag == 1) {
					if("0".equals(mainEntity.getsLike())){
						num = String.valueOf(Integer.parseInt(num) - 1);
						this.tool.setToolbarCentreText("为" + num + "个运动时刻加油");
					}else{
						num = String.valueOf(Integer.parseInt(num) + 1);
						this.tool.setToolbarCentreText("为" + num + "个运动时刻加油");
					}
				}
				entities.set(position, mainEntity);
			}
			// The adapter is refreshed even when delflag matches neither case.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultBack = new Intent();
			resultBack.putExtra("spt_likecount", num);
			setResult(RESULT_OK, resultBack);
			finish();  
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
}
