/*
 * Builds a view that fetches a ranked list of FriendEntity records from a server endpoint and
 * shows them in a pull-to-refresh list, with picture badges for the top three rows and numbers
 * after that. The two-argument constructor with a FriendsView inflates the layout, starts the
 * loading icons and wires the list, and loadData then fills the list. popuEntities is the one
 * shared list: loadData and onRefresh rewrite it in place, and the inner adapter reads it
 * directly. refreshFlg links onRefresh to the request callbacks, so a new pull is ignored while a
 * refresh is running. Tapping a row opens HostEventsActivity for that entity.
 */
package com.syrotor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.navigation.FriendsView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.RightPopularityHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class RightPopularityView extends LinearLayout implements UserDefineListView.ListViewListener {

	private Context mContext;
	private View contextView;
	private UserDefineListView listView;
	private RoghtPopularityAdapter adapter;
	/**
	 * The adapter reads this same instance, so loadData clears and refills it in place rather than
	 * replacing it.
	 */
	public ArrayList<FriendEntity> popuEntities = new ArrayList<FriendEntity>();
	/**
	 * Set when a pull refresh starts and cleared on a result, on failure, on no network, or after
	 * the skipped-refresh delay; while true, onRefresh does nothing.
	 */
	private boolean refreshFlg=false;
	private TextView right_view_fri_cnt;
	private FriendsView rightSptInfoActivity;
	private ImageView icon1,icon2;
	public RelativeLayout right_view_layout;
	/**
	 * Only calls super; it builds no child views and sets no fields.
	 */
	public RightPopularityView(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	/**
	 * rightSptInfoActivity must not be null, because initView calls it straight away to start the
	 * loading icons.
	 */
	public RightPopularityView(Context context,FriendsView rightSptInfoActivity){
		super(context);
		this.mContext = context;
		this.rightSptInfoActivity = rightSptInfoActivity;
		addView(initView());
	}
	
	private View initView(){
		contextView = LayoutInflater.from(mContext).inflate(R.layout.right_concerns_fans_view, null);
		listView = (UserDefineListView)contextView.findViewById(R.id.concerns_fanslist);
		// The footer is hidden because onLoadMore does nothing; the list only refreshes from the
		// top.
		listView.mFooterView.hideFootView();
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		listView.setRightPopularityView(this);
		right_view_fri_cnt=(TextView) contextView.findViewById(R.id.right_view_fri_cnt);
		right_view_fri_cnt.setText("人气动友排行榜");
		icon1=(ImageView) contextView.findViewById(R.id.right_concerns_fans_load_icon1);
		icon2=(ImageView) contextView.findViewById(R.id.right_concerns_fans_load_icon2);
		// The icons keep spinning until a loadData callback or loadData's no-network branch stops
		// them.
		rightSptInfoActivity.startLoadingProgressbar(icon1, icon2);
		right_view_layout=(RelativeLayout) contextView.findViewById(R.id.right_view_layout);
		adapter = new RoghtPopularityAdapter();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// Positions are offset by one, so position 1 opens popuEntities index 0 and
				// position 0 opens nothing; clickFLg is set here to block repeated taps and is not
				// reset in this class.
				if(position>0&&!CheckClickUtil.getInstance().clickFLg){
					CheckClickUtil.getInstance().clickFLg=true;
					Intent id_intent = new Intent(mContext, HostEventsActivity.class);
					Bundle id_bundle = new Bundle();
					id_bundle.putString("userid", popuEntities.get(position-1).getFriendId());
					id_bundle.putString("recommendFlg", "7");
					id_bundle.putString("relationFlag", "1");
					id_intent.putExtras(id_bundle);
					getContext().startActivity(id_intent);
					((Activity) mContext).overridePendingTransition(R.anim.roll_up, 0);
				}
			}
		});
		return contextView;
	}
	
	/**
	 * Sends a POST with empty parameters, and each successful response replaces the whole list.
	 */
	public void loadData(){
		if(checkNetwork()){
			
			AsyncHttpClient ahClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			
			ahClient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.RIGHTPOPULARITY), params, 
					new RightPopularityHandler(){
						@Override
						public void setResult(RightPopularityResult result) {
							super.setResult(result);
							if(result != null){
								ArrayList<FriendEntity> tmpEntities = result.getPopuEntities();
								if(refreshFlg){
									refreshFlg=false;
								}
								// The list is cleared before the new data is checked, so an empty
								// or null list in the response leaves the view empty and
								// notifyDataSetChanged shows that.
								popuEntities.clear();
								if(tmpEntities!=null&&tmpEntities.size()>0){
									popuEntities.addAll(tmpEntities);
									listView.setFootViewProhibitFlg(false);
									// The adapter is created in initView, so this branch only runs
									// if it was never set.
									if(adapter == null){
										adapter = new RoghtPopularityAdapter();
										listView.setAdapter(adapter);
									}else{
										adapter.notifyDataSetChanged();
									}
								}else{
									adapter.notifyDataSetChanged();
								}
							}
							// This reset also runs when result is null, so a bad response does not
							// leave refreshes blocked.
							refreshFlg=false;
							rightSptInfoActivity.stopLoadingProgressbar(icon1,icon2);
							listView.stopRefresh();
							// On success the layout appears after 1000 ms; on failure it appears
							// at once.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									right_view_layout.setVisibility(View.VISIBLE);
								}
							}, 1000);
						}

						@Override
						public void onFailure(Throwable arg0) {
							refreshFlg=false;
							listView.stopRefresh();
							rightSptInfoActivity.stopLoadingProgressbar(icon1,icon2);
							right_view_layout.setVisibility(View.VISIBLE);
						}
					});
	        // A second POST with no response handler goes to the monitor link stored under key
	        // "6", and only when that link is non-empty.
	        String strURL =MonitorLinkTool.getInstance().getLink("6");
	        if(StringUtils.isNotEmpty(strURL))
	        	ahClient.post(strURL, null);
            
		}else{
			// With no network the icons stop but right_view_layout is left as it is, and the user
			// gets a toast.
			rightSptInfoActivity.stopLoadingProgressbar(icon1,icon2);
			CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
		}
	}
	
    /**
     * 加载更多
     */
	@Override
	public void onLoadMore() {
		
	}

    /**
     * 刷新
     */
	@Override
	public void onRefresh() {
		// If the network is down, any refresh in progress is ended and the user is warned;
		// otherwise only one refresh may run at a time.
		if(checkNetwork()){
			if(!refreshFlg){
				refreshFlg = true;
				// When the check says no reload is due, no request is sent: the header is pulled
				// back after 1500 ms, and pulls made during that wait are ignored because
				// refreshFlg stays true.
				if(PullToRefreshCheck.concernsDataRefCheck(mContext)){
				  loadData();
				}else{
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshFlg = false;
							listView.stopRefresh();
						}
					}, 1500);
				}
			}
		}else {
			refreshFlg = false;
			listView.stopRefresh();
			CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
		}
	}
	
	/**
	 * 检测网络是否可用；
	 * @return true 可用；
	 */
	public boolean checkNetwork(){
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// unavailable.
		ConnectivityManager connectivity = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
	
	class RoghtPopularityAdapter extends BaseAdapter{

	  /**
	   * Image size is one tenth of the display width, e.g. 720 px gives 72 px.
	   */
	  private int imageSize=(int)(SportQApplication.displayWidth*0.1);
		@Override
		public int getCount() {
			return popuEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return popuEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.right_view_item01, null);
				
				holder = new ViewHolder();
				holder.right_item_friphoto=view.findViewById(R.id.right_item_friphoto);
				holder.name = (TextView)view.findViewById(R.id.right_item_name);
				holder.right_popu=(TextView) view.findViewById(R.id.right_popu);
				holder.right_item_popu=(TextView) view.findViewById(R.id.right_item_popu);
				holder.imgViewIcon=new ImgViewIcon(view);
				holder.right_view_fri_cnt=(TextView)view.findViewById(R.id.right_view_fri_cnt);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			FriendEntity popuEntity = popuEntities.get(position);
			String imgUrl =  popuEntity.getImageurl();
			// Layout params are rebuilt on every bind so a recycled row never keeps another row's
			// params.
			RelativeLayout.LayoutParams rParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rParams1.leftMargin=DpTransferPxUtils.dip2px(mContext, 27);
			holder.right_item_friphoto.setLayoutParams(rParams1);
			// Only row 0 shows the list heading; it is hidden on recycled rows at other positions.
			holder.right_view_fri_cnt.setText("人气动友排行榜");
			if(position==0){
				holder.right_view_fri_cnt.setVisibility(View.VISIBLE);
			}else{
				holder.right_view_fri_cnt.setVisibility(View.GONE);
			}
			holder.imgViewIcon.setLayoutVisibility(popuEntity.getAtFlg(),imageSize,imgUrl,DpTransferPxUtils.dip2px(mContext, 15));
			holder.name.setText(SmileyParser.getInstance(mContext).addSmileySpans(popuEntity.getFriendName()));
			holder.right_popu.setText(popuEntity.getStrQVal());
			holder.right_item_popu.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rightTextParams01 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightTextParams01.leftMargin=DpTransferPxUtils.dip2px(mContext, 9);
            rightTextParams01.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            
            RelativeLayout.LayoutParams rightTextParams02 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightTextParams02.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            rightTextParams02.leftMargin=DpTransferPxUtils.dip2px(mContext, 8);
            
            // Rows 0 to 2 use the popu1 to popu3 badge images, and the text is cleared so a number
            // left by a recycled row does not show over the badge.
            if(position==0){
            	holder.right_item_popu.setLayoutParams(rightTextParams01);
            	holder.right_item_popu.setBackgroundResource(R.drawable.popu1);
            	holder.right_item_popu.setText("");
            }else if(position==1){
            	holder.right_item_popu.setLayoutParams(rightTextParams01);
            	holder.right_item_popu.setBackgroundResource(R.drawable.popu2);
            	holder.right_item_popu.setText("");
            }else if(position==2){
            	holder.right_item_popu.setLayoutParams(rightTextParams01);
            	holder.right_item_popu.setBackgroundResource(R.drawable.popu3);
            	holder.right_item_popu.setText("");
            }else{
            	// Two-digit ranks keep the 8 dp margin and other lengths get 11 dp: position 3
            	// shows "4" at 11 dp, position 9 shows "10" at 8 dp, position 99 shows "100" at 11
            	// dp.
            	if(String.valueOf(position+1).length()!=2){
            		rightTextParams02.leftMargin=DpTransferPxUtils.dip2px(mContext, 11);
            	}
            	holder.right_item_popu.setLayoutParams(rightTextParams02);
            	// A transparent background removes any badge image left on a recycled view before
            	// the rank number is drawn.
            	holder.right_item_popu.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            	holder.right_item_popu.setText(String.valueOf(position+1));
            }
	
			return view;
		}
		
		/**
		 * Holds the child views looked up once per inflated row and is stored as the row's tag, so
		 * recycled rows skip findViewById.
		 */
		class ViewHolder{
			ImgViewIcon imgViewIcon;
			TextView name;
			TextView right_popu;
			TextView right_item_popu;
			TextView right_view_fri_cnt;
			View right_item_friphoto;
			public ViewHolder(){
				
			}
		}
	}
}
