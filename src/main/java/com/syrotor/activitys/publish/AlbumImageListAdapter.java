/*
 * Adapts a list of album folders for a picker, with a cover image, a name and a photo count per
 * row. setData takes parallel lists of cover URLs, folder names and counts, and prepends a
 * combined "相册" entry whose cover repeats the first folder's cover and whose count is the sum of
 * all counts. getView renders each row, highlights the row whose name equals strCurFileName, and
 * reports clicks to the ItemOnClickListener with the folder name and index. setData and
 * setStrCurFileName must both be called before the list is drawn, because getView reads the count
 * list and the selected name without null checks.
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
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.AlbumWebImageView;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class AlbumImageListAdapter extends BaseAdapter{

	/**
	 * Parallel lists indexed by row position: cover URL, folder name and photo count.
	 */
	private ArrayList<String> firstImgURLList;
	private ArrayList<String> allImgFileNameList;
	private ArrayList<String> allImgFileNumberList;
	private Context mContext;
	//当前被选中项的文件名
	private String strCurFileName;
	/**
	 * Count format flag; 1 means every count string carries one trailing character that setData
	 * removes before adding counts up.
	 */
	private int mshowflg;
	
	private ItemOnClickListener listener;
	
	/**
	* 配置适配器的监听事件接口方法
	*/
	interface ItemOnClickListener{
		
		public void onItemClick(String filename,int index);
	}
	
	
	/**
	 * Starts with an empty name list so getCount returns 0 before setData is called.
	 */
	public AlbumImageListAdapter(Context context) {
		
		this.mContext = context;
		if(allImgFileNameList == null)
			allImgFileNameList = new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		
		return allImgFileNameList.size();
	}

	@Override
	public Object getItem(int index) {
		return allImgFileNameList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public View getView(final int index, View curView, ViewGroup parent) {
		ViewHolder holder;
		if (curView == null) {
			curView = LayoutInflater.from(mContext).inflate(R.layout.choise_img_from_album_item, null);
			holder = new ViewHolder();
			holder.sdcard_file_first_image = (AlbumWebImageView)curView.findViewById(R.id.sdcard_file_first_image);
			holder.sdcard_file_name = (TextView)curView.findViewById(R.id.sdcard_file_name);
			holder.sdcard_file_number = (TextView)curView.findViewById(R.id.sdcard_file_number);
			holder.choise_album_img_layout = (RelativeLayout)curView.findViewById(R.id.choise_album_img_layout);
			curView.setTag(holder);
		}else{
			holder = (ViewHolder)curView.getTag();
		}
		
		// A row without a cover URL keeps its image space but hides it with INVISIBLE.
		if(firstImgURLList != null && firstImgURLList.size() != 0 && !StringUtils.isNull(firstImgURLList.get(index))){
			holder.sdcard_file_first_image.setVisibility(View.VISIBLE);
			// Entries that look like MP4 files get a video thumbnail sized to a third of the
			// display width; all others load as album images.
			if(firstImgURLList.get(index).contains(".mp4") && !firstImgURLList.get(index).contains(".gif")){
				int gImgWidth = SportQApplication.displayWidth/3;
				holder.sdcard_file_first_image.loadVideoImage(firstImgURLList.get(index),gImgWidth,gImgWidth);
			}else{
				holder.sdcard_file_first_image.loadAlbumImage(firstImgURLList.get(index));
			}
		}else{
			holder.sdcard_file_first_image.setVisibility(View.INVISIBLE);
		}
		holder.sdcard_file_name.setText(allImgFileNameList.get(index));
		holder.sdcard_file_number.setText(allImgFileNumberList.get(index));

		// The selected folder gets a plain background; the other rows get the selector drawable.
		if(strCurFileName.equals(allImgFileNameList.get(index))) {
			holder.choise_album_img_layout.setBackgroundResource(R.drawable.text_transparent01);
		} else {
			holder.choise_album_img_layout.setBackgroundResource(R.drawable.album_img_selector);
		}
		
		int paddingValue01 = OtherToolsUtil.dip2px(mContext, 5);
		int paddingValue02 = OtherToolsUtil.dip2px(mContext, 10);
		if(index == 0) {
			holder.choise_album_img_layout.setPadding(0, paddingValue01, paddingValue02, paddingValue01);
		} else if(index == (allImgFileNameList.size() -1)) { 
			holder.choise_album_img_layout.setPadding(0, paddingValue01, paddingValue02, paddingValue01);
		} else {
			holder.choise_album_img_layout.setPadding(0, paddingValue01, paddingValue02, paddingValue01);
		}
		
		holder.choise_album_img_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks are dropped when no listener is set.
				if(listener != null){
					listener.onItemClick(allImgFileNameList.get(index),index);
				}
			}
		});
		return curView;
	}

	static class ViewHolder {
		AlbumWebImageView sdcard_file_first_image;//文件夹首张主题图
		TextView sdcard_file_name;//文件夹名
		TextView sdcard_file_number;//文件夹下图片张数
		RelativeLayout choise_album_img_layout;
	}
	
	public ArrayList<String> getFirstImgURLList() {
		return firstImgURLList;
	}

	public ArrayList<String> getAllImgFileNameList() {
		return allImgFileNameList;
	}

	/**
	 * Stores the caller's lists themselves and adds entries to them, so the caller's lists gain
	 * the combined first entry, and each further call adds another one.
	 */
	public void setData(ArrayList<String> mFirstImgURLList ,ArrayList<String> mAllImgFileNameList,ArrayList<String> mAllImgFileNumberList,int showflg) {
		this.firstImgURLList = mFirstImgURLList;
		this.allImgFileNameList = mAllImgFileNameList;
		this.allImgFileNumberList = mAllImgFileNumberList;
		this.mshowflg = showflg;
		if(this.firstImgURLList != null && this.firstImgURLList.size() != 0){
			// The combined entry reuses the first folder's cover URL.
			this.firstImgURLList.add(0, this.firstImgURLList.get(0));
		}
		this.allImgFileNameList.add(0,"相册");
		int allImgCount = 0;
		int itemImgCount = 0;
		//所有相册中的照片总数加载
		for (int i = 0; i < this.allImgFileNumberList.size(); i++) {
			String strItemCount = null;
			// Example: with showflg 1, counts "3x" and "5x" become 3 and 5; with any other flag,
			// the strings must already be plain integers.
			if("1".equals(String.valueOf(this.mshowflg))){
				strItemCount = this.allImgFileNumberList.get(i).substring(0,this.allImgFileNumberList.get(i).length()-1);
			}else{
				strItemCount = this.allImgFileNumberList.get(i);
			}
			itemImgCount = Integer.valueOf(strItemCount);
			allImgCount +=itemImgCount;
		}
		// Example: counts {"3", "5"} become {"8", "3", "5"}, lining up with the name list after
		// "相册" was added at index 0.
		this.allImgFileNumberList.add(0,String.valueOf(allImgCount));
	}
	
	/**
	 * @return strCurFileName 参数
	 */
	public String getStrCurFileName() {
		return strCurFileName;
	}

	/**
	 * @param strCurFileName 要设置的 strCurFileName
	 */
	public void setStrCurFileName(String strCurFileName) {
		this.strCurFileName = strCurFileName;
	}
	
	public ItemOnClickListener getListener() {
		return listener;
	}

	public void setListener(ItemOnClickListener listener) {
		this.listener = listener;
	}
}
