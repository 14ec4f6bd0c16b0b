/*
 * Turns a '-' separated string of sport codes into adapter items, one icon per code, loaded from
 * the app's assets at sportqtype/<code>.png.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrotor.R;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class ShowSptLikeAdapter extends BaseAdapter{
	private Context mContext;
	private String text;
	private ArrayList<String> icons;
	
	/**
	 * sptText must not be null. Entries equal to B029 are dropped, and String.split also discards
	 * trailing empty parts: "B028-B029-" yields one icon (B028), while an empty string yields one
	 * empty entry that getView draws as B044.
	 */
	public ShowSptLikeAdapter(Context context,String sptText){
		this.mContext = context;
		this.icons = new ArrayList<String>();
		this.text = sptText;
		String[] strs = text.split("-");
		if(strs != null && strs.length > 0){
			for (int i = 0; i < strs.length; i++) {
				if(!strs[i].equals("B029")){
					icons.add(strs[i]);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return icons.size();
	}

	@Override
	public Object getItem(int position) {
		return icons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	class ViewHolder {
		ImageView iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Bitmap temBitmap = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spt_like_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.sptlike_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Load failures, including OutOfMemoryError, are caught and printed, and the recycled view
		// keeps whatever image it already had.
		try {
			String strSptType = icons.get(position);
			if(StringUtils.isNull(strSptType)){
				strSptType = "B044";
			}
			// B028 and B029 share the B028 image file.
			if("B028".equals(strSptType) || "B029".equals(strSptType)){
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/B028" + ".png", mContext);
			}else{
				temBitmap = ImageUtils.getImageFromAssetsFile("sportqtype/" + strSptType + ".png", mContext);
			}
			// If no image loads, the recycled view is cleared so it shows no previous bitmap.
			if(temBitmap != null){
				holder.iv.setImageBitmap(temBitmap);
			}else{
				holder.iv.setImageDrawable(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
