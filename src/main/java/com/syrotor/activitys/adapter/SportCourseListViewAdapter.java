/*
 * Lists sport courses from FindSportCourseEntity values, one row per entry with a title, a
 * description and an icon. Each row's views are held in a ListItemView stored as the view's tag.
 * The icon goes through an ImgViewIcon built around the row view, which receives the entity's icon
 * value and imageSize, a fixed fraction of the display width.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class SportCourseListViewAdapter extends BaseAdapter{
	
	
	private LayoutInflater listContainer;
	
	ArrayList<FindSportCourseEntity> entities;
	
	private int imageSize = (int)(SportQApplication.displayWidth * 0.2192);
	
	/**
	 * Sets no fields; getCount and getView need the list and inflater that only the two-argument
	 * constructor assigns.
	 */
	public SportCourseListViewAdapter(){
		
	}
	
	public SportCourseListViewAdapter(Context context, ArrayList<FindSportCourseEntity> entities) {
	
		this.listContainer = LayoutInflater.from(context);
		this.entities = entities;
	}



	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs every call at error level under the tag "method".
		Log.e("method", "getView");
		ListItemView  listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.sport_scoure_listview_items, null);
			listItemView.title = (TextView) convertView.findViewById(R.id.sportcourse_classname);
			listItemView.info = (TextView) convertView.findViewById(R.id.sportcourse_classdescription);
			listItemView.imgViewIcon = new ImgViewIcon(convertView);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		FindSportCourseEntity entity = entities.get(position);
		//设置imageview布局的大小
		listItemView.imgViewIcon.setLayoutVisibility(null, imageSize, entity.getsIcon());
		listItemView.title.setText(entity.getsTpTitle());
		listItemView.info.setText(entity.getsTpCon());
		return convertView;
	}
	
	public final class ListItemView{                               //自定义控件集合  
		public TextView title;  
		public TextView info;  
		ImgViewIcon imgViewIcon;  
    } 

}
