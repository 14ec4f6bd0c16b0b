/*
 * Feeds a list of video files, one cell per path: a thumbnail a third of the display width on each
 * side, the text at the same position in timeList, and a tap that opens VideoPreviewActivity.
 * Paths come from the constructor or setPathList, texts from setTimeList; timeList starts empty
 * and needs at least as many entries as paths before cells are drawn. The jump and operate flags
 * given to their setters go into every tap's intent.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.issue.VideoPreviewActivity;
import com.syrotor.imageCache.AlbumWebImageView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AlbumVideoAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<String> pathList, timeList;

	private String strOperateFlg, strJumpFlg;
	
	/**
	 * One retriever is created per adapter and given the path of each newly inflated cell.
	 */
	private MediaMetadataRetriever retriever = null;

	public AlbumVideoAdapter(Context mContext, ArrayList<String> pathList) {
		super();
		timeList = new ArrayList<String>();
		this.mContext = mContext;
		this.pathList = pathList;
		this.pathList = this.pathList == null ? new ArrayList<String>()
				: this.pathList;
		retriever = new MediaMetadataRetriever(); // 获取媒体文件资源库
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) throws RuntimeException {
		
		try {
			ViewHolder holder;
			// A new cell is inflated only when none is recycled; otherwise its holder is taken
			// from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				
				retriever.setDataSource(pathList.get(position));
				convertView = LayoutInflater.from(mContext).inflate(R.layout.video_general_item, null);
				holder.video_image = (AlbumWebImageView)convertView.findViewById(R.id.video_image);
				holder.textView1 = (TextView)convertView.findViewById(R.id.textView1);
				holder.top_margin_view = convertView.findViewById(R.id.top_margin_view);
				holder.video_item_layout= (LinearLayout)convertView.findViewById(R.id.video_item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Only positions 0, 1 and 2 show the top margin view; recycled cells are reset for
			// other positions.
			if(position < 3){
				holder.top_margin_view.setVisibility(View.VISIBLE);
			}else{
				holder.top_margin_view.setVisibility(View.GONE);
			}
			String strThumbPath = pathList.get(position);
			if (strThumbPath != null && !"".equals(strThumbPath)) {
				holder.video_image.setVisibility(View.VISIBLE);
				int gImgWidth = SportQApplication.displayWidth / 3;
				holder.video_image.loadVideoImage(strThumbPath,gImgWidth, gImgWidth);
			}
			
			// Throws when timeList has fewer entries than position + 1; the catch below absorbs
			// it.
			holder.textView1.setText(timeList.get(position));
						
			// The listener is replaced on every bind, so a recycled cell opens the path of its
			// current position.
			holder.video_item_layout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Intent intent=new Intent(mContext,VideoPreviewActivity.class);
					intent.putExtra("video.path", pathList.get(position));
					intent.putExtra("jump.flg", strJumpFlg);
					intent.putExtra("operate.action", strOperateFlg);
					((Activity) mContext).startActivity(intent);
				}
			});
		} catch (Exception ex) {
			if(ex!=null){
				ex.printStackTrace();
			}
		}
		return convertView;
	}

	class ViewHolder {
		AlbumWebImageView video_image;
		TextView textView1;
		View top_margin_view;
		LinearLayout video_item_layout;
	}

	public ArrayList<String> getTimeList() {
		return timeList;
	}

	public void setTimeList(ArrayList<String> pTimeList) {
		this.timeList = pTimeList;
	}

	public void setPathList(ArrayList<String> pathList) {
		// A null list becomes an empty one, giving a count of 0; the list shows the change after
		// notifyDataSetChanged.
		this.pathList = pathList == null ? new ArrayList<String>() : pathList;
	}

	public void setStrOperateFlg(String strOperateFlg) {
		this.strOperateFlg = strOperateFlg;
	}

	public void setStrJumpFlg(String strJumpFlg) {
		this.strJumpFlg = strJumpFlg;
	}
}
