/*
 * Shows the videos whose paths arrive in the launching intent as a grid of thumbnails, each with
 * its duration. The activity reads the title and path list from the intent and starts a loading
 * animation. It then reads each video's duration with one shared MediaMetadataRetriever on a
 * background thread. Once every duration is in timeList, the UI thread stops the animation and
 * attaches the adapter, which reads that list by position. Tapping a cell opens
 * VideoPreviewActivity with that cell's path, and the back key and the return bar both close with
 * the same exit animation.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class VideoGeneralSurvey extends BaseActivity {
	private Context context;
	private TextView titeName;
	private GridView gridView;
	private VideoGenerySurveyAdapter adapter;
	private ArrayList<String> allVideoPathList;
	private RelativeLayout return_layout;
	private TextView return_img;
	private ImageView loader_album_icon01;
	private ImageView loader_album_icon02;
	
	/**
	 * Created in initLayout and shared by the duration loop and getView; onDestroy hands it to
	 * OtherToolsUtil for release.
	 */
	private MediaMetadataRetriever retriever;
	/**
	 * Holds one formatted duration per path, in path order, including a "0:00" entry for any path
	 * whose duration could not be read, so its indexes match allVideoPathList.
	 */
	private ArrayList<String> timeList = new ArrayList<String>();
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//去掉顶部状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置动作跟布局
		setContentView(R.layout.pub_video_general_survey);
		//初始化布局
		initLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OtherToolsUtil.releaseRetriever(retriever);
	}
	
	/**
	 * void：初始化布局
	 */
	private void initLayout() {
		context = VideoGeneralSurvey.this;
		retriever = new MediaMetadataRetriever();
		titeName			 =(TextView)     findViewById(R.id.img_general_survey_title_hint);
		gridView 			 =(GridView) 	 findViewById(R.id.gridview);
		loader_album_icon01  =(ImageView)    findViewById(R.id.loader_album_icon01);
		loader_album_icon02  =(ImageView)    findViewById(R.id.loader_album_icon02);
		
		if(getIntent() != null) {
			titeName.setText(getIntent().getStringExtra("file.name"));
			// The list is cast to ArrayList<String> without a check; the adapter later treats a
			// null list as empty.
			allVideoPathList = (ArrayList<String>) getIntent().getSerializableExtra("all.video.path");
		}
		
		return_layout		 =(RelativeLayout) findViewById(R.id.return_layout);
		return_img			 =(TextView)	   findViewById(R.id.return_img);
		return_img.setTypeface(SportQApplication.getInstance().getFontFace());
		return_img.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
			}
		});
		
		// The loading animation keeps running until the background duration pass below has
		// finished.
		AnimUtil.startLoadingProgressbar(loader_album_icon01, loader_album_icon02);
		
		// 在后台线程读取每个视频的时长，完成后再设置适配器
		new Thread(new Runnable() {
			@Override
			public void run() {
				String time = "";
				for(int i = 0; i < allVideoPathList.size(); i++) {
					try {
						// Any failure, such as an unreadable file or a missing duration that makes
						// getTimeFromInt throw, falls to the catch, which still adds one entry and
						// keeps timeList aligned with the paths.
						retriever.setDataSource(allVideoPathList.get(i));
						time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						timeList.add(getTimeFromInt(time));
					} catch (Exception e) {
						e.printStackTrace();
						timeList.add("0:00");
					}
				}
				// Views may only be touched on the UI thread, so stopping the animation and
				// attaching the adapter are posted back there; because this runs after the loop,
				// getView only reads timeList indexes that are already filled.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AnimUtil.stopLoadingProgressbar(loader_album_icon01, loader_album_icon02);
						// The null check keeps a second pass from replacing an adapter that is
						// already attached.
						if(adapter == null) {
							try {
								adapter = new VideoGenerySurveyAdapter(allVideoPathList);
								gridView.setAdapter(adapter);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Integer.valueOf throws on a null or non-numeric string, and the caller's catch turns that
	 * into a "0:00" entry.
	 */
	private String getTimeFromInt(String time) {
		String f,s,req="";
		// A non-positive duration gives "0:00", with a one-digit minute field. Other values are
		// split into zero-padded whole minutes and leftover seconds. For
		// example, 125000 ms gives 2 and 5, so "02:05". Minutes of 100 or more print in full.
		int timer = Integer.valueOf(time);
		if(timer <= 0) {
			req = "0:00";
		} else {
			// Integer division drops partial seconds, so 59999 ms gives 0 minutes and 59 seconds,
			// printed as "00:59".
			int minutes = timer/1000/60;
			int seconds = timer/1000%60;
			if(String.valueOf(minutes).length() <= 1) {
				f = "0"+String.valueOf(minutes);
			}else {
				f = String.valueOf(minutes);
			}
			if(String.valueOf(seconds).length() <= 1) {
				s = "0"+String.valueOf(seconds);
			}else {
				s = String.valueOf(seconds);
			}
			req = f + ":" + s;
		}
		return req;
	}
	
	/* 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 * @param keyCode
	 * @param event
	 * void：返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == event.KEYCODE_BACK){
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		// The activity has already been finished here, yet the key is reported as not handled.
		return false;
	}
	
	@SuppressLint("NewApi")
	private class VideoGenerySurveyAdapter extends BaseAdapter {
		private ArrayList<String> pathList;
		
		class ViewHolder {
			View top_margin_view;
			AlbumWebImageView video_image;
			TextView textView1;
			LinearLayout video_item_layout;
		}
		 
		/**
		 * Keeps a reference to the caller's list and swaps a null list for an empty one, so
		 * getCount then returns 0.
		 */
		public VideoGenerySurveyAdapter(ArrayList<String> allVideoPathList) {
			this.pathList = allVideoPathList;
			if(this.pathList == null) {
				this.pathList = new ArrayList<String>();
			}
		}
		
		@Override
		public int getCount() {
			return pathList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return pathList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) throws RuntimeException {
			try {
				ViewHolder holder ;
				// A new cell is inflated only when no recycled view is offered; a recycled view
				// reuses the holder stored in its tag.
				if (convertView == null) {
					holder = new ViewHolder();
					retriever.setDataSource(pathList.get(position));
					convertView = LayoutInflater.from(context).inflate(R.layout.video_general_item, null);
					holder.video_image 	= (AlbumWebImageView) convertView.findViewById(R.id.video_image);
					holder.textView1 	= (TextView) convertView.findViewById(R.id.textView1);
					holder.top_margin_view			= convertView.findViewById(R.id.top_margin_view);
					holder.video_item_layout			= (LinearLayout) convertView.findViewById(R.id.video_item_layout);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				//第一行上面分隔线
				if (position < 3) {
					holder.top_margin_view.setVisibility(View.VISIBLE);
				} else {
					holder.top_margin_view.setVisibility(View.GONE);
				}
				
				String strThumbPath = pathList.get(position);
				if (strThumbPath != null && !"".equals(strThumbPath)) {
					holder.video_image.setVisibility(View.VISIBLE);
					// The thumbnail is requested at a third of the display width in both
					// dimensions.
					holder.video_image.loadVideoImage(strThumbPath, SportQApplication.displayWidth / 3, SportQApplication.displayWidth / 3);
				}
				
				holder.textView1.setText(timeList.get(position));
				
				// The listener is set again on every bind, so a recycled cell opens the path for
				// its current position rather than the one it was first built for.
				holder.video_item_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, VideoPreviewActivity.class);
						intent.putExtra("video.path", pathList.get(position));
						startActivity(intent);
					}
				});
			} catch (Exception e) {
				if(e != null) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
	}
}
