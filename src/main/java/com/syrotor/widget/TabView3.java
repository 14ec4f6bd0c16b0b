/*
 * Shows a paged, pull-to-refresh list of nearby items with the same layout and adapter type as the
 * hot list, sending the stored longitude, latitude and city with each request. initControl wires
 * the list and starts the spinners. onRefresh and onLoadMore both route into loadData, whose async
 * callback appends or replaces entities and then clears the refresh and load-more states. A page
 * of fewer than 12 items, or an empty page after the first, marks the end of data. No request is
 * sent unless the stored city name ends with "市".
 */
package com.syrotor.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.PullToRefreshCheck;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.activitys.navigation.MainView;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class TabView3 extends LinearLayout implements HotListView.ListViewListener
{
	// 添加一个布局文件到LinearLayout中
	public HotListView listview;
	private View view = null; 
	private HotEventAdapter adapter;
	public MainEntity entity;
	/**
	 * Backing list shared with the adapter; a refresh swaps in a new list and a new adapter.
	 */
	public ArrayList<MainEntity> entities= new ArrayList<MainEntity>();
	private Context mContext;
	private ImageView loaderIcon01,loaderIcon02;
	
	 /** 加载更多标记 */
	private boolean loadingMoreFlg = false;
	/**
	 * True while a pull-to-refresh is pending; it makes the next result replace the list.
	 */
	private boolean refreshFlg = false;
	/**后端是否还有数据*/
	private boolean haveDataFlg = true;
	
	/**
	 * Item count as a string, sent as strBRow; a refresh resets it to "0".
	 */
	private String getDataStartRow;//取到的数据笔数
	
	public TabView3(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	/**
	 * Builds the list but sends no request; loadData is public, so callers can start the first
	 * load.
	 */
	public TabView3(Context context, MainView mView) 
	{
		super(context);
		mContext = context;
		addView(initControl());
	}

	private View initControl()
	{
		view = LayoutInflater.from(mContext).inflate(R.layout.hot_event_item, null);
		loaderIcon01 =  (ImageView)view.findViewById(R.id.loader_hot_data_icon01);
	    loaderIcon02 =  (ImageView)view.findViewById(R.id.loader_hot_data_icon02);
		listview = (HotListView)view.findViewById(R.id.hot_listview);
		if (adapter == null)
		{
			// Built with 1 as the third argument and, unlike the hot list, no visitor flag.
			adapter = new HotEventAdapter(mContext,entities,1); 
		}
		listview.setAdapter(adapter);
		// A fresh view starts paging from "0".
		getDataStartRow = String.valueOf(entities.size());
		// 隐藏动态加载图标
		listview.mFooterView.setVisibility(View.INVISIBLE);
		listview.setPullLoadEnable(true);
		listview.setmListViewListener(this);
		
		// 如果没数据的情况
		if (entities == null || (entities != null && entities.size() == 0))
		{
			// 让loader图标转起来！！
			startLoadingProgressbar(loaderIcon01, loaderIcon02);
		}
			
		return  view;
	}
	
	/**
	 * 加载数据
	 */
    public void loadData()
	{	
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params=new RequestParams();
		params.put("strUser",SportQApplication.getInstance().getUserID());
		// The begin row is the count already shown, and 12 rows are requested; the callback treats
		// fewer than 12 as the last page.
		params.put("strBRow", getDataStartRow);// 搜索开始行数
		params.put("strAdd", "12");// 搜索要添加的行条数
		params.put("strLon", SportQSharePreference.getlongitude(mContext));// 经度
		params.put("strLat", SportQSharePreference.getLatitude(mContext));// 纬度
		
		// 城市名须以"市"结尾，否则不请求
		String strCity = SportQSharePreference.getMycity(mContext);
		// A name ending with "市" is sent with that character removed. Any other or empty name ends
		// the call early, resetting the spinners, the indicators and both flags as a finished
		// request would.
		if (!StringUtils.isEmpty(strCity) && strCity.endsWith("市"))
		{
			strCity = strCity.substring(0, strCity.length() - 1);
			params.put("strCity", strCity);
		} else
		{
			stopLoadingProgressbar(loaderIcon01, loaderIcon02);
			listview.stopRefresh();
			listview.stopLoadMore();
			refreshFlg = false;
			loadingMoreFlg = false;
			return;
		}
		
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETNPINFOlIST),params,new GetNpOptionsHandler(null, mContext, FunctionOfUrl.Function.GETNPINFOlIST, params) 
		{
		   @Override
		   public void setResult(NpOptionsResult result) 
		   {
			   if(result != null)
			   {
				   ArrayList<MainEntity> mEntities =  result.getNpSptDateEntites();  
				   if (mEntities != null && mEntities.size() > 0)
				   {
					    // Fewer than 12 rows is the last page, for example 7 rows after 24 shown:
					    // loading more is disabled, but the rows are still added.
					    if (mEntities.size() < 12)
					    {
					    	haveDataFlg = false;
							listview.setFootViewProhibitFlg(false);
							listview.mFooterView.setVisibility(View.INVISIBLE);
					    }
					    
						// Load-more result: append to the current list.
						if (!refreshFlg)
						{
							entities.addAll(mEntities);
							adapter.notifyDataSetChanged();
						}else
						{
							// Refresh result: the list and adapter are replaced; haveDataFlg was
							// already reset to true by onRefresh.
							refreshFlg = false;
							entities = new ArrayList<MainEntity>();
							entities.addAll(mEntities);
							adapter = new HotEventAdapter(mContext,entities,1);
							listview.setAdapter(adapter);
						}
						if (loadingMoreFlg)
						{
							// 隐藏动态加载图标
							listview.mFooterView.setVisibility(View.INVISIBLE);
							loadingMoreFlg = false;
						}
						
						// Next begin row; for example, 24 shown plus 7 gives "31".
						getDataStartRow = String.valueOf(entities.size());
				   }else
				   {
						//没有数据的情况
						if (!"0".equals(getDataStartRow)) 
						{
							haveDataFlg = false;
							listview.setFootViewProhibitFlg(false);
							listview.mFooterView.setVisibility(View.INVISIBLE);
						}
				   }
			   } 
			// 停止loader图标转动！！
			stopLoadingProgressbar(loaderIcon01, loaderIcon02);
			// resh完成的情况
			listview.stopRefresh();
			// 加载更多完成的情况
			listview.stopLoadMore();
			// Both flags are cleared after every result, including a null one, so that new
			// gestures are accepted.
			refreshFlg = false;
			loadingMoreFlg = false;
		   }
			@Override
			public void onFailure(Throwable arg0) 
			{
				// 停止loader图标转动！！
				stopLoadingProgressbar(loaderIcon01, loaderIcon02);
				// resh完成的情况
				listview.stopRefresh();
				// 加载更多完成的情况
				listview.stopLoadMore();
				// Same reset as a finished request; the list and the begin row stay as they were.
				refreshFlg = false;
				loadingMoreFlg = false;
			}
		});
	}

	/**
	 * 让ProgressBar转动
	 * param loaderImage01 loader图标01
	 * param loaderImage02 loader图标02
	 */
	private void startLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) 
	{
		// loader图标01转动画
		if (loaderImage01 != null)
		{
			// Same spinner pair as the hot list: three clockwise and two counterclockwise turns
			// per 3500 ms, repeating until stopped.
			Animation rotateAnimation = new RotateAnimation(0f, 1080f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);// 设置动画重复行为
			rotateAnimation.setRepeatCount(Animation.INFINITE);// 设置动画重复次数
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
	   
		if (loaderImage02 != null)
		{
			Animation rotateAnimation02 = new RotateAnimation(0f, -720f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3500);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);// 设置动画重复行为
			rotateAnimation02.setRepeatCount(Animation.INFINITE);// 设置动画重复次数
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止ProgressBar转动
	 * param loaderImage01 loader图标01
	 * param loaderImage02 loader图标02
	 */
	private void stopLoadingProgressbar(ImageView loaderImage01,ImageView loaderImage02) 
	{
		if (loaderImage01 != null)
		{
			// Clears the running animation so the infinite rotation ends, then removes the icon
			// from the layout.
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		
		if (loaderImage02 != null)
		{
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh()
	{
		//检查网络
		boolean isCheck = checkNetwork();
		if (isCheck == true)
        {
			// A pending refresh blocks another one.
			if (!refreshFlg)
			{	
				refreshFlg = true;
				boolean flag = PullToRefreshCheck.nearlyDataRefCheck(mContext);
				// Unlike the hot list, an empty list does not force a reload; only the check
				// decides. A reload restarts at row 0 and sets loadingMoreFlg to hold off paging
				// until the result arrives.
				if (flag == true)
				{
					//加载更多true
					loadingMoreFlg = true;
					haveDataFlg = true;
					getDataStartRow = "0";
					loadData();
				} else
				{
					// 延迟1.5秒后结束刷新
					Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
							public void run() {
								refreshFlg = false;
								listview.stopRefresh();
							}	
						}, 1500);	
					return;
				}
			}
        }else
        {
        	// Offline: only the refresh indicator is stopped.
        	listview.stopRefresh();
        }
	}	
	
	@Override
	public void onLoadMore()
	{
		//检查网络
		boolean isCheck = checkNetwork();
		if (isCheck == true)
		{
			// Requests a page only when none is pending and the end of data has not been reached.
			if (!loadingMoreFlg && haveDataFlg)
			{
				loadingMoreFlg = true;
				listview.mFooterView.setVisibility(View.VISIBLE);
				loadData();
			} else if (!loadingMoreFlg)
			{
				listview.stopLoadMore();
				listview.mFooterView.setVisibility(View.INVISIBLE);
			}
		}else
		{
			// Offline: the load-more state is stopped without sending a request.
			listview.stopLoadMore(); 
			if (listview.mFooterView.getVisibility() == View.VISIBLE)
			{
			    // Shown only while the footer is visible.
			    Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
     * 检查网络
     */
    private boolean checkNetwork() 
    {
    	boolean flag = false;
		// Returns false when there is no active network.
		ConnectivityManager cwjManager = (ConnectivityManager)this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null)
		{
			flag = info.isAvailable();
		}
		return flag;
	}

    /**
     * 热点评论返回操作
     * @param statusFlg
     * @param Position
     */
	public void commentReturnOperate(int statusFlg,int Position,MainEntity entity)
    {	
		if (entities != null)
		{
			// statusFlg 0 removes the item at Position and 1 replaces it. A Position at or past
			// the end is skipped, and the adapter is refreshed in every case; unlike the hot list,
			// nothing is caught here.
			if (statusFlg == 0)
			{
				if (entities != null && entities.size() > Position)
					entities.remove(Position);
			} else if (statusFlg == 1)
			{
				if (entities != null && entities.size() > Position)
					entities.set(Position, entity);
			}
			adapter.notifyDataSetChanged();
		}
    }
	
	/**
     * 点击刷新
     */
	public void clickRefreshAction()
    {	
    	// Delegates to the list's own click-to-refresh handling.
    	listview.clickRefresh();
    }
}
