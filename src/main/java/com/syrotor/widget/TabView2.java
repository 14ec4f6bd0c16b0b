/*
 * Shows a paged, pull-to-refresh list of hot items inside a LinearLayout, backed by an entities
 * list that a HotEventAdapter displays. initControl inflates the layout, wires the list and its
 * listener, and starts the spinner icons. The list's refresh and load-more gestures call onRefresh
 * and onLoadMore, and both funnel into loadHotOptionsData. Paging state is kept in refreshFlg,
 * loadingMoreFlg, haveDataFlg and getDataStartRow, which is sent as the next begin row. The async
 * callback appends or replaces the data, then stops the spinners and the refresh and load-more
 * indicators.
 */
package com.syrotor.widget;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.syrotor.activitys.navigation.VisitorActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.ConfigCache;
import com.syrotor.http.RequestParams;
import com.syrotor.json.HotOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

public class TabView2 extends LinearLayout implements HotListView.ListViewListener
{
	// 添加一个布局文件到LinearLayout中
	public HotListView listview;
	private View view = null; 
	private HotEventAdapter adapter;
	public MainEntity entity;
	/**
	 * Backing list shared with the adapter; paging appends to it, but a refresh replaces it with a
	 * new list, so an outside reference to an older list stops tracking this view.
	 */
	public ArrayList<MainEntity> entities = new ArrayList<MainEntity>(); 
	private Context mContext;
	private ImageView loaderIcon01, loaderIcon02;
	
	 /** 加载更多标记 */
	private boolean loadingMoreFlg = false;
	/**
	 * Set while a pull-to-refresh request is pending; it blocks a second refresh and makes the
	 * next result replace the list instead of appending to it.
	 */
	private boolean refreshFlg = false;
	/**后端是否还有数据*/
	private boolean haveDataFlg = true;
	
	/**
	 * Item count as a string, sent as beginRow; after 24 items are loaded it is "24", and a
	 * refresh sets it back to "0".
	 */
	private String getDataStartRow;//取到的数据笔数
	
	/**
	 * Set to "1" only by the visitor constructor, and passed to the adapter.
	 */
	private String youKeFlag = ""; //游客标记
	
	public TabView2(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
	}
	public TabView2(Context context, MainView mView) 
	{
		super(context);
		mContext = context;
		addView(initControl());
	}
	
	/**
	 * Visitor entry: unlike the MainView constructor, it sends the first request itself.
	 */
	public TabView2(Context context, VisitorActivity viView) 
	{
		super(context);
		mContext = context;
		youKeFlag = "1";
		addView(initControl());
		// 后台请求
		loadHotOptionsData(true);
	}

	private View initControl()
	{
		view = LayoutInflater.from(mContext).inflate(R.layout.hot_event_item, null);
		loaderIcon01 = (ImageView) view.findViewById(R.id.loader_hot_data_icon01);
		loaderIcon02 = (ImageView) view.findViewById(R.id.loader_hot_data_icon02);
		listview = (HotListView) view.findViewById(R.id.hot_listview);
		// The adapter is built once here, so youKeFlag must already be set before this call, as
		// the visitor constructor does.
		if (adapter == null)
		{
			adapter = new HotEventAdapter(mContext, entities,0,youKeFlag);  
		}
		listview.setAdapter(adapter);
		// A fresh view has no items, so paging starts from "0".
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
		return view;
	}
	
