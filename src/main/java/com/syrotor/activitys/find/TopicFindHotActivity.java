/*
 * Shows a paged list of hot topics fetched by POST from a server, ten rows per request, in a
 * pull-to-refresh list whose callbacks drive onRefresh and onLoadMore. Three flags shared between
 * those callbacks and the response handler decide whether a response replaces or extends
 * tpcDataList: refreshFlg marks a refresh, loadingMoreFlg marks a load in progress, and
 * haveDataFlg turns false once a short or empty page shows there is nothing more. ListAdapter
 * renders each topic as a banner image. Tapping the row opens TopicActivity, and tapping its join
 * box opens ChooseSportNewActivity or DynamicReleaseActivity depending on the topic's sType. The
 * shared CheckClickUtil click flag, set on each tap, keeps a second tap from starting another
 * screen while it stays set.
 */
package com.syrotor.activitys.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.fragmentActivity.ChooseSportNewActivity;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.json.GetTpcFindListHandler;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.FindSearchDialog;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

public class TopicFindHotActivity extends BaseActivity implements UserDefineListView.ListViewListener {
	/**
	 * The adapter holds this same list instance, so clearing or appending here changes what the
	 * list shows once notifyDataSetChanged runs.
	 */
	public ArrayList<TopicEntity> tpcDataList = new ArrayList<TopicEntity>();
	private Context mContext;
	public UserDefineListView listView;
	private ListAdapter adapter;
	private ProgressWheel operate_loader_icon;
	private FindSearchDialog title;
	private RelativeLayout find_hot_layout;

	/**
	 * Empties the list in place without notifying the adapter.
	 */
	public void clearTpcDataList(){
		if(tpcDataList != null){
			tpcDataList.clear();
		}
	}

