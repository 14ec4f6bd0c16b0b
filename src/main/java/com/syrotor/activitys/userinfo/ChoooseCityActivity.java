/*
 * Shows the cities handed over by the province screen and turns a tap into a combined "province
 * city" string. onCreate reads the city list and province name from intent extras, titles the
 * toolbar with the province and binds the list through the inner adapter. Tapping a row stores the
 * string in the static ConstantUtil.TEMPAREA and closes the screen. The toolbar back button and
 * the back key reopen the province screen, guarded by the shared CheckClickUtil click flag.
 */
package com.syrotor.activitys.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.ProvinceEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.widget.ScrowllListView;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 选择市
 */
public class ChoooseCityActivity  extends BaseActivity  {

	ArrayList<ProvinceEntity> citys;
	ScrowllListView showCity;
	String strProName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		Toolbar tool = new Toolbar(this);
		tool.hideRightButton();
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backFunction();
			}
		});
		showCity = (ScrowllListView) findViewById(R.id.choose_city_listview2);
		// Unchecked cast of the serialized extra; when the extra is absent citys is null, no
		// adapter is set and the list stays empty.
		citys = (ArrayList<ProvinceEntity>) getIntent().getSerializableExtra("com.sportq.cityintent");
		strProName=getIntent().getStringExtra("com.sportq.proname");
		tool.setToolbarCentreText(strProName);
		if(citys !=null){
			ChooseCityAdapter adapter = new ChooseCityAdapter(citys);
			showCity.setAdapter(adapter);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After backFunction has run, the key is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backFunction();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void backFunction(){
		// The singleton flag is shared with the province screen; while it is set, back presses do
		// nothing, and onResume calls resetClickFlgValue(300) on it.
		if(!CheckClickUtil.getInstance().clickFLg){
			CheckClickUtil.getInstance().clickFLg = true;
			Intent intent = new Intent(mContext,ChooseProvinceActivity.class);
			startActivity(intent);
			finish();
			whenFinish();
		}
	}
	
	@Override
	protected void onResume() {
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		super.onResume();
	}
	
	class ChooseCityAdapter extends BaseAdapter{
		LayoutInflater mInflater;
		private ArrayList<ProvinceEntity> proNames;

		public ChooseCityAdapter(ArrayList<ProvinceEntity> proNames) {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.proNames = proNames;
		}

		@Override
		public int getCount() {
			return proNames.size();
		}

		@Override
		public Object getItem(int position) {
			return proNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.choose_pro_item, null);
				
				holder = new ViewHolder();
				
				holder.proName_tv = (TextView) convertView.findViewById(R.id.proName_tv);
				holder.pro_font = (TextView) convertView.findViewById(R.id.pro_font);
				holder.line_text = (TextView) convertView.findViewById(R.id.line_text);
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Shows the character at fixed index 23 of SportQApplication.charArry, drawn in the
			// application's font face.
			holder.pro_font.setTypeface(SportQApplication.getInstance().getFontFace());
			holder.pro_font.setText(String.valueOf(SportQApplication.charArry[23]));
			
			// Inflating with a null parent leaves the row without layout params, so full width and
			// wrapped height are set on every bind.
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			
			// Both branches are needed because a recycled row keeps the visibility set for its
			// previous position; only the first row shows the line.
			if(0==position){
				holder.line_text.setVisibility(View.VISIBLE);
			}else{
				holder.line_text.setVisibility(View.GONE);
			}
			
			holder.proName_tv.setText(proNames.get(position).getProvinceName());
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//自定义规则    省+市
					String strCityName = proNames.get(position).getProvinceName();
					// Joins with one space, e.g. province "A" and city "B" give "A B"; the value
					// leaves this screen only through the static field, since no result intent is
					// set.
					String area = strProName + " " + strCityName;
					ConstantUtil.TEMPAREA = area;
					finish();
					whenFinish();
				}
			});
			
			return convertView;
		}
		
		class ViewHolder{
			TextView proName_tv;
			TextView pro_font;
			TextView line_text;
		}
		
	}

}
