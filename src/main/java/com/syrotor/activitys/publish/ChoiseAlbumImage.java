/*
 * Lets the user pick images from the device's folders, plus videos when show.flg is not 1, then
 * passes the picks to the filter screen or back to the caller. A background thread collects the
 * folder contents. A main-thread handler then builds the grid adapter and the folder drop-down
 * from them, and the drop-down switches the grid between all items and a single folder. Three
 * index-aligned path lists, plus filter and watermark maps keyed by path, carry the selection.
 * They are seeded from the launching intent, kept in step on select and cancel, and replaced or
 * extended by results from later screens.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.ImageServer;
import com.syrotor.activitys.issue.PictureFilterActivity;
import com.syrotor.activitys.new_login.RegisterActivity;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 选择相册图片
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class ChoiseAlbumImage extends BaseActivity implements
		AlbumImageListAdapter.ItemOnClickListener,
		ImageGridAdapter.ChoiseImgListener{

	private ProgressWheel image_loader_icon;
	private TextView cancel_hint;
	private TextView choise_title;
	private ImageView choise_icon;
	private LinearLayout title_bg_layout;
	private GridView gridview;
	private TextView next_btn;
	private RelativeLayout dropdown_layout;
	private ListView listview;
	private View prohibit_action_bar;
	private View prohibit_bottom_bar;
	private Context context;
	private AlbumImageListAdapter dropDownAdapter;
	private ImageGridAdapter adapter;
	// Set on the loader thread; the folder-name and counting steps are skipped while it is null.
	private ImageServer.AlbumEntity entity = null;
	// One path list per folder, whose first entry is used as that folder's cover; in the video
	// case it is reordered to follow allFileNameList.
	private ArrayList<ArrayList<String>> albumImgPathList = new ArrayList<ArrayList<String>>();
	// everyFileFirstImgList, allFileNameList and allFileNumberList run parallel by folder and are
	// handed together to the drop-down adapter.
	private ArrayList<String> everyFileFirstImgList = new ArrayList<String>();
	private ArrayList<String> allFileNameList = new ArrayList<String>();
	private RelativeLayout.LayoutParams params;
	// In the image-only case each count ends with "张" (12 images gives "12张"); in the mixed case
	// it is the bare number.
	private ArrayList<String> allFileNumberList = new ArrayList<String>();
    private String strJumpFlg = null;
    private int scrHeight;
    private String strOperateFlg = null;
    private String strWMCFlg;
    private String strChatR;
    private String strTakeType;
    // Video path to duration text from getTimeFromInt, or "" when reading the file fails; stays
    // null until some video is found.
    private HashMap<String,String> tHashMap = null;
    private MediaMetadataRetriever retriever;
    private VideoServer videoServer;
    private ArrayList<String> allVideoPathList;
    // 1 loads images only; any other value, including the default 0, also loads videos.
    private int showFlg = 0;
    private String strPlanId;// 课程id
	private String strKeepTime;// 课程保持的时间
	private String strCalorie;// 卡路里
	private String strCourseTitle;// 课程标题 
	private String strTrainPro;// 训练进度
	private String strAllDay;// 所有天数
	// tempOriPathList, tempList and choiseimgList are kept index-aligned: each add appends to all
	// three, and onCancel removes the same index from each.
	private ArrayList<String> tempOriPathList = new ArrayList<String>();// 暂时存放原始图片的路径
	private ArrayList<String> tempList = new ArrayList<String>();// 暂时存放最新的图片的路径
	// Keyed by the original path, which is why onCancel removes it through tempOriPathList rather
	// than by the tapped path.
	private HashMap<String, Integer> pathFilterIndexHMap = new HashMap<String, Integer>(); // 路径,滤镜标识
	private ArrayList<String> choiseimgList = new ArrayList<String>(); // 选择图片路径
	// This map and waterList are keyed by the current path and are removed by the tapped path in
	// onCancel.
	private HashMap<String, Boolean> indexBooleanHMap = new HashMap<String, Boolean>(); // 选择图片水印形状
	private HashMap<String, String> waterList = new HashMap<String, String>();// 路径，水印id 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The static reference is set before super.onCreate; the cancel and back paths clear it
        // before finishing.
        SportQApplication.choiseAlbumImage = this;
		super.onCreate(savedInstanceState);
		context = this;
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The display size is stored globally, and scrHeight later caps the drop-down height.
		SportQApplication.displayWidth = dm.widthPixels;
		SportQApplication.displayHeight = dm.heightPixels;
		scrHeight = dm.heightPixels;
		
		setContentView(R.layout.choise_album_image);
		// initControl must run first, because loading reads showFlg and videoServer, which it sets
		// up.
		initControl();
		controlAction();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel_hint:
			// Clears the static reference set in onCreate, then leaves with the shared exit
			// transition.
			SportQApplication.choiseAlbumImage = null;
			finish();
			MoveWays.getInstance(context).Out();
			break;
		case R.id.title_bg_layout:
			// The title bar toggles the folder drop-down.
			if (dropdown_layout.getVisibility() == View.VISIBLE) {
				restoreInitLayout();
			} else {
				showClassifyListAction();
			}
			break;
		case R.id.next_btn:
			// Proceeds only when the adapter holds at least one chosen path; the first chosen path
			// becomes the displayed image, and the first original path is decoded into the shared
			// bitmap.
			if(adapter != null && adapter.getChoisePathList() != null && adapter.getChoisePathList().size() != 0){
				String strPath = choiseimgList.get(0);
				SportQApplication.pBitmap = BitmapCache.getInstance().getLocalImage(tempOriPathList.get(0));
				if(DynamicReleaseActivity.tempViewHMap != null){
					// A new map with the same entries, so later removals from the static maps here
					// do not touch the filter screen's maps.
					PictureFilterActivity.pathViewHMap = new HashMap<String, ImageView>(DynamicReleaseActivity.tempViewHMap);
				}
				if(DynamicReleaseActivity.tempFilterHMap != null){
					PictureFilterActivity.pathFilterHMap = new HashMap<String, HashMap<String,Bitmap>>(DynamicReleaseActivity.tempFilterHMap);
				}
				PictureFilterActivity.displayindex = 0;
				Intent intent = new Intent(mContext, PictureFilterActivity.class);
				intent.putExtra("jump.flg", strJumpFlg); // 跳转标识
				intent.putExtra("plan.id",strPlanId);// 课程id
				intent.putExtra("continued.time", strKeepTime); // 运动时间
				intent.putExtra("calorie", strCalorie); // 卡路里
				intent.putExtra("course.title", strCourseTitle); // 课程标题
				intent.putExtra("str.train.pro", strTrainPro);
				intent.putExtra("str.train.day", strAllDay);
				intent.putStringArrayListExtra("choise.img.path", choiseimgList); // 当前图片路径
				intent.putExtra("display.img", strPath); // 显示那张图片
				intent.putExtra("original.path.list", tempOriPathList); // 原始图片的路径
				intent.putExtra("temp.ori.path.list", tempList);
				intent.putExtra("path.filterindex.list", pathFilterIndexHMap);
				intent.putExtra("choise.waterid.list", waterList);
				intent.putExtra("shape.boolean.list", indexBooleanHMap);
				((Activity)mContext).startActivityForResult(intent, 94);
				MoveWays.getInstance(mContext).In();
			}
			break;
		case R.id.dropdown_layout:
		// Taps on the dimmed bars or the empty drop-down area close the list.
		case R.id.prohibit_action_bar:
		case R.id.prohibit_bottom_bar:
			restoreInitLayout();
			break;

		default:
			break;
		}
	}

	// The visibility of prohibit_action_bar serves as the open flag, so a call while the list is
	// already open does nothing.
	private void showClassifyListAction() {
		if (prohibit_action_bar.getVisibility() != View.VISIBLE) {
			prohibit_action_bar.setVisibility(View.VISIBLE);
			prohibit_bottom_bar.setVisibility(View.VISIBLE);
			dropdown_layout.setVisibility(View.VISIBLE);
			
			showArrowHeadAnim();
			dropDownAdapter.notifyDataSetChanged();
			Animation animIn = AnimationUtils.loadAnimation(mContext,
					R.anim.water_mark_roll_down);
			listview.startAnimation(animIn);
		}
	}

	private void restoreInitLayout() {
		// The overlays hide at once, but dropdown_layout stays visible until the roll-up animation
		// ends, so the list can animate out.
		if (prohibit_action_bar.getVisibility() != View.GONE) {
			
			hideArrowHeadAnim();
			
			Animation animOut = AnimationUtils.loadAnimation(mContext,
					R.anim.water_mark_roll_up);
			listview.startAnimation(animOut);
			animOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					dropdown_layout.setVisibility(View.GONE);
				}
			});
			prohibit_action_bar.setVisibility(View.GONE);
			prohibit_bottom_bar.setVisibility(View.GONE);
		}
	}

	private void controlAction() {
		allScan();

		if (hasSDCard()) {
			// This runs on the main thread, so runOnUiThread calls getMobileAllFileOfImg straight
			// away instead of posting it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getMobileAllFileOfImg();
				}
			});
		} else {
			Toast.makeText(this, "SD 卡已卸载或不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取相册中所有的图片路径
	 */
	private void getMobileAllFileOfImg() {
		
		// The spinner started here is stopped by the handler when it first builds the grid
		// adapter.
		image_loader_icon.setVisibility(View.VISIBLE);
		image_loader_icon.spin();

		try{
		  new Thread(new Runnable() {
			  @Override
			  public void run() {
				ImageServer imageServer = new ImageServer(context);
				entity = imageServer.getImage();
				
				// 判断进入是哪个页面的，当为1是图片，否则是视频加图片
				if("1".equals(String.valueOf(showFlg))){ 
					if (entity != null) {
						albumImgPathList = entity.getAlbumImgPathList();
						if(albumImgPathList != null && albumImgPathList.size() != 0){
							for(int i = 0;i < albumImgPathList.size();i++){
								everyFileFirstImgList.add(albumImgPathList.get(i).get(0));
							}
						}
						allFileNumberList = new ArrayList<String>();
				    	ArrayList<String> albumAllFileNameList = entity.getAlbumNameList();
				    	for(int i = 0;i < albumAllFileNameList.size();i++){
				    		String strFileName = albumAllFileNameList.get(i);
				    		allFileNameList.add(strFileName);
				    		// Counts are read by index from the entity, so the name list and the
				    		// folder list must be aligned.
				    		allFileNumberList.add(String.valueOf(entity.getAlbumImgPathList().get(i).size() + "张"));
				    		
				    	}
					}
					// Message 0 moves the results to the main-thread handler, which fills both
					// adapters.
					Message msg = new Message();
					msg.what = 0;
					myHandler.sendMessage(msg);
				}else{
					videoServer.searchAlbumAllVideo(new VideoServer.SearchAlbumVideoListener() {
						
						public void searchFinish() {
							ArrayList<String> videoNameList = videoServer.getAlbumNameList();
							ArrayList<ArrayList<String>> allVideoFilePathList = videoServer.getAlbumVideoPathList();
							getEveVideoTime(allVideoFilePathList);
							if (entity != null) {
								ArrayList<String> imageNameList = entity.getAlbumNameList(); 
								ArrayList<String> middleList = new ArrayList<String>(); 
								// Names are built from video folders first, then image folders not
								// already present, with duplicates dropped, and written back into
								// the entity's own name list.
								for(String strPath : videoNameList){
									if(!middleList.contains(strPath)){
										middleList.add(strPath);
									}
								}
								for(String strPath : imageNameList){
									if(!middleList.contains(strPath)){
										middleList.add(strPath);
									}
								}
								imageNameList.clear();
								imageNameList.addAll(middleList); 
								albumImgPathList = entity.getAlbumImgPathList(); 
								String strPath;
								boolean repeatflg = true;
								
								// 视频所在目录与图片目录相同时合并，否则作为新目录添加
								if(allVideoFilePathList != null){
									for (int i = 0; i < allVideoFilePathList.size(); i++) {
										strPath = allVideoFilePathList.get(i).get(0);
										// The folder key is the parent directory name:
										// "/sdcard/DCIM/Camera/a.mp4" splits into five parts, and
										// index 3 gives "Camera".
										strPath = strPath.split("/")[strPath.split("/").length - 2];
										for (int j = 0; j < albumImgPathList.size(); j++) {
											String strPath01 = albumImgPathList.get(j).get(0);
											strPath01 = strPath01.split("/")[strPath01.split("/").length - 2];
											if(strPath.equals(strPath01)){
												// A video folder is merged into the first image
												// folder with the same key only; the break stops
												// further matching.
												albumImgPathList.get(j).addAll(allVideoFilePathList.get(i));
												repeatflg = false;
												break;
											}else{
												repeatflg = true;
											}
										}
										// No image folder matched, so the video folder is added as
										// a folder of its own.
										if(repeatflg){
											albumImgPathList.add(allVideoFilePathList.get(i));
										}
									}
								}
								allFileNumberList = new ArrayList<String>();
								ArrayList<ArrayList<String>> temporarylist = new ArrayList<ArrayList<String>>();
								// Rebuilds the folder list in name order; a name with no matching
								// folder gets no count and no entry, and the counts here carry no
								// "张".
								for(int i = 0;i < imageNameList.size();i++){
									String strFileName = imageNameList.get(i);
									allFileNameList.add(strFileName);
									for(int j = 0;j < albumImgPathList.size();j++){
										String strFileVPath = albumImgPathList.get(j).get(0);
										String EveFileName = strFileVPath.split("/")[strFileVPath.split("/").length - 2];
										if(EveFileName.equals(strFileName)){
											allFileNumberList.add(String.valueOf(albumImgPathList.get(j).size()));
											temporarylist.add(albumImgPathList.get(j));
											break;
								    	}
								    }
								}
								// Clear-then-addAll keeps the same list object while replacing its
								// contents.
								albumImgPathList.clear();
								albumImgPathList.addAll(temporarylist);
								if(albumImgPathList != null && albumImgPathList.size() != 0){
									for(int i = 0;i < albumImgPathList.size();i++){
										everyFileFirstImgList.add(albumImgPathList.get(i).get(0));
								    }
							    }
							}
							Message msg = new Message();
							msg.what = 0;
							myHandler.sendMessage(msg);
						}
					});
				}
				
			}
			}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError error){
			error.printStackTrace();
		}
	}
	
	// 毫秒时长转为 mm:ss
	private String getTimeFromInt(String time){
		// Milliseconds to minutes and seconds, each padded to two digits: "125000" gives 2 and 5,
		// so "02:05"; "3600000" gives "60:00", since hours are not split out.
		String strVideoTime;
		int timer = Integer.valueOf(time);
		// Zero or negative gives "0:00"; a null or non-numeric time throws NumberFormatException
		// to the caller.
		if(timer <= 0){
			strVideoTime = "0:00";
		}else{
			
			int minutes = timer / 1000 /60;
			int seconds = timer / 1000 % 60;
			String f = String.valueOf(minutes);
			String s = String.valueOf(seconds);
			if(String.valueOf(minutes).length() <= 1){
				f = "0" + String.valueOf(minutes);
			}
			
			if(String.valueOf(seconds).length() <= 1){
				s = "0" + String.valueOf(seconds);
			}
			strVideoTime = f + ":" + s;
		}
		return strVideoTime;
	}
	
	
	@SuppressWarnings("unchecked")
	private void initControl() {
		 if(getIntent() != null){
	            strJumpFlg = getIntent().getStringExtra("jump.flg");
	            strTakeType = getIntent().getStringExtra("take.picture.type");
	            strOperateFlg = getIntent().getStringExtra("operate.action");
	            strWMCFlg = getIntent().getStringExtra("comein.flg");
	            strChatR = getIntent().getStringExtra("road.flg");
	            showFlg = getIntent().getIntExtra("show.flg",0);
	            strPlanId = getIntent().getStringExtra("plan.id");// 课程id
	    		strKeepTime = getIntent().getStringExtra("continued.time");// 课程保持的时间
	    		strCalorie = getIntent().getStringExtra("calorie");// 卡路里
	    		strCourseTitle = getIntent().getStringExtra("course.title");// 课程标题
	    		strTrainPro = getIntent().getStringExtra("str.train.pro");// 训练进度
	    		strAllDay = getIntent().getStringExtra("str.train.day");// 所有天数
	    		tempOriPathList = getIntent().getStringArrayListExtra("original.path.list");// 原始图片的地址存放集合
	    		// Each list or map extra that is absent falls back to an empty one, so later code
	    		// can add and remove without null checks.
	    		tempOriPathList = tempOriPathList == null ? new ArrayList<String>() : tempOriPathList;
	    		tempList = getIntent().getStringArrayListExtra("temp.ori.path.list");// 存放当前选中的图片
	    		tempList = tempList == null ? new ArrayList<String>() : tempList;
	    		pathFilterIndexHMap = (HashMap<String, Integer>)getIntent().getSerializableExtra("path.filterindex.list");
	    		pathFilterIndexHMap = pathFilterIndexHMap == null ? new HashMap<String, Integer>() : pathFilterIndexHMap; // 图片对应的滤镜标识集合
	    		waterList = (HashMap<String, String>)getIntent().getSerializableExtra("choise.waterid.list"); // 路径，水印id
	    		waterList = waterList == null ? new HashMap<String, String>() :  waterList;
	    		indexBooleanHMap = (HashMap<String, Boolean>)getIntent().getSerializableExtra("shape.boolean.list");
	    		indexBooleanHMap = indexBooleanHMap == null ? new HashMap<String, Boolean>() : indexBooleanHMap; // 选择图片水印形状
	    		choiseimgList = getIntent().getStringArrayListExtra("choise.img.path"); // 把选择好的图片传到这个页面中
	    		choiseimgList = choiseimgList == null ? new ArrayList<String>() : choiseimgList;
	    		// Coming from the video recorder, both path lists are reset to the passed-in
	    		// chosen paths, so the three lists start aligned.
	    		if("video.recorder.jump".equals(strTakeType)){
	    			tempOriPathList.clear();
	    			tempOriPathList.addAll(choiseimgList);
	    			tempList.clear();
	    			tempList.addAll(choiseimgList);
	    		}
	        }
		videoServer = new VideoServer(context);
		// Reused for every video in getEveVideoTime and released in onDestroy.
		retriever = new MediaMetadataRetriever();
		image_loader_icon = (ProgressWheel)findViewById(R.id.image_loader_icon);
		cancel_hint = (TextView) findViewById(R.id.cancel_hint);
		cancel_hint.setOnClickListener(this);
		choise_title = (TextView) findViewById(R.id.choise_title);
		choise_title.setText("相册");
		choise_icon = (ImageView) findViewById(R.id.choise_icon);
		title_bg_layout = (LinearLayout) findViewById(R.id.title_bg_layout);
		title_bg_layout.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.gridview);
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		dropdown_layout = (RelativeLayout) findViewById(R.id.dropdown_layout);
		dropdown_layout.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);

		prohibit_action_bar = findViewById(R.id.prohibit_action_bar);
		prohibit_action_bar.setOnClickListener(this);

		prohibit_bottom_bar = findViewById(R.id.prohibit_bottom_bar);
		prohibit_bottom_bar.setOnClickListener(this);

		dropDownAdapter = new AlbumImageListAdapter(context);
		dropDownAdapter.setListener(this);
		listview.setAdapter(dropDownAdapter);

		// Entered from chat, the next button is hidden.
		if("chatting".equals(strWMCFlg)){
			next_btn.setVisibility(View.INVISIBLE);
		}
		
	}

	private void showArrowHeadAnim() {
		if (choise_icon != null) {
			// Rotates the arrow to -180 degrees about its centre over 200 ms; fillAfter keeps it
			// flipped until hideArrowHeadAnim turns it back.
			Animation rotateAnimation = new RotateAnimation(0f, -180f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(200);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setFillEnabled(true);
			choise_icon.startAnimation(rotateAnimation);
		}
	}
	
	private void hideArrowHeadAnim() {
		if (choise_icon != null) {
			Animation rotateAnimation = new RotateAnimation(-180, 0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(200);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setFillEnabled(true);
			choise_icon.startAnimation(rotateAnimation);
		}
	}

	@Override
	public void onItemClick(String strCurFileName, int position) {

        String strlastName = dropDownAdapter.getStrCurFileName();
		// Re-tapping the current folder skips the reload, but the drop-down still closes.
		if (!strlastName.equals(strCurFileName)) {
		    if("相册".equals(strCurFileName)){
		        // The "相册" entry shows every folder's items flattened into one list.
		        ArrayList<String> allImgPathList = new ArrayList<String>();
	            for (ArrayList<String> list : albumImgPathList) {
	                allImgPathList.addAll(list);
	            }
	            adapter.setmAllImgList(allImgPathList);
	        }else{
	            // Positions are one ahead of albumImgPathList indexes, so position 1 selects
	            // folder index 0.
	            ArrayList<String> list = albumImgPathList.get(position - 1);
	            adapter.setmAllImgList(list);
	        }
			
			adapter.notifyDataSetChanged();
			dropDownAdapter.setStrCurFileName(strCurFileName);
			choise_title.setText(strCurFileName);
		}

		restoreInitLayout();

	}

	@Override
	public void onSelect(String strImgPath) {
		
		// The button count comes from the adapter's choice list, not from the three path lists
		// updated below.
		ArrayList<String> choList = adapter.getChoisePathList();
		// Appending to all three lists keeps them index-aligned.
		tempOriPathList.add(strImgPath);
		tempList.add(strImgPath);
		choiseimgList.add(strImgPath);
		int size = choList.size();
		if (size > 0) {
			next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			next_btn.setText("下一步(" + String.valueOf(size) + ")");
		} else {
			next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			next_btn.setText("下一步");
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCancel(String strImgPath) {
		ArrayList<String> choList = adapter.getChoisePathList();
		// The tapped path's index in tempList selects which original path and chosen path to drop;
		// the filter flag goes first because it is keyed by the original path.
		for (int i = 0; i < tempList.size(); i++) {
			if(strImgPath.equals(tempList.get(i))){
				pathFilterIndexHMap.remove(tempOriPathList.get(i));
				tempOriPathList.remove(i); 
				choiseimgList.remove(i); 
				break;
			}
		}
		// Removed by value after the loop; if the path was not in tempList, the other two lists
		// stay as they were.
		tempList.remove(strImgPath);
		indexBooleanHMap.remove(strImgPath);
		waterList.remove(strImgPath);
		
		if (null != DynamicReleaseActivity.tempViewHMap) {
			Iterator<Map.Entry<String, ImageView>> iter = DynamicReleaseActivity.tempViewHMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ImageView> entry = iter.next();
				String keyPath = String.valueOf(entry.getKey());
				if(strImgPath.equals(keyPath)){
					DynamicReleaseActivity.tempViewHMap.remove(keyPath);
					break;// 切记要加，不然迭代会报错
				}
			}
		}
		if (null != DynamicReleaseActivity.tempFilterHMap) {
			Iterator<Map.Entry<String, HashMap<String, Bitmap>>> iter02 = DynamicReleaseActivity.tempFilterHMap.entrySet().iterator();
			// Same exit right after the removal as in the loop above.
			while (iter02.hasNext()) {
				Map.Entry<String, HashMap<String, Bitmap>> entry02 = iter02.next();
				String keyPath = String.valueOf(entry02.getKey());
				if(strImgPath.equals(keyPath)){
					DynamicReleaseActivity.tempFilterHMap.remove(keyPath);
					break;
				}
			}
		} 
		
		int size = choList.size();
		if (size > 0) {
			next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
			next_btn.setText("下一步(" + String.valueOf(size) + ")");
		} else {
			next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
			next_btn.setText("下一步");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open drop-down and consumes the key; otherwise it finishes and returns
		// false, and other keys also return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dropdown_layout.getVisibility() == View.VISIBLE) {
				restoreInitLayout();
				return true;
			} else {
			    SportQApplication.choiseAlbumImage = null;
				finish();
				MoveWays.getInstance(mContext).Out();
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 90:
			// Request 90 finishes only when the caller flag matches and that caller's static
			// bitmap is set; chat is accepted regardless of the bitmap.
			if(("host.event".equals(strJumpFlg) && HostEventsActivity.uBitmap != null) ||
					("register.event".equals(strJumpFlg) && RegisterActivity.uBitmap != null) ||
					("register.event".equals(strJumpFlg) && RegisterFirstSteps.uBitmap != null) ||
					"chat.windows.event".equals(strJumpFlg)){ // 这里用标识，判断是谁跳转过来的
				// For non-chat flags, finishing does not depend on data; chat needs a non-null
				// result.
				if(!"chat.windows.event".equals(strJumpFlg) || data != null){
					finish();
					((Activity)mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
				}
			}
			break;
		case 91:
			if(data != null){
				String strChoiseImage = data.getStringExtra("choise.image");
				// Request 91 finishes only when a non-empty "choise.image" came back.
				if(!StringUtils.isNull(strChoiseImage)){
					finish();
					((Activity)mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
				}
			}
			break;
			
		case 94:
			if (data != null) {
				// Request 94 hands the filter screen's result on unchanged.
				setResult(Activity.RESULT_OK, data);
				finish();
				((Activity)mContext).overridePendingTransition(R.anim.changing_over_anim, 0);
			}
			break;
		case 96:
			if (data != null) {
				String strJumpflg = data.getStringExtra("jump.flg");
				// A result marked as coming from the filter screen is forwarded and this screen
				// closes.
				if ("picture.filter".equals(strJumpflg)) {
					setResult(Activity.RESULT_OK,data);
					finish();
					break;
				}
				ArrayList<String> editImgPathList = data.getStringArrayListExtra("choise.img.path");
				// tempList becomes a copy of the returned chosen paths.
				tempList = new ArrayList<String>(editImgPathList);
				if (editImgPathList.size() != 0) {
					next_btn.setText("下一步(" + String.valueOf(editImgPathList.size()) + ")");
					next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				} else {
					next_btn.setText("下一步");
					next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				}
				// 以下几行代码，是把拍照的信息保存到集合了
				String strPath = data.getStringExtra("take.path");
				// A camera path is put first in the grid and appended to the chosen and original
				// lists; tempList already holds it through the returned list.
				if(!StringUtils.isNull(strPath)){
					adapter.getmAllImgList().add(0,strPath); // 九宫格的展示图片路径
					choiseimgList.add(strPath);
					tempOriPathList.add(strPath);
				}else{
					// Without a camera path, the returned lists and maps replace the local ones
					// wholesale.
					choiseimgList = data.getStringArrayListExtra("img.list"); // 返回时替换 filter 图片集合
					tempOriPathList = data.getStringArrayListExtra("original.path.list");// 原始路径集合替换
					pathFilterIndexHMap = (HashMap<String, Integer>)data.getSerializableExtra("path.filterindex.list");
					waterList = (HashMap<String, String>)data.getSerializableExtra("choise.waterid.list");
					indexBooleanHMap = (HashMap<String, Boolean>)data.getSerializableExtra("shape.boolean.list");// 这个用来判断水印的图片是否为圆形
				}
				adapter.setChoisePathList(editImgPathList);
				// The adapter hands these to the next screens, so it gets the replaced lists too.
				adapter.setTempList(tempList);
				adapter.setChoiseimgList(choiseimgList);
				adapter.setTempOriPathList(tempOriPathList);
				adapter.setPathFilterIndexHMap(pathFilterIndexHMap);
				adapter.setWaterList(waterList);
				adapter.setIndexBooleanHMap(indexBooleanHMap);
				adapter.notifyDataSetChanged();
			}else if(SportQApplication.strTakePath != null){ // 拍照返回时 data 为空，取全局保存的拍照路径
				adapter.getmAllImgList().add(0, SportQApplication.strTakePath);
				// A copy of the adapter's chosen paths with the photo appended, so the adapter's
				// current list is not modified.
				ArrayList<String> takePathList = new ArrayList<String>(adapter.getChoisePathList()); // 已选的图片加上拍的照片
				takePathList.add(SportQApplication.strTakePath);
				
				tempList.add(SportQApplication.strTakePath);
				choiseimgList.add(SportQApplication.strTakePath);
				tempOriPathList.add(SportQApplication.strTakePath);
				
				// Here the button count comes from choiseimgList rather than from the adapter.
				if (choiseimgList.size() != 0) {
					next_btn.setText("下一步(" + String.valueOf(choiseimgList.size()) + ")");
					next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
				} else {
					next_btn.setText("下一步");
					next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
				}
				adapter.setChoisePathList(takePathList);
				adapter.notifyDataSetChanged();
				// Cleared so a later result without data does not add the same photo again.
				SportQApplication.strTakePath = null;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The adapter stays null until the first load message arrives.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OtherToolsUtil.releaseRetriever(retriever);
	}
	
	// 选择完成
	private void choiseCompleteAction(ArrayList<String> choiseImgPathList){
		// Returns the picks under "choise.img" and slides out; a null or empty list leaves the
		// screen open.
		if(choiseImgPathList != null && choiseImgPathList.size() > 0){
			Intent intent = new Intent();
			intent.putExtra("choise.img", choiseImgPathList);
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(0, R.anim.roll_down);
		}
	}
	
	// 获取视频的时间
	private void getEveVideoTime(ArrayList<ArrayList<String>> allVideoFilePathList){
		
		// With no video folders, tHashMap keeps its previous value, which is null if it was never
		// set.
		if(allVideoFilePathList != null && allVideoFilePathList.size() != 0){
			
			allVideoPathList = new ArrayList<String>();
			for(int i = 0;i < allVideoFilePathList.size();i++){
				allVideoPathList.addAll(allVideoFilePathList.get(i));
			}
			tHashMap = new HashMap<String,String>(); 
			for(int i = 0;i < allVideoPathList.size();i++){
				String strVPath = allVideoPathList.get(i);
				try {
					// Every video goes through the same retriever; any failure, including a
					// missing duration, maps that path to "".
					retriever.setDataSource(strVPath);
					String time = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
					tHashMap.put(strVPath, getTimeFromInt(time));
				} catch (Exception e) {
					tHashMap.put(strVPath, "");
				}
		    }
		}
	}
	
	// Created while the activity is constructed on the main thread, so handleMessage runs there
	// and may touch views.
	private Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
			    ArrayList<String> allImgPathList = new ArrayList<String>();
			    for (ArrayList<String> list : albumImgPathList) {
			        allImgPathList.addAll(list);
			    }
				// The first message builds and configures the adapter; later messages only refresh
				// its contents.
				if (adapter == null) {
					adapter = new ImageGridAdapter(context, allImgPathList,strChatR);
					adapter.settHashMap(tHashMap);
					adapter.setStrJumpFlg(strJumpFlg);
					adapter.setStrOperateFlg(strOperateFlg);
					adapter.setStrWMCFlg(strWMCFlg);
					adapter.setStrPlanId(strPlanId);
					adapter.setStrKeepTime(strKeepTime);
					adapter.setStrCalorie(strCalorie);
					adapter.setStrTrainPro(strTrainPro);
					adapter.setStrAllDay(strAllDay);
					adapter.setStrCourseTitle(strCourseTitle);
					adapter.setChoiseimgList(choiseimgList);
					adapter.setIndexBooleanHMap(indexBooleanHMap);
					adapter.setTempOriPathList(tempOriPathList);
					adapter.setTempList(tempList);
					adapter.setPathFilterIndexHMap(pathFilterIndexHMap);
					adapter.setWaterList(waterList);
					if(getIntent() != null){
						// Paths preselected through "choise.img.list" set the adapter's choices
						// and the button count.
						ArrayList<String> choiseList = getIntent().getStringArrayListExtra("choise.img.list");
						if (choiseList != null) {
							if (choiseList.size() != 0) {
								next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_s));
								next_btn.setText("下一步(" + String.valueOf(choiseList.size()) + ")");
							} else {
								next_btn.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
								next_btn.setText("下一步");
							}
							adapter.setChoisePathList(choiseList);
						}
					}
					image_loader_icon.stopSpinning();
					image_loader_icon.setVisibility(View.GONE);
					gridview.setAdapter(adapter);
				}
				// Runs on every message, so a reload replaces the grid items even when the adapter
				// already exists.
				adapter.setmAllImgList(allImgPathList);
				adapter.setListener(ChoiseAlbumImage.this);
				adapter.notifyDataSetChanged();

				dropDownAdapter.setData(everyFileFirstImgList, allFileNameList, allFileNumberList,showFlg); 
				if(allFileNameList != null && allFileNameList.size() != 0){
					// Each folder row is given 50 plus 10 dp: 8 folders give 480 dp, which at
					// density 2 is 960 px.
					int listHeight = (allFileNameList.size() * 50) + (allFileNameList.size() * 10);
					int scrListHeight = OtherToolsUtil.dip2px(mContext, listHeight);
					// The list is capped at 0.579632 of the screen height: on a 1920 px screen the
					// cap is 1112 px, so 960 px fits, while 20 folders (2400 px) get 1112.
					if(scrListHeight > (int) (scrHeight * 0.579632)){
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,(int) (scrHeight * 0.579632));
					}else{
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,scrListHeight);
					}
					listview.setLayoutParams(params);
					// Marks "相册" as current, so tapping it first does not reload the grid.
					dropDownAdapter.setStrCurFileName("相册");
				}
				
				break;
			}
		}
	};

}
