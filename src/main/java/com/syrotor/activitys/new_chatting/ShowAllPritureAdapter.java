/*
 * Renders the packed image rows as list items. Each row holds up to four square thumbnails and a
 * date title, shown only where the row's date differs from the row above. Each thumbnail is looked
 * up in the local icon cache, then on disk, then through the network queue, and is hidden when
 * StringUtils.isNull reports both the local path and the URL as empty. Tapping a thumbnail moves
 * MorePritureShowActivity's pager to that image's message index and closes the hosting
 * ShowAllPritureActivity half a second later.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.IconBitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.model.entity.ShowAllpritureEntity;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class ShowAllPritureAdapter extends BaseAdapter {
	
	public ArrayList<ShowAllpritureEntity> showAllpritureEntities;
	public Context mContext;
	public int width;

	public ShowAllPritureAdapter(Context context, ArrayList<ShowAllpritureEntity> showAllpritureEntities) {
		this.mContext = context;
		this.showAllpritureEntities = showAllpritureEntities;
		// Each thumbnail side is a quarter of the screen width, e.g. 180 px on a 720 px display;
		// pritureDo adds the margins.
		this.width = (int) (SportQApplication.displayWidth * 0.25f);
	}

	static class ViewHolder {
		TextView title_date_old;
		TextView title_date;
		MainImageView pri_1;
		MainImageView pri_2;
		MainImageView pri_3;
		MainImageView pri_4;
	}

	@Override
	public int getCount() {
		return showAllpritureEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return showAllpritureEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View listv, ViewGroup parent) {
		try {
			View v = listv;
			final ViewHolder holder;
			if (v == null) {
				LayoutInflater liflater = LayoutInflater.from(mContext);
				v = liflater
						.inflate(R.layout.show_all_priture_item, null);
				listv = v;
				holder = new ViewHolder();
				holder.title_date_old = (TextView) v.findViewById(R.id.title_date_old);
				holder.title_date = (TextView) v.findViewById(R.id.title_date);
				
				//图片
				holder.pri_1 = (MainImageView) v.findViewById(R.id.pri_1);
				holder.pri_2 = (MainImageView) v.findViewById(R.id.pri_2);
				holder.pri_3 = (MainImageView) v.findViewById(R.id.pri_3);
				holder.pri_4 = (MainImageView) v.findViewById(R.id.pri_4);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final ShowAllpritureEntity entity = showAllpritureEntities
					.get(position);
			// All four slots are reconfigured on every bind, so a recycled view gets fresh size,
			// visibility and click target for each slot.
			pritureDo(holder.pri_1,entity.getPritrueSmall1(),entity.getPritrueLocal1(),entity.getNum1(),1);
			pritureDo(holder.pri_2,entity.getPritrueSmall2(),entity.getPritrueLocal2(),entity.getNum2(),2);
			pritureDo(holder.pri_3,entity.getPritrueSmall3(),entity.getPritrueLocal3(),entity.getNum3(),3);
			pritureDo(holder.pri_4,entity.getPritrueSmall4(),entity.getPritrueLocal4(),entity.getNum4(),4);
			String timeN = entity.getTime1();
			// Only each row's first date is compared. For example, rows dated A, A, B show the
			// title on rows 0 and 2 only, and GONE removes the hidden title's space.
			if (position > 0) {
				ShowAllpritureEntity entity_q = showAllpritureEntities.get(position - 1);
				String timeO = entity_q.getTime1();
				if (!(timeN.equals(timeO))) {
					holder.title_date.setVisibility(View.VISIBLE);
					holder.title_date.setText(timeN);
				}else {
					holder.title_date.setVisibility(View.GONE);
				}
			}else {
				holder.title_date.setVisibility(View.VISIBLE);
				holder.title_date.setText(timeN);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BlackListAdapter");
		}
		return listv;

	}
	/**
	 * flg is the 1-based column, and num is the message index carried into the click handler.
	 */
	private void pritureDo(MainImageView pri,String url,String localUrl,final int num,int flg){
		LinearLayout.LayoutParams userIconParams = new LinearLayout.LayoutParams(width, width);
		// Every slot gets a 3 px left margin, and only the fourth also gets a right one, so both
		// row edges have a gap.
		if (flg != 4) {
			userIconParams.setMargins(3, 0, 0, 0);
		}else {
			userIconParams.setMargins(3, 0, 3, 0);
		}
		pri.setLayoutParams(userIconParams);
		// a recycled view may have been hidden for an empty slot
		pri.setVisibility(View.VISIBLE);

		Bitmap bitmap = null;
		// A local path is tried first, in memory and then on disk; the network URL is used only
		// when that yields no bitmap.
		if (!StringUtils.isNull(localUrl)) {
			bitmap = IconBitmapCache.getInstance().getBitmap(localUrl + "chat ");
			if (bitmap == null) {
				bitmap = IconBitmapCache.getInstance().readValueFromDisk(
						localUrl + "chat");
			}
		}
		if (bitmap != null) {
			pri.setImageBitmap(bitmap);

		} else if (!StringUtils.isNull(url)) {
			bitmap = SportQueue.getInstance().getBitmap(url);
			if (bitmap != null) {
				pri.setImageBitmap(bitmap);
			} else {
				// On a network cache miss, the queue loads the image into pri asynchronously.
				SportQueue.getInstance().loadSportQImageViewForChatting(url, pri, null, mContext, null, null);
			}
		} else {
			pri.setVisibility(View.INVISIBLE);
		}
		pri.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The listener is replaced on each bind, so a recycled view opens the image of the row it
		// now shows.
		pri.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MorePritureShowActivity.uodatePager(num);
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						((ShowAllPritureActivity) mContext).finish();
					}
				};
				// The finish runs 500 ms after the pager update; mContext must be a
				// ShowAllPritureActivity, or the cast fails.
				handler.postDelayed(runnable, 500);
			}

		}

		);
	}
	/**
	 * 得到showAllpritureEntities
	 * @return showAllpritureEntities
	 */
	public ArrayList<ShowAllpritureEntity> getShowAllpritureEntities() {
		return showAllpritureEntities;
	}

	/**
	 * 设置showAllpritureEntities
	 * @param showAllpritureEntities
	 */
	public void setShowAllpritureEntities(
			ArrayList<ShowAllpritureEntity> showAllpritureEntities) {
		// Only the list reference is replaced; callers must then call notifyDataSetChanged, as
		// ShowAllPritureActivity does.
		this.showAllpritureEntities = showAllpritureEntities;
	}
}