	/**
	 * 加载数据
	 */
	public void loadHotOptionsData(boolean requestFlg)
	{	
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strHotType", "3");
		params.put("userId", SportQApplication.getInstance().getUserID());
		// The begin row is the count already shown; the end row is the fixed value "12".
		params.put("beginRow", getDataStartRow); // 开始行
		// Shared static that is set to the same begin row before each request.
		ConfigCache.strCacheFileNumber = getDataStartRow;
		params.put("endRow", "12"); // 结束行
		// 取得当前城市
		SharedPreferences shp = mContext.getSharedPreferences("mylocation", Context.MODE_PRIVATE);
		String strCity = shp.getString("mycity", "未知");

		// 去掉城市名的最后一个字
		if (strCity != null && !"".equals(strCity)
				&& !"未知".equals(strCity) && 1 != strCity.length())
		{
			strCity = strCity.substring(0, strCity.length() - 1);
		}
		params.put("strCity", strCity);
		
		//后台请求
		client.post(requestFlg,FunctionOfUrl.Function.HOTOPTIONS, params, 
						new HotOptionsHandler(FunctionOfUrl.Function.HOTOPTIONS, params) 
						{ 
							@Override
							public void setResult(HotOptionsResult result) 
							{
								if (result != null) 
								{
									ArrayList<MainEntity> entityTabs = result.getMainPgDate();
									if (entityTabs != null && entityTabs.size() > 0)
									{
										// Load-more result: append to the current list and keep
										// the adapter.
										if (!refreshFlg)
										{
											entities.addAll(entityTabs);
											adapter.notifyDataSetChanged();
										} else
										{
											// Refresh result: a new list and a new adapter replace
											// the old ones, so paging restarts from this page and
											// more data is assumed again.
											refreshFlg = false;
											haveDataFlg = true;
											entities = new ArrayList<MainEntity>();
											entities.addAll(entityTabs);
											adapter = new HotEventAdapter(mContext, entities,0,youKeFlag);
											listview.setAdapter(adapter);
										}
										
										// Next begin row; for example, 12 items shown plus 12 more
										// gives "24".
										getDataStartRow = String.valueOf(entities.size());
										
										// onRefresh also sets loadingMoreFlg, so this hides the
										// footer after either kind of request.
										if (loadingMoreFlg)
										{
											// 隐藏动态加载图标
											listview.mFooterView.setVisibility(View.INVISIBLE);
											loadingMoreFlg = false;
										}
									} else
									{
										//没有数据的情况
										refreshFlg = false;
										loadingMoreFlg = false;
										// An empty page after some items marks the end of data and
										// disables the footer. An empty first page ("0") leaves
										// loading more allowed.
										if (!"0".equals(getDataStartRow)) 
										{
											haveDataFlg = false;
											listview.setFootViewProhibitFlg(false);
										}
									}
								}
								// 停止loader图标转动！！
								stopLoadingProgressbar(loaderIcon01, loaderIcon02);
								// resh完成的情况
								listview.stopRefresh();
								// 加载更多完成的情况
								listview.stopLoadMore();
							} 
							@Override
							public void onFailure(Throwable arg0) {
								// Clears both flags so that later refresh or load-more gestures
								// are accepted again.
								refreshFlg = false;
								loadingMoreFlg = false;
								// 停止loader图标转动！！
								stopLoadingProgressbar(loaderIcon01, loaderIcon02);
								// resh完成的情况
								listview.stopRefresh();
								// 加载更多完成的情况
								listview.stopLoadMore();
								listview.mFooterView.setVisibility(View.INVISIBLE);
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
			// Icon 01 makes three full clockwise turns and icon 02 two counterclockwise turns per
			// 3500 ms, both about their centres, repeating until stopLoadingProgressbar clears
			// them.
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
			// Clearing the animation before setting GONE ends the infinite rotation instead of
			// only hiding it.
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
			// Ignored while a refresh is pending; refreshFlg is cleared by the callback or by the
			// delayed runnable.
			if (!refreshFlg)
			{
				refreshFlg = true;
				boolean flag = PullToRefreshCheck.hotDataRefCheck(mContext);
				// Reloads from row 0 when the check allows it or nothing is shown yet; setting
				// loadingMoreFlg also blocks onLoadMore until the result arrives.
				if (flag == true || entities.size() == 0)
				{
					//加载更多true
					loadingMoreFlg = true;
					getDataStartRow = "0";
					loadHotOptionsData(true);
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
				}
			}
        }else
        {
        	// Offline: the indicator stops at once and refreshFlg is left unchanged.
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
			// Sends a request only when none is pending and the end of data has not been reached;
			// if one is pending, nothing is done here, because its callback stops the indicator.
			if (!loadingMoreFlg && haveDataFlg)
			{
				loadingMoreFlg = true;
				listview.mFooterView.setVisibility(View.VISIBLE);
				loadHotOptionsData(true);
			} else if (!loadingMoreFlg)
			{
				listview.stopLoadMore();
				listview.mFooterView.setVisibility(View.INVISIBLE);
			}
		}else
		{
			listview.stopLoadMore(); 
			if (listview.mFooterView.getVisibility() == View.VISIBLE)
			{
			    // It is shown only when the footer was visible.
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
		// Returns false when there is no active network; otherwise returns what the active network
		// reports as available.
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
    	try
		{
			boolean mEntitiesFlg = entities != null ? true : false;
			if (mEntitiesFlg)
			{
				// statusFlg 0 removes the item at Position and 1 replaces it with entity; any
				// other value only refreshes the adapter. A Position at or past the end is
				// ignored.
				if (statusFlg == 0)
				{
					if (entities != null && entities.size() > Position)
						entities.remove(Position);
				} else if (statusFlg == 1)
				{
					if (entities != null && entities.size() > Position)
						entities.set(Position, entity);
				}
				
				if (adapter != null)
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e)
		{
			// 内置闪退错误
			String strActivityDetailInfo = "TabView2 .commentReturnOperate()";
			// Exceptions are reported through the application and printed rather than passed to
			// the caller.
			SportQApplication.reortError(e, strActivityDetailInfo," onExecute");
			e.printStackTrace();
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
