/*
 * Lists the phone's contacts and, with a network connection, uploads their numbers and then asks
 * the server which contacts are registered users. readContacts fills two parallel lists, names and
 * numbers, which the contact list, the SMS invite and the name lookup for returned friends all
 * index the same way. The friend list is fetched whether the upload succeeds or fails, and
 * matching friends are drawn as rows inside the list header. Tapping a contact row opens an SMS
 * invite to that number.
 */
package com.syrotor.activitys.search_friend;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.InSportPhoneFriAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.json.PhoneBookFriendHandler;
import com.syrotor.json.UpLoadPhoneBookHandler;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.LogUtils;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;

/**
 * 手机通讯录：上传通讯录，列出已加入去动的联系人（可关注），其余联系人可发短信邀请
 */
public class PhoneBookActivity extends BaseActivity {

	private Context mContext;
	private ListView addres_book_list;
	private TextView address_book_title;
	private LinearLayout address_book_layout;
	/**通讯录联系人：名字、号码*/
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> numbers = new ArrayList<String>();
	private InSportPhoneFriAdapter friAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.phone_book);
		initView();
		readContacts();
		addres_book_list.setAdapter(new ContactsAdapter());
		// With no contacts or no network, nothing is sent and only the local list is shown.
		if (numbers.size() > 0 && checkNetwork()) {
			upLoadPhoneBook();
		}
	}

	private void initView() {
		Toolbar tools = new Toolbar(this);
		tools.setToolbarCentreText("手机通讯录");
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				MoveWays.getInstance(mContext).Out();
			}
		});
		addres_book_list = (ListView) findViewById(R.id.addres_book_list);
		View headView = LayoutInflater.from(mContext).inflate(R.layout.phonebook_head, null);
		address_book_title = (TextView) headView.findViewById(R.id.address_book_title);
		address_book_layout = (LinearLayout) headView.findViewById(R.id.address_book_layout);
		address_book_title.setVisibility(View.GONE);
		addres_book_list.addHeaderView(headView);
		addres_book_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0行是头部
				if (position > 0) {
					inviteBySms(numbers.get(position - 1));
				}
			}
		});
	}

	/**读取手机联系人*/
	private void readContacts() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String number = formatNumber(cursor.getString(1));
				// Empty numbers and repeats after formatting are skipped, so one contact with two
				// identical numbers is listed once.
				if (number.length() > 0 && !numbers.contains(number)) {
					String name = cursor.getString(0);
					// A contact with no display name uses its number, which keeps names free of
					// nulls for the adapter.
					names.add(name == null ? number : name);
					numbers.add(number);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PhoneBookActivity", "readContacts");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**去掉号码中的空格、横线和 +86*/
	private String formatNumber(String number) {
		if (number == null) {
			return "";
		}
		// Whitespace and dashes are removed before the prefix check: "+86 123-4567" gives
		// "+861234567" and then "1234567".
		number = number.replaceAll("[\\s-]", "");
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number;
	}

	/**联系人号码用|隔开*/
	private String joinNumbers() {
		// Joins the numbers with | and no separator at the ends: [a, b, c] gives "a|b|c".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numbers.size(); i++) {
			if (i > 0) {
				sb.append("|");
			}
			sb.append(numbers.get(i));
		}
		return sb.toString();
	}

	/**上传通讯录，再取通讯录中已注册的好友*/
	private void upLoadPhoneBook() {
		final String phoneBook = joinNumbers();
		SportQSportFriendsAPI.getInstance(mContext).getSi_we(phoneBook,
				new SportQApiCallBack.UploadPhoneBookDataListener() {
					@Override
					public void reqSuccess(UpLoadPhoneBookHandler.UpLoadPhoneBookResult t) {
						LogUtils.d("上传通讯录", t.getUpDateNum());
						// The same joined string is sent again for the lookup, so the reply lines
						// up with these numbers.
						getPhoneBookFriends(phoneBook);
					}

					@Override
					public void reqFail() {
						// A failed upload still goes on to the lookup.
						getPhoneBookFriends(phoneBook);
					}
				});
	}

	private void getPhoneBookFriends(String phoneBook) {
		SportQSportFriendsAPI.getInstance(mContext).getSi_rg(phoneBook,
				new SportQApiCallBack.GetPhoneBookFriendsListener() {
					@Override
					public void reqSuccess(PhoneBookFriendHandler.PhoneBookFriendResult t) {
						ArrayList<GetRegRecomFriendEntity> entities = t.getAttentionfriEntities();
						// Anything but an "OK" result, or no friends, leaves the header hidden.
						if (!"OK".equals(t.getResult()) || entities == null || entities.size() == 0) {
							return;
						}
						// strTel 解密后是与好友一一对应的号码（|隔开），用它找回通讯录中的名字
						String[] phones = t.getPhoneNum() == null ? new String[0] : t.getPhoneNum().split("\\|");
						for (int i = 0; i < entities.size(); i++) {
							String name = "";
							if (i < phones.length) {
								// The returned number is formatted like the local ones so "+86" or
								// dashed forms still match; with no match the raw number is shown.
								int index = numbers.indexOf(formatNumber(phones[i]));
								name = index >= 0 ? names.get(index) : phones[i];
							}
							entities.get(i).setPhoneName(name);
						}
						friAdapter = new InSportPhoneFriAdapter(mContext, entities);
						// Each change reported by the adapter rebuilds the header rows, so they
						// follow the adapter's data.
						friAdapter.registerDataSetObserver(new DataSetObserver() {
							@Override
							public void onChanged() {
								showInSportFriends();
							}
						});
						showInSportFriends();
					}

					@Override
					public void reqFail() {
					}
				});
	}

	/**头部列出已加入去动的联系人*/
	private void showInSportFriends() {
		// Rows are rebuilt from scratch each time; getView gets no recycled view, so each row is
		// newly made.
		address_book_layout.removeAllViews();
		for (int i = 0; i < friAdapter.getCount(); i++) {
			address_book_layout.addView(friAdapter.getView(i, null, address_book_layout));
		}
		// The section title shows only when at least one friend row exists.
		address_book_title.setVisibility(friAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**发短信邀请*/
	private void inviteBySms(String number) {
		// The smsto URI opens a messaging app addressed to this number.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", "爱运动，来去动，一起来玩吧! http://invite.example/share/"
				+ EncryptUtil.encryptBASE64(SportQApplication.getInstance().getUserID()).trim() + "/");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same as the toolbar's left button: finish, then the MoveWays exit step.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			MoveWays.getInstance(mContext).Out();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**通讯录联系人列表*/
	class ContactsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return names.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_book_item, null);
				holder = new ViewHolder();
				holder.color_image = (TextView) convertView.findViewById(R.id.color_image);
				holder.color_title = (TextView) convertView.findViewById(R.id.color_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = names.get(position);
			// The first character of the name is shown as the row's badge; an empty name leaves it
			// blank.
			holder.color_image.setText(name.length() > 0 ? name.substring(0, 1) : "");
			holder.color_title.setText(name + "  " + numbers.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView color_image;
			TextView color_title;
		}
	}
}
