/*
 * Supplies the single row of a profile tab, either as the filled profile layout or as a blank
 * placeholder while data is loading. The record entity, record number and host activity come
 * through setters; the first two only matter if they are set before the filled row is first built.
 */
package com.syrotor.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.widget.EditDataUtilView;

/**
 * 个人主页“个人资料”标签的适配器：只有一行。
 * loadFlg "1"：资料已取得，显示 edit_data_info（由 EditDataUtilView 填充）；
 * loadFlg "0"：资料读取中，显示一块与列表同高的空白，让标签栏仍可滚到顶部。
 */
public class PersonalInfoAdapter extends BaseAdapter {

	private Context mContext;
	private String userId;
	private FriendEntity editEntity;
	private String loadFlg;
	private UserRecordEntity userRedEntity;
	private String strSptRecorderNumber;
	private HostEventsActivity activity;
	private View infoView;

	public PersonalInfoAdapter(Context context, String userId, FriendEntity editEntity, String loadFlg) {
		this.mContext = context;
		this.userId = userId;
		this.editEntity = editEntity;
		this.loadFlg = loadFlg;
	}

	public void setUserRedEntity(UserRecordEntity userRedEntity) {
		this.userRedEntity = userRedEntity;
	}

	public void setStrSptRecorderNumber(String strSptRecorderNumber) {
		this.strSptRecorderNumber = strSptRecorderNumber;
	}

	public void setActivity(HostEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return editEntity;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both the flag "1" and a non-null entity are required; any other flag value, including
		// null, shows the placeholder.
		if ("1".equals(loadFlg) && editEntity != null) {
			// Built and filled only once; later calls return the same view, so setter changes made
			// afterwards are not shown.
			if (infoView == null) {
				infoView = LayoutInflater.from(mContext).inflate(R.layout.edit_data_info, null);
				EditDataUtilView editDataUtilView = new EditDataUtilView(infoView, mContext, userId);
				editDataUtilView.checkFlag(loadFlg);
				editDataUtilView.loadData(editEntity, userRedEntity, strSptRecorderNumber);
			}
			return infoView;
		}
		// 读取中：空白占位
		View space = new View(mContext);
		// Falls back to the screen height when no activity was set or its list has not been laid
		// out yet (height 0). For example, a list already measured at 1200 px gives a 1200 px
		// blank.
		int height = SportQApplication.displayHeight;
		if (activity != null && activity.listView != null && activity.listView.getHeight() > 0) {
			height = activity.listView.getHeight();
		}
		space.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return space;
	}
}
