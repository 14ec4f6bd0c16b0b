/*
 * Lets the user pick a person whose card will be shared in chat, then returns that person's id,
 * name, image url and atFlg to the caller in a RESULT_OK intent. The main list pages through the
 * user's relations from SportQIndividualHPageAPI, 50 per page, with the user's own entry placed
 * first; scrolling onto the footer row asks for the next page. The toolbar's right button opens a
 * search mode, which runs keyword searches through SportQRegisiterFlowAPI into a second list and
 * adapter. The back button and the cancel text both leave search mode before the screen can close.
 */
package com.syrotor.activitys.new_chatting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQIndividualHPageAPI;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetSearchFriendsListHandler;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.ToastConstantUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SelectShareCardPerson extends BaseActivity implements AbsListView.OnScrollListener {
	private Context mContext;
	private ListView friends_listview, search_friends_listview;
	private LinearLayout search_layout;
	private TextView no_samealerttext, mecool_toolbar_left_bg, click_no_search_text_rl, mecool_toolbar_rightbtn_bg, mecool_toolbar_title, search_img;
	private RelativeLayout no_samealerttext_rl;
	private EditText search_et;
	private ArrayList<FriendEntity> friendEntities = new ArrayList<FriendEntity>();
	private ArrayList<FriendEntity> searchFriendEntities = new ArrayList<FriendEntity>();
	/**
	 * Index of the last visible row, set by onScroll; it equals adapter.getCount() only when the
	 * footer row is on screen.
	 */
	private int lastItem;
	private SelectShareCardPersonAdapter adapter, adapterSearch;
	/**
	 * True while a page request started by scrolling is in flight, so further idle scroll states
	 * do not start another request.
	 */
	private boolean loaderMoreFlg = false;
	private String strSearchKey = null;
	private ProgressWheel chat_loader_icon, foorter_loader_icon;
	private View loadmore;
	/**
	 * Set once a page returns fewer than 50 entries or none; no more pages are requested after
	 * that.
	 */
	private boolean isFinish = false;
	private FriendEntity mineEntity = new FriendEntity();
	/**
	 * Prompt text of the last search that was sent; afterTextChanged hides the prompt when the
	 * typed text rebuilds this same string.
	 */
	private String saveStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting_share_card);
		mContext = this;
		SportQApplication.NotiyBoolean = true;
		setFirstItem();
		initView();
		loading();
	}

	/**
	 * Builds the current user's own entry from the application's UserInfoEntiy, storing a null
	 * atFlg as "0". The entry is put at the top of the list when the first page arrives.
	 */
	private void setFirstItem() {
		UserInfoEntiy me = SportQApplication.getInstance().getUserInfoEntiy();
		mineEntity.setFriendId(me.getUserId());
		mineEntity.setFriendName(me.getUserName());
		mineEntity.setImageurl(me.getImageurl());
		mineEntity.setThumburl(me.getThumburl());
		if (me.getAtFlg() != null) {
			mineEntity.setAtFlg(me.getAtFlg());
		} else {
			mineEntity.setAtFlg("0");
		}
	}

	private void initView() {
		friends_listview = (ListView) findViewById(R.id.listview);
		// Kept hidden until loadDataSuccess receives entries.
		friends_listview.setVisibility(View.INVISIBLE);
		search_friends_listview = (ListView) findViewById(R.id.search_friends_listview);

		mecool_toolbar_left_bg = (TextView) findViewById(R.id.mecool_toolbar_left_bg);
		mecool_toolbar_left_bg.setTypeface(SportQApplication.getInstance().getFontFace());
		mecool_toolbar_left_bg.setText(String.valueOf(SportQApplication.charArry[24]));
		mecool_toolbar_rightbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg);
		mecool_toolbar_rightbtn_bg.setTypeface(SportQApplication.getInstance().getFontFace());
		mecool_toolbar_rightbtn_bg.setText(String.valueOf(SportQApplication.charArry[22]));

		mecool_toolbar_title = (TextView) findViewById(R.id.mecool_toolbar_title);
		mecool_toolbar_title.setText(mContext.getResources().getString(R.string.select_card_title));

		search_layout = (LinearLayout) findViewById(R.id.search_layout);

		no_samealerttext = (TextView) findViewById(R.id.no_samealerttext);
		no_samealerttext_rl = (RelativeLayout) findViewById(R.id.no_samealerttext_rl);
		click_no_search_text_rl = (TextView) findViewById(R.id.click_no_search_text_rl);

		search_et = (EditText) findViewById(R.id.right_view_fri_search_et);
		search_et.setHint("搜索");
		searchbox();
		search_img = (TextView) findViewById(R.id.search_img);
		search_img.setTypeface(SportQApplication.getInstance().getFontFace());
		search_img.setText(String.valueOf(SportQApplication.charArry[22]));
		chat_loader_icon = (ProgressWheel) findViewById(R.id.chat_loader_icon);

		loadmore = LayoutInflater.from(mContext).inflate(R.layout.user_define_listview_footer, null);
		// 正在加载动画
		foorter_loader_icon = (ProgressWheel) loadmore.findViewById(R.id.foorter_loader_icon);
		// The footer spinner starts only if a network is present at this point; spin is not called
		// on it anywhere else.
		if (checkNetwork()) {
			foorter_loader_icon.spin();
			foorter_loader_icon.setVisibility(View.VISIBLE);
		}
		loadmore.setVisibility(View.GONE);
		// The footer is added before setAdapter, which older ListView versions require. Its row
		// sits at position adapter.getCount(), just past the last data row.
		friends_listview.addFooterView(loadmore);
		adapter = new SelectShareCardPersonAdapter(mContext, friendEntities);
		friends_listview.setAdapter(adapter);
		friends_listview.setOnScrollListener(this);

		adapterSearch = new SelectShareCardPersonAdapter(mContext, searchFriendEntities);
		search_friends_listview.setAdapter(adapterSearch);

		setClickAll();
	}

	private void setClickAll() {
		search_layout.setOnClickListener(this);
		no_samealerttext.setOnClickListener(this);
		no_samealerttext_rl.setOnClickListener(this);

		mecool_toolbar_left_bg.setOnClickListener(this);
		mecool_toolbar_rightbtn_bg.setOnClickListener(this);
		click_no_search_text_rl.setOnClickListener(this);

		friends_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on the footer row land at a position past the data and are ignored.
				if (position >= friendEntities.size()) {
					return;
				}
				String userId = friendEntities.get(position).getFriendId();
				String name = friendEntities.get(position).getFriendName();
				String imgUrl = friendEntities.get(position).getImageurl();
				String atFlg = friendEntities.get(position).getAtFlg();
				// When an entry has no full image url, the thumbnail url is returned instead.
				if (imgUrl == null) {
					imgUrl = friendEntities.get(position).getThumburl();
				}

				Intent intent = new Intent();
				intent.putExtra("chat.card.userid", userId);
				intent.putExtra("chat.card.username", name);
				intent.putExtra("chat.card.userimgurl", imgUrl);
				intent.putExtra("chat.card.atflg", atFlg);
				setResult(RESULT_OK, intent);
				finish();
				// Closes with the roll_down exit animation; the caller reads the chat.card.*
				// extras from the result.
				overridePendingTransition(0, R.anim.roll_down);
			}
		});

		search_friends_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The search list has no footer, so every position maps to an entry.
				String userId = searchFriendEntities.get(position).getFriendId();
				String name = searchFriendEntities.get(position).getFriendName();
				String imgUrl = searchFriendEntities.get(position).getImageurl();
				String atFlg = searchFriendEntities.get(position).getAtFlg();
				if (imgUrl == null) {
					imgUrl = searchFriendEntities.get(position).getThumburl();
				}

				Intent intent = new Intent();
				intent.putExtra("chat.card.userid", userId);
				intent.putExtra("chat.card.username", name);
				intent.putExtra("chat.card.userimgurl", imgUrl);
				intent.putExtra("chat.card.atflg", atFlg);
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, R.anim.roll_down);
			}
		});
	}

	// 打开键盘
	public void openKeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void searchbox() {
		search_et.setOnTouchListener(new android.view.View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				// Touching the box shows the search list and opens the keyboard; returning false
				// lets the EditText handle the touch as usual.
				case MotionEvent.ACTION_DOWN:
					search_et.requestFocus();
					search_et.setFocusable(true);
					openKeyboard(search_et);
					search_friends_listview.setVisibility(View.VISIBLE);
					break;
				}
				return false;
			}
		});
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				strSearchKey = search_et.getText().toString();
				// The prompt row offers a search for the typed text. For example, typing ab shows
				// the search_look_friends text followed by “ab”.
				no_samealerttext.setText(getResources().getString(R.string.search_look_friends) + "  “" + s + "”");

				if (s.length() < 1) {
					// With empty text in search mode (title hidden), the cancel text is shown
					// again and old search results are cleared.
					if (mecool_toolbar_title.getVisibility() != View.VISIBLE) {
						click_no_search_text_rl.setVisibility(View.VISIBLE);
					}
					no_samealerttext_rl.setVisibility(View.GONE);
					searchFriendEntities.clear();
					adapterSearch.notifyDataSetChanged();
				} else {
					click_no_search_text_rl.setVisibility(View.GONE);
					no_samealerttext_rl.setVisibility(View.VISIBLE);
				}
				// Hides the prompt when the text matches a search already sent. After searching
				// "abc", typing "abcd" and deleting the d rebuilds the saved prompt, so that
				// search is not offered twice.
				if (saveStr.equals(no_samealerttext.getText().toString())) {
					no_samealerttext_rl.setVisibility(View.GONE);
				}
			}
		});
	}

	private void loading() {
		// Without a network only a toast is shown and no page is requested, so the list stays
		// hidden.
		if (checkNetwork()) {
			chat_loader_icon.spin();
			chat_loader_icon.setVisibility(View.VISIBLE);
			loadData();
		} else {
			ToastConstantUtil.makeToast(mContext, no_network);
		}
	}

	private void loadData() {
		// The offset sent is the number of entries already held, which counts the own entry added
		// with the first page.
		SportQIndividualHPageAPI.getInstance(mContext).getUserFansRels(SportQApplication.getInstance().getUserID(), SportQApplication.getInstance().getUserID(), "0",
				String.valueOf(friendEntities.size()), new SportQApiCallBack.GetUserFansListListener() {

					@Override
					public void reqSuccess(GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
						if (friendDataResult != null) {
							loaderMoreFlg = false;
							loadDataSuccess(friendDataResult);
						}
					}

					@Override
					public void reqFail() {
						ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
						chat_loader_icon.stopSpinning();
						chat_loader_icon.setVisibility(View.GONE);
						// Clearing the flag and hiding the footer lets a later scroll to the
						// bottom try the page again.
						loaderMoreFlg = false;
						loadmore.setVisibility(View.GONE);
					}
				});
	}

	private void loadDataSuccess(GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
		chat_loader_icon.stopSpinning();
		chat_loader_icon.setVisibility(View.GONE);
		loadmore.setVisibility(View.VISIBLE);
		if (friendDataResult != null) {
			ArrayList<FriendEntity> entity = friendDataResult.getFriendDataEntities();
			if (entity != null && entity.size() > 0) {
				// The own entry is added only while the list is empty, that is with the first
				// non-empty page, so it is not repeated on later pages.
				if (friendEntities.size() == 0) {
					friendEntities.add(mineEntity);
				}
				friendEntities.addAll(entity);
				adapter.notifyDataSetChanged();
				friends_listview.setVisibility(View.VISIBLE);

				// A short page marks the end. With 50 per page, a page of 30 sets isFinish and
				// drops the footer, so onScrollStateChanged can no longer reach it.
				if (entity.size() < 50) {
					isFinish = true;
					friends_listview.removeFooterView(loadmore);
				}
			} else {
				isFinish = true;
				friends_listview.removeFooterView(loadmore);
			}
		}
	}

	public synchronized void getSearchResult(String strKey, String strWbObj) {
		if (checkNetwork()) {
			// Results are appended, offset by the current size of searchFriendEntities. onClick
			// clears the list first, so each new search starts at offset "0".
			SportQRegisiterFlowAPI.getInstance(mContext).getSearchResult(strKey, strWbObj, String.valueOf(searchFriendEntities.size()), new SportQApiCallBack.SearchAllFriendsListener() {
				@Override
				public void reqSuccess(GetSearchFriendsListHandler.SearchFriDateResult searchFriDateResult) {
					if (searchFriDateResult != null) {
						try {
							ArrayList<FriendEntity> fEntity = searchFriDateResult.getSearchFriDateEntites();
							if (fEntity.size() > 0) {
								for (int i = 0; i < fEntity.size(); i++) {
									searchFriendEntities.add(fEntity.get(i));
								}
							} else {
								// An empty page only shows a toast; the list keeps its contents.
								Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0076), Toast.LENGTH_SHORT).show();
							}
							adapterSearch.notifyDataSetChanged();
							// 取消加载动画
							chat_loader_icon.stopSpinning();
							chat_loader_icon.setVisibility(View.GONE);
						} catch (Exception ex) {
							SportQApplication.reortError(ex, "RightSptInfoActivity", " 异步加载附近人的数据getSearchResult");
							ex.printStackTrace();
						}
					}
				}

				@Override
				public void reqFail() {
					chat_loader_icon.stopSpinning();
					chat_loader_icon.setVisibility(View.GONE);
					Toast.makeText(mContext, getResources().getString(R.string.MSG_Q0024), Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			chat_loader_icon.stopSpinning();
			chat_loader_icon.setVisibility(View.GONE);
			ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0024));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_left_bg:
			back();
			break;
		// Enters search mode by hiding the title and right button; back() checks the right
		// button's visibility to tell search mode apart.
		case R.id.mecool_toolbar_rightbtn_bg:
			mecool_toolbar_title.setVisibility(View.GONE);
			mecool_toolbar_rightbtn_bg.setVisibility(View.GONE);
			click_no_search_text_rl.setVisibility(View.VISIBLE);
			search_friends_listview.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.VISIBLE);
			search_et.setFocusable(true);
			search_et.requestFocus();
			openKeyboard();
			break;
		case R.id.no_samealerttext:
			// Starts a new search for the typed key. saveStr records this prompt so it is hidden
			// if the same text is typed again, and the keyboard and prompt are put away while the
			// spinner runs.
			searchFriendEntities.clear();
			adapterSearch.notifyDataSetChanged();
			saveStr = no_samealerttext.getText().toString();
			chat_loader_icon.spin();
			chat_loader_icon.setVisibility(View.VISIBLE);
			closeKeyboard(search_et);
			no_samealerttext_rl.setVisibility(View.GONE);
			getSearchResult(strSearchKey, "2");
			break;
		case R.id.click_no_search_text_rl:
			searchStrNull();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, a first visible row of 40 with 12 visible rows gives lastItem 51, which is
		// the footer's position when 51 entries are loaded.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Fires only when scrolling stops with the footer row visible and no request in
			// flight. Once isFinish is set, the footer is removed and no further load starts.
			if (lastItem == adapter.getCount() && !loaderMoreFlg) {
				loaderMoreFlg = true;
				loadmore.setVisibility(View.VISIBLE);
				if (!isFinish) {
					loadmore.setVisibility(View.VISIBLE);
					loadData();
				}
			}
			break;
		}
	}

	private void back() {
		// The right button is visible only outside search mode. So the first back press leaves
		// search mode, and the next press closes the screen.
		if (mecool_toolbar_rightbtn_bg.getVisibility() == View.VISIBLE) {
			finish();
			overridePendingTransition(0, R.anim.roll_down);
		} else {
			searchStrNull();
		}
	}

	/**
	 * Leaves search mode by restoring the title, right button and main list and hiding the search
	 * views and spinner. It also clears the box, which through afterTextChanged empties the search
	 * results.
	 */
	private void searchStrNull() {
		chat_loader_icon.stopSpinning();
		chat_loader_icon.setVisibility(View.GONE);
		no_samealerttext_rl.setVisibility(View.GONE);
		mecool_toolbar_title.setVisibility(View.VISIBLE);
		click_no_search_text_rl.setVisibility(View.GONE);
		mecool_toolbar_rightbtn_bg.setVisibility(View.VISIBLE);
		search_friends_listview.setVisibility(View.GONE);
		search_layout.setVisibility(View.GONE);
		friends_listview.setVisibility(View.VISIBLE);
		search_et.setText("");
		closeKeyboard(search_et);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes through back(), and the superclass onKeyDown is skipped for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}
}
