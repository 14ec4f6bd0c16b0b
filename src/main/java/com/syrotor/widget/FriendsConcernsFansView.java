/*
 * Shows either the follow list ("0") or the fan list ("1") from the local friend table in a
 * pull-to-refresh list. The constructor inflates the layout and gives the adapter the
 * friendEntities list. That same list is cleared and refilled whenever the page is selected or
 * refreshed, while load-more only stops its indicator. Tapping a row opens that user's
 * HostEventsActivity. The count label takes its numbers from the FriendsView passed in.
 */
package com.syrotor.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.adapter.UserAllFriendsAdapter;
import com.syrotor.activitys.navigation.FriendsView;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

/**
 * 动友页的关注（"0"）/粉丝（"1"）列表，数据取自本地好友表。
 */
public class FriendsConcernsFansView extends LinearLayout implements UserDefineListView.ListViewListener {
	private Context mContext;
	private FriendsView friendsView;
	private String conFanFlg;
	private UserDefineListView listView;
	private TextView right_view_fri_cnt;
	private UserAllFriendsAdapter adapter;
	/**
	 * loadConcernsFansData clears and refills this same list object rather than replacing it, then
	 * notifies the adapter that received it at creation.
	 */
	public ArrayList<FriendEntity> friendEntities = new ArrayList<FriendEntity>();

	public FriendsConcernsFansView(Context context, String conFanFlg, FriendsView friendsView) {
		super(context);
		this.mContext = context;
		this.conFanFlg = conFanFlg;
		this.friendsView = friendsView;
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.right_concerns_fans_view, null);
		addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		right_view_fri_cnt = (TextView) contentView.findViewById(R.id.right_view_fri_cnt);
		listView = (UserDefineListView) contentView.findViewById(R.id.concerns_fanslist);
		// The footer is hidden from the start because onLoadMore has nothing more to load.
		listView.mFooterView.hideFootView();
		listView.setmListViewListener(this);
		adapter = new UserAllFriendsAdapter(mContext, friendEntities, conFanFlg, "");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第 0 行是下拉刷新头部
				if (position < 1 || position > friendEntities.size()) {
					return;
				}
				Intent intent = new Intent(mContext, HostEventsActivity.class);
				Bundle bundle = new Bundle();
				// Rows are shifted by one for the header, so tapping position 3 opens the friend
				// at index 2.
				bundle.putString("userid", friendEntities.get(position - 1).getFriendId());
				bundle.putString("relationFlag", "5");
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				MoveWays.getInstance(mContext).In();
			}
		});
	}

	/**
	 * 列表上方的人数文字："0" 关注，"1" 粉丝
	 */
	public void loadText(String flg) {
		// For example, flag "0" with concernsNum 12 gives "关注 12". Any other flag value shows the
		// fan count.
		String text = "0".equals(flg) ? "关注 " + friendsView.concernsNum : "粉丝 " + friendsView.fansNum;
		right_view_fri_cnt.setText(text);
		adapter.setCon_fan_text(text);
	}

	/**
	 * 从本地好友表读出关注或粉丝
	 */
	public void loadConcernsFansData(String flg) {
		ArrayList<FriendEntity> list = DaoSession.getInstance().getMyfriendDao().getFriendList01(flg);
		friendEntities.clear();
		// A null result from the friend table leaves the list empty.
		if (list != null) {
			friendEntities.addAll(list);
		}
		adapter.notifyDataSetChanged();
		// Both indicators are stopped after each reload, so whichever gesture started it ends.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 翻到本页时重读列表
	 */
	public void onPageSelected() {
		loadConcernsFansData(conFanFlg);
	}

	@Override
	public void onRefresh() {
		loadConcernsFansData(conFanFlg);
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}
}
