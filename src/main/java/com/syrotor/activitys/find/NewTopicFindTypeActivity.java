/*
 * Lets the user pick a sport type from a list read from the local dictionary table, and opens the
 * topic screen for the chosen type. If the table has no type-0 rows, the list is downloaded first
 * and written back to the table. On creation, init reads the intent extras, binds the views and
 * listeners, and then calls loading. loading fills allSportTypeEntities, packs it into rows of
 * four ChoiseTypeEntity cells, and hands those rows to STypesAdapter. A search box filters the
 * same list by name substring. breakFlg marks search mode, and the back key, finish button and
 * title tap all read it to decide whether to leave search or close the screen.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.SptTypesAdapter;
import com.syrotor.activitys.sport_guide.SportQGuide2_2;
import com.syrotor.activitys.subject.AddNewSportTypeActivity;
import com.syrotor.db.SnsDictDB;
import com.syrotor.json.SnsDictHandler;
import com.syrotor.model.entity.ChoiseTypeEntity;
import com.syrotor.model.entity.SiteDetailEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.SuperGridview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * The activity listens for its own clicks, and for scrolling of the main list so it can move the
 * floating section header.
 */
public class NewTopicFindTypeActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Adapter for search results; it is replaced with a new SptTypesAdapter on each successful
	 * search.
	 */
	private SptTypesAdapter adapter;
	private Context mContext=this;
	private TextView finish_tv;
	private TextView title_tv;
	private ListView all_show_spt;
	/**
	 * Row adapter for the main list; it is created only once the packed rows exist.
	 */
	private STypesAdapter adapter1;
	public  ArrayList<SnsDictEntity> entities=new ArrayList<SnsDictEntity>();
	/**
	 * Packed rows for the main list, each holding up to four sport types; rows are appended and
	 * the list is never cleared in this file.
	 */
	public  ArrayList<ChoiseTypeEntity> entities_all=new ArrayList<ChoiseTypeEntity>();
	public ArrayList<String> lastPageimgList=null;
	/**
	 * Flat list of every sport type, used both for packing rows and as the source for keyword
	 * search.
	 */
	private ArrayList<SnsDictEntity> allSportTypeEntities=new ArrayList<SnsDictEntity>();
	/**
	 * Results of the last keyword search; the list is cleared and refilled on each search that has
	 * a catalogue to scan.
	 */
	private ArrayList<SnsDictEntity> searchEntities=new ArrayList<SnsDictEntity>();
	private RelativeLayout scroll_view;
	private RelativeLayout no_serach_result;
	private RelativeLayout search_bg_layout;
	private RelativeLayout sport_search_close_text_rl;
	private EditText sport_search_et;
	private ImageView search_clean;
	private RelativeLayout all_items_bg;
	private TextView sport_search_close_text;
	
	private  LinearLayout nav_popwindow_title_layout;
	private String tpcLbl;
	private TextView no_sport_type;
	/**
	 * Static, so one instance is shared by every instance of this activity.
	 */
	public static PopupWindow popupWindow;
	private SiteDetailEntity location;
	private Double Longtitude;
    private RelativeLayout seach_result;
    private SuperGridview search_result_show;
    private String keyword;
    private ImageView guide_spttype_icon;
    private ImageView guide_spttype_icon01;
    private ImageView guide_spttype_icon02;
    /**
     * Screen width captured when the activity is constructed; icon sizes are taken as a fraction
     * of it.
     */
    public int sys_width = SportQApplication.displayWidth;
    /**
     * When 1, onScroll runs the floating-header logic; for any other value it takes the simpler
     * branch.
     */
    public int hot_title=0;//热门标志
    public int bottom_title=0;//全部运动标志
    private TextView ty_allspt_tv;
    /**
     * Number of four-cell rows built from allSportTypeEntities.
     */
    public int size_adp=0;
    /**
     * Remainder of the catalogue size divided by four, used to find a partly filled last row.
     */
    public int size_sth=0;
    private int width;//图片宽和高
    private String publishflg;
    private RelativeLayout search_title_mo_layout;
    private TextView mine_details_arrow;
    private TextView sear_tv;
    private TextView search_icon_id;
    public static View popView;
    /**
     * Starts at -1 so the first onScroll always counts as a change of first visible row.
     */
    private int lastFirstVisibleItem = -1;
    public  int size;
    private Double Latitude;
    /**
     * Guards the editor-action handler against running again while a search is being processed.
     */
    private boolean searchFlag=true;
    /**
     * True while the screen is in search mode; back, finish and title taps then leave search
     * instead of closing the activity.
     */
    private boolean breakFlg=false;
    /**
     * Set false when a search finds nothing; while false, a title tap does not reset the search
     * UI.
     */
    private boolean noSearchFlg=true;

    /**
     * The theme is set before setContentView so the layout is inflated with it; any exception from
     * init is printed and then dropped, which can leave the screen partly bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {	
    	super.onCreate(savedInstanceState);
		try {
			setTheme(R.style.mydialog_full);
			setContentView(R.layout.choose_sport_icon_new2);

			init();
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
   
    /**
     * Reads the topic label, location and publish flag from the launching intent, binds every
     * view, and calls loading last, so all views exist before data arrives. Longtitude and
     * Latitude are still null when they are passed to the first adapter, because nothing in init
     * assigns them.
     */
    public void init() {
    	tpcLbl = getIntent().getStringExtra("tpcLbl");
    	location=(SiteDetailEntity) getIntent().getSerializableExtra("location");
    	publishflg=getIntent().getStringExtra("publish.flg");
    	adapter = new SptTypesAdapter(entities, mContext, tpcLbl, location, Longtitude, Latitude, "1", publishflg,"");
    	all_show_spt=(ListView)findViewById(R.id.topic_find_type_gridview);
    	ty_allspt_tv=(TextView) findViewById(R.id.ty_allspt_tv);
    	ty_allspt_tv.setVisibility(View.GONE);
    	// An alpha of 225 out of 255 leaves the header background slightly translucent over the
    	// list.
    	ty_allspt_tv.getBackground().setAlpha(225);
    	all_show_spt.setOnScrollListener(this);
    	sport_search_et=(EditText)this.findViewById(R.id.sport_search_et);
        search_bg_layout=(RelativeLayout)this.findViewById(R.id.search_bg_layout);
        sport_search_close_text_rl=(RelativeLayout)this.findViewById(R.id.sport_search_close_text_rl);
        search_clean=(ImageView)this.findViewById(R.id.search_clean);
        search_icon_id=(TextView)this.findViewById(R.id.search_icon_id);
        search_icon_id.setTypeface(SportQApplication.getInstance().getFontFace());
        search_icon_id.setText(String.valueOf(SportQApplication.charArry[22]));
        sport_search_close_text=(TextView)this.findViewById(R.id.sport_search_close_text);
        sport_search_close_text.setText("取消");
        scroll_view=(RelativeLayout)this.findViewById(R.id.scroll_view);
        seach_result=(RelativeLayout)this.findViewById(R.id.seach_result);
        no_serach_result=(RelativeLayout)this.findViewById(R.id.no_serach_result);
        no_sport_type=(TextView)this.findViewById(R.id.no_sport_type);
        search_result_show=(SuperGridview)this.findViewById(R.id.search_result_show);
        mine_details_arrow=(TextView)this.findViewById(R.id.mine_details_arrow);
        mine_details_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_details_arrow.setText(String.valueOf(SportQApplication.charArry[23]));
        
        nav_popwindow_title_layout=(LinearLayout)this.findViewById(R.id.nav_popwindow_title_layout);
        finish_tv=(TextView)this.findViewById(R.id.finish_tv);
        finish_tv.setTypeface(SportQApplication.getInstance().getFontFace());
        finish_tv.setText(String.valueOf(SportQApplication.charArry[24]));
        title_tv=(TextView)this.findViewById(R.id.title_tv);
        title_tv.setText("运动项目");
        sear_tv=(TextView)this.findViewById(R.id.sear_tv);
        sear_tv.setTypeface(SportQApplication.getInstance().getFontFace());
        sear_tv.setText(String.valueOf(SportQApplication.charArry[22]));
        search_title_mo_layout=(RelativeLayout) this.findViewById(R.id.search_title_mo_layout);
        all_items_bg=(RelativeLayout)this.findViewById(R.id.all_items_bg);
        all_items_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Listeners must be attached before loading so that input is handled once the list
        // appears.
        touch();//监听输入框
        initClick();
        loading();
    }
    private void initClick() {
    	no_serach_result.setOnClickListener(this);
    	sport_search_close_text_rl.setOnClickListener(this);
    	search_clean.setOnClickListener(this);
    	nav_popwindow_title_layout.setOnClickListener(this);
    	finish_tv.setOnClickListener(this);
    	sear_tv.setOnClickListener(this);
    }
    @SuppressLint("NewApi")
	public void touch(){//输入框监听
    	sport_search_et.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					// Touching the box enters search mode; returning false lets the EditText still
					// handle the touch normally, so the cursor is placed.
					breakFlg=true;
					seach_result.setVisibility(View.GONE);//搜索结果
					scroll_view.setVisibility(View.GONE);//所有运动项目
					sport_search_close_text.setText(String.valueOf("取消"));
					openKeyboard();//打开软键盘
    				sport_search_et.setCursorVisible(true);//显示光标
					break;
				}
				return false;
			}
		});
    	//输入框
    	sport_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					scroll_view.setVisibility(View.GONE);
					closeKeyboard(sport_search_et);
						// searchFlag is cleared here and set back at the end of each branch, so a
						// second action fired during processing is ignored.
						if(searchFlag){
							searchFlag=false;
						keyword=sport_search_et.getText().toString();
						if(keyword!=null&&!"".equals(keyword)){            //填写输入框不为空
						if(allSportTypeEntities!=null&&allSportTypeEntities.size()>0){  ///数据库运动项目
							searchEntities.clear();      //清空list
							for (SnsDictEntity entity : allSportTypeEntities) { ///运动项目
									if(entity.getsName().contains(keyword)){//在list中查找关键字
										searchEntities.add(entity);
									}
								}
						}
							if(searchEntities!=null&&searchEntities.size()>0){
									no_serach_result.setVisibility(View.GONE);
									// A new adapter is built on the matches and shown in the
									// result grid, which sits separately from the main list.
									adapter=new SptTypesAdapter(searchEntities, mContext, tpcLbl, location,
											Longtitude,Latitude,"1",publishflg,"");
									search_result_show.setAdapter(adapter);
									search_result_show.setVisibility(View.VISIBLE);
									seach_result.setVisibility(View.VISIBLE);
									
							}else{
								// Marks a no-match state, so a title tap will not dismiss the
								// prompt to request adding the keyword as a new type.
								noSearchFlg=false;
									no_serach_result.setVisibility(View.VISIBLE);
									no_sport_type.setText("申请添加一个运动项目: "+"“"+keyword+"”");
							}
							searchFlag=true;
							sport_search_et.requestFocus();               //输入框获取焦点
							sport_search_et.setFocusable(true);
							sport_search_et.setFocusableInTouchMode(true);
					}else{//输入框空
						seach_result.setVisibility(View.GONE);     //搜索结果
						no_serach_result.setVisibility(View.GONE);   //无数据结果
						sport_search_et.setText("");                 //输入框清空
						scroll_view.setVisibility(View.GONE);
						closeKeyboard(sport_search_et);            //关闭软键盘
						searchFlag=true;
						sport_search_et.requestFocus();           //输入框获取焦点
						sport_search_et.setFocusable(true);
						sport_search_et.setFocusableInTouchMode(true);
					}
				}
					// Returning false leaves the default editor-action handling in place.
					return false;
				}
			});
    	sport_search_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				if(arg0.length()>0){
					search_clean.setVisibility(View.GONE);
				}else{
					search_clean.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
    	
    }
 /**
  * Loads type-0 entries from the local dictionary table and, if any exist, appends type-1 entries,
  * applies the renaming in getChanged, and packs the result into rows of four for the list. When
  * the table has no type-0 entries, it starts a network download if a connection is available, and
  * otherwise shows a toast. Each call appends to allSportTypeEntities and entities_all, so calling
  * it twice would duplicate rows.
  */
 public void initSptTypeData() {                                    //初始化运动项目数据
	 SnsDictDB dictDB = new SnsDictDB(mContext);
	 ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT", 0); //0热门运动项目
	 if(entities!=null&&entities.size()>0){
		 // When the guide screen is active, its preview shows the first type-0 entry's name and
		 // asset icon at 18% of screen width.
		 if(SportQGuide2_2.chooseguide!=null){
			 SportQGuide2_2.guide_sporttype_imgname.setText(entities.get(0).getsName());
			 width = (int) (sys_width*0.18f);
			 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
			 SportQGuide2_2.guide_sporttype_img.setLayoutParams(params);
		 	 Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entities.get(0).getsCode() + ".png", mContext);
			 SportQGuide2_2.guide_sporttype_img.setImageBitmap(temBitmap);
		 }
			allSportTypeEntities.addAll(entities);
			// Type-1 entries are appended after type 0, so the main list shows type 0 first.
			ArrayList<SnsDictEntity> entities_n = dictDB.getsnsDictEntiyByStype("NT", 1);
			if(entities_n!=null){
				allSportTypeEntities.addAll(entities_n);
			}
		 // The renaming and removal must happen before the row count is computed, since removing
		 // an entry changes the size.
		 getChanged();
		 // Example: with 10 entries, the remainder is 2, so three rows are needed: rows 0 and 1
		 // are full, and row 2 holds entries 8 and 9.
		 size_sth=allSportTypeEntities.size()%4;
		 if(size_sth==0){
			 size_adp=allSportTypeEntities.size()/4;
		 }else{
			 size_adp=allSportTypeEntities.size()/4+1;
			}
		 // 每行四个运动项目
		 for(int i=0;i<size_adp;i++){
			 ChoiseTypeEntity choiseEntity=new ChoiseTypeEntity();
			// i*3+i equals 4*i, the index of the first entry in row i; with 10 entries, row 2
			// starts at index 8.
			choiseEntity.setsns00(allSportTypeEntities.get(i*3+i));
			

			// On the last row, slot 1 is skipped when the remainder is 1, and the bounds check
			// also covers it. Slots 2 and 3 follow the same pattern for remainders 2 and 3.
			if(!(i==size_adp-1&&size_sth==1)){
				if(i*3+i+1<allSportTypeEntities.size()){
			choiseEntity.setsns01(allSportTypeEntities.get(i*3+i+1));
				}
			}
			if(!(i==size_adp-1&&size_sth==2)){
				if(i*3+i+2<allSportTypeEntities.size()){
				choiseEntity.setsns02(allSportTypeEntities.get(i*3+i+2));
				}
			}
			if(!(i==size_adp-1&&size_sth==3)){
				if(i*3+i+3<allSportTypeEntities.size()){
				choiseEntity.setsns03(allSportTypeEntities.get(i*3+i+3));
				}
			}
			entities_all.add(choiseEntity);
		}
		if(entities_all!=null){
				adapter1=new STypesAdapter(entities_all);
		}
		// notifyDataSetChanged right after setAdapter only asks for a redraw; the adapter has just
		// been created on the full row list.
		all_show_spt.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();
	 }else{
		 if(checkNetwork()){
			 SnsDictThread snsDictThread=new SnsDictThread(uiHandler);
			 AsyncTaskInstrumentation.execute(snsDictThread, new String[0]);
		 }else{
			 ToastConstantUtil.showLongText(mContext, "网络连接不可用，请稍后重试");
		 }
		}
	}
    /**
     * Downloads the sport dictionary off the UI thread, through NetAsyncTask, and on success
     * rebuilds the local table and appends the list rows.
     */
    private class SnsDictThread extends NetAsyncTask
    {
	SnsDictHandler.SnsDictResult snsResult=null;
	public SnsDictThread(Handler uiHandler)
	{
		super(uiHandler);
	}
	@Override
	protected void handlePreExecute()
	{
	}
	@Override
	protected String handleNetworkProcess(String... arg0) throws NetException, IOException, JSONException
	{
		 // Performs a GET for the dictionary list; the cast assumes the response parser yields a
		 // SnsDictResult for this function.
		 snsResult = (SnsDictHandler.SnsDictResult)httptask.getRequestbyGET(
				 FunctionOfUrl.Function.SNSDICTLIST);
		 
		  if (snsResult!=null)
	  		{
	  			// "0" means a result object came back and "1" means none did; the returned string
	  			// is the only success signal passed back to NetAsyncTask.
	  			return"0"; 
	  		}
	  		else {
	  			return "1";
			}
	  	}
	@Override
	protected void handleResult() 
	{
		// Replaces the sns_dict table with the downloaded entries: the table is dropped if
		// present, the entries are inserted, then each one is updated by its code. The lists are
		// then read back by type.
		SnsDictDB dictDB = new SnsDictDB(mContext);
		if(snsResult!=null&&snsResult.getSnsDictEntities().size()>0){
		   ArrayList<SnsDictEntity> snsDictEntities = snsResult.getSnsDictEntities();
		   dictDB.isExistAndDelTab("sns_dict");
		   dictDB.insertsnsDict(snsDictEntities);
		  for(int i=0;i<snsDictEntities.size();i++){
			  dictDB.updatesnsDict(snsDictEntities.get(i).getsCode(),snsDictEntities.get(i));
		  }
		  ArrayList<SnsDictEntity> entities = dictDB.getsnsDictEntiyByStype("NT", 0);
		  ArrayList<SnsDictEntity> entities1 = dictDB.getsnsDictEntiyByStype("NT", 1);
		  if(entities==null){
			  entities = new ArrayList<SnsDictEntity>();
		  }
		 // allSportTypeEntities, which search uses, receives type 0 followed by type 1. The rows
		 // below are packed from the type-1 list alone, with no renaming applied.
		 entities.addAll(entities1);
		 allSportTypeEntities.addAll(entities);
			if(entities!=null&&entities.size()>0){				
					// Row count is the type-1 size divided by four, rounded up; for example, 9
					// entries give 3 rows, and the last row holds only index 8.
					if(entities1.size()%4==0){
						size=entities1.size()/4;
					}else{
						size=entities1.size()/4+1;
					}
				for(int i=0;i<size;i++){
					ChoiseTypeEntity choiseEntity=new ChoiseTypeEntity();
					
					choiseEntity.setsns00(entities1.get(i*3+i));

					if(i*3+i+1<entities1.size()){
					choiseEntity.setsns01(entities1.get(i*3+i+1));
					}
					if(i*3+i+2<entities1.size()){
					choiseEntity.setsns02(entities1.get(i*3+i+2));
					}
					if(i*3+i+3<entities1.size()){
					choiseEntity.setsns03(entities1.get(i*3+i+3));
					}
					entities_all.add(choiseEntity);
				}
				// This download path creates the adapter and attaches it to the list itself,
				// because initSptTypeData returned before reaching that step.
				NewTopicFindTypeActivity.this.adapter1=new STypesAdapter(entities_all);
				all_show_spt.setAdapter(adapter1);
			}else{
				ToastConstantUtil.makeToast(mContext, "网络连接不可用，请稍后重试");
			}
			}
	   }
    }

  /**
   * Renames one dictionary name and removes another from allSportTypeEntities. After a removal, i
   * is stepped back so that the entry shifted into slot i is checked too. For example, with [A,
   * removed-name, B], the removal at index 1 moves B to index 1, and i-- makes the next pass
   * examine it.
   */
  private void getChanged() {
	  for(int i=0;i<allSportTypeEntities.size();i++){
		  if(allSportTypeEntities.get(i).getsName().equals("力量训练")){
			  allSportTypeEntities.get(i).setsName("训练");
		  }else if(allSportTypeEntities.get(i).getsName().equals("综合训练")){
			  allSportTypeEntities.remove(i);
			  i--;
		  }
	  }
}
	/**
	 * The list is made visible even when the data is still downloading; rows appear once
	 * handleResult attaches the adapter.
	 */
	public void loading(){
	     initSptTypeData();
		 	all_show_spt.setVisibility(View.VISIBLE);
	}
	@SuppressLint("HandlerLeak")
     protected static Handler uiHandler = new Handler()
     {
	@Override
	public void handleMessage(Message msg)
	{
	   switch (msg.what)
	   {
	   	
	    default:
	    	super.handleMessage(msg);
		}
	  }
     };
	/**
	 * Caches the views of one inflated row, so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder{
		ImageView sport_type_img_bg,sportImg;
		TextView new_sport,cover;
		TextView sportTYpeName,allspt_tv,ty_allspt_tv11;
		RelativeLayout new_sport_land;
		ImageView sport_type_img_bg00,sportImg00;
		TextView sportTYpeName00;
		ImageView sport_type_img_bg01,sportImg01;
		TextView sportTYpeName01;
		ImageView sport_type_img_bg02,sportImg02;
		TextView sportTYpeName02;
		ImageView sport_type_img_bg03,sportImg03;
		TextView sportTYpeName03;
	}
	
	/**
	 * Renders each packed row as four icon-and-name cells, with taps opening the topic screen for
	 * that cell's type. Its width field shadows the activity's field of the same name.
	 */
	public class STypesAdapter extends BaseAdapter {
		private ArrayList<ChoiseTypeEntity> entities_all;
		/**
		 * The last entity bound for each column; click handlers read the row list again at tap
		 * time instead of using these fields.
		 */
		private SnsDictEntity entities00;
		private SnsDictEntity entities01;
		private SnsDictEntity entities02;
		private SnsDictEntity entities03;
		private ArrayList<String> choiseImgList;
		private String strImgTag;
		private int width;//图片宽和高

		public STypesAdapter(ArrayList<ChoiseTypeEntity> entities_all) {
			super();
			this.entities_all = entities_all;
			// Icon side length is 18% of screen width; for example, a 1080-pixel width gives (int)
			// 194.4 = 194.
			this.width = (int) (NewTopicFindTypeActivity.this.sys_width*0.18f);//按屏幕宽度的比例
		}

		@Override
		public int getCount() {
			return entities_all.size();
		}

		@Override
		public Object getItem(int positon) {
			return entities_all.get(positon);
		}

		@Override
		public long getItemId(int positon) {
			return positon;
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choise_type_icon, null);
				holder.sportImg00 = (ImageView) convertView.findViewById(R.id.sport_type_img00);
				holder.sportTYpeName00 = (TextView) convertView.findViewById(R.id.sport_type_name00);
				holder.sport_type_img_bg00 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg00);
				
				holder.sportImg01 = (ImageView) convertView.findViewById(R.id.sport_type_img01);
				holder.sportTYpeName01 = (TextView) convertView.findViewById(R.id.sport_type_name01);
				holder.sport_type_img_bg01 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg01);
				
				holder.sportImg02 = (ImageView) convertView.findViewById(R.id.sport_type_img02);
				holder.sportTYpeName02 = (TextView) convertView.findViewById(R.id.sport_type_name02);
				holder.sport_type_img_bg02 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg02);
				
				holder.sportImg03 = (ImageView) convertView.findViewById(R.id.sport_type_img03);
				holder.sportTYpeName03 = (TextView) convertView.findViewById(R.id.sport_type_name03);
				holder.sport_type_img_bg03 = (ImageView) convertView.findViewById(R.id.sport_type_img_bg03);
				
				holder.allspt_tv=(TextView) convertView.findViewById(R.id.allspt_tv);
				holder.ty_allspt_tv11=(TextView) convertView.findViewById(R.id.ty_allspt_tv1);
				
				holder.new_sport=(TextView) convertView.findViewById(R.id.new_sport);
				holder.new_sport_land=(RelativeLayout) convertView.findViewById(R.id.new_sport_land);
				holder.cover=(TextView) convertView.findViewById(R.id.cover);
				convertView.setTag(holder);
		
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if(position == 0&&hot_title==0){
				holder.allspt_tv.setText("所有运动");
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
			}else if(position==0&&hot_title==1){
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
			}else if(position==1&&hot_title==1){
				holder.allspt_tv.setText("所有运动");
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
			}else{
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
			}
			if(position == 0&&bottom_title==1){
				holder.ty_allspt_tv11.setVisibility(View.GONE);
			}else{
				holder.ty_allspt_tv11.setVisibility(View.GONE);
			}
				holder.new_sport_land.setVisibility(View.GONE);
				holder.allspt_tv.setVisibility(View.GONE);
				holder.cover.setVisibility(View.GONE);
				// One LayoutParams object is shared by every icon in the row, so all of them get
				// the same square size.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
				if(entities_all.get(position).getsns00()!=null&&entities_all.size()>position){
							entities00 = entities_all.get(position).getsns00();
							holder.sportTYpeName00.setText(entities00.getsName());
						   // Icons load from assets under sportqtype/ using the type code plus
						   // ".png"; a null bitmap makes the icon invisible while still keeping
						   // its space.
						   Bitmap temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
							+ entities00.getsCode() + ".png", mContext);
						   holder.sport_type_img_bg00.setLayoutParams(params);
						   holder.sportImg00.setLayoutParams(params);
						  if (temBitmap != null) {
							  holder.sportImg00.setImageBitmap(temBitmap);
							  holder.sportImg00.setVisibility(View.VISIBLE);
						   } else {
							   holder.sportImg00.setLayoutParams(params);
							   holder.sportImg00.setVisibility(View.INVISIBLE);
						   }
						   // The handler captures the final position and reads the entity again
						   // when tapped, so it follows the current contents of entities_all.
						   holder.sport_type_img_bg00.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SnsDictEntity dictEntity=entities_all.get(position).getsns00();
								toWriteSportData(dictEntity,choiseImgList);
							}
						});
				    // For the first row only, the same icon is copied into the three guide image
				    // views, but only if they have been assigned.
				    if(position==0){
					  if(guide_spttype_icon!=null){
						  guide_spttype_icon.setLayoutParams(params);
						  guide_spttype_icon.setImageBitmap(temBitmap);
					  }
					  if(guide_spttype_icon01!=null){
						  guide_spttype_icon01.setLayoutParams(params);
						  guide_spttype_icon01.setImageBitmap(temBitmap);
					}
					  if(guide_spttype_icon02!=null){
						  guide_spttype_icon02.setLayoutParams(params);
						  guide_spttype_icon02.setImageBitmap(temBitmap);
					}
				     }
				   }
				
				if(entities_all.get(position).getsns01()!=null&&entities_all.size()>position){
					entities01 = entities_all.get(position).getsns01();
					holder.sportTYpeName01.setText(entities01.getsName());
					Bitmap temBitmap01 = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entities01.getsCode() + ".png", mContext);
					holder.sport_type_img_bg01.setLayoutParams(params);
					holder.sportImg01.setLayoutParams(params);
					if (temBitmap01 != null) {
						holder.sportImg01.setImageBitmap(temBitmap01);
					} else {
						holder.sportImg01.setLayoutParams(params);
						holder.sportImg01.setVisibility(View.INVISIBLE);
					}
						holder.sport_type_img_bg01.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SnsDictEntity dictEntity=entities_all.get(position).getsns01();
							toWriteSportData(dictEntity,choiseImgList);
						}
					});
					holder.sportTYpeName01.setVisibility(View.VISIBLE);
					holder.sportImg01.setVisibility(View.VISIBLE);
					holder.sport_type_img_bg01.setVisibility(View.VISIBLE);
					
				}else{
					holder.sportTYpeName01.setVisibility(View.INVISIBLE);
					holder.sportImg01.setVisibility(View.INVISIBLE);
					holder.sport_type_img_bg01.setVisibility(View.INVISIBLE);
			}
			
				if(entities_all.get(position).getsns02()!=null&&entities_all.size()>position){
					entities02 = entities_all.get(position).getsns02();
					holder.sportTYpeName02.setText(entities02.getsName());
					Bitmap temBitmap02 = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entities02.getsCode() + ".png", mContext);
					holder.sport_type_img_bg02.setLayoutParams(params);
					holder.sportImg02.setLayoutParams(params);
					if (temBitmap02 != null) {
						holder.sportImg02.setImageBitmap(temBitmap02);
					} else {
						holder.sportImg02.setLayoutParams(params);
						holder.sportImg02.setVisibility(View.INVISIBLE);
					}
					
						holder.sport_type_img_bg02.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SnsDictEntity dictEntity=entities_all.get(position).getsns02();
							toWriteSportData(dictEntity,choiseImgList);
						}
					});
					holder.sportTYpeName02.setVisibility(View.VISIBLE);
					holder.sportImg02.setVisibility(View.VISIBLE);
					holder.sport_type_img_bg02.setVisibility(View.VISIBLE);
				}else{
					holder.sportTYpeName02.setVisibility(View.INVISIBLE);
					holder.sportImg02.setVisibility(View.INVISIBLE);
					holder.sport_type_img_bg02.setVisibility(View.INVISIBLE);
				}
				if(entities_all.get(position).getsns03()!=null&&entities_all.size()>position){
					entities03 = entities_all.get(position).getsns03();
					holder.sportTYpeName03.setText(entities03.getsName());
					Bitmap temBitmap03 = ImageUtils.getImageFromAssetsFile("sportqtype/"
					+ entities03.getsCode() + ".png", mContext);
					holder.sport_type_img_bg03.setLayoutParams(params);
					holder.sportImg03.setLayoutParams(params);
					if (temBitmap03 != null) {
						holder.sportImg03.setImageBitmap(temBitmap03);
					} else {
						holder.sportImg03.setLayoutParams(params);
						holder.sportImg03.setVisibility(View.INVISIBLE);
					}
					
						holder.sport_type_img_bg03.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SnsDictEntity dictEntity=entities_all.get(position).getsns03();
							toWriteSportData(dictEntity,choiseImgList);
						}
					});
					holder.sportTYpeName03.setVisibility(View.VISIBLE);
					holder.sportImg03.setVisibility(View.VISIBLE);
					holder.sport_type_img_bg03.setVisibility(View.VISIBLE);
				}else{
					holder.sportTYpeName03.setVisibility(View.INVISIBLE);
					holder.sportImg03.setVisibility(View.INVISIBLE);
					holder.sport_type_img_bg03.setVisibility(View.INVISIBLE);
				}
				holder.new_sport.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The shared click flag blocks a second launch until something resets it;
						// onResume here resets it.
						if(!CheckClickUtil.getInstance().clickFLg){//防止连续点击
							CheckClickUtil.getInstance().clickFLg=true;
					Intent intent=new Intent(mContext, AddNewSportTypeActivity.class);
					mContext.startActivity(intent);
					MoveWays.getInstance(mContext).In();
						}
				}
			});
			return convertView;
		}
	}

	/*******
	 * 记录统计信息并打开所选运动项目的页面
	 * */
	private void toWriteSportData(SnsDictEntity snsDictEntity,ArrayList<String> imgPathList) {
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg=true;
			InformationCollectionUtils.readyStrToCollent01("p.c.social",
					"0", "0", snsDictEntity.getsCode(), 
					"s.p.social.sport.list");

			InformationCollectionUtils.readyStrToCollent01("p.c.tpc",
					snsDictEntity.getsName(), "s.p.social.sport.list");
			Intent intent=new Intent(mContext,SportCarefulAndAllActivity.class);
			intent.putExtra("tpcLbl", "#"+snsDictEntity.getsName()+"#");
			intent.putExtra("tpcType", snsDictEntity.getsCode());
			intent.putExtra("topFlag", "0");
			intent.putExtra("dataFrom", "3");
			mContext.startActivity(intent);
			MoveWays.getInstance(mContext).In();		
		}
	}
	@Override
	public boolean checkNetwork() {
		// 判断网络是否连接
		Context mContext = SportQApplication.getInstance()
				.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	//打开软键盘
	@Override
	public void openKeyboard() {
		// Toggles the soft keyboard from a Timer task with zero delay, so the toggle runs after
		// the current touch or click handling returns. The timer cancels itself once it has run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 0);

	}
	/**
	 * When hot_title is 1, the floating header text switches depending on whether the first row is
	 * scrolled past. While row 0 is on screen, a negative top margin pushes the header up.
	 * Exceptions from view lookups are printed and then ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		try {
		if(hot_title==1){
			// Margin and text are reset only when the first visible row changes, which avoids a
			// relayout on every scroll callback.
			if (firstVisibleItem != lastFirstVisibleItem) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ty_allspt_tv.getLayoutParams();
				mlp.topMargin = 0;
				ty_allspt_tv.setLayoutParams(mlp);
				if (firstVisibleItem >= 1) {
					ty_allspt_tv.setText("所有运动");
				} else {
					ty_allspt_tv.setText("选择最多的运动");
				}
			}
			if (firstVisibleItem == 0) {
				View firstVisibleView = view.getChildAt(0);
				View secondVisibleView = view.getChildAt(1);

				if (secondVisibleView != null) {
					TextView allspt_all=(TextView) secondVisibleView.findViewById(R.id.allspt_tv);
					TextView cover=(TextView) firstVisibleView.findViewById(R.id.cover);
					allspt_all.setVisibility(View.GONE);
					cover.setVisibility(View.GONE);
				}
				if (firstVisibleView != null) {
					int titleHeight = ty_allspt_tv.getHeight(); 
					int bottom = firstVisibleView.getBottom();
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ty_allspt_tv.getLayoutParams();
					// 首行滚出时把悬浮标题向上推
					if (bottom < titleHeight) {
						float pushedDistance = bottom - titleHeight;
						mlp.topMargin = (int) pushedDistance;
						ty_allspt_tv.setLayoutParams(mlp);
					} else {
						if (mlp.topMargin != 0) {
							mlp.topMargin = 0;
							ty_allspt_tv.setLayoutParams(mlp);
						}else{
							ty_allspt_tv.setLayoutParams(mlp);
						}
					}
				}
			}
			lastFirstVisibleItem = firstVisibleItem;
			if (firstVisibleItem == 1) {
				View view11=view.getChildAt(0);
				if (view11 != null) {
					TextView allspt_all=(TextView) view11.findViewById(R.id.allspt_tv);
					allspt_all.setVisibility(View.INVISIBLE);
				}
			}
		}else{
			// With hot_title not 1, returning to the top hides both the in-row label and the
			// floating header.
			if (firstVisibleItem == 0) {
				View view1 = view.getChildAt(0);
				if (view1 != null) {
					TextView allspt_all=(TextView) view1.findViewById(R.id.allspt_tv);
					allspt_all.setVisibility(View.GONE);
					ty_allspt_tv.setText("所有运动");
					ty_allspt_tv.setVisibility(View.GONE);
				}
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				if(!breakFlg){
					NewTopicFindTypeActivity.this.finish();
					whenFinish();
				}else{
					breakFlg=false;
					noSearchFlg=true;
					sport_search_close_text.setText("取消");
					scroll_view.setVisibility(View.VISIBLE);
					no_serach_result.setVisibility(View.GONE);
					search_clean.setVisibility(View.GONE);
					search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
					sport_search_et.setText("");
					closeKeyboard(sport_search_et);
					searState1();
				}
			}
			return false;
	    }
	  /**
	   * Shows the title bar and hides the search input area, the layout used outside search mode.
	   */
	  private void searState1() {//初始化
		    search_title_mo_layout.setVisibility(View.VISIBLE);
			search_bg_layout.setVisibility(View.INVISIBLE);
			sport_search_close_text_rl.setVisibility(View.INVISIBLE);
	}
	/**
	 * Hides the title bar and shows the search input and cancel area.
	 */
	private void searState2() {//搜索状态
			search_title_mo_layout.setVisibility(View.INVISIBLE);
			sport_search_close_text_rl.setVisibility(View.VISIBLE);
			search_bg_layout.setVisibility(View.VISIBLE);
	}
	  @Override
	protected void onResume() {
		super.onResume();
		// Clears the shared double-click guard when this screen returns to the foreground, so
		// items can be tapped again after coming back from a launched screen.
		CheckClickUtil.getInstance().resetClickFlgValue(500);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nav_popwindow_title_layout:
			// A title tap leaves search mode only when the last search did not end with no
			// matches.
			if(breakFlg){
				if(noSearchFlg){
					breakFlg=false;
					sport_search_close_text.setText("取消");
					scroll_view.setVisibility(View.VISIBLE);
					no_serach_result.setVisibility(View.GONE);
					search_clean.setVisibility(View.GONE);
					search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
					sport_search_et.setText("");
					closeKeyboard(sport_search_et);
					searState1();
				}
			}
			break;
		case R.id.sport_search_close_text_rl://右侧取消
				breakFlg=false;
				noSearchFlg=true;
				sport_search_close_text.setText("取消");
				scroll_view.setVisibility(View.VISIBLE);
				no_serach_result.setVisibility(View.GONE);
				search_clean.setVisibility(View.GONE);
				search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
				sport_search_et.setText("");
				closeKeyboard(sport_search_et);
				searState1();
				break;
			case R.id.finish_tv:
				// Outside search mode, finish closes the activity with the roll-down animation;
				// inside search mode, it resets search just as the cancel button does.
				if(!breakFlg){
					NewTopicFindTypeActivity.this.finish();
					((Activity) mContext).overridePendingTransition(0,R.anim.pub_roll_down_choose);
					}else{
						breakFlg=false;
						noSearchFlg=true;
						sport_search_close_text.setText("取消");
						scroll_view.setVisibility(View.VISIBLE);
						no_serach_result.setVisibility(View.GONE);
						search_clean.setVisibility(View.GONE);
						search_bg_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
						sport_search_et.setText("");
						closeKeyboard(sport_search_et);
						searState1();
					}
				break;
			// Enters search mode from the title-bar search icon, setting the same flags as
			// touching the input box and also swapping the header layout with searState2.
			case R.id.sear_tv:
				breakFlg=true;
				seach_result.setVisibility(View.GONE);//搜索结果
				scroll_view.setVisibility(View.GONE);//所有运动项目
				sport_search_close_text.setText(String.valueOf("取消"));
				openKeyboard();//打开软键盘
				sport_search_et.setCursorVisible(true);//显示光标
				sport_search_et.requestFocus();
				searState2();
				break;
			case R.id.search_clean:
				sport_search_et.setText("");
				break;
		// Tapping the no-result prompt opens the add-type screen, prefilled with the last searched
		// keyword, under the shared click guard.
		case R.id.no_serach_result:
			if(!CheckClickUtil.getInstance().clickFLg){//防止连续点击
				CheckClickUtil.getInstance().clickFLg=true;
				Intent intent=new Intent(mContext, AddNewSportTypeActivity.class);
				intent.putExtra("editContent", keyword);
				mContext.startActivity(intent);
				MoveWays.getInstance(mContext).In();
				}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(intent != null){
			switch (requestCode) {
				case 777:
					Bundle extras = intent.getExtras();
					if (extras != null) {
						String backFlag = (String) extras
								.get("backorder");
						if ("finish".equals(backFlag)) {
							NewTopicFindTypeActivity.this.finish();
							((Activity) mContext)
									.overridePendingTransition(
											R.anim.changing_over_anim,
											0);
							return;
						}
					}
					break;
				case 94:
						// This repeats the null check done at the top, so this branch is always
						// taken.
						if(intent != null){
							boolean backflg = intent.getBooleanExtra("back.flg", false);
							if(backflg) {
								Intent intent02 = new Intent();
								intent02.putExtra("back.flg", intent.getBooleanExtra("back.flg", false));
								NewTopicFindTypeActivity.this.setResult(19, intent02);
								NewTopicFindTypeActivity.this.finish();
								((Activity) mContext)
										.overridePendingTransition(
												R.anim.changing_over_anim,
												0);
							}
						}
					break;						
				default:
					break;
			}
		}
	}
}
