/*
 * Holds local preview videos grouped by album: one list of album names and one list with a list of
 * video paths for each album.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

/**
 * <p>
 * Title: VideoEntity.java
 * </p>

 * <p>
 * Description:本地预览动画档
 * </p>
 */
public class VideoEntity
{
	private ArrayList<String> albumNameList;
	
	/**
	 * Set separately from albumNameList, with no check that their sizes match, so a reader that
	 * pairs entry i of each must bound i by both sizes.
	 */
	private ArrayList<ArrayList<String>> albumVideoPathList;

	public ArrayList<String> getAlbumNameList()
	{
		return albumNameList;
	}

	public void setAlbumNameList(ArrayList<String> albumNameList)
	{
		this.albumNameList = albumNameList;
	}

	public ArrayList<ArrayList<String>> getAlbumVideoPathList()
	{
		return albumVideoPathList;
	}

	public void setAlbumVideoPathList(
			ArrayList<ArrayList<String>> albumVideoPathList)
	{
		this.albumVideoPathList = albumVideoPathList;
	}

}
