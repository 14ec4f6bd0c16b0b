/*
 * Builds an album view of the device's shared image collection. getImage queries the media store
 * for JPEG and PNG rows, groups each file path under the name of its parent folder, and returns
 * the groups in an AlbumEntity. Names and path lists are kept in two parallel lists whose indexes
 * match, and each path list is reversed from cursor order before it is stored.
 */
package com.syrotor.activitys.issue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syrotor.activitys.SportQApplication;

import java.util.ArrayList;

public class ImageServer {
	/**
	 * Kept across calls: if a later getImage throws, the result of the previous successful call,
	 * or null, is returned.
	 */
	private AlbumEntity entity = null;
	private Context context;
	
	public ImageServer(Context context){
		this.context = context;
	}
	
	
	public AlbumEntity getImage() {
		try {
			Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	        ContentResolver mContentResolver = context.getContentResolver();
	        // 只查询jpeg和png的图片
	        Cursor mCursor = mContentResolver.query(mImageUri, new String[] { MediaStore.Images.Media._ID,MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,MediaStore.Images.Media.SIZE},
	                MediaStore.Images.Media.MIME_TYPE + " in ( ? , ? )",new String[] { "image/jpeg", "image/png"}, null);
	        ArrayList<String> albumNameList = new ArrayList<String>();
			ArrayList<ArrayList<String>> albumImgPathList = new ArrayList<ArrayList<String>>();
	        if (mCursor != null) {
	            try {
	            while (mCursor.moveToNext()) {
	            	String strFileName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
	            	// Paths are grouped by their second-to-last segment only. For example,
	            	// "/sdcard/DCIM/a.jpg" splits into "", "sdcard", "DCIM", "a.jpg" and lands
	            	// under "DCIM", so folders with the same name in different places share one
	            	// album.
	            	if (strFileName == null || strFileName.split("/").length < 2) {
	            		continue;
	            	}
	            	strFileName = strFileName.split("/")[strFileName.split("/").length-2];
	            	// A new name and its path list are appended together, so albumNameList.indexOf
	            	// gives the matching path list in the else branch.
	            	if(!albumNameList.contains(strFileName)){
						albumNameList.add(strFileName);
						ArrayList<String> itemImgPathList = new ArrayList<String>();
						if(itemImgPathList!=null && itemImgPathList.size() == 0){
							albumImgPathList.add(itemImgPathList);
						}
						itemImgPathList.add(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
					}else{
						albumImgPathList.get(albumNameList.indexOf(strFileName)).add(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
					}
	            }
	            } finally {
	            mCursor.close();
	            }
	        }
	        // Also reached when there are no rows or the cursor is null; the entity then holds two
	        // empty lists.
	        if(albumNameList!=null && albumImgPathList!= null && albumImgPathList.size() == albumNameList.size()){
	        	entity = new AlbumEntity();
	        	entity.setAlbumNameList(albumNameList);
	        	ArrayList<ArrayList<String>> strPathLists = new ArrayList<ArrayList<String>>();
	        	for (int i = 0; i < albumImgPathList.size(); i++) {
	        		ArrayList<String> strPathList = new ArrayList<String>();
	        		// Copies each group back to front, so the last row the cursor returned for an
	        		// album comes first.
	        		for (int j = albumImgPathList.get(i).size()-1; j >= 0; j--) {
	        			strPathList.add(albumImgPathList.get(i).get(j));
					}
	        		
	        		strPathLists.add(strPathList);
				}
	        	entity.setAlbumImgPathList(strPathLists);
	        }
	        
		} catch (Exception e) {
			SportQApplication.reortError(e, "ImageServer", "获取SDcard里面所有 的图片");
			e.printStackTrace();
		}
        return entity;
	}
	
	/**
	 * Holder for the two parallel lists, where index i of the name list labels index i of the path
	 * list.
	 */
	public class AlbumEntity{
		ArrayList<String> albumNameList;
		ArrayList<ArrayList<String>> albumImgPathList;
		public ArrayList<String> getAlbumNameList() {
			return albumNameList;
		}
		public void setAlbumNameList(ArrayList<String> albumNameList) {
			this.albumNameList = albumNameList;
		}
		public ArrayList<ArrayList<String>> getAlbumImgPathList() {
			return albumImgPathList;
		}
		public void setAlbumImgPathList(ArrayList<ArrayList<String>> albumImgPathList) {
			this.albumImgPathList = albumImgPathList;
		}
	}
}
