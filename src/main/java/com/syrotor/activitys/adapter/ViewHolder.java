/*
 * Caches a row's info_sport layout and week_mon_year text, with a getter for week_mon_year.
 */
package com.syrotor.activitys.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	LinearLayout info_sport ;

	public TextView week_mon_year;

	public TextView getWeek_mon_year() {
		return week_mon_year;
	}
}
