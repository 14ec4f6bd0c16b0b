/*
 * Fills a list view with course entries, one row each. A row holds two text lines, a read count, a
 * square image and an optional strip of labels. getView inflates a row or reuses a recycled one,
 * then setDataForPage writes the entry at that position into the row's cached views. A null list
 * is replaced by an empty one in the constructor, so the list shows no rows.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 运动攻略列表adapter
 */
public class SportQGuideAdapter extends BaseAdapter
{
	private Context mContext;

	private ArrayList<FindSportCourseEntity> sportguidelist = null;

	private LayoutInflater mInflater;

	/**
	 * Side of the square image, 21.92% of display width, e.g. 1000 px gives 219 px after
	 * truncation.
	 */
	private int imageSize = (int) (SportQApplication.displayWidth * 0.2192);

	public SportQGuideAdapter(Context context,
			ArrayList<FindSportCourseEntity> arrayList)
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.sportguidelist = arrayList;
		if (sportguidelist == null)
			sportguidelist = new ArrayList<FindSportCourseEntity>();
	}

	@Override
	public int getCount()
	{
		return sportguidelist.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself as the item, not the entry at that position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.sport_guide_item, null);

			holder.sportguide_text1 = (TextView) convertView
					.findViewById(R.id.sportguide_text1);
			holder.sportguide_text2 = (TextView) convertView
					.findViewById(R.id.sportguide_text2);
			holder.sportguide_image = (SportQImageView) convertView
					.findViewById(R.id.sportguide_image);
			holder.display_number = (TextView) convertView
					.findViewById(R.id.display_number);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.sportguide_layout);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		setDataForPage(position, holder);

		return convertView;
	}

	private void setDataForPage(int position, ViewHolder holder)
	{
		FindSportCourseEntity view = sportguidelist.get(position);

		holder.sportguide_text1.setText(view.getsTpTitle());
		holder.sportguide_text2.setText(view.getsTpCon());

		try {
			// Counts under 1000 show as is. Larger counts show in thousands rounded to one
			// decimal, e.g. 12345 → 12.345 → round(123.45)=123 → "12.3K阅读"; 1000 gives "1.0K阅读". A
			// non-numeric count is caught here, and the view's text is cleared.
			int sRdNum = Integer.valueOf(view.getsRdNum());
			if (sRdNum < 1000) {
				holder.display_number.setText(sRdNum + "阅读");
			}else {
				float number=Float.parseFloat(view.getsRdNum())/1000.0f;
				float f = Math.round(number*10)/10.0f;  //保留一位小数点
				String datestl = String.valueOf(f);
				holder.display_number.setText(datestl+"K阅读");
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.display_number.setText("");
		}

		// 图片
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageSize, imageSize);
		// Set on every bind, so a recycled row always shows the image at this size.
		holder.sportguide_image.setLayoutParams(params);
		holder.sportguide_image.loadFindImg(view.getsIcon(), imageSize, imageSize);
		
		//处理标签
		String strLeg = view.getsShLbl();
		// An empty label string hides the strip. Otherwise it is shown again, since a recycled row
		// may have hidden it. The string is split on commas, e.g. "a,b" gives two labels, and
		// String.split drops trailing empty pieces.
		if(StringUtils.isNull(strLeg)){
			holder.layout.setVisibility(View.GONE);
		} else{
			holder.layout.setVisibility(View.VISIBLE);
			String[] list = strLeg.split(",");
			OtherToolsUtil.sportGuideLabel(mContext, list, holder.layout);
		}
	}

	class ViewHolder
	{
		TextView sportguide_text1;
		TextView sportguide_text2;
		SportQImageView sportguide_image;
		TextView display_number;
		LinearLayout layout;
	}
}
