/*
 * Lists the device's MP4 and GIF videos grouped by parent folder so the user can pick an album,
 * then opens VideoGeneralSurvey with that album's paths. onCreate sets up the views and a spinner,
 * then starts a background thread running searchAlbumVideo, which queries MediaStore, keeps only
 * clips between 3 and 300 seconds and fills two parallel lists: album names and, at the same
 * index, that album's paths. The thread then messages myHandler, which stops the spinner and binds
 * or refreshes AlbumVideoAdapter on the UI thread. The adapter draws one row per album with a
 * cached thumbnail of its first video and the video count.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.VideoEntity;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "UseSparseArrays", "NewApi" })
public class ChoiseVideoFromAlbum extends BaseActivity {

	private Context context;

	private RelativeLayout return_layout;
	private TextView return_img;

	private ListView listview;
	private AlbumVideoAdapter adapter;

	private ImageView loader_album_icon01;
	private ImageView loader_album_icon02;

	private MediaMetadataRetriever retriever;

	private ArrayList<String> albumNameList;
	private ArrayList<ArrayList<String>> albumVideoPathList;

	// Created on the main thread and sent an empty message by the scan thread once the lists are
	// filled; runOnUiThread ensures the adapter is touched only on the UI thread. The first
	// message builds the adapter over the current list objects, and later messages just notify it.
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						AnimUtil.stopLoadingProgressbar(loader_album_icon01,
								loader_album_icon02);
						if (adapter == null) {
							adapter = new AlbumVideoAdapter(albumNameList,
									albumVideoPathList);
							listview.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Window features must be requested before setContentView, so this order is required.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.video_list);
			initLayout();
			AnimUtil.startLoadingProgressbar(loader_album_icon01,loader_album_icon02);
			// The scan reads metadata for every video, so it runs off the UI thread; initLayout
			// has already set context, retriever and the lists it uses.
			new Thread(new Runnable() {
				public void run() {
					searchAlbumVideo();
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void searchAlbumVideo() {
		try {
			allScan();
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			ContentResolver contentResolver = context.getContentResolver();
			String[] projection = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE };
			// Two placeholders bound to the two MIME types below, so only MP4 and GIF rows come
			// back.
			String where = MediaStore.Video.Media.MIME_TYPE + " in ( ? , ? )";
			String[] selectionArgs = new String[] { "video/mp4", "video/gif" };
			Cursor cursor = contentResolver.query(uri, projection, where,
					selectionArgs, null);
			// Each pass reads the current row and then advances, so the cursor must start on the
			// first row.
			cursor.moveToFirst();
			int fileNum = cursor.getCount();
			VideoEntity entity = null;
			String strFileName,strPath;
			if (fileNum > 0) {
				entity = new VideoEntity();
				albumVideoPathList = new ArrayList<ArrayList<String>>();
				ArrayList<String> videoList = null;
				for (int counter = 0; counter < fileNum; counter++) {
					// checkVidePlayTime and the split can throw on odd rows, for example when
					// there is no duration metadata. The catch below still advances the cursor, so
					// that video is skipped and the loop stays aligned with the row count.
					strPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					try {
						if (checkVidePlayTime(strPath)) {
							// the parent folder name is used as the album name
							strFileName = strPath.split("/")[(strPath.split("/")).length - 2];
							// For /sdcard/DCIM/Camera/a.mp4 the split gives "", sdcard, DCIM,
							// Camera, a.mp4, and length minus 2 picks Camera. Videos already under
							// that name are appended to the list at the name's index.
							if (albumNameList.contains(strFileName)) {
								albumVideoPathList.get(albumNameList.indexOf(strFileName)).add(strPath);
							} else {
								// A new album's name and its fresh path list are appended together
								// so both lists keep the same index. The path goes in after the
								// list is stored, which works because the outer list holds that
								// same object.
								albumNameList.add(strFileName);
								videoList = new ArrayList<String>();
								if (videoList != null && videoList .size() == 0) {
									albumVideoPathList.add(videoList);
								}
								videoList.add(strPath);
							}
						}
						cursor.moveToNext();
					} catch (Exception e) {
						e.printStackTrace();
						cursor.moveToNext();
					}
				}
				entity.setAlbumNameList(albumNameList);
				entity.setAlbumVideoPathList(albumVideoPathList);
			}
			cursor.close();
			// Sent even when no videos matched, so the spinner always stops and an empty list is
			// shown.
			myHandler.sendMessage(new Message());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Bitmap getVideoBitmap(String videoPath, int width, int height,
			int kind) {
		// createVideoThumbnail decodes a frame at the given kind. extractThumbnail then scales and
		// center-crops it to width by height, and OPTIONS_RECYCLE_INPUT frees the intermediate
		// bitmap.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	private void initLayout() {
		// Assigned first because searchAlbumVideo and the adapter read this field.
		context = this;
		allScan();
		retriever = new MediaMetadataRetriever();
		loader_album_icon01 = (ImageView) findViewById(R.id.loader_album_icon01);
		loader_album_icon02 = (ImageView) findViewById(R.id.loader_album_icon02);
		return_layout = (RelativeLayout) findViewById(R.id.return_layout);
		return_img = (TextView) findViewById(R.id.return_img);
		return_img.setTypeface(SportQApplication.getInstance().getFontFace());
		return_img.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});
		listview = (ListView) findViewById(R.id.listview);
		// Created only when absent, so the scan thread appends to these same objects.
		if (albumNameList == null) {
			albumNameList = new ArrayList<String>();
		}
		if (albumVideoPathList == null) {
			albumVideoPathList = new ArrayList<ArrayList<String>>();
		}
	}

	private class AlbumVideoAdapter extends BaseAdapter {
		private ArrayList<String> aNameList;
		private ArrayList<ArrayList<String>> aVideoPathList;
		/**
		 * Thumbnails keyed by row position, so scrolling back to a row does not decode the video
		 * again; only non-null bitmaps are stored.
		 */
		private HashMap<Integer, Bitmap> albumVideMap = new HashMap<Integer, Bitmap>();

		public AlbumVideoAdapter(ArrayList<String> mAlbumNameList,
				ArrayList<ArrayList<String>> mAlbumVideoPathList) {
			this.aNameList = mAlbumNameList;
			this.aVideoPathList = mAlbumVideoPathList;
		}

		public int getCount() {
			return aNameList.size();
		}

		public Object getItem(int position) {
			return aNameList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.video_item, null);
				holder = new ViewHolder();
				holder.choise_album_img_layout = (RelativeLayout) convertView.findViewById(R.id.choise_album_img_layout);
				holder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
				holder.TextView01 = (TextView) convertView.findViewById(R.id.file_name);
				holder.TextView02 = (TextView) convertView.findViewById(R.id.file_number);
				holder.album_viode_layout = (RelativeLayout) convertView.findViewById(R.id.album_viode_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (albumVideMap.get(position) == null) {
				// The thumbnail is 90 by 90 pixels from the album's first path, which exists
				// because an album is only added together with a path.
				Bitmap bitmap = getVideoBitmap(aVideoPathList.get(position).get(0), 90, 90, MediaStore.Images.Thumbnails.MICRO_KIND);
				if (bitmap != null) {
					albumVideMap.put(position, bitmap);
					holder.video_img.setImageBitmap(bitmap);
				} else {
					// Clears any image left by the recycled view when no thumbnail could be made.
					holder.video_img.setImageBitmap(null);
				}
			} else {
				holder.video_img.setImageBitmap(albumVideMap.get(position));
			}
			String strVName = aNameList.get(position);
			if (strVName != null && !"".equals(strVName)) {
				holder.TextView01.setText(strVName);
			}
			if (aVideoPathList.get(position) != null) {
				holder.TextView02.setText(String.valueOf(aVideoPathList.get(position).size()));
			}
			// Recycled rows keep old padding, so every branch sets all four sides: 50dp on top of
			// the first row, 5dp below the last and none elsewhere. With a single album the first
			// branch wins and no bottom padding is applied.
			if(position == 0){
				holder.choise_album_img_layout.setPadding(0, DpTransferPxUtils.dip2px(mContext, 50), DpTransferPxUtils.dip2px(mContext, 0), DpTransferPxUtils.dip2px(mContext, 0));
			}else if(position == (aNameList.size()-1)){
				holder.choise_album_img_layout.setPadding(0, DpTransferPxUtils.dip2px(mContext, 0), DpTransferPxUtils.dip2px(mContext, 0), DpTransferPxUtils.dip2px(mContext, 5));
			}else{
				holder.choise_album_img_layout.setPadding(0, DpTransferPxUtils.dip2px(mContext, 0), DpTransferPxUtils.dip2px(mContext, 0), DpTransferPxUtils.dip2px(mContext, 0));
			}
			holder.album_viode_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(context, VideoGeneralSurvey.class);
					// Reads the activity's lists rather than the adapter's copies of the
					// references, by the same position.
					intent.putStringArrayListExtra("all.video.path", albumVideoPathList.get(position));
					intent.putExtra("file.name", albumNameList.get(position));
					startActivity(intent);
					overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			});
			return convertView;
		}

		final class ViewHolder {
			RelativeLayout choise_album_img_layout;
			ImageView video_img;
			TextView TextView01;
			TextView TextView02;
			RelativeLayout album_viode_layout;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		// The retriever is released here because checkVidePlayTime reuses a single instance for
		// every file it checks.
		OtherToolsUtil.releaseRetriever(retriever);
		adapter = null;
		albumNameList = null;
		albumVideoPathList = null;
	}
	
	// Returns true for durations from 3 through 300 whole seconds. Integer division truncates, so
	// 2999 ms gives 2 and is rejected, 300999 ms gives 300 and is kept, and 301000 ms gives 301
	// and is rejected.
	private boolean checkVidePlayTime(String strVPath){
		retriever.setDataSource(strVPath);
		String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		int secTime = Integer.valueOf(time) / 1000;
		if(secTime > 300 || secTime < 3 ){
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes the file, or the directory together with its contents.
	 */
	private void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				// Children are removed first because a directory can only be deleted once it is
				// empty; the delete after the branch then removes the directory itself.
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}
	
}
