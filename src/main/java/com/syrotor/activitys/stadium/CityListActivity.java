/*
 * Lets the user pick a city and hands it back to the calling activity as a result. The hot-city
 * rows come from a string-array resource whose entries are split at ':' into a name and a code. A
 * separate row shows the stored current city, whose code is looked up in the map returned by
 * SnsDictDB.getHotCity(). The static CVUtil.CITYPOSITION records which row carries the check mark:
 * 100 means the current-city row, and any other value is a list index. A tap on either kind of row
 * writes that value, sets RESULT_OK with the extras com.sportq.cityname and com.sportq.citycode,
 * finishes and calls falsh_back().
 */
package com.syrotor.activitys.stadium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.SnsDictDB;
import com.syrotor.model.entity.ProvinceEntity;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.widget.ScrowllListView;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityListActivity extends BaseActivity{
	private ScrowllListView citylist;
	private RelativeLayout layout_city;
	private TextView txt_gps_city;
	private ImageView gps_check_img;
	/**
	 * strCity is the current city without a trailing 市, while cityName and cityCode hold the last
	 * tapped list row.
	 */
	String strCity = "",cityName,cityCode;
	private SnsDictDB dictDB;
	private Map<String,String> cityMap;
	/**
	 * 热门城市名称列表
	 */
	private ArrayList<String> cityNameList = new ArrayList<String>();
	private ArrayList<ProvinceEntity> citiesEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		this.init();
	}

	CityScrowllListAdapter adapter;
	private void init () {
		try {
			Toolbar tool = new Toolbar(this);
			tool.hideRightButton();
			tool.setToolbarCentreText(getResources().getString(R.string.citylist_));
			tool.left_btn.setOnClickListener(this);
			tool.setLeftImage(R.drawable.sport_tool_left);

			txt_gps_city = (TextView)findViewById(R.id.txt_gps_city);
			gps_check_img = (ImageView)findViewById(R.id.gps_check_img);
			if (CVUtil.CITYPOSITION == 100) {
				gps_check_img.setVisibility(View.VISIBLE);
			}else{
				gps_check_img.setVisibility(View.GONE);
			}
			String currentCity = SportQSharePreference.getMycity(mContext);
			// A stored value such as "X市" becomes "X", and that name is used as the key into
			// cityMap when the row is tapped. A null or empty value is copied unchanged and leaves
			// the row text unset.
			if(!StringUtils.isEmpty(currentCity) && currentCity.endsWith("市")){
				strCity = currentCity.substring(0, currentCity.length() -1);
			}else{
				strCity = currentCity;
			}
			if(strCity!=null && !"".equals(strCity)){
				txt_gps_city.setText(strCity);
			}
			citylist = (ScrowllListView) findViewById(R.id.city_listview);
			layout_city = (RelativeLayout) findViewById(R.id.layout_city);

			dictDB = new SnsDictDB(mContext);
			cityMap = dictDB.getHotCity();
			String[] cities = getResources().getStringArray(R.array.hot_cities);
			citiesEntity = new ArrayList<ProvinceEntity>();
			// Each entry needs a ':' followed by a code. An entry without one throws
			// ArrayIndexOutOfBoundsException, which the catch below reports, and the list is then
			// left without an adapter.
			for(int i=0;i<cities.length;i++){
				ProvinceEntity entity = new ProvinceEntity();
				entity.setProvinceName(cities[i].split(":")[0]);
				entity.setProvinceCode(cities[i].split(":")[1]);
				citiesEntity.add(entity);
			}
			for(Map.Entry<String,String> cityName:cityMap.entrySet()){
				cityNameList.add(cityName.getKey());
			}
			adapter = new CityScrowllListAdapter(citiesEntity);
			citylist.setAdapter(adapter);
			layout_city.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CVUtil.CITYPOSITION = 100;
					setListCheckNullAndVisiable(true);
					Bundle bundle = new Bundle();
					bundle.putString("com.sportq.cityname", strCity);
					// The code is null when the stripped name is not a key of the hot-city map.
					bundle.putString("com.sportq.citycode", cityMap.get(strCity));
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
					falsh_back();
				}
			});
		} catch (Exception e) {
			// A failure during setup is reported and printed rather than ending the activity, so
			// views bound before the failure stay on screen.
			SportQApplication.reortError(e,"CityListActivity","init: 初始化页面");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.mecool_toolbar_leftbtn:
				finish();
				this.falsh_back();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result, so the caller receives the default
		// RESULT_CANCELED.
		if(keyCode == KeyEvent.KEYCODE_BACK){/**按返回键**/
			finish();
			this.falsh_back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 城市列表适配
	 */
	public class CityScrowllListAdapter extends BaseAdapter {

		/**
		 * This is the activity's own citiesEntity list, so row positions match its indices one to
		 * one.
		 */
		private ArrayList<ProvinceEntity> mCityNameList;
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public CityScrowllListAdapter(ArrayList<ProvinceEntity> cityNameList) {
			mCityNameList = cityNameList;
		}

		@Override
		public int getCount() {
			return mCityNameList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCityNameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.city_list_item, null);
				holder = new ViewHolder();
				holder.cityName = (TextView) convertView.findViewById(R.id.txt_city_name);
				holder.img = (ImageView) convertView.findViewById(R.id.list_check);
				convertView.setTag(holder);
				holder.img.setTag(Integer.valueOf(position));
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every row is forced to a height of 55dp, converted to pixels for the screen density.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DpTransferPxUtils.dip2px(mContext, 55.0F));
			convertView.setLayoutParams(params);
			// The mark is set in both directions because a recycled view may still show the check
			// from the row it displayed before.
			if (CVUtil.CITYPOSITION  == position) {
				 holder.img.setVisibility(View.VISIBLE);
			} else {
				 holder.img.setVisibility(View.GONE);
			}
			holder.cityName.setText(mCityNameList.get(position).getProvinceName());
			final ViewHolder clickHolder = holder;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every visible check is cleared first, and then this row is marked and its
					// index recorded, so only one row ends up checked.
					setListCheckNullAndVisiable(false);
					CVUtil.CITYPOSITION  = position;
					clickHolder.img.setVisibility(View.VISIBLE);
					cityName = mCityNameList.get(position).getProvinceName();
					cityCode = mCityNameList.get(position).getProvinceCode();
					Bundle bundle = new Bundle();
					bundle.putString("com.sportq.cityname", cityName);
					bundle.putString("com.sportq.citycode", cityCode);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
					falsh_back();
				}
			});
			return convertView;
		}

		/**
		 * 列表项控件缓存
		 */
		class ViewHolder {
			TextView cityName;
			ImageView img;
		}
	}

	/**
	 * 把城市列表中选中的城市隐藏
	 */
	private void setListCheckNullAndVisiable(boolean gpsFlag){
		View convertView;
		ImageView check;
		// Both branches hide the check on each list child, and the flag only decides whether the
		// current-city mark is shown or hidden. The loop walks citiesEntity.size() children, and
		// notifyDataSetChanged then asks the list to rebind its rows against CVUtil.CITYPOSITION.
		if(gpsFlag){
			gps_check_img.setVisibility(View.VISIBLE);
			for (int i = 0; i < citiesEntity.size(); i++) {
				convertView = citylist.getChildAt(i);
				check = (ImageView) convertView.findViewById(R.id.list_check);
				check.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();

		}else{
			gps_check_img.setVisibility(View.GONE);
			for (int i = 0; i < citiesEntity.size(); i++) {
				convertView = citylist.getChildAt(i);
				check = (ImageView) convertView.findViewById(R.id.list_check);
				check.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}

	}
	public void falsh_back(){
		// Every close path in this class calls this right after finish().
		MoveWays.Out(this);
	}
}
