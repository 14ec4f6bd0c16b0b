/*
 * Lists topic search results, showing either a course title wrapped in '#' or a plain topic label,
 * and opens the matching screen when a row is tapped. Each tap first saves the displayed text into
 * the search history table through insertHisData, which keeps one entry per name with the newest
 * insert time. The tap is then logged with the '#' marks removed. The target screen depends on the
 * row's sptFlg: 2 opens TopicFindCourseActivity behind the shared CheckClickUtil click guard, and
 * every other value opens TopicActivity with different extras.
 */
package com.syrotor.activitys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.find.TopicActivity;
import com.syrotor.activitys.find.TopicFindCourseActivity;
import com.syrotor.db.orm.entity.SearchTopic;
import com.syrotor.db.orm.imp.SearchTopicImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicAdapter extends BaseAdapter {

	private Context mContext;
	private SearchTopicImp searchTopicImp;
	/**
	 * Reloaded from the database on every insertHisData call and used only there to check whether
	 * a name already exists.
	 */
	private ArrayList<SearchTopic> searchList = new ArrayList<SearchTopic>();
	private ArrayList<TopicEntity> topEntities;
	/**
	 * Per-adapter counter appended to the time stamp. It is never reset, so two saves within the
	 * same time value still get different insert times.
	 */
	private int insertCount;

	public SearchTopicAdapter(ArrayList<TopicEntity> topEntities,Context context) {
		this.topEntities = topEntities;
		this.mContext = context;
		searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
	}

	@Override
	public int getCount() {
		return topEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return topEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView topicName;
		RelativeLayout delete_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_topic_result, null);
			holder = new ViewHolder();
			holder.topicName = (TextView) convertView.findViewById(R.id.search_topic_name);
			holder.delete_item = (RelativeLayout) convertView.findViewById(R.id.delete_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		/**
		 * sptFlg为2时在标题前后加上#符
		 */
		holder.delete_item.setVisibility(View.GONE);
		// Captured as final so the click listener branches on the flag this row was bound with.
		final String sptFlg = topEntities.get(position).getSptFlg();
		if (sptFlg != null && "2".equals(sptFlg)) {
			holder.topicName.setText("#"+SmileyParser.getInstance(mContext).addSmileySpans(topEntities.get(position).getsLesT())+"#");
		} else {
			holder.topicName.setText(SmileyParser.getInstance(mContext).addSmileySpans(topEntities.get(position).getTpcLbl()));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// History stores the text exactly as shown, so a course row is saved with its '#'
				// marks while the logged value has them stripped; for example, "#Yoga#" is saved
				// as is and logged as "Yoga".
				insertHisData(holder.topicName.getText().toString());
				String strTopic = holder.topicName.getText().toString();
				// replace removes every '#', including any inside the title, not just the two
				// added for display.
				if(!StringUtils.isNull(strTopic) && strTopic.contains("#")){
					strTopic = strTopic.replace("#", "");
				}
				InformationCollectionUtils.readyStrToCollent01("p.c.tpc",
						new String[] {strTopic,"s.p.social.tpc.search"});
				if ("1".equals(sptFlg)) {
					Intent intent = new Intent(mContext, TopicActivity.class);
					intent.putExtra("tpcLbl", topEntities.get(position).getTpcLbl());
					intent.putExtra("tpcType", topEntities.get(position).getsType());
					intent.putExtra("topFlag", "1");
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				} else if ("2".equals(sptFlg)) {
					// The guard is set here and not cleared in this class, so the course screen
					// cannot be opened again while it stays set.
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent i_tfc = new Intent(mContext,TopicFindCourseActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("sLink",topEntities.get(position).getsLesLnk());
						bundle.putSerializable("sImg",topEntities.get(position).getsBUrl());
						bundle.putSerializable("sTpLbl",topEntities.get(position).getTpcLbl());
						bundle.putSerializable("sTitle",topEntities.get(position).getsLesT());
						bundle.putSerializable("sSptType",topEntities.get(position).getsType());
						i_tfc.putExtras(bundle);
						mContext.startActivity(i_tfc);
						((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
				} else {
					// Any sptFlg other than 1 or 2, including null, opens TopicActivity with
					// topFlag 0 and no topic type.
					Intent intent = new Intent(mContext, TopicActivity.class);
					intent.putExtra("tpcLbl", topEntities.get(position).getTpcLbl());
					intent.putExtra("topFlag", "0");
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Saves a tapped topic name into search history and ignores null or empty names. An existing
	 * entry with the same name is deleted before the insert, so the name moves to the newest
	 * insert time instead of appearing twice.
	 */
	private void insertHisData(String strSearchKey){
		if(strSearchKey != null && !"".equals(strSearchKey)){
			SearchTopic searchTopic = new SearchTopic();
			String insertTime = "";
			insertCount++;
			// insertTime is the absolute current time followed by the counter as text; for
			// example, a time of 98765 and a counter of 3 give "987653".
			insertTime = Math.abs(StringUtils.getCurrentTime()) + String.valueOf(insertCount);
			searchList = searchTopicImp.getSearchTopic();
			List<String> topNameList = new ArrayList<String>();
			if(searchList != null && searchList.size() > 0){
				for (int i = 0; i < searchList.size(); i++) {
					topNameList.add(searchList.get(i).getSName());
				}
			}
			searchTopic.setSName(strSearchKey);
			searchTopic.setInsertTime(insertTime);
			if(!topNameList.contains(strSearchKey)){
				searchTopicImp.insertSearchTopic(searchTopic);
			}else{
				searchTopicImp.delSptInfoBySName(strSearchKey);
				searchTopicImp.insertSearchTopic(searchTopic);
			}
		}
	}

}
