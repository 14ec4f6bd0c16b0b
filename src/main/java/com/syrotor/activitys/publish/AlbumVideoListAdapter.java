/*
 * Supplies rows for the album drop-down list: each row shows an album name, a count string and an
 * optional cover image loaded from a path, and highlights the row whose name matches the current
 * selection. setData installs three lists that are read in parallel by index, and
 * setStrCurFileName picks the highlighted name; both need to be set before the list draws rows.
 * Tapping a row reports its name and index through VideoItemOnClickListener.
 */
package com.syrotor.activitys.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

public class AlbumVideoListAdapter extends BaseAdapter {

	/**
	 * Row source: getCount and getItem read this list, and the other two lists are indexed by the
	 * same position.
	 */
	private ArrayList<String> allImgFileNameList;
	private ArrayList<String> allImgFileNumberList;
	private ArrayList<String> firstImgURLList;

	private String strCurFileName;

	private Context mContext;
	private VideoItemOnClickListener listener;

	public AlbumVideoListAdapter(Context context) {
		this.mContext = context;
		// Starts with an empty list so getCount returns 0 before setData is called.
		if (allImgFileNameList == null) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater
					.from(mContext)
					.inflate(R.layout.choise_img_from_album_item, null);

			holder = new ViewHolder();
			holder.sdcard_file_first_image = (AlbumWebImageView) convertView
					.findViewById(R.id.sdcard_file_first_image);
			holder.sdcard_file_name = (TextView) convertView
					.findViewById(R.id.sdcard_file_name);
			holder.sdcard_file_number = (TextView) convertView
					.findViewById(R.id.sdcard_file_number);
			holder.choise_album_img_layout = (RelativeLayout) convertView
					.findViewById(R.id.choise_album_img_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A missing or empty cover list is allowed. An entry that is null or empty hides the
		// image view.
		holder.sdcard_file_first_image.setVisibility(View.INVISIBLE);
		if (firstImgURLList != null && firstImgURLList.size() != 0) {
			if (firstImgURLList.get(position) != null
					&& !"".equals(firstImgURLList.get(position))) {
				holder.sdcard_file_first_image.setVisibility(View.VISIBLE);
				holder.sdcard_file_first_image.loadAlbumImage(firstImgURLList
						.get(position));
			}
		}

		holder.sdcard_file_name.setText(allImgFileNameList.get(position));
		holder.sdcard_file_number.setText(allImgFileNumberList.get(position));

		// The row equal to the selected name gets the transparent background and all others get
		// the selector; both branches set a value, so a recycled row never keeps a stale
		// highlight.
		if (strCurFileName.equals(allImgFileNameList.get(position))) {
			holder.choise_album_img_layout
					.setBackgroundResource(R.drawable.text_transparent01);
		} else {
			holder.choise_album_img_layout
					.setBackgroundResource(R.drawable.album_img_selector);
		}

		// Rows get no left padding, the dip2px result for 5 on top and bottom, and the dip2px
		// result for 10 on the right.
		int paddingValue01 = OtherToolsUtil.dip2px(mContext, 5);
		int paddingValue02 = OtherToolsUtil.dip2px(mContext, 10);
		if (position == 0) {
			holder.choise_album_img_layout.setPadding(0, paddingValue01,
					paddingValue02, paddingValue01);
		} else if (position == allImgFileNameList.size() - 1) {
			holder.choise_album_img_layout.setPadding(0, paddingValue01,
					paddingValue02, paddingValue01);
		} else {
			holder.choise_album_img_layout.setPadding(0, paddingValue01,
					paddingValue02, paddingValue01);
		}

		// A fresh listener per bind captures this call's position, so a recycled view reports the
		// row it currently shows.
		holder.choise_album_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(allImgFileNameList.get(position),
							position);
				}
			}
		});

		return convertView;
	}

	public ArrayList<String> getFirstImgURLList() {
		return firstImgURLList;
	}

	public ArrayList<String> getAllImgFileNameList() {
		return allImgFileNameList;
	}

	static class ViewHolder {
		TextView sdcard_file_name;
		TextView sdcard_file_number;
		AlbumWebImageView sdcard_file_first_image;
		RelativeLayout choise_album_img_layout;
	}

	/**
	 * Replaces all three lists by reference, so callers then need notifyDataSetChanged. The number
	 * list, and the URL list when it is non-empty, must be at least as long as the name list,
	 * because getView indexes them by the same position.
	 */
	public void setData(ArrayList<String> mFirstImgURLList,
			ArrayList<String> mAllImgFileNameList,
			ArrayList<String> mAllImgFileNumberList) {
		this.firstImgURLList = mFirstImgURLList;
		this.allImgFileNameList = mAllImgFileNameList;
		this.allImgFileNumberList = mAllImgFileNumberList;
	}

	public String getStrCurFileName() {
		return strCurFileName;
	}

	public void setStrCurFileName(String strCurFileName) {
		this.strCurFileName = strCurFileName;
	}

	public VideoItemOnClickListener getListener() {
		return listener;
	}

	public void setListener(VideoItemOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives row taps; ChoiseAlbumVideo treats position 0 as the combined entry and maps each
	 * other position to the album one index below it.
	 */
	interface VideoItemOnClickListener {
		void onItemClick(String strFileName, int position);
	}
}
