/*
 * Fills one page of a smiley picker grid, drawing each smiley as a large image span through
 * SmileyParser. The last cell of every page is the delete key, and cells past the final smiley get
 * a placeholder. getView and isEnabled compute the same absolute index from page and position, so
 * only real smileys and the delete cell respond to taps.
 */
package com.syrotor.activitys.chatting;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.utils.LogUtils;

public class SimleyAdapter extends BaseAdapter {
	private Context context;
	/**
	 * page is the zero-based page number, size the cells per page including the delete cell, and
	 * count the total number of smileys.
	 */
	private int page, size, count;
	private ViewHolder holder;

	public SimleyAdapter(Context context, int page, int size, int count) {
		this.context = context;
		this.page = page;
		this.size = size;
		this.count = count;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long startLogTime = LogUtils.currentTimeMillis();

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expression_cell, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Absolute smiley index, e.g. size 21, page 2, position 4 gives 44.
		int iFaceId = (size - 1) * page + position;// 计算当前的下标

		LogUtils.e("当前的下标和页数是：", String.valueOf(iFaceId) + "   "
				+ String.valueOf(page));

		// The last cell is the delete key on every page, so each page holds size - 1 smileys,
		// which is why the index steps by size - 1 per page.
		if (size == (position + 1)) {
			LogUtils.d("LAST_VIEW_SIZE", ":" + size);

			holder.tv_title.setText(SmileyParser.getInstance(context)
					.addSmileySpansForV(SmileyParser.mSmileyDelTexts));
		} else {
			// An index at or past count lies beyond the last smiley, which can only happen on the
			// final page.
			if (iFaceId >= count) {
				SpannableStringBuilder ssbAddFace = new SpannableStringBuilder(
						"0");
				String old = "emoji/face_background.png";
				ImageSpan is2 = new ImageSpan(SmileyParser.getImageFromAssets(
						context, old));
				ssbAddFace.setSpan(is2, 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_title.setText(ssbAddFace);
			} else {
				CharSequence strFaceText = SmileyParser.getInstance(context)
						.addSmileySpansForV(SmileyParser.mSmileyTexts[iFaceId]);
				
				holder.tv_title.setText(strFaceText);
				convertView.setEnabled(false);
				holder.tv_title.setEnabled(false);
			}
		}
		LogUtils.timeLog("SimleyAdapter", "getView", startLogTime);
		return convertView;
	}
	
	//设置当前item是否可以响应点击事件
		@Override
		public boolean isEnabled(int position) {
			// Same index as getView; e.g. with size 21 and count 50 on page 2, position 8 gives 48
			// and is enabled, position 12 gives 52 and is not, and position 20 is the delete cell
			// and stays enabled.
			int iFaceId = (size - 1) * page + position;// 计算当前的下标
			
			if(iFaceId<count||size==(position + 1)){
				return true;
			}else{
				return false;
			}
		}

	static class ViewHolder {
		TextView tv_title;
	}
}
