/*
 * Shows a watermark library as list rows, each holding up to three tappable thumbnails. The
 * constructor splits the full list into rows of three and counts one extra row each for a
 * non-empty recently-used list and a non-empty hot list. getView fills position 0 with recently
 * used, else hot, else the first full row, and records which in strRecordFirstStatus. getWMIndex
 * uses that state to map later positions onto rows of allList, so position 0 must be bound before
 * the others. Thumbnail taps go to the WMClickListener set through setListener.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.WaterMarkEntity;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

/**
 * 水印库Adapter
 * 	
 */

public class WaterMarkLibraryAdapter extends BaseAdapter {

	private ArrayList<WaterMarkEntity> itemAllList;
	private ArrayList<WaterMarkEntity> recentlyWMList;
	private ArrayList<WaterMarkEntity> hotList;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Row count: the full list size divided by 3 and rounded up, plus one for each non-empty
	 * recently or hot list.
	 */
	private int size;
	/**
	 * The full list cut into rows of at most three; stays null when the full list is null or
	 * empty.
	 */
	private ArrayList<ArrayList<WaterMarkEntity>> allList;
	/**
	 * Replaced for every thumbnail built; each click listener is attached to the current instance
	 * before the next one replaces it.
	 */
	private MainImageView waterMarkImg;
	/**
	 * Records which list filled position 0; null until position 0 has been bound.
	 */
	private String strRecordFirstStatus;
	private WMClickListener listener;
	
