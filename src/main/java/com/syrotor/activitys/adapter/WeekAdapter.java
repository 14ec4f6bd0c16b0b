/*
 * Supplies the seven weekday header cells of a calendar grid, labelled Sunday at position 0
 * through Saturday at position 6. Each cell is a square one twelfth of the screen wide. Views are
 * recycled through a ViewHolder kept in the view tag, so only a fresh cell inflates the layout;
 * every bind then resets size, style and label.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;

/**
 * 星期栏适配器
 */
public class WeekAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Side of each square cell in pixels, fixed when the adapter is built. For example, a 1080 px
     * wide display gives 1080 * 0.083333 = 89.99964, which the int cast truncates to 89.
     */
    private int wwidth = (int) (SportQApplication.displayWidth * 0.083333);

    public WeekAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Always seven cells, one per weekday, whatever the data.
     */
    public int getCount() {
        return 7;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Start time for the timing log written just before the view is returned.
        long startTime = LogUtils.currentTimeMillis();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.sport_record_gridview, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.one_day_of_month);
            holder.dayOfMonthLayout = (LinearLayout) convertView.findViewById(R.id.one_day_of_month_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Width and height both use wwidth, so the cell stays square on every bind.
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(wwidth,wwidth);

            holder.dayOfMonthLayout.setLayoutParams(params);
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setTextSize(9);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.text_color_sg));
            holder.tv.setGravity(Gravity.CENTER);
            // Position picks the label, starting the week on Sunday; a position outside 0 to 6
            // leaves the recycled text unchanged.
            if (position == 0) {
                holder.tv.setText("日");
            } else if (position == 1) {
                holder.tv.setText("一");

            } else if (position == 2) {
                holder.tv.setText("二");

            } else if (position == 3) {
                holder.tv.setText("三");

            } else if (position == 4) {
                holder.tv.setText("四");

            } else if (position == 5) {
                holder.tv.setText("五");

            } else if (position == 6) {
                holder.tv.setText("六");
            }
        } catch (Exception e) {
            SportQApplication.reortError(e, "WeekAdapter");
        }
        LogUtils.timeLog("WeekAdapter", "getView", startTime);
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        LinearLayout dayOfMonthLayout;
    }
}
