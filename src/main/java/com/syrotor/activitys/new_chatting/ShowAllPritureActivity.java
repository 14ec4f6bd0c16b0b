/*
 * Shows every chat image of the current conversation as a grid of four per row, with date headers.
 * onCreate first starts a background thread that reads the shared
 * SportQApplication.chatmsgentitylist and packs its messages into ShowAllpritureEntity rows. It
 * then builds the toolbar and attaches a ShowAllPritureAdapter over the activity's own row list.
 * When packing ends, the rows are appended to that list on the UI thread and the adapter is
 * refreshed; tapping an image in the adapter later finishes this activity.
 */
package com.syrotor.activitys.new_chatting;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.ChatMsgDB;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.ShowAllpritureEntity;

import java.util.ArrayList;

public class ShowAllPritureActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	private RelativeLayout mecool_toolbar_leftbtn;
	private TextView mecool_toolbar_leftbtn_bg;
	private TextView mecool_toolbar_title;
	private RelativeLayout mecool_toolbar_rightbtn;
	private ListView all_pri_list;
	public ChatMsgDB chatMsgDB;
	private ShowAllPritureAdapter adapter;
	private ArrayList<ChatMsgEntity> chatmsgentitylist = new ArrayList<ChatMsgEntity>();
	private ArrayList<ShowAllpritureEntity> showAllPritureEntitylist = new ArrayList<ShowAllpritureEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Publishes this instance through a static field of the application.
		SportQApplication.ShowAllPritureActivity = this;
		setContentView(R.layout.show_all_priture);
		// Loading starts before init() creates the adapter. This order works because the result is
		// posted to the UI thread, which runs it only after onCreate has returned.
		this.loading2();
		init();
	}

	private void init() {
		findViewById(R.id.setting_title);
		mecool_toolbar_title = (TextView) this
				.findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_title.setText("聊天图片");
		mecool_toolbar_leftbtn = (RelativeLayout) this
				.findViewById(R.id.mecool_toolbar_leftbtn);
		mecool_toolbar_leftbtn.setVisibility(View.VISIBLE);
		mecool_toolbar_leftbtn.setOnClickListener(this);
		mecool_toolbar_rightbtn = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		mecool_toolbar_rightbtn.setVisibility(View.INVISIBLE);
		mecool_toolbar_leftbtn_bg = (TextView) this
				.findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn_bg.setText("取消");
		all_pri_list = (ListView) findViewById(R.id.all_pri_list);
		adapter = new ShowAllPritureAdapter(mContext, showAllPritureEntitylist);
		all_pri_list.setAdapter(adapter);
	}

	/**
	 * Walks the messages in order, with index as the next free column (0 to 3) and line as the row
	 * counter. A row is added when its fourth column is filled, when the last message is reached,
	 * or when a message's date differs from the one before, so no row mixes two dates.
	 */
	private void loading2() {
		chatmsgentitylist = SportQApplication.chatmsgentitylist;
		new Thread(new Runnable() {
			public void run() {
				ChatMsgEntity chatentity = null;
				int index = 0;
				ShowAllpritureEntity entity = null;
				int line = 0;
				String timeDate = "";
				// Rows are built off the UI thread in this local list and copied into the
				// adapter's list on the UI thread below.
				final ArrayList<ShowAllpritureEntity> showAllPritureEntitylist = new ArrayList<ShowAllpritureEntity>();
				// For example, dates A, A, B give row 1 with A in columns 1 and 2, and row 2 with
				// B in column 1. Five messages with one date give a full row followed by a row
				// with one image.
				for (int i = 0; chatmsgentitylist.size() > i; i++) {
					chatentity = chatmsgentitylist.get(i);
					if ("".equals(timeDate)) {
						timeDate = chatentity.getMsgDate();
					}
					if (!(timeDate.equals(chatentity.getMsgDate()))) {
						timeDate = chatentity.getMsgDate();
						// a full row was already added, so only close an unfinished one
						if (index != 0) {
							// Index 4 routes this message to case 4, which adds the partial row
							// before placing the message in column 1.
							index = 4;
						}
					}
					switch (index) {
					case 0://第一列
						entity = new ShowAllpritureEntity();
						entity.setPritrueBig1(chatentity.getNetImgUrl());
						entity.setPritrueSmall1(chatentity.getMsgContent());
						entity.setPritrueLocal1(chatentity.getLocImgUrl());
						entity.setTime1(chatentity.getMsgDate());
						// num keeps the message's position in the source list; the adapter passes
						// it to MorePritureShowActivity.uodatePager on click.
						entity.setNum1(i);
						entity.setLine1(line);
						entity.setShowFk1(1);
						index++;
						// The last message closes its row even when columns remain empty, and
						// index is reset so nothing adds the row again.
						if (chatmsgentitylist.size() == i+1) {
							index = 0;
							showAllPritureEntitylist.add(entity);
							line++;
						}
						break;
					case 1://第二列
						entity.setPritrueBig2(chatentity.getNetImgUrl());
						entity.setPritrueSmall2(chatentity.getMsgContent());
						entity.setPritrueLocal2(chatentity.getLocImgUrl());
						entity.setTime2(chatentity.getMsgDate());
						entity.setNum2(i);
						entity.setLine2(line);
						entity.setShowFk2(1);
						index++;
						if (chatmsgentitylist.size() == i+1) {
							index = 0;
							showAllPritureEntitylist.add(entity);
							line++;
						}
						break;
					case 2://第三列
						entity.setPritrueBig3(chatentity.getNetImgUrl());
						entity.setPritrueSmall3(chatentity.getMsgContent());
						entity.setPritrueLocal3(chatentity.getLocImgUrl());
						entity.setTime3(chatentity.getMsgDate());
						entity.setNum3(i);
						entity.setLine3(line);
						entity.setShowFk3(1);
						index++;
						if (chatmsgentitylist.size() == i+1) {
							index = 0;
							showAllPritureEntitylist.add(entity);
							line++;
						}
						break;
					case 3://第四列
						entity.setPritrueBig4(chatentity.getNetImgUrl());
						entity.setPritrueSmall4(chatentity.getMsgContent());
						entity.setPritrueLocal4(chatentity.getLocImgUrl());
						entity.setTime4(chatentity.getMsgDate());
						entity.setNum4(i);
						entity.setLine4(line);
						entity.setShowFk4(1);
						// The fourth column completes the row, and index 0 makes the next message
						// start a new entity.
						showAllPritureEntitylist.add(entity);
						index = 0;
						break;
					case 4:
						// date changed: close the current row and start a new one
						showAllPritureEntitylist.add(entity);
						line++;
						// The new row already holds this message in column 1, so the next message
						// with the same date goes to column 2.
						index = 1;
						entity = new ShowAllpritureEntity();
						entity.setPritrueBig1(chatentity.getNetImgUrl());
						entity.setPritrueSmall1(chatentity.getMsgContent());
						entity.setPritrueLocal1(chatentity.getLocImgUrl());
						entity.setTime1(chatentity.getMsgDate());
						entity.setNum1(i);
						entity.setShowFk1(1);
						if (chatmsgentitylist.size() == i+1) {
							index = 0;
							showAllPritureEntitylist.add(entity);
							line++;
						}
						break;
					default:
						break;
					}

				}
				// The list behind the ListView is changed only here, on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						if (adapter != null) {
							// This is the same list object the adapter was built with, so
							// appending to it and setting it again leaves the adapter pointing at
							// the filled list.
							ShowAllPritureActivity.this.showAllPritureEntitylist.addAll(showAllPritureEntitylist);
							adapter.setShowAllpritureEntities(ShowAllPritureActivity.this.showAllPritureEntitylist);
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Only the left toolbar button has its own action, which closes the screen.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
