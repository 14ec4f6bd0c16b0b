/*
 * Shows a list of topic strings for picking or managing topics. The constructor builds the list by
 * putting the stored last-used topics and reward topics ahead of the caller's list. getView reads
 * the same preference strings again to decide where the section headers go, and it uses the flag
 * fields, set through the setters before a refresh, to choose between picking mode and
 * history-editing mode. In picking mode a row click passes the topic text to the
 * ResultClickListener. In editing mode the delete and clear buttons change the list and then
 * rewrite the SearchTopic cache through removeHistoryFromCache.
 */
package com.syrotor.activitys.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> list;
	public Context mContext;
	/**
	 * A non-empty value puts every row into editing mode. Rows then show a delete icon, the last
	 * row shows the clear button, and row clicks are not passed to the listener.
	 */
	private String strHistoryFlg;//编辑状态标志
	/**
	 * The position of the one row that gets the "新话题" (new topic) hint; the default of -1 matches
	 * no row.
	 */
	private int topicIndex=-1;
	private ResultClickListener listener;
	@SuppressLint("UseSparseArrays")
	//选中好友记录
	 public HashMap<Integer, FriendEntity> selectFriends = new HashMap<Integer, FriendEntity>();
	/**
	 * When this equals "1", getView hides every section header.
	 */
	private String searchflg;//搜索标记
	/**
	 * Any non-empty value shows the "新话题" hint on every row, not just at topicIndex.
	 */
	private String strNoSearchFlg;
		
	/**
	 * Each last-used topic is inserted at index 0, so these topics end up in reverse order ahead
	 * of mList. Each reward topic is inserted at index length, which is just after them, and so is
	 * also reversed. Example: last-used "a,b", reward "x,y" and mList [h] give [b, a, y, x, h].
	 * mList is kept by reference, so the caller's list grows as well.
	 */
	public TopicAdapter(Context context,ArrayList<String> mList){
		this.mContext=context;
		mInflater = LayoutInflater.from(mContext);
		this.list=mList;
		String strTopic=SharePreferenceUtil.getTopicLastUse(mContext);
		String rewardTopic=SharePreferenceUtil.getStrRewardTopic(mContext);
		int length=0;
		if(!StringUtils.isNull(strTopic)){
			String[] strTopicList=strTopic.split(",");
			length=strTopicList.length;
		for(int i=0;i<strTopicList.length;i++){
			String nstrTopic=strTopicList[i];
			this.list.add(0,nstrTopic);
		}
		}
		if(!StringUtils.isNull(rewardTopic)){
			String[] rewardList=rewardTopic.split(",");
			for(int j=0;j<rewardList.length;j++){
				String nrewardTopic=rewardList[j];
				this.list.add(length, nrewardTopic);
			}
		}
		if(this.list==null){
			this.list=new ArrayList<String>();
		}
		
	}
	/**
	 * item点击事件
	 * @param listener
	 */
	
	public void setListener(ResultClickListener listener) {
		this.listener = listener;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			if (convertView == null) {
				holder=new ViewHolder();
                convertView=mInflater.inflate(R.layout.dynamic_topic_item, null);
                holder.topic_hint=(TextView) convertView.findViewById(R.id.topic_hint);
                holder.topic_title=(TextView) convertView.findViewById(R.id.topic_title);
                holder.topic_nosearch_hint=(TextView) convertView.findViewById(R.id.topic_nosearch_hint);
                holder.result_layout = (RelativeLayout)convertView.findViewById(R.id.result_layout);
                holder.delete_icon=(TextView) convertView.findViewById(R.id.delete_icon);
                holder.clear_all_btn=(TextView) convertView.findViewById(R.id.clear_all_btn);
                convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.topic_hint.setTextColor(mContext.getResources().getColor(R.color.topic_color));
			if("1".equals(searchflg)){
				holder.topic_title.setVisibility(View.GONE);
			}else{
			// Header positions are worked out from the preference strings, not from list. With
			// used "a,b" and reward "x", row 0 gets 最近使用 (recently used), row 2 gets 有奖话题 (reward
			// topics) and row 3 gets 热门话题 (hot topics). The headers only line up while list still
			// has the constructor's layout.
			String strUsedTopic=SharePreferenceUtil.getTopicLastUse(mContext);
			String rewardTopic=SharePreferenceUtil.getStrRewardTopic(mContext);
			String[] strRewardList=rewardTopic.split(",");
			String[] strUsedTopicList=strUsedTopic.split(",");
			int rewardlength=strRewardList.length;
			int usedlength=strUsedTopicList.length;
			int alllength=rewardlength+usedlength;
			if(StringUtils.isNull(strUsedTopic)){
				if(StringUtils.isNull(rewardTopic)){
					if(position==0){	
					holder.topic_title.setVisibility(View.VISIBLE);
					holder.topic_title.setText("热门话题");
					}else{
					holder.topic_title.setVisibility(View.GONE);
					}
				}else{
					if(position==0){	
						holder.topic_title.setVisibility(View.VISIBLE);
						holder.topic_title.setText("有奖话题");	
					}else if(position==rewardlength){
						holder.topic_title.setVisibility(View.VISIBLE);
						holder.topic_title.setText("热门话题");	
					}else{
						holder.topic_title.setVisibility(View.GONE);
					}	
				}
			}else{//最近使用
				if(StringUtils.isNull(rewardTopic)){
					if(position==0){	
						holder.topic_title.setVisibility(View.VISIBLE);
						holder.topic_title.setText("最近使用");
						}else if(position==usedlength){
							holder.topic_title.setVisibility(View.VISIBLE);
							holder.topic_title.setText("热门话题");
						}else{
							holder.topic_title.setVisibility(View.GONE);
						}
				}else{
					if(position==0){	
						holder.topic_title.setVisibility(View.VISIBLE);
						holder.topic_title.setText("最近使用");
						}else if(position==usedlength){
							holder.topic_title.setVisibility(View.VISIBLE);
							holder.topic_title.setText("有奖话题");	
						}else if(position==alllength){
							holder.topic_title.setVisibility(View.VISIBLE);
							holder.topic_title.setText("热门话题");
						}else{
							holder.topic_title.setVisibility(View.GONE);
						}
				}
			}
		}
			holder.topic_hint.setText(list.get(position));
			if(!StringUtils.isNull(strNoSearchFlg)||position==topicIndex){//没有搜索结果时默认创建成功并走选中话题流程
				holder.topic_nosearch_hint.setVisibility(View.VISIBLE);
				holder.topic_nosearch_hint.setText("新话题");
			}else{
				holder.topic_nosearch_hint.setVisibility(View.GONE);
			}
			if(!StringUtils.isNull(strHistoryFlg)){
				//删除图标
				holder.delete_icon.setTypeface(SportQApplication.getInstance().getFontFace());
				holder.delete_icon.setText(String.valueOf(SportQApplication.charArry[86]));  
				holder.delete_icon.setVisibility(View.VISIBLE);
				//最后一项显示清空按钮
				if(position==list.size()-1){
					holder.clear_all_btn.setVisibility(View.VISIBLE);
					holder.result_layout.setVisibility(View.GONE);
				}else{
					holder.clear_all_btn.setVisibility(View.GONE);
					holder.result_layout.setVisibility(View.VISIBLE);
				}
				holder.delete_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {//系统为list加了一项“清空记录”，所以现在list长度为2时就证明只有一个历史话题，清空即可
					if(list!=null&&list.size()==2){
						list.clear();
					}else{
						// remove(Object) drops the first entry equal to this row's text. If the
						// same topic appears twice, the earlier copy is the one removed.
						list.remove(list.get(position));
					}
					TopicAdapter.this.notifyDataSetChanged();
					// The cache is rewritten from the entries that are left.
					removeHistoryFromCache(true);
					}
				});
				holder.clear_all_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						list.clear();
						TopicAdapter.this.notifyDataSetChanged();
						removeHistoryFromCache(false);						
					}
				});			
			}else{
				//删除图标
				holder.delete_icon.setVisibility(View.GONE);
				holder.clear_all_btn.setVisibility(View.GONE);
				//话题
				holder.result_layout.setVisibility(View.VISIBLE);
				// The listener gets this row's topic string. If no listener is set, clicks do
				// nothing.
				holder.result_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onResultClickAction(list.get(position));//话题
						}		
					}
				});
			}
		return convertView;
	}
	 /**
	  * Holds the six views found once for each inflated row and is stored as that row's tag.
	  */
	 public static class ViewHolder{
		 private TextView topic_hint;
		 private TextView topic_title;
		 private TextView topic_nosearch_hint;
		 private RelativeLayout result_layout;
		 private TextView delete_icon;
		 private TextView clear_all_btn;
	 }
	/**
	  * 更新缓存中的用户历史话题
	  * @param singleDelFlg:true 按当前列表重写缓存； false:清空缓存
	  */
	private void removeHistoryFromCache(boolean singleDelFlg) {
		// Writes every entry except the last one, which is the clear entry, joined by " , " with a
		// trailing separator. For example, [a, b, clear] is written as "a , b , ". An empty list
		// writes "".
		if(singleDelFlg){
			StringBuilder strBuilder=new StringBuilder();
			if(list == null || list.size() == 0){
				SearchTopic.getInstance(mContext).putStrUDefineTopic(mContext, "");				
				return;
			}
			int size = list.size();
			for(int i=0;i<size;i++){		
				if(i == size -1){
					break;
				}
				strBuilder.append(list.get(i));
				strBuilder.append(" , ");
			}					
			SearchTopic.getInstance(mContext).putStrUDefineTopic(mContext, strBuilder.toString());		
		}else{
			//清除缓存中历史记录
			SearchTopic.getInstance(mContext).putStrUDefineTopic(mContext, "");
		}
	}
	 /**
	  * Called only in picking mode, when a row's result layout is clicked.
	  */
	 interface ResultClickListener {
			//点击某项查询结果时触发
			void onResultClickAction(String data);
		}
	public ArrayList<String> getList() {
		return list;
	}
	/**
	 * This swaps the reference without refreshing the view, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}
	public void setStrNoSearchFlg(String strNoSearchFlg) {
		this.strNoSearchFlg = strNoSearchFlg;
	}
	public String getStrHistoryFlg() {
		return strHistoryFlg;
	}
	public void setStrHistoryFlg(String strHistoryFlg) {
		this.strHistoryFlg = strHistoryFlg;
	}
	public int getTopicIndex() {
		return topicIndex;
	}
	public void setTopicIndex(int topicIndex) {
		this.topicIndex = topicIndex;
	}
	public String getSearchflg() {
		return searchflg;
	}
	public void setSearchflg(String searchflg) {
		this.searchflg = searchflg;
	}
	

}
