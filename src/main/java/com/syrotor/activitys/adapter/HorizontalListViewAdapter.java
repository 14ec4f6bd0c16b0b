/*
 * Supplies preview cells for a horizontal strip of frames taken from one video path, with the cell
 * count taken from the size of the bitmap list. The bitmaps themselves are not drawn here. Each
 * cell's AlbumWebImageView is given its position and loads its own image from strVideoPath. The
 * first and last positions use loadVideoImgBlankArea, and every other position uses
 * loadVideoEveryFrameImage.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrotor.R;
import com.syrotor.imageCache.AlbumWebImageView;

import java.util.ArrayList;

/**
 * 列表数据加载
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Bitmap> videoImgList = new ArrayList<Bitmap>();
	private String strVideoPath;

	public HorizontalListViewAdapter(Context context, ArrayList<Bitmap> mVideoImgList, String strPath) {
		mContext = context;
		videoImgList = mVideoImgList;
		strVideoPath = strPath;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return videoImgList.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than a list element, so callers get an Integer back.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.video_preview_item, null);
			
			holder.preview_image = (AlbumWebImageView)convertView.findViewById(R.id.preview_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// In a one-element list, position 0 is both first and last and takes this branch. In a
		// two-element list, both cells take this branch.
		if(position == 0 || position== videoImgList.size()-1){
			holder.preview_image.setVisibility(View.VISIBLE);
			holder.preview_image.setIndex(position);
			holder.preview_image.loadVideoImgBlankArea(strVideoPath, position);
		}else{
			// Visibility and index are set in both branches so that a recycled cell never keeps
			// values from its earlier position.
			holder.preview_image.setVisibility(View.VISIBLE);
			holder.preview_image.setIndex(position);
			holder.preview_image.loadVideoEveryFrameImage(strVideoPath, position);
		}
		return convertView;

	}

	private static class ViewHolder {
		private AlbumWebImageView preview_image;
	}
	
	private getViewListener listener;
	public getViewListener getListener() {
		return listener;
	}
	public void setListener(getViewListener listener) {
		this.listener = listener;
	}

	public interface getViewListener{
		public void onitemGetView(AlbumWebImageView mAlnumWebImageView);
	}
}