	public WaterMarkLibraryAdapter(Context mContext,ArrayList<WaterMarkEntity> mAllList,
			ArrayList<WaterMarkEntity> mHotList,ArrayList<WaterMarkEntity> mRecentlyWMList){
		context = mContext;
		itemAllList = mAllList;
		hotList = mHotList;
		recentlyWMList = mRecentlyWMList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(itemAllList!=null&&itemAllList.size()!=0){
			// Rounds up, e.g. 7 watermarks give 7/3+1 = 3 rows.
			this.size = itemAllList.size()%3==0?itemAllList.size()/3:itemAllList.size()/3+1;
			allList = new ArrayList<ArrayList<WaterMarkEntity>>();
			ArrayList<WaterMarkEntity> list = new ArrayList<WaterMarkEntity>();
			// This local shadows the field, so the increments at the end of the constructor still
			// act on the row count.
			int size = itemAllList.size();
			for(int i=0;i<size;i++){
				list.add(itemAllList.get(i));
				// A row closes after every third item or at the last item; 7 items give rows of 3,
				// 3 and 1.
				if((i+1)%3==0){
					allList.add(list);
					list = new ArrayList<WaterMarkEntity>();
				}else if(i==size-1){
					allList.add(list);
					list = new ArrayList<WaterMarkEntity>();
				}
			}
		}
		if(recentlyWMList != null && recentlyWMList.size()!=0){
			size = size+1;
		}
		if(hotList != null && hotList.size()!=0){
			size = size+1;
		}
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a watermark entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Any exception while binding is printed, and the view is returned in whatever state it
		// reached.
		try{
			ViewHolder holder;
			if(view==null){
				view = mInflater.inflate(R.layout.watermark_library_item, null);
				holder = new ViewHolder();
				holder.title_hint = (TextView) view.findViewById(R.id.title_hint);
				holder.wm_layout = (LinearLayout) view.findViewById(R.id.wm_layout);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			if(position==0){
				if(recentlyWMList!=null&&recentlyWMList.size()>0){
					holder.title_hint.setVisibility(View.VISIBLE);
					holder.title_hint.setText("最近使用");
					holder.wm_layout.removeAllViews();
					setWaterMark(holder,recentlyWMList,-1);
					strRecordFirstStatus = "RecentlyWaterMark";
				}else if(hotList!=null&&hotList.size()>0){
					holder.title_hint.setVisibility(View.VISIBLE);
					holder.title_hint.setText("热门水印");
					holder.wm_layout.removeAllViews();
					setWaterMark(holder,hotList,-1);
					strRecordFirstStatus = "HotWaterMark";
				}else{
					strRecordFirstStatus = "AllWaterMark";
					holder.wm_layout.removeAllViews();
					checkWaterMarkShowStatus(position, holder);
					setWaterMark(holder,allList.get(getWMIndex(position)),getWMIndex(position));
				}
			}else if(position==1){
				// Hot takes position 1 only when recently used took position 0; if hot took
				// position 0, position 1 is the first full row.
				if(hotList!=null&&hotList.size()>0&&"RecentlyWaterMark".equals(strRecordFirstStatus)){
						holder.title_hint.setVisibility(View.VISIBLE);
						holder.title_hint.setText("热门水印");
						holder.wm_layout.removeAllViews();
						setWaterMark(holder,hotList,-1);;
				}else{
					checkWaterMarkShowStatus(position, holder);
					holder.wm_layout.removeAllViews();
					setWaterMark(holder,allList.get(getWMIndex(position)),getWMIndex(position));
				}
			}else{
				checkWaterMarkShowStatus(position, holder);
				holder.wm_layout.removeAllViews();
				setWaterMark(holder,allList.get(getWMIndex(position)),getWMIndex(position));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view; 
	}
	
	/**
	 * This maps a list position to a row of allList. It subtracts 2 after "RecentlyWaterMark" when a
	 * hot row follows, 1 after "RecentlyWaterMark" alone or "HotWaterMark", and nothing otherwise.
	 */
	private int getWMIndex(int position){
		// Example: with both recently and hot lists present, position 2 maps to row 0 and position
		// 4 to row 2.
		int wmIndex = position;
		if("RecentlyWaterMark".equals(strRecordFirstStatus)){
			wmIndex = (hotList!=null&&hotList.size()>0) ? position - 2 : position - 1;
		}else if("HotWaterMark".equals(strRecordFirstStatus)){
			wmIndex = position - 1;
		}
		return wmIndex;
	}
	
	private void checkWaterMarkShowStatus(int position,ViewHolder holder){
		// Only the first full row gets the title, with the count in parentheses when the full list
		// is non-empty.
		if(getWMIndex(position)==0){
			holder.title_hint.setVisibility(View.VISIBLE);
			if(itemAllList!=null&&itemAllList.size()!=0){
				holder.title_hint.setText("全部水印("+itemAllList.size()+")");
			}else{
				holder.title_hint.setText("全部水印");
			}
		}else{
			holder.title_hint.setVisibility(View.GONE);
		}
	}
	
	/**
	 * index is the allList row being drawn, or -1 for a standalone recently or hot row; it picks
	 * the vertical margins, while the cell's place in the row picks the horizontal ones.
	 */
	private void setWaterMark(ViewHolder holder,ArrayList<WaterMarkEntity> waterMarkList,int index){
		int size = waterMarkList.size();
		// On a 1080 px screen imgSize is 286, dis is (1080 - 858) / 4 = 55 and dis02 is 27.
		final int imgSize = (int) (SportQApplication.displayWidth*0.2657f);
		int dis = (int) (((float) SportQApplication.displayWidth-imgSize*3)/4f);
		final int dis01 = dis;
		// Outer edges use the full gap dis01 and inner edges half of it, so two neighbouring cells
		// leave about one full gap between them.
		final int dis02 = (int) (dis/2f);
		final int dis03 = OtherToolsUtil.dip2px(context, 4f);
		for(int i=0;i<size;i++){
			RelativeLayout reLayout = new RelativeLayout(context);
			waterMarkImg = new MainImageView(context);
			waterMarkImg.setPadding(dis03, 0, 0, 0);
			waterMarkImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize,imgSize);
			// The first cell gets a full left margin and the last a full right margin; row 0 and
			// -1 get a full top, the last row and -1 a full bottom. A one-item row takes only the
			// first-cell branch.
			if(size==1||i==0){
				if(index==0){
					params.setMargins(dis01, dis01, dis02, dis02);
				}else if(allList!=null&&index==allList.size()-1){
					params.setMargins(dis01, dis02, dis02, dis01);
				}else if(index==-1){
					params.setMargins(dis01, dis01, dis02, dis01);
				}else{
					params.setMargins(dis01, dis02, dis02, dis02);
				}
			}else if(size==1||i==size-1){
				if(index==0){
					params.setMargins(dis02, dis01, dis01, dis02);
				}else if(allList!=null&&index==allList.size()-1){
					params.setMargins(dis02, dis02, dis01, dis01);
				}else if(index==-1){
					params.setMargins(dis02, dis01, dis01, dis01);
				}else{
					params.setMargins(dis02, dis02, dis01, dis02);
				}
			}else{
				if(index==0){
					params.setMargins(dis02, dis01, dis02, dis02);
				}else if(allList!=null&&index==allList.size()-1){
					params.setMargins(dis02, dis02, dis02, dis01);
				}else if(index==-1){
					params.setMargins(dis02, dis01, dis02, dis01);
				}else{
					params.setMargins(dis02, dis02, dis02, dis02);
				}
			}
			LinearLayout.LayoutParams params01 = new LinearLayout.LayoutParams(imgSize-dis03,imgSize-dis03);
			String strUrl = waterMarkList.get(i).getBig_img();
			// Null or empty big-image URLs skip loading; load errors are printed so that one bad
			// image does not stop the rest of the row.
			if(strUrl!=null&&!"".equals(strUrl)){
				//字符串检查
				strUrl = OtherToolsUtil.checkImg(strUrl);
				try{
					SportQueue.getInstance().loadWaterMarkImage(strUrl, waterMarkImg, null);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			reLayout.setLayoutParams(params);
			reLayout.setBackgroundResource(R.drawable.water_mark_rectangle_bg);
			reLayout.addView(waterMarkImg,params01);
			String strNewFlg = waterMarkList.get(i).getHotFlg();
			// A hotFlg of "2" puts a 35 dp badge in the top-right corner, raised by 2 dp.
			if("2".equals(strNewFlg)){
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setAdjustViewBounds(true);
				image.setImageResource(R.drawable.new_mark_icon);
				RelativeLayout.LayoutParams newMarkParams = new RelativeLayout.LayoutParams(
						OtherToolsUtil.dip2px(context, 35f),
						OtherToolsUtil.dip2px(context, 35f));
				newMarkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
				newMarkParams.topMargin = OtherToolsUtil.dip2px(context, -2f);
				image.setLayoutParams(newMarkParams);
				reLayout.addView(image);
			}
			// The click carries the small-image URL, not the big one shown in the cell.
			String strURL = waterMarkList.get(i).getSm_img();
			String strLabel = waterMarkList.get(i).getLabel();
			String strWmId = waterMarkList.get(i).getWmId();
			waterMarkImg.setOnClickListener(new WaterMarkClickListener(strURL,strLabel,strWmId));
			holder.wm_layout.addView(reLayout);
		}
	}
	
	private class WaterMarkClickListener implements View.OnClickListener{
		
		private String strUrl,strLabel,strWmId;
		
		public WaterMarkClickListener(String strMUrl,String strMLabel,String strMWmId){
			strUrl = strMUrl;
			strLabel = strMLabel;
			strWmId = strMWmId;
		}

		@Override
		public void onClick(View v) {
			// Taps made before setListener is called are ignored.
			if(listener != null){
				listener.waterMarkClick(strUrl, strLabel, strWmId);
			}
		}
	}
	
	static class ViewHolder{
		private TextView title_hint;
		private LinearLayout wm_layout;
	}
	
	public void setListener(WMClickListener listener){
		this.listener = listener;
	}
	
	public interface WMClickListener{
		void waterMarkClick(String url, String label, String wmId);
	}
}
