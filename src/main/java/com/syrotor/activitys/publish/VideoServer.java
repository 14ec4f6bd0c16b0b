/*
 * Scans the device media store for mp4 and gif videos and keeps only those between 3 and 300
 * seconds long. Each kept video is grouped by the name of the folder that holds it. The result is
 * two parallel lists: entry i of albumNameList is a folder name, and entry i of albumVideoPathList
 * holds that folder's paths. When the scan ends, the listener is told, and callers read the lists
 * through the getters. One MediaMetadataRetriever is shared with the duration check; it is
 * released after each search and created again at the next one.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.VideoEntity;
import com.syrotor.utils.OtherToolsUtil;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class VideoServer {

	private Context context;

	private ArrayList<String> albumNameList;

	/**
	 * Runs parallel to albumNameList: entry i holds the paths for the folder named at index i.
	 */
	private ArrayList<ArrayList<String>> albumVideoPathList;
	/**
	 * Used by checkVidePlayTime, so the duration check only works while a search is running.
	 */
	private MediaMetadataRetriever retriever;

	public VideoServer(Context context) {
		this.context = context;
		if (albumNameList == null) {
			albumNameList = new ArrayList<String>();
		}
		retriever = new MediaMetadataRetriever();
	}

	public void searchAlbumAllVideo(SearchAlbumVideoListener listener) {
		if (retriever == null) {
			retriever = new MediaMetadataRetriever();
		}
		try {
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			ContentResolver contentResolver = context.getContentResolver();
			String[] projection = new String[] { 
					MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.DATA, 
					MediaStore.Video.Media.SIZE };
			String selection = MediaStore.Video.Media.MIME_TYPE + " in ( ? , ? )";
			String[] selectionArgs = { "video/mp4" , "video/gif"};
			Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
			cursor.moveToFirst();
			int fileNum = cursor.getCount();
			if (fileNum > 0) {
				VideoEntity entity = new VideoEntity();
				albumVideoPathList = new ArrayList<ArrayList<String>>();
				for (int counter = 0; counter < fileNum; counter++) {
					String strPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					try {
						// The folder name is the second-to-last path segment, so
						// "/sdcard/DCIM/Camera/v.mp4" gives "Camera".
						if(strPath != null && strPath.split("/").length >= 2 && checkVidePlayTime(strPath)){
							String strFileName = strPath.split("/")[strPath.split("/").length-2];
							// 相册名集合中无记录
							if (!albumNameList.contains(strFileName)) {
								albumNameList.add(strFileName);
								ArrayList<String> videoList = new ArrayList<String>();
								// 新相册的视频路径集合
								if(videoList != null && videoList.size() == 0){
									albumVideoPathList.add(videoList);
								}
								videoList.add(strPath);
							}
							// 相册名集合中有记录
							else {
								int videoNameIndex = albumNameList.indexOf(strFileName);//得到相册名在地址集合中的索引
								albumVideoPathList.get(videoNameIndex).add(strPath);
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
			// The listener is only called when the query and the scan finish without an outer
			// exception.
			if(listener != null){
				listener.searchFinish();
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "ImageServer", "获取SDcard里面所有 的视频");
			e.printStackTrace();
		} finally {
			OtherToolsUtil.releaseRetriever(retriever);
			retriever = null;
		}
	}
	/**
	 * Deletes the contents first because File.delete fails on a directory that is not empty.
	 */
	private void deleteFile(File file) {
	    if (file.exists()) {
	        if (file.isFile()) {
	            file.delete();
	        } else if (file.isDirectory()) {
	            File files[] = file.listFiles();
	            for (int i = 0; i < files.length; i++) {
	                this.deleteFile(files[i]);
	            }
	        }
	        file.delete();
	    }
	}
	
	/**
	 * 判断视频时间长短。
	 * @param strVPath
	 * @return
	 */
	@SuppressLint("NewApi")
	private boolean checkVidePlayTime(String strVPath){
		retriever.setDataSource(strVPath);
		// The duration is in milliseconds. A missing or
		// non-numeric value makes the next line throw.
		String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// 获取视频的长度
		int secTime = Integer.valueOf(time) / 1000; // 秒
		// Integer division truncates: 2999 ms gives 2 s and is rejected, while 300999 ms gives 300
		// s and is kept.
		return secTime <= 300 && secTime >= 3;
	}

	public ArrayList<String> getAlbumNameList() {
		return albumNameList;
	}

	public void setAlbumNameList(ArrayList<String> albumNameList) {
		this.albumNameList = albumNameList;
	}

	public ArrayList<ArrayList<String>> getAlbumVideoPathList() {
		return albumVideoPathList;
	}

	public void setAlbumVideoPathList(ArrayList<ArrayList<String>> albumVideoPathList) {
		this.albumVideoPathList = albumVideoPathList;
	}

	public interface SearchAlbumVideoListener {
		void searchFinish(); // 查找全部相册结束
	}
}
