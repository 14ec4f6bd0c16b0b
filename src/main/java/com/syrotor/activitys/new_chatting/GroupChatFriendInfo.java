/*
 * Lists the members of one chat group so the user can choose whom to remind, and returns the
 * chosen name to the calling screen. onCreate reads the "group_id" extra, loads that group's
 * members from GroupUserDB into a GroupFriendsAdapter, and attaches a TextWatcher that queries the
 * database on each edit. The toolbar's right button switches into search mode by hiding the title
 * and that button and showing the search bar and cover. onKeyDown() uses the right button's
 * visibility to decide between leaving search mode and closing the screen. A click on a search row
 * sends the trimmed name plus a trailing space back through backUp as the "strFri" result.
 */
package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.db.GroupUserDB;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

public class GroupChatFriendInfo extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the "group_id" extra; when StringUtils.isNull reports it empty, no member list is
	 * loaded.
	 */
	private String groupId;
	// 返回键
	private TextView mecool_toolbar_left_bg;
	// 右键
	private TextView mecool_toolbar_rightbtn_bg;
	private ListView friends_listview;
	private TextView search_img;
	private View cover;
	private EditText search_et;
	private GroupFriendsAdapter adapter;
	private LinearLayout search_layout;
	private TextView mecool_toolbar_title;
	private ArrayList<ChatGroupEntity> userList, searchList;

	private ListView search_friends_listview;
	private String keyword;
	private Context mContext;
	/**
	 * Last name picked from the search results, set by the row click in SearchAdapter.
	 */
	private String strFri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before getFriendsInfo and the adapters run, since they use it for database
		// and inflater access.
		mContext = this;
		Intent intent = getIntent();
		groupId = intent.getStringExtra("group_id");
		// The layout must be set before initView, which looks up every view by id.
		setContentView(R.layout.group_friend_layout);
		SportQApplication.NotiyBoolean = true;
		// initView runs first because getFriendsInfo needs friends_listview and editOnclick needs
		// search_et.
		initView();
		getFriendsInfo();
		editOnclick();

	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	/**
	 * 回退
	 */
	public void backUp(String strFri) {
		// The screen only closes with a result when a non-empty name is given; otherwise nothing
		// happens.
		if (!StringUtils.isNull(strFri)) {
			Bundle bundle = new Bundle();
			bundle.putString("strFri", strFri);
			Intent intent1 = new Intent();
			intent1.putExtras(bundle);
			this.setResult(RESULT_OK, intent1);
			this.finish();
			// Called after finish so that this screen leaves with the roll_down animation and no
			// entry animation.
			overridePendingTransition(0, R.anim.roll_down);
		}
	}

	private void initView() {
		friends_listview = (ListView) findViewById(R.id.friends_listview);
		search_friends_listview = (ListView) findViewById(R.id.search_friends_listview);
		cover = findViewById(R.id.cover);
		cover.setOnClickListener(this);

		mecool_toolbar_left_bg = (TextView) findViewById(R.id.mecool_toolbar_left_bg);
		mecool_toolbar_left_bg.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The toolbar glyphs come from the application's icon font, picked by index into charArry.
		mecool_toolbar_left_bg.setText(String
				.valueOf(SportQApplication.charArry[24]));

		mecool_toolbar_rightbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg);
		mecool_toolbar_rightbtn_bg.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mecool_toolbar_rightbtn_bg.setText(String
				.valueOf(SportQApplication.charArry[22]));

		mecool_toolbar_title = (TextView) findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_title.setText("选择提醒的人");

		search_layout = (LinearLayout) findViewById(R.id.search_layout);

		search_et = (EditText) findViewById(R.id.right_view_fri_search_et);
		search_et.setHint("搜索");
		search_img = (TextView) findViewById(R.id.search_img);
		search_img.setTypeface(SportQApplication.getInstance().getFontFace());
		search_img.setText(String.valueOf(SportQApplication.charArry[22]));

		// The cover and both toolbar buttons are all handled by onClick below.
		mecool_toolbar_left_bg.setOnClickListener(this);
		mecool_toolbar_rightbtn_bg.setOnClickListener(this);
	}

	private void getFriendsInfo() {
		if (!StringUtils.isNull(groupId)) {
			userList = GroupUserDB.getInstance(mContext).findGroupUserList1(
					groupId);
			// With a null or empty result no adapter is set, so the main list stays empty.
			if (userList != null && userList.size() > 0) {
				adapter = new GroupFriendsAdapter(mContext, userList);
				adapter.setActivity(this);
				friends_listview.setAdapter(adapter);
			}
		}

	}

	private void editOnclick() {

		search_et.addTextChangedListener(new TextWatcher() {
			CharSequence temp = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				temp = s.toString();
				// Clearing the field hides the results and shows the cover again.
				if (temp.length() > 0) {
					keyword = search_et.getText().toString();
					// Every edit runs a fresh database query and builds a new SearchAdapter;
					// earlier results are not reused.
					searchList = GroupUserDB.getInstance(mContext)
							.getFriendList(groupId, keyword);
					// When nothing matches, the results list is hidden and the cover shown again.
					if (searchList != null && searchList.size() > 0) {
						SearchAdapter searchAdapter = new SearchAdapter(
								searchList);
						search_friends_listview.setVisibility(View.VISIBLE);
						search_friends_listview.setAdapter(searchAdapter);
						cover.setVisibility(View.GONE);
					} else {
						cover.setVisibility(View.VISIBLE);
						search_friends_listview.setVisibility(View.GONE);
					}
				} else {
					cover.setVisibility(View.VISIBLE);
					search_friends_listview.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyDown();
			return true;
		}
		// Only back is consumed here; other keys reach the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_left_bg:
			onKeyDown();
			break;
		case R.id.mecool_toolbar_rightbtn_bg:
			mecool_toolbar_title.setVisibility(View.GONE);
			mecool_toolbar_rightbtn_bg.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			cover.setVisibility(View.VISIBLE);
			// Clearing the text fires afterTextChanged with an empty string, which hides any
			// results left from an earlier search.
			search_et.setFocusable(true);
			search_et.requestFocus();
			search_et.setText("");
			openKeyboard();
			break;
		case R.id.cover:
			// Tapping the cover behaves like back and leaves search mode.
			onKeyDown();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回
	 */
	private void onKeyDown() {
		// A visible right button means search mode is off, so back closes the screen; otherwise
		// back only restores the normal toolbar.
		if (mecool_toolbar_rightbtn_bg.getVisibility() == View.VISIBLE) {
			GroupChatFriendInfo.this.finish();
			overridePendingTransition(0, R.anim.roll_down);
		} else {
			mecool_toolbar_title.setVisibility(View.VISIBLE);
			mecool_toolbar_rightbtn_bg.setVisibility(View.VISIBLE);
			search_friends_listview.setVisibility(View.GONE);
			search_layout.setVisibility(View.GONE);
			cover.setVisibility(View.GONE);
			// The keyboard opened when search mode began is closed here.
			closeKeyboard(search_et);
		}
	}

	class SearchAdapter extends BaseAdapter {

		private ArrayList<ChatGroupEntity> searchList;
		/**
		 * Avatar size is a tenth of the display width, for example 1080 px wide gives 108 px.
		 */
		private int imageSize = (int) (SportQApplication.displayWidth * 0.1);

		public SearchAdapter(ArrayList<ChatGroupEntity> searchList) {
			this.searchList = searchList;
		}

		@Override
		public int getCount() {
			return searchList.size();
		}

		@Override
		public Object getItem(int position) {
			return searchList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already holds its ViewHolder in its tag, so the views are only looked
			// up on first inflation.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_result_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.friends_item_name1);
				holder.imgViewIcon = new ImgViewIcon(convertView);
				holder.list_item = (RelativeLayout) convertView
						.findViewById(R.id.list_item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ChatGroupEntity friendEntity = searchList.get(position);
			String strImgURL = friendEntity.getUserPhoto();
			// Each bind passes the avatar size, photo URL and a 15 dp value converted to pixels,
			// so recycled rows never keep the previous user's image.
			holder.imgViewIcon.setLayoutVisibility(friendEntity.getIdent(),
					imageSize, strImgURL,
					OtherToolsUtil.dip2px(mContext, 15.0F));
			holder.name.setText(SmileyParser.getInstance(mContext)
					.addSmileySpans(friendEntity.getUserName()));
			// The listener is replaced on every bind so that a recycled row acts on its current
			// entity.
			holder.list_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					strFri = friendEntity.getUserName().trim();
					// The name is trimmed before one space is appended, so " Tom " becomes "Tom ".
					backUp(strFri + " ");
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so that getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			TextView name;
			ImgViewIcon imgViewIcon;
			RelativeLayout list_item;
		}
	}
}
