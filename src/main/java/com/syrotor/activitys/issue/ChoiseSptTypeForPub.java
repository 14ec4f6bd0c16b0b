/*
 * Lets the user pick a sport type before publishing a post, then opens the publish screen with
 * that type. On create it reads the optional location and tpcLbl extras and binds the views. It
 * then fills the all-types grid from the local dictionary database, or from the network when the
 * database has no level 0 "NT" entries, and fetches the user's recent types into a second grid.
 * The search box filters the in-memory allSportTypeEntities by name into a third grid. A tap on
 * any cell goes through toWriteSportData, which is guarded by the shared CheckClickUtil flag that
 * onResume resets.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.publish.DynamicReleaseActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.json.SnsDictHandler;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.SuperGridview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Activity holding three SuperGridview grids (all types, recent types, search results) that share
 * the single SptTypesAdapter class; each grid gets its own adapter instance.
 */
@SuppressLint("NewApi") public class ChoiseSptTypeForPub extends BaseActivity {
	public ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();
	private SptTypesAdapter adapter;
	private SuperGridview all_show_spt;// 全部展示
	private SuperGridview hot_show_spt;// 最近运动
	private TextView ty_allspt_tv;
	private TextView more_tv;
	private EditText sport_search_et;
	private ImageView sport_search_close;
	private TextView search_icon_id;
	private ScrollView scroll_view;
	private RelativeLayout seach_result;
	private RelativeLayout no_serach_result;
	private TextView no_sport_type;
	private SuperGridview search_result_show;
	/**
	 * Re-entry guard for the editor-action handler; it is cleared at the start of a search and set
	 * back to true at the end of both the keyword and empty-keyword branches.
	 */
	private boolean searchFlag = true;
	// 存放所有的运动搜索到的内容
	private ArrayList<SnsDictEntity> allSportTypeEntities = new ArrayList<SnsDictEntity>();
	//查询到的运动搜索
	private ArrayList<SnsDictEntity> searchEntities = new ArrayList<SnsDictEntity>();
	private SiteDetailEntity location;
	private String tpcLbl;
	/**
	 * Read once when the activity object is built; SptTypesAdapter sizes every icon from it.
	 */
	public int sys_width=SportQApplication.displayWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores this instance in a static field of SportQApplication, where it stays until that
		// field is overwritten.
		SportQApplication.choiseSptTypeForPub=this;
		setContentView(R.layout.choise_spt_type_for_pub);
		// Either extra may be absent; toWriteSportData forwards location only when non-null and
		// tpcLbl only when non-empty.
		location = (SiteDetailEntity)getIntent().getSerializableExtra("location");
		tpcLbl=getIntent().getStringExtra("tpcLbl");
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the click flag that toWriteSportData sets, so a new cell tap is accepted after
		// returning to this screen.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	
	/**
	 * Order matters: every view must be looked up before touch(), transparent() and loading()
	 * dereference them.
	 */
	@SuppressLint("CutPasteId") 
	private void init() {

		adapter = new SptTypesAdapter(entities);
		all_show_spt = (SuperGridview) findViewById(R.id.topic_find_type_gridview);
		hot_show_spt = (SuperGridview) findViewById(R.id.hot_show_spt);
		ty_allspt_tv = (TextView) findViewById(R.id.ty_allspt_tv);
		more_tv = (TextView) findViewById(R.id.more_tv);
		sport_search_et = (EditText) findViewById(R.id.sport_search_et);
		closeKeyboard(sport_search_et);
		// 休眠一秒钟
		try {
			// Blocks the calling thread, here the one running onCreate, for 1000 ms; an
			// interruption is swallowed and the lookups continue.
			Thread.sleep(1000);
		} catch (InterruptedException e) {

		}
		sport_search_close = (ImageView) findViewById(R.id.sport_search_close);
		search_icon_id = (TextView) findViewById(R.id.search_icon_id);
		search_icon_id.setTypeface(SportQApplication.getInstance().getFontFace());
		// Shows glyph 22 of charArry, drawn in the application's font face.
		search_icon_id.setText(String.valueOf(SportQApplication.charArry[22]));
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		seach_result = (RelativeLayout) findViewById(R.id.seach_result);
		no_serach_result = (RelativeLayout) findViewById(R.id.no_serach_result);
		no_sport_type = (TextView) findViewById(R.id.no_sport_type);
		search_result_show = (SuperGridview) findViewById(R.id.search_result_show);
		touch();
		transparent();
		loading();

	}
	@SuppressLint("NewApi") public void touch() {

		sport_search_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_DOWN it switches from browse to search mode: it hides the scroll view,
				// shows the clear button and forces the soft keyboard. Returning false lets the
				// EditText still handle the touch for focus and cursor placement.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					scroll_view.setVisibility(View.GONE);
					sport_search_close.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(sport_search_et, InputMethodManager.SHOW_FORCED);
					sport_search_et.setCursorVisible(true);

					break;

				default:
					break;
				}
				return false;
			}
		});
		sport_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				closeKeyboard(sport_search_et);
				if(searchFlag){
					searchFlag=false;
					String keyword=sport_search_et.getText().toString();
					// Matching is a case-sensitive substring test through String.contains, so the
					// keyword "跑" matches every name that contains that character.
					if(keyword!=null&&!"".equals(keyword)){
						if (allSportTypeEntities!=null&&allSportTypeEntities.size()>0) {
							// searchEntities is cleared only when the full list has entries; if it
							// is empty, the previous results are kept and shown again.
							searchEntities.clear();
							for (SnsDictEntity sns:allSportTypeEntities){
								if (sns.getsName().contains(keyword)) {
									searchEntities.add(sns);
								}
							}
						}
						if (searchEntities!=null&&searchEntities.size()>0) {
							no_serach_result.setVisibility(View.GONE);
							// The adapter keeps a reference to searchEntities rather than a copy,
							// so the next search's clear and add change the list behind the
							// adapter that is already set.
							adapter=new SptTypesAdapter(searchEntities);
							search_result_show.setAdapter(adapter);
							search_result_show.setVisibility(View.VISIBLE);
							seach_result.setVisibility(View.VISIBLE);
						}else {
							// With no match, it shows a prompt offering to request the typed
							// keyword as a new sport type.
							no_serach_result.setVisibility(View.VISIBLE);
							no_sport_type.setText("申请添加一个运动项目: “"+keyword+"”");
						}
						//进行开启搜索的
						searchFlag=true;
						sport_search_et.requestFocus();
						sport_search_et.setFocusable(true);
						sport_search_et.setFocusableInTouchMode(true);
					}else {
						seach_result.setVisibility(View.GONE);
						no_serach_result.setVisibility(View.GONE);
						sport_search_et.setText("");
						scroll_view.setVisibility(View.GONE);
						closeKeyboard(sport_search_et);
						searchFlag=true;
						sport_search_et.requestFocus();
						sport_search_et.setFocusable(true);
						sport_search_et.setFocusableInTouchMode(true);
					}
				}
				return false;
			}
		});
		sport_search_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores browse mode: results hidden, text cleared, keyboard closed, scroll view
				// shown again.
				sport_search_close.setVisibility(View.GONE);
				seach_result.setVisibility(View.GONE);
				no_serach_result.setVisibility(View.GONE);
				sport_search_et.setText("");
				closeKeyboard(sport_search_et);
				scroll_view.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the left-out exit animation; the method returns false for
		// every key, so no key is reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return false;
	}

	/**
	 * Loads "NT" level 0 entries and appends level 1 entries only when level 0 is non-empty. For
	 * example, 10 level 0 and 5 level 1 rows give a 15-cell grid. The network fetch runs only when
	 * level 0 is empty.
	 */
	public void initSptTypeData() {
		// 查询数据库 所有的运动类型的类
		SnsDictDB dictDB = new SnsDictDB(mContext);
		ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT", 0);
		if (entities != null && entities.size() > 0) {
			// allSportTypeEntities is the list the search box filters, and it is filled here from
			// the local database, or after the network fetch. Level 1 entries are appended only when level 0 under "NT"
			// has entries; otherwise the dictionary is fetched from the network.
			allSportTypeEntities.addAll(entities);
			allSportTypeEntities.addAll(dictDB.getsnsDictEntiyByStype("NT", 1));
			adapter = new SptTypesAdapter(allSportTypeEntities);
			all_show_spt.setAdapter(adapter);
		} else {
			if (checkNetwork()) {
				SnsDictThread snsDictThread = new SnsDictThread(uiHandler);
				snsDictThread.execute();
			} else {
				// Without a connection the grid stays empty and the user only sees a toast.
				CustomToast.showLongText(mContext, no_network);
			}
		}
	}
		
	public void transparent() {
		// Drawable alpha runs from 0 to 255, so 70 leaves roughly 27 percent opacity on both
		// labels.
		ty_allspt_tv.getBackground().setAlpha(70);
		more_tv.getBackground().setAlpha(70);
	}

	/**
	 * The all-types grid and "more" label are shown before either load finishes, and the
	 * recent-types request starts on every call regardless of the dictionary path taken.
	 */
	public void loading() {
		initSptTypeData();
			more_tv.setVisibility(View.VISIBLE);
			all_show_spt.setVisibility(View.VISIBLE);
			MostSportTypeThread mostSportTypeThread = new MostSportTypeThread(uiHandler);
			mostSportTypeThread.execute();
	}

	/**
	 * Posts the current user id and shows the returned types in the hot grid; that grid and its
	 * label become visible only when the list is non-empty.
	 */
	private class MostSportTypeThread extends NetAsyncTask {
		SnsDictHandler.SnsDictResult snsResult = null;

		public MostSportTypeThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(SportQApplication.getInstance().getUserID()));
			snsResult = (SnsDictHandler.SnsDictResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.MOSTSPORTTYPE, params);
			// Returns "0" when a result object came back and "1" otherwise.
			return snsResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			ArrayList<SnsDictEntity> snsDictEntities = snsResult.getSnsDictEntities();
			if (snsDictEntities != null && snsDictEntities.size() > 0) {
				adapter = new SptTypesAdapter(snsDictEntities);
				hot_show_spt.setAdapter(adapter);
				ty_allspt_tv.setVisibility(View.VISIBLE);
				hot_show_spt.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Downloads the whole dictionary, writes it to the sns_dict table, then reads the "NT" level 0
	 * and 1 rows back from the database for the grid.
	 */
	private class SnsDictThread extends NetAsyncTask {
		SnsDictHandler.SnsDictResult snsResult = null;

		public SnsDictThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException {
			snsResult = (SnsDictHandler.SnsDictResult) httptask.getRequestbyGET(FunctionOfUrl.Function.SNSDICTLIST);
			return snsResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			SnsDictDB dictDB = new SnsDictDB(mContext);
			if (snsResult != null && snsResult.getSnsDictEntities().size() > 0) {
				ArrayList<SnsDictEntity> snsDictEntities = snsResult.getSnsDictEntities();
				// Calls isExistAndDelTab on sns_dict before inserting, then calls updatesnsDict
				// for each entry keyed by its sCode.
				dictDB.isExistAndDelTab("sns_dict");
				dictDB.insertsnsDict(snsDictEntities);
				for (int i = 0; i < snsDictEntities.size(); i++) {
					dictDB.updatesnsDict(snsDictEntities.get(i).getsCode(), snsDictEntities.get(i));
				}
				// The grid is built from the database rather than the raw response, so only the
				// "NT" rows at levels 0 and 1 appear; a null level 0 list becomes empty before
				// level 1 is appended.
				ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT", 0);
				ArrayList<SnsDictEntity> entities1 = dictDB.getsnsDictEntiyByStype("NT", 1);
				if (entities == null)
					entities = new ArrayList<SnsDictEntity>();
				entities.addAll(entities1);
				if (entities != null && entities.size() > 0) {
					// The same rows go into allSportTypeEntities so that search covers them, while
					// the grid's adapter holds the local list.
					allSportTypeEntities.addAll(entities);
					adapter = new SptTypesAdapter(entities);
					if (all_show_spt != null) {
						all_show_spt.setAdapter(adapter);
					}
				} else {
					CustomToast.makeToast(mContext, no_network);
				}
			}
		}

		@Override
		protected void handlePreExecute() {

		}

	}

	/**
	 * Cells are inflated once and then reused through the ViewHolder stored in each view's tag;
	 * the bind step rewrites the name, icon, size and click listener every time.
	 */
	class SptTypesAdapter extends BaseAdapter {
		private SnsDictEntity entity;
		private ArrayList<SnsDictEntity> entities;
		private int width;
		

		public SptTypesAdapter(ArrayList<SnsDictEntity> entities) {
			this.entities = entities;
			// Icons are square at a fifth of the display width; a 1080 px wide screen gives 216 x
			// 216 px.
			this.width=(int) (sys_width*0.2f);
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.new_sport_type_item, null);
				holder.sportImg = (ImageView) convertView.findViewById(R.id.sport_type_img);
				holder.sportTYpeName = (TextView) convertView.findViewById(R.id.sport_type_name);
				holder.sportTYpeName.setTextColor(getResources().getColor(R.color.black));
				holder.sport_type_img_bg = (ImageView) convertView.findViewById(R.id.sport_type_img_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The entity field is overwritten on every bind, so the click listener reads
			// entities.get(position) through the captured final position instead.
			entity = entities.get(position);
			holder.sportTYpeName.setText(entity.getsName());
			//获取运动项目的ICON图标
			Bitmap temBitmap=ImageUtils.getImageFromAssetsFile("sportqtype/"+ entity.getsCode() + ".png",mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
			holder.sport_type_img_bg.setLayoutParams(params);
			holder.sportImg.setLayoutParams(params);
			if(temBitmap != null){
				holder.sportImg.setLayoutParams(params);
				holder.sportImg.setImageBitmap(temBitmap);
				holder.sportImg.setVisibility(View.VISIBLE);
			}else{
				holder.sportImg.setLayoutParams(params);
				holder.sportImg.setVisibility(View.INVISIBLE);
			}
			// The background image is the tap target, and a fresh listener on each bind keeps a
			// recycled cell pointing at its current position.
			holder.sport_type_img_bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SnsDictEntity dictEntity = entities.get(position);
					toWriteSportData(dictEntity);
				}
	
			});
			return convertView;
		}
	}

	/**
	 * The shared clickFLg is set before the activity starts, so repeated taps launch the publish
	 * screen once until onResume resets it. The extras carry the type's name, middle code, calorie
	 * string and code.
	 */
	private void toWriteSportData(SnsDictEntity snsDictEntity) {
	if (!CheckClickUtil.getInstance().clickFLg) {
		CheckClickUtil.getInstance().clickFLg = true;
		Intent intent = new Intent(this,DynamicReleaseActivity.class);
		intent.putExtra("sport.name", snsDictEntity.getsName());
		intent.putExtra("middle.code", snsDictEntity.getMiddleCode());
		intent.putExtra("kaluli.string", snsDictEntity.getStrKaluli());
		intent.putExtra("com.sportq.sporttype", snsDictEntity.getsCode());
		if(tpcLbl!=null&&!"".equals(tpcLbl)){
			intent.putExtra("tpcLbl",tpcLbl);
		}
		if(location != null){
			intent.putExtra("location",location);
		}
		startActivity(intent);
	  }
	// This transition override runs even when the tap was ignored by the click guard.
	overridePendingTransition(R.anim.pub_img_left_in,0);
  }

	
	/**
	 * Caches the three child views of a cell so a reused cell skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView sportImg;
		TextView sportTYpeName;
		ImageView sport_type_img_bg;
	}

}
