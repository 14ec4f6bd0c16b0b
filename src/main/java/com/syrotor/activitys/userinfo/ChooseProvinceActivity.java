/*
 * Lets the user pick a province from a resource list, then loads that province's cities and hands
 * them to the city screen. onCreate splits each "name-code" entry of R.array.provinces into a
 * ProvinceEntity, and init binds them to the list. Tapping a row parses the code and picks the
 * matching city array p001 to p034. adapterForCity then wraps each name, starts
 * ChoooseCityActivity with the list and province name as extras, and finishes this screen. The
 * shared CheckClickUtil flag guards that jump against double taps, and onResume retitles the
 * toolbar and calls resetClickFlgValue on the flag.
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
import com.syrotor.db.SnsDictDB;
import com.syrotor.model.entity.ProvinceEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.widget.ScrowllListView;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 选择省
 */
public class ChooseProvinceActivity extends BaseActivity {

	/**
	 * Province rows built once in onCreate from R.array.provinces; each keeps a name and a code.
	 */
	ArrayList<ProvinceEntity> povinces;
	/**
	 * Cities of the last tapped province; the same list object is reused for every tap and sent
	 * whole to the city screen.
	 */
	ArrayList<ProvinceEntity> citys;
	ScrowllListView showProvince;
	SnsDictDB snsDictDB;
	Toolbar tool;
	String area = "";
	/**
	 * Name of the last tapped province, sent with the cities so the city screen can title itself
	 * and prefix its result.
	 */
	String strProName = "";
	String strCityName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseprovince);
		snsDictDB = new SnsDictDB(this);
		povinces = new ArrayList<ProvinceEntity>();
		citys  = new ArrayList<ProvinceEntity>();
		String[] strPros = getResources().getStringArray(R.array.provinces);
		for(int i=0;i<strPros.length;i++){
			ProvinceEntity entity = new ProvinceEntity();
			// Each entry must be "name-code", e.g. "X-5" gives name "X" and code "5". An entry
			// with no hyphen makes [1] throw ArrayIndexOutOfBoundsException, and any text after a
			// second hyphen is dropped.
			String proName = strPros[i].split("-")[0];
			String proCode = strPros[i].split("-")[1];
			entity.setProvinceName(proName);
			entity.setProvinceCode(proCode);
			povinces.add(entity);
		}
		// init creates the toolbar that onResume later uses, so it has to run inside onCreate.
		init();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and the method returns false without passing the key to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			whenFinish();
		}
		return false;
	}

	private void init() {
		tool = new Toolbar(this);
		tool.hideRightButton();
		tool.setLeftImage(R.drawable.sport_tool_left);
		
		String from = getIntent().getStringExtra("com.sportq.area");
		if ("area".equals(from)) {
			
		}
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});
		
		showProvince = (ScrowllListView) findViewById(R.id.choose_city_listview);
		// The adapter keeps a reference to the povinces list itself.
		ChooseProvinceAdapter adapter = new ChooseProvinceAdapter(povinces);
		showProvince.setAdapter(adapter);
	}

	class ChooseProvinceAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		private ArrayList<ProvinceEntity> proNames;

		public ChooseProvinceAdapter(ArrayList<ProvinceEntity> proNames) {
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
			// Only new rows are inflated and have their views looked up; recycled rows take their
			// holder back from the tag.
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
			holder.pro_font.setTypeface(SportQApplication.getInstance().getFontFace());
			// Shows the character at fixed index 23 of SportQApplication.charArry, drawn in the
			// application's font face.
			holder.pro_font.setText(String.valueOf(SportQApplication.charArry[23]));
			
			// Set on every bind because inflating with a null parent leaves the row without layout
			// params.
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			
			holder.proName_tv.setText(proNames.get(position).getProvinceName());
			// Visibility is set in both branches because recycled rows keep the state from their
			// previous position; only row 0 shows the line.
			if(0==position){
				holder.line_text.setVisibility(View.VISIBLE);
			}else{
				holder.line_text.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cleared first so cities of an earlier tap don't pile up: tapping a two-city
					// province and then a three-city one would otherwise send five entries.
					citys.clear();
					//取出该省的code
					String cityCode = proNames.get(position).getProvinceCode();
					// Saved before the switch so adapterForCity can send it with the cities.
					strProName=proNames.get(position).getProvinceName();
					// Integer.parseInt throws NumberFormatException for a code that is not a plain
					// integer; "05" parses to 5 and selects p005. A code outside 1 to 34 reaches
					// the default branch, so citys stays empty and this screen stays open.
					switch (Integer.parseInt(cityCode)) {
					case 1:
						String[] strCitys1 = getResources().getStringArray(R.array.p001);
						adapterForCity(strCitys1);
						break;
					case 2:
						String[] strCitys2 = getResources().getStringArray(R.array.p002);
						adapterForCity(strCitys2);
						break;
					case 3:
						String[] strCitys3 = getResources().getStringArray(R.array.p003);
						adapterForCity(strCitys3);
						break;
					case 4:
						String[] strCitys4 = getResources().getStringArray(R.array.p004);
						adapterForCity(strCitys4);
						break;
					case 5:
						String[] strCitys5 = getResources().getStringArray(R.array.p005);
						adapterForCity(strCitys5);
						break;
					case 6:
						String[] strCitys6 = getResources().getStringArray(R.array.p006);
						adapterForCity(strCitys6);
						break;
					case 7:
						String[] strCitys7 = getResources().getStringArray(R.array.p007);
						adapterForCity(strCitys7);
						break;
					case 8:
						String[] strCitys8 = getResources().getStringArray(R.array.p008);
						adapterForCity(strCitys8);
						break;
					case 9:
						String[] strCitys9 = getResources().getStringArray(R.array.p009);
						adapterForCity(strCitys9);
						break;
					case 10:
						String[] strCitys10 = getResources().getStringArray(R.array.p010);
						adapterForCity(strCitys10);
						break;
					case 11:
						String[] strCitys11 = getResources().getStringArray(R.array.p011);
						adapterForCity(strCitys11);
						break;
					case 12:
						String[] strCitys12 = getResources().getStringArray(R.array.p012);
						adapterForCity(strCitys12);
						break;
					case 13:
						String[] strCitys13 = getResources().getStringArray(R.array.p013);
						adapterForCity(strCitys13);
						break;
					case 14:
						String[] strCitys14 = getResources().getStringArray(R.array.p014);
						adapterForCity(strCitys14);
						break;
					case 15:
						String[] strCitys15 = getResources().getStringArray(R.array.p015);
						adapterForCity(strCitys15);
						break;
					case 16:
						String[] strCitys16 = getResources().getStringArray(R.array.p016);
						adapterForCity(strCitys16);
						break;
					case 17:
						String[] strCitys17 = getResources().getStringArray(R.array.p017);
						adapterForCity(strCitys17);
						break;
					case 18:
						String[] strCitys18 = getResources().getStringArray(R.array.p018);
						adapterForCity(strCitys18);
						break;
					case 19:
						String[] strCitys19 = getResources().getStringArray(R.array.p019);
						adapterForCity(strCitys19);
						break;
					case 20:
						String[] strCitys20 = getResources().getStringArray(R.array.p020);
						adapterForCity(strCitys20);
						break;
					case 21:
						String[] strCitys21 = getResources().getStringArray(R.array.p021);
						adapterForCity(strCitys21);
						break;
					case 22:
						String[] strCitys22 = getResources().getStringArray(R.array.p022);
						adapterForCity(strCitys22);
						break;
					case 23:
						String[] strCitys23 = getResources().getStringArray(R.array.p023);
						adapterForCity(strCitys23);
						break;
					case 24:
						String[] strCitys24 = getResources().getStringArray(R.array.p024);
						adapterForCity(strCitys24);
						break;
					case 25:
						String[] strCitys25 = getResources().getStringArray(R.array.p025);
						adapterForCity(strCitys25);
						break;
					case 26:
						String[] strCitys26 = getResources().getStringArray(R.array.p026);
						adapterForCity(strCitys26);
						break;
					case 27:
						String[] strCitys27 = getResources().getStringArray(R.array.p027);
						adapterForCity(strCitys27);
						break;
					case 28:
						String[] strCitys28 = getResources().getStringArray(R.array.p028);
						adapterForCity(strCitys28);
						break;
					case 29:
						String[] strCitys29 = getResources().getStringArray(R.array.p029);
						adapterForCity(strCitys29);
						break;
					case 30:
						String[] strCitys30 = getResources().getStringArray(R.array.p030);
						adapterForCity(strCitys30);
						break;
					case 31:
						String[] strCitys31 = getResources().getStringArray(R.array.p031);
						adapterForCity(strCitys31);
						break;
					case 32:
						String[] strCitys32 = getResources().getStringArray(R.array.p032);
						adapterForCity(strCitys32);
						break;
					case 33:
						String[] strCitys33 = getResources().getStringArray(R.array.p033);
						adapterForCity(strCitys33);
						break;
					case 34:
						String[] strCitys34 = getResources().getStringArray(R.array.p034);
						adapterForCity(strCitys34);
						break;
					default:
						break;
					}

				}
			});
			return convertView;
		}
		
		class ViewHolder{
			TextView proName_tv,pro_font,line_text;
		}
	}

	/**
	 * 选择省后  进入市的处理
	 * @param cities 资源市列表 
	 */
	private void adapterForCity(String[] cities){
		// City entries get only a name; their code is never set.
		for(int i=0;i<cities.length;i++){
			ProvinceEntity entity = new ProvinceEntity();
			entity.setProvinceName(cities[i]);
			citys.add(entity);
		}
		//citys集合传递给选择市页面
		if(!CheckClickUtil.getInstance().clickFLg){
			CheckClickUtil.getInstance().clickFLg = true;
			Intent gotoCity = new Intent(mContext, ChoooseCityActivity.class);
			// The list goes into the intent as a Serializable extra, which the city screen reads
			// back under the same key.
			gotoCity.putExtra("com.sportq.cityintent", citys);
			gotoCity.putExtra("com.sportq.proname", strProName);
			jumpOtherActivity(gotoCity);
			// This screen closes after the jump, which is why the city screen's back handling
			// starts a new province screen.
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		// The title is set here rather than in init, so it is applied again each time the screen
		// returns to the foreground.
		tool.setToolbarCentreText(getResources().getString(R.string.per_info_spt_area_));
		// Called with 300 on every resume, as the city screen does in its own onResume.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		super.onResume();
	}
	
	public void falsh_back() {
		// Sets the left_in and left_out window transition animations; this only takes effect when
		// called right after startActivity or finish.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
