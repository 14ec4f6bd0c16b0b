/*
 * Backs an album picker list with one row per folder name, showing a preview image, the name and a
 * count text, each taken from its own string list at the row's position. The caller fills the
 * lists through the setters, and only the names list sets the row count, so the other two must
 * line up with it by index. Rows reuse inflated views through a ViewHolder kept as the view tag,
 * and each row's padding depends on whether it is first, last or in between.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.DpTransferPxUtils;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

public class ChoiseImgFromAlbumAdapter extends BaseAdapter{

	private Context mContext;
	
	// 第一张图片url List
	private ArrayList<String> firstImgURLList;

	// 全部图片文件名List
	private ArrayList<String> allImgFileNameList;
	
	// 全部图片文件数量List
	private ArrayList<String> allImgFileNumberList;
	
	/**
	 * Only the names list is created here, so getCount returns 0 until setAllImgFileNameList runs,
	 * and the URL and count lists stay null until their setters are called.
	 */
	public ChoiseImgFromAlbumAdapter(Context context) {
		this.mContext = context;
		if(allImgFileNameList == null){
			allImgFileNameList = new ArrayList<String>();
		}
	}
	
	@Override
	public int getCount() {
		
		return allImgFileNameList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return allImgFileNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		long time = Trace.currentTimeMillis();
		ViewHolder holder;
		
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choise_img_from_album_item, null);
			holder = new ViewHolder();
			
			holder.sdcard_file_first_image = (AlbumWebImageView) convertView.findViewById(R.id.sdcard_file_first_image);
			holder.sdcard_file_name = (TextView) convertView.findViewById(R.id.sdcard_file_name);
			holder.sdcard_file_number = (TextView) convertView.findViewById(R.id.sdcard_file_number);
			
			holder.choise_album_img_layout = (RelativeLayout) convertView.findViewById(R.id.choise_album_img_layout);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Any exception below, such as a null count list or an index past the end of a shorter
		// list, goes to reortError and skips the remaining steps, and the row is still returned.
		try {
			// 加载本地本地图片
			if (firstImgURLList != null && firstImgURLList.size() != 0
					&& firstImgURLList.get(position) != null
					&& !"".equals(firstImgURLList.get(position))) {
				holder.sdcard_file_first_image.setVisibility(View.VISIBLE);
				holder.sdcard_file_first_image.loadAlbumImage(firstImgURLList.get(position));
			} else {
				// INVISIBLE rather than GONE keeps the image's space in the row layout.
				holder.sdcard_file_first_image.setVisibility(View.INVISIBLE);
			}
			holder.sdcard_file_name.setText(allImgFileNameList.get(position));
			holder.sdcard_file_number.setText(allImgFileNumberList.get(position));
			
			// Padding is given in dp with left 0 and right 10: with three rows, row 0 gets top 55
			// and bottom 5, row 1 gets 5 and 5, and row 2 gets 5 and 10; a single row takes the
			// first-row branch.
			if(position == 0){
				holder.choise_album_img_layout.setPadding(0, DpTransferPxUtils.dip2px(mContext, 55), DpTransferPxUtils.dip2px(mContext, 10), DpTransferPxUtils.dip2px(mContext, 5));
			}else if(position == allImgFileNameList.size()-1){
				holder.choise_album_img_layout.setPadding(0, DpTransferPxUtils.dip2px(mContext, 5), DpTransferPxUtils.dip2px(mContext, 10), DpTransferPxUtils.dip2px(mContext, 10));
			}else{
				holder.choise_album_img_layout.setPadding(0, DpTransferPxUtils.dip2px(mContext, 5), DpTransferPxUtils.dip2px(mContext, 10), DpTransferPxUtils.dip2px(mContext, 5));
			}
			
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChoiseImgFromAlbumAdapter");
		}
		Trace.timeLog("ChoiseImgFromAlbumAdapter", "getView", time);
		return convertView;
	}

	public ArrayList<String> getFirstImgURLList() {
		return firstImgURLList;
	}

	/**
	 * None of the setters calls notifyDataSetChanged, so the caller must do so for visible rows to
	 * redraw.
	 */
	public void setFirstImgURLList(ArrayList<String> firstImgURLList) {
		this.firstImgURLList = firstImgURLList;
	}

	public ArrayList<String> getAllImgFileNameList() {
		return allImgFileNameList;
	}

	public void setAllImgFileNameList(ArrayList<String> allImgFileNameList) {
		this.allImgFileNameList = allImgFileNameList;
	}
	
	public void setAllImgFileNumberList(ArrayList<String> allImgFileNumberList) {
		this.allImgFileNumberList = allImgFileNumberList;
	}

	static class ViewHolder{
		AlbumWebImageView sdcard_file_first_image;
		TextView sdcard_file_name;
		TextView sdcard_file_number;
		RelativeLayout choise_album_img_layout;
	}
}
