/*
 * Shows a place's details: a map header with a marker, the address and phone number, a paged list
 * of entries below, and sign-in at the place. onCreate reads the placeCode and placeName extras,
 * and init binds the views, sets up the map through siteMap and calls loadData. loadData asks
 * SportQMainPageAPI.getSi_BG for data, and its success callback fills the map, address, phone and
 * list; onLoadMore calls it again for the next page. Tapping sign-in runs checkConditionFil, which
 * compares the stored user position with the place coordinates and, when close enough, starts
 * SiteSignInThread, whose result can open DynamicReleaseActivity. loadingMoreFlg, haveDataFlg and
 * siteSignInFlg are shared state guarding these repeated requests.
 */
package com.syrotor.activitys.stadium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.amap.mapapi.map.PoiOverlay;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQMainPageAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.GetNpOptionsHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.mainlistview.SportCourseListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class PlaceDetailsActivity extends MapActivity implements
		SportCourseListView.ListViewFindListener, View.OnClickListener {

	private Context mContext;

	private RelativeLayout return_layout, signin_layout;
	private TextView return_img, title_hint;// 返回button//标题
	/**
	 * Static, so it is reachable from outside this instance; onDestroy clears it only while it
	 * still belongs to this activity.
	 */
	public static RelativeLayout site_land;

	private ProgressWheel operate_loader_icon;// 加载滚轮

	// 数据
	private ArrayList<MainEntity> mainEntities = new ArrayList<MainEntity>();

	private HotEventAdapter adapter;
	/**
	 * True while a load-more request is in flight; set in onLoadMore and cleared by the callbacks.
	 */
	private boolean loadingMoreFlg = false;
	/**
	 * Turns false once loadData judges the list complete, after which onLoadMore stops requesting.
	 */
	private boolean haveDataFlg = true;
	private SportCourseListView listView;
	private BaseActivity bs=new BaseActivity();
	
	private View headview = null;
	
	private MapView mMapView;
	private MapController mMapController;
	private MyLocationOverlay mLocationOverlay;
	private TextView address;
	/**
	 * Current list size as a string; "0" means nothing has loaded yet, which lets loadData tell an
	 * empty first page from an exhausted list.
	 */
	private String getDataStartRow;
	
	private static final int FIRST_LOCATION = 1002;
	private String placeCd,placeName;
	private Double longtitude,latitude;
	private PoiOverlay poiOverlay;
	private TextView phone_number;
	private View line;
	
	/**
	 * True when no sign-in request is running; cleared when SiteSignInThread starts and set again
	 * in its handleResult.
	 */
	private boolean siteSignInFlg=true;
	public String myname="NewSiteInfoActivity";
	private GeoPoint point;
	public static int back = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.place_details);
		
		// The intent must carry extras with placeCode, since init calls placeCd.contains on it.
		placeCd = getIntent().getExtras().getString("placeCode");
		placeName=getIntent().getExtras().getString("placeName");
		
		init();
		
	}

	public void init() {

		title_hint = (TextView) findViewById(R.id.title_hint);
		title_hint.setText(placeName);
		
		signin_layout = (RelativeLayout) findViewById(R.id.signin_layout);
		signin_layout.setOnClickListener(this);
		
		return_layout = (RelativeLayout) findViewById(R.id.return_layout);
		return_img = (TextView) findViewById(R.id.return_img);
		return_img.setTypeface(SportQApplication.getInstance().getFontFace());
		return_img.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);

		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);
		site_land = (RelativeLayout) findViewById(R.id.site_land);

		listView = (SportCourseListView) findViewById(R.id.like_listviews);
		// The map, address and phone views live in this header, which initWithContext attaches to
		// the list, so they are looked up in headview.
		headview = LayoutInflater.from(mContext).inflate(
				R.layout.placedetilesheadermap, null);
		listView.initWithContext(mContext, headview);
		headview.setVisibility(View.GONE);
		
		mMapView = (MapView) headview.findViewById(R.id.spt_site_map);
		address = (TextView) headview.findViewById(R.id.placeaddress);
		line = headview.findViewById(R.id.line);
		phone_number=(TextView) headview.findViewById(R.id.phone_number);
		phone_number.setOnClickListener(this);
		
		getDataStartRow = String.valueOf(mainEntities.size());
		
		if (adapter == null) {
			adapter = new HotEventAdapter(mContext, mainEntities,0);
		}
		// Place codes containing "U_DF" get no phone row or divider; loadData also skips writing
		// phone text for them.
		if(placeCd.contains("U_DF"))
		{
			line.setVisibility(View.GONE);
			phone_number.setVisibility(View.GONE);
		}else {
			line.setVisibility(View.VISIBLE);
			phone_number.setVisibility(View.VISIBLE);
		}
		
		listView.setAdapter(adapter);
		listView.mFooterView.hideMargin();
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.setmListViewListener(this);
		listView.setPullLoadEnable(true);
		
		
		siteMap();

		// With a network, the spinner shows and the list stays hidden until the first response;
		// without one, only a toast appears and no request is made.
		if (bs.checkNetwork()) {

			operate_loader_icon.spin();
			operate_loader_icon.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			loadData();

		} else {
			ToastConstantUtil.showLongText(mContext,
					getResources().getString(R.string.MSG_Q0024));
		}
	}

	/**
	 * Paging is keyed by the last loaded entity's sInfId: an empty string on the first call, then
	 * the current last item's id.
	 */
	private void loadData(){
		
		// 要获取的最后一条消息ID
				String lastInfId = "";
				if (mainEntities != null && mainEntities.size() > 0) {
					lastInfId = mainEntities.get(mainEntities.size() - 1).getsInfId();
				}
		
		SportQMainPageAPI.getInstance(mContext).getSi_BG("1",lastInfId, placeCd,"",new SportQApiCallBack.WaterFallDataExceptSelectedListener() {
			
			@Override
			public void reqSuccess(GetNpOptionsHandler.NpOptionsResult placeDetailesResult) {
				if (placeDetailesResult != null) {

					if (placeDetailesResult != null) {
						// Coordinates and address are read from every response, later pages
						// included, and each one draws the marker again through
						// canvasPlacePosition.
						latitude = placeDetailesResult.getLat();
						longtitude = placeDetailesResult.getLon();
						canvasPlacePosition(latitude, longtitude,placeDetailesResult.getAddress());
						address.setText(placeDetailesResult.getAddress());
						// 数据处理
						ArrayList<MainEntity> cuEntities = placeDetailesResult
								.getNpSptDateEntites();

						
						if (cuEntities != null
								&& cuEntities.size() > 0) {
							mainEntities.addAll(cuEntities);

							adapter.notifyDataSetChanged();
							getDataStartRow = String
									.valueOf(mainEntities.size());

							if (loadingMoreFlg) {
								listView.mFooterView
										.setVisibility(View.INVISIBLE);
								loadingMoreFlg = false;
							}

							// This tests the total list size, not the page size: a first page of 8
							// stops paging, while 12 followed by 5 gives 17 and paging continues
							// until an empty page arrives.
							if (mainEntities.size() < 12) {
								haveDataFlg = false;
								listView.mFooterView
										.setVisibility(View.INVISIBLE);
							}
							
							// The phone text is written as "电话：" plus the number, or "电话：无" when
							// blank; onClick depends on this prefix.
							String strSiteNumber=placeDetailesResult.getStrSiteNumber();
							if(!placeCd.contains("U_DF"))
							{
								if(StringUtils.isNull(strSiteNumber))
								{
									phone_number.setText("电话：无");
								}else {
									phone_number.setText("电话："+strSiteNumber);
								}
							}
							
						} else {
							// An empty page after items were loaded marks the list complete; an
							// empty first page leaves haveDataFlg true.
							if (!("0"
									.equals(getDataStartRow))) {
								haveDataFlg = false;
								listView.mFooterView
										.setVisibility(View.INVISIBLE);
							}
						}
						listView.setVisibility(View.VISIBLE);
					}
					operate_loader_icon.stopSpinning();
					operate_loader_icon.setVisibility(View.GONE);
					listView.stopLoadMore();
				}
			}
			
			@Override
			public void reqFail() {

				// Failure clears loadingMoreFlg but leaves haveDataFlg, so a later load-more can
				// try again.
				operate_loader_icon.stopSpinning();
				operate_loader_icon.setVisibility(View.GONE);
				loadingMoreFlg = false;
				listView.stopLoadMore();
			}
		});
	}

	private void siteMap()
	{
		headview.setVisibility(View.VISIBLE);
		try {
			// The map takes the full display width and 30% of the height: a displayHeight of 1920
			// gives 576 pixels after the int cast.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SportQApplication.displayWidth, (int)(SportQApplication.displayHeight*0.3));
			mMapView.setLayoutParams(params);
			mMapView.setBuiltInZoomControls(true);
			mMapController = mMapView.getController();
			mMapView.setBuiltInZoomControls(false);
			// The map starts centred at (0,0) at zoom 16; the first location fix posts
			// FIRST_LOCATION so uiHandler moves the camera.
			point = new GeoPoint(0, 0);
			mMapController.setCenter(point);
			mMapController.setZoom(16);
			mLocationOverlay = new MyLocationOverlay(this, mMapView);
			mMapView.getOverlays().add(mLocationOverlay);
			mLocationOverlay.runOnFirstFix(new Runnable() {
				public void run() {
					uiHandler.sendMessage(Message.obtain(uiHandler,
							FIRST_LOCATION));
				}
			});
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void canvasPlacePosition(Double strlatitude,
			Double strlongitude,String address) {

		try {
			List<PoiItem> poiItems = new ArrayList<PoiItem>();
			// GeoPoint takes integer micro-degrees: latitude 39.908823 times 1E6 truncates to
			// 39908823. A null coordinate throws while unboxing and is caught below, so no marker
			// is drawn.
			GeoPoint point = new GeoPoint(
					(int) (strlatitude * 1E6), (int) (strlongitude * 1E6));
			PoiItem poiItem = new PoiItem(placeCd, point, placeName,
					address);
			poiItems.add(poiItem);
			Drawable drawable = getResources()
					.getDrawable(R.drawable.map_marker);
			poiOverlay = new PoiOverlay(drawable, poiItems);

			if (poiOverlay != null) {
				poiOverlay.addToMap(mMapView);
				// Index 0 is the single item added above.
				poiOverlay.showPopupWindow(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				
				switch (msg.what) {
				case FIRST_LOCATION:
					// Moves to the user's position reported by mLocationOverlay; the message comes
					// from the runOnFirstFix runnable set in siteMap.
					mMapController.animateTo(mLocationOverlay
							.getMyLocation());
					break;
				default:
					break;

				}
				super.handleMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.return_layout:

			finish();
			MoveWays.Out(PlaceDetailsActivity.this);
			break;
		case R.id.phone_number:
			String strSiteNumber=phone_number.getText().toString();
			if(!StringUtils.isNull(strSiteNumber)&&!strSiteNumber.contains("无"))
			{
				// For "电话：12345", substring(3) drops the three-character prefix and dials "12345";
				// "电话：无" contains 无 and is skipped before this point.
				strSiteNumber=strSiteNumber.substring(3, strSiteNumber.length());
				if(strSiteNumber!=null&&!"".equals(strSiteNumber))
				{
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:"+strSiteNumber));
					startActivity(intent);
					overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}
			}
			break;
		case R.id.signin_layout:
			// Sign-in acts only once the first load has shown the list, because latitude and
			// longtitude come from that response.
			if(listView.getVisibility()==View.VISIBLE)
			{
			if (checkNetwork()) {
				checkConditionFil();
			} else {
				Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_LONG).show();
			}
			}
			break;
			
		default:
			break;
		}
	}

	private void checkConditionFil() {
		String strlongitude = SharePreferenceUtil.getlongitude(mContext);
		String strlatitude = SharePreferenceUtil.getLatitude(mContext);
		if (StringUtils.isNull(strlongitude)
				|| StringUtils.isNull(strlatitude)
				|| longtitude == null || latitude == null) {
			// With no stored position or no place coordinates, the method returns without any message to the user.
			return;
		} else {
			// A non-numeric stored value makes parseDouble throw NumberFormatException.
			double long2 = Double.parseDouble(strlongitude);
			double lat2 = Double.parseDouble(strlatitude);

			// Place coordinates go first and stored user coordinates second; siteSignInFlg keeps a
			// second tap from starting another request while one runs.
			if (signBility(longtitude, latitude, long2,
					lat2)) {
				if(siteSignInFlg)
				{
					siteSignInFlg=false;
					new SiteSignInThread(uiHandler).execute();
				}
				
			} else {
				ToastConstantUtil.makeToast(mContext,
						getResources().getString(R.string.MSG_Q0051));
			}
		}
	}

	private boolean signBility(double long1, double lat1, double long2,
			double lat2) {

		// Sign-in is allowed when MathUtils.distance returns at most 30000: 29999.5 passes and
		// 30000.1 fails.
		double meter = MathUtils.distance(long1, lat1, long2, lat2);
		if (meter <= 30000) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled, and it resets
		// NewMainSptTimeAdapter.clickFlag before leaving; the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 返回键的监听
			// 重置页面之间点击的限定条件
			NewMainSptTimeAdapter.clickFlag = true;

			finish();
			MoveWays.Out(PlaceDetailsActivity.this);

		}
		return false;

	}

	// 网络签到
	private class SiteSignInThread extends NetAsyncTask {
		private CommonHandler.CommonResult siteSignInCheckResult = null;

		public SiteSignInThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			// Posts the user id, place code and fixed origin "PLACE" to SITE_SIGN_IN_CHECK. It
			// returns "0" when a result object came back and "1" otherwise, but handleResult reads
			// the stored field instead.
			Map<String, String> mapPairs = new HashMap<String, String>();
			mapPairs.put("entSignIn.userId", SportQApplication.getInstance()
					.getUserID().toString());
			mapPairs.put("entSignIn.placeCd", placeCd);
			mapPairs.put("entSignIn.strOriginal", "PLACE");
			siteSignInCheckResult = (CommonHandler.CommonResult) httptask.getRequestbyPOST(
					FunctionOfUrl.Function.SITE_SIGN_IN_CHECK, mapPairs);
			if (siteSignInCheckResult != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected void handleResult() {
			// Reset first, so another sign-in may start whatever the outcome, including a null
			// result.
			siteSignInFlg=true;
			if (siteSignInCheckResult != null) {
				// With result "SUCCESS", message "-2" shows MSG_Q0052, "-3" shows MSG_Q0053 and
				// "0" opens the publish screen; any other message shows nothing. String.valueOf
				// turns a null message into "null", which matches none of them.
				if ("SUCCESS".equals(siteSignInCheckResult.getResult())) {
					if ("-2".equals(String.valueOf(siteSignInCheckResult
							.getMessage()))) {
						Toast.makeText(PlaceDetailsActivity.this,
								getResources().getString(R.string.MSG_Q0052),
								Toast.LENGTH_SHORT).show();
					} else if ("-3".equals(String.valueOf(siteSignInCheckResult
							.getMessage()))) {
						Toast.makeText(PlaceDetailsActivity.this,
								getResources().getString(R.string.MSG_Q0053),
								Toast.LENGTH_SHORT).show();
					} else if ("0".equals(String.valueOf(siteSignInCheckResult
							.getMessage()))) {
						SiteDetailEntity siteDetailEntity = new SiteDetailEntity();
						siteDetailEntity.setPlaceName(placeName);
						siteDetailEntity.setPlaceCd(placeCd);
						// clickFLg blocks a second open until onResume resets it; the receiver
						// must read the coordinates under the keys "latitude" and "longtitede"
						// exactly as spelled.
						if(!CheckClickUtil.getInstance().clickFLg)
						{
							CheckClickUtil.getInstance().clickFLg=true;
							Intent intent = new Intent(mContext,
									DynamicReleaseActivity.class);
							intent.putExtra("location", siteDetailEntity);
							intent.putExtra("latitude", latitude);
							intent.putExtra("longtitede", longtitude);
							intent.putExtra("publish.flg", "1");
							startActivity(intent);
							overridePendingTransition(R.anim.pub_img_left_in, 0);
						}
						
						
						
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		
		// Three cases with a network: idle with more data shows the footer and loads; idle with no
		// more data stops and hides the footer; a load already running does nothing. Without a
		// network, it stops loading and shows a toast only when the footer is visible.
		if(bs.checkNetwork()){
		if (!loadingMoreFlg && haveDataFlg) {
			loadingMoreFlg = true;
			listView.mFooterView.setVisibility(View.VISIBLE);
			loadData();
		} else if (!loadingMoreFlg) {
			listView.stopLoadMore();
			listView.mFooterView.setVisibility(View.INVISIBLE);
		}
		}else{
			listView.stopLoadMore();
			if (listView.mFooterView.getVisibility() == View.VISIBLE) {
				Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_LONG).show();
			}
			
		}

	}
	@Override
	protected void onResume() {
		try {
			
			// The finally block makes the click-flag reset run even if enabling location throws.
			if(mLocationOverlay!=null)
		    {
		      mLocationOverlay.enableMyLocation();
		    }
		    super.onResume();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
		
	}
	@Override
	protected void onPause() {
		// Location updates stay off while paused and are turned back on in onResume.
		if (mLocationOverlay != null) {
			mLocationOverlay.disableMyLocation();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Comparing the context keeps a newer instance's layout from being dropped when an older
		// instance is destroyed.
		if (site_land != null && site_land.getContext() == this) {
			site_land = null;
		}
		super.onDestroy();
	}

	// 检查网络
	private boolean checkNetwork() {
		// Returns true only when an active network exists and reports itself available; the
		// sign-in tap uses this check, while init and onLoadMore use bs.checkNetwork().
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isAvailable());
	}
}