	/**
	 * haveDataFlg starts true so the first load-more is allowed; only onRefresh sets it back to
	 * true after a short page.
	 */
	private boolean loadingMoreFlg = false,refreshFlg = false,haveDataFlg = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.topic_find_hot);
		initControl();
		// Requests the first page; the list is still empty, so beginRow is 0 and the spinner is
		// shown.
		loading();

		title = new FindSearchDialog(mContext,listView);
		title.setView(findViewById(R.id.topic_find_hot));
		title.left_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});
		find_hot_layout = (RelativeLayout) findViewById(R.id.find_hot_layout);
		// Tapping the page background asks the search title to close.
		find_hot_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title.onCloseClick();
			}
		});
	}
	
	private void initControl(){
		listView = (UserDefineListView) findViewById(R.id.topic_find_hot_listview);
		operate_loader_icon = (ProgressWheel) findViewById(R.id.hot_loader_icon);

		adapter = new ListAdapter(mContext,tpcDataList);
		listView.setAdapter(adapter);
		// The footer stays hidden until onLoadMore makes it visible for a page request.
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
	}
	
	public void loading() {
		if(checkNetwork()){
			// The spinner appears only when nothing is on screen yet; refreshes and appends of a
			// filled list show no spinner.
			if (tpcDataList == null || (tpcDataList != null && tpcDataList.size() == 0)) {
				operate_loader_icon.spin();
				operate_loader_icon.setVisibility(View.VISIBLE);
			}
			
			AsyncHttpClient getFollowBarListHttp = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// Appending continues at the current row count, e.g. with 20 rows loaded beginRow is
			// 20; a refresh or an empty list starts at 0.
			if(!refreshFlg && tpcDataList.size() != 0) {
				params.put("beginRow", String.valueOf(tpcDataList.size()));
			} else {
				params.put("beginRow", "0");
			}
			// endRow is sent as 10 on every request, and a reply with fewer than 10 items is
			// treated as the last page.
			params.put("endRow", "10");
			getFollowBarListHttp.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_E),params,new GetTpcFindListHandler() {
				@Override
                public void setResult(GetTpcFindListHandler.TpcDateResult tpcDateResult) {
					if (tpcDateResult != null) {
						ArrayList<TopicEntity> entities = tpcDateResult.getTpcDateEntites();
						
						// A refresh always replaces the list, and so does the initial load, where
						// neither flag is set; only a load-more keeps the rows already shown.
						if(refreshFlg){
							refreshFlg = false;
							tpcDataList.clear();
						}
						if(!loadingMoreFlg){
							tpcDataList.clear();
						}
						
						if (entities != null && entities.size() != 0) {
							listView.setVisibility(View.VISIBLE);
							tpcDataList.addAll(entities);
							// A short page ends paging, e.g. a page of 7 sets haveDataFlg false,
							// so later onLoadMore calls only hide the footer.
							if(entities.size() < 10){
								haveDataFlg = false;
								listView.setFootViewProhibitFlg(false);
								listView.mFooterView.hideFootView();
							}
							// adapter is null only after onRefresh, which makes the refreshed data
							// get a new adapter.
							if (adapter == null) {
								adapter = new ListAdapter(mContext,tpcDataList);
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							// Clearing loadingMoreFlg here lets the next onLoadMore start another
							// request.
							if(loadingMoreFlg){
								loadingMoreFlg = false;
							}
						} else {
							// An empty page ends paging like a short one; earlier rows stay unless
							// a refresh or the initial load cleared them above.
							haveDataFlg = false;
							listView.setFootViewProhibitFlg(false);
							listView.mFooterView.hideFootView();
							if (adapter == null) {
								adapter = new ListAdapter(mContext,tpcDataList);
								listView.setAdapter(adapter);
							}
						}
					}else{
						// A null result leaves the list unchanged, clears the paging flags as a
						// failure does, and hides the footer.
						loadingMoreFlg = false;
						refreshFlg = false;
						listView.mFooterView.setVisibility(View.INVISIBLE);
					}
					// Runs for every response, with or without data, so the spinner and the list's
					// refresh and load indicators are always reset.
					operate_loader_icon.stopSpinning();
					operate_loader_icon.setVisibility(View.GONE);
					
					listView.setVisibility(View.VISIBLE);
					listView.stopRefresh();
					listView.stopLoadMore();
				}

				@Override
				public void onFailure(Throwable arg0) {
					// On failure the rows and haveDataFlg stay as they were, so pulling or
					// scrolling again retries the same offset.
					loadingMoreFlg = false;
					refreshFlg = false;
					operate_loader_icon.stopSpinning();
					operate_loader_icon.setVisibility(View.GONE);
					
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			});
		}else{
			// Without a network no request is sent; the user gets a message and the loading
			// indicators are hidden.
			ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
			operate_loader_icon.stopSpinning();
			operate_loader_icon.setVisibility(View.GONE);
			
			listView.mFooterView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		if(checkNetwork()){
			// refreshFlg keeps a second pull from starting another request before the first
			// answers. Setting loadingMoreFlg makes onLoadMore do nothing until the response
			// clears it, and haveDataFlg true re-enables paging.
			if(!refreshFlg){
				refreshFlg = true;
				loadingMoreFlg = true;
				haveDataFlg = true;
				// With the adapter dropped, setResult builds a new adapter and attaches it, also
				// when the refreshed page is empty.
				adapter = null;
				loading();
			}
		}else{
			listView.stopRefresh();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
	@Override
	public void onLoadMore() {
		// Three cases: when idle with more data, the next page is requested; when idle with no
		// more data, the footer is hidden; when a request is already running, nothing happens.
		if(!loadingMoreFlg && haveDataFlg){
			if(checkNetwork()){
				loadingMoreFlg = true;
				if(listView.mFooterView.getVisibility() != View.VISIBLE){
					listView.mFooterView.setVisibility(View.VISIBLE);
				}
				loading();
			}else{//网络未连接时
				listView.stopLoadMore();
				// The no-network toast only shows when the footer was visible.
				if(listView.mFooterView.getVisibility() == View.VISIBLE){
					Toast.makeText(mContext,"当前没有网络，请连接后再试",Toast.LENGTH_LONG).show();
				}
			}
		}else if(!loadingMoreFlg){
			listView.stopLoadMore();
			listView.mFooterView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Plays the MoveWays transition after another screen is started.
	 */
	public void falsh_in() {
		MoveWays.getInstance(mContext).In();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When left_text is hidden, Back only calls title.onCloseClick and the activity stays;
			// otherwise it finishes the same way as tapping left_text.
			if(title.left_text.getVisibility() == View.GONE){
				title.onCloseClick();
			}else{
				finish();
				whenFinish();
			}
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}
	
	class ListAdapter extends BaseAdapter{
		private Context context;
		private int singleWid;
		private ArrayList<TopicEntity> list;

		public ListAdapter(Context context,ArrayList<TopicEntity> list) {
			this.list = list;
			this.context = context;
			// Banners are drawn at the full display width.
			singleWid = SportQApplication.displayWidth;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.topic_find_item, null);
				holder = new ViewHolder();
				holder.tpcImg = (SportQImageView) convertView.findViewById(R.id.topic_find_item_img);
				holder.join_box = (RelativeLayout) convertView.findViewById(R.id.join_box);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			String imgUrl = checkImg(list.get(position).getsMUrl());
			if(imgUrl != null && !"".equals(imgUrl)){
				// The banner height is 40.4% of the width, e.g. 1080 px wide gives 436 px, since
				// the int cast truncates 436.32.
				int singleH = (int) (singleWid * 0.404);
				
				holder.tpcImg.setVisibility(View.VISIBLE);
				// reset runs before loading because the view may be recycled from another
				// position.
				holder.tpcImg.reset();
				holder.tpcImg.loadTopicImg(imgUrl, singleWid, singleH);
			}else{
				holder.tpcImg.setVisibility(View.GONE);
			}
			
			// Listeners are rebuilt on every getView so that a recycled row captures its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(checkNetwork()){
						if(!CheckClickUtil.getInstance().clickFLg){
							// The logged value is tpcLbl with its first and last characters
							// dropped, e.g. "#run#" is logged as "run".
							CheckClickUtil.getInstance().clickFLg = true;
							//统计热门话题点击，进入话题首页
							
							InformationCollectionUtils.readyStrToCollent01("p.c.tpc", list.get(position)
									.getTpcLbl().substring(1,list.get(position)
											.getTpcLbl().length() - 1), "s.p.social.hot.tpc");
							Intent intent = new Intent(context,TopicActivity.class);
							intent.putExtra("tpcLbl", list.get(position).getTpcLbl() + "");
							intent.putExtra("tpcType", list.get(position).getsType());
							intent.putExtra("topFlag", "1");
							startActivity(intent);
							falsh_in();
						}
					}else{
						ToastConstantUtil.makeToast(mContext,mContext.getResources().getString(R.string.MSG_Q0024));
					}
				}
			});
			
			holder.join_box.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						
						String strSType = list.get(position).getsType();
						// An empty sType or B044 opens ChooseSportNewActivity with only the label;
						// any other type opens DynamicReleaseActivity with that type and the
						// label, followed by the transition.
						if (StringUtils.isNull(strSType) || "B044".equals(strSType)) {
							Intent intent = new Intent(context,ChooseSportNewActivity.class);
							intent.putExtra("tpcLbl",list.get(position).getTpcLbl()+ "");
							startActivity(intent);
						}else {
							Intent intent_re = new Intent(mContext, DynamicReleaseActivity.class);//动态发布
							intent_re.putExtra("com.sportq.sporttype", strSType);
							intent_re.putExtra("tpcLbl", list.get(position).getTpcLbl()+ "");//话题标签
							startActivity(intent_re);
				            falsh_in();
						}
					}
				}
			});
			
			return convertView;
		}
		
		class ViewHolder{
			SportQImageView tpcImg;
			RelativeLayout join_box;
		}
	}
}
