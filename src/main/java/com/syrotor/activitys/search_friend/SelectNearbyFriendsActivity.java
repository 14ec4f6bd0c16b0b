/*
 * Shows nearby users, loaded page by page from a location-based request, and lets the user tick up
 * to ten of them. The ticked ids, their names and ids, and the full loaded list go back to the
 * calling screen. On start it reads any earlier selection from the starting intent, shows a
 * spinner and, if the network is available, restarts GPS. Each location fix triggers a request
 * whose results are added to one shared list, which the inner adapter shows. Tapping a row toggles
 * that user in the selected id list and in the parallel name and id lists, and the finish button
 * label shows the count.
 */
package com.syrotor.activitys.search_friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQNearlyModelAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetNearbyPeopleListHandler;
import com.syrotor.model.entity.NearUserEntity;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.ImgViewIcon;

import java.util.ArrayList;

/**
 * 
 * 指定附近的人类
 * 
 */
public class SelectNearbyFriendsActivity extends BaseActivity {

	private ProgressWheel loader_icon;

	private Context context;

	private SelectNearbyFriendsAdapter adapter;
	/**
	 * Holds every page of results in load order. Its size is the paging offset for the next
	 * request, and the adapter reads it directly.
	 */
	private ArrayList<NearUserEntity> userNearbyPeopleList = new ArrayList<NearUserEntity>();

	/**
	 * title右侧完成按钮
	 */
	private TextView select_right_btn;

	private ListView listview;

	/**
	 * Ids of the ticked users. It is replaced by the list passed in under "selected.id", and row
	 * taps cap it at ten.
	 */
	private ArrayList<String> selectedId = new ArrayList<String>();

	/**
	 * Sent as the sex filter of every nearby request.
	 */
	private String searchSex = "2";

	public final static String XML_FILENAME = "mylocation";

	public final static String MY_CITY = "mycity";
	
	/**
	 * Holds "have.data", "no.data" or "clear.all". It starts from whether the caller passed any
	 * selected ids. On finish it becomes "clear.all" only when the caller passed ids and none
	 * remain.
	 */
	private String strDataFlg;
	
	/**
	 * Names and ids of ticked users, kept side by side by index. When an intent exists, both are
	 * replaced by the intent's lists, and both are returned on finish.
	 */
	private ArrayList<String> choiseNameList=new ArrayList<String>();
	private ArrayList<String> choiseIdList=new ArrayList<String>();

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.select_nearby_friends);
		initControl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_right_btn:
			finishBtnClickAction();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 重新获取GPS，并加载数据
	 */
	private void gpsResetAndLoad() {
		// The listener calls loading on every location it receives, so each fix sends another
		// request that appends a page.
		SportQApplication.getInstance().gpsLocationStart(
				new GpsLocationListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onReceiveLocation() {
						loading();
					}
				});
	}

	// 请求附件的人
	private synchronized void loading() {
		// Without network no request is sent; only the spinner is stopped and hidden.
		if (checkNetwork()) {

			SharedPreferences settings = context.getSharedPreferences(
					XML_FILENAME, Context.MODE_PRIVATE);
			// Reads the city stored under "mycity" in the "mylocation" preferences, defaulting to
			// "未知".
			String currentCity = settings.getString(MY_CITY, "未知");

			// 分页的开始位置
			String strBRow = "0";
			// Before the first non-empty page the adapter is null, so the offset is "0". After
			// that it is the count already loaded: with 20 users loaded, the next request starts
			// at "20".
			if ((adapter != null)) {
				strBRow = String.valueOf(userNearbyPeopleList.size());
			}

			SportQNearlyModelAPI.getInstance(mContext).getNp_b(
					SharePreferenceUtil.getlongitude(context),
					SharePreferenceUtil.getLatitude(context), searchSex,
					currentCity, strBRow, new SportQApiCallBack.GetNearbyFriendListener() {

						@Override
						public void reqSuccess(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
							// A null result goes nowhere, and the spinner stays up because only
							// loadDataSuccess and reqFail hide it.
							if (nearPDateResult != null) {
								loadDataSuccess(nearPDateResult);
							}
						}

						@Override
						public void reqFail() {
							Toast.makeText(context, R.string.MSG_Q0368,
									Toast.LENGTH_SHORT).show();
							loader_icon.stopSpinning();
							loader_icon.setVisibility(View.GONE);
						}
					}, "1");
		} else {
			loader_icon.stopSpinning();
			loader_icon.setVisibility(View.GONE);
		}

	}

	private void loadDataSuccess(GetNearbyPeopleListHandler.NearPDateResult nearPDateResult) {
		if (nearPDateResult != null) {
			try {
				ArrayList<NearUserEntity> npEntity = nearPDateResult
						.getNearPDateEntites();

				// An empty page adds nothing and leaves the adapter and label as they are, but the
				// spinner is still hidden below.
				if ((npEntity != null) && (npEntity.size() > 0)) {
					userNearbyPeopleList.addAll(npEntity);
					// The first non-empty page creates and attaches the adapter. Later pages only
					// notify it, since it reads the shared list.
					if (adapter == null) {
						adapter = new SelectNearbyFriendsAdapter();
						listview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					showFinishHintChoiseNum();
				}

				// The list view is made visible once at least one user has been loaded.
				if ((userNearbyPeopleList.size() != 0)) {
					listview.setVisibility(View.VISIBLE);
				}

				loader_icon.stopSpinning();
				loader_icon.setVisibility(View.GONE);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * 显示已选的个数标记
	 */
	private void showFinishHintChoiseNum() {
		// With three ids selected the label reads "完成(3/10)".
		if ((selectedId == null) || (selectedId.isEmpty())) {
			select_right_btn.setText("完成");
		} else {
			select_right_btn
					.setText("完成" + "(" + selectedId.size() + "/10" + ")");
		}
	}

	/**
	 * 完成按钮点击事件
	 */
	private void finishBtnClickAction() {
		Intent intent = new Intent();
		intent.putExtra("choise.list", selectedId);
		intent.putExtra("choise.username.list", choiseNameList);
		intent.putExtra("choise.userid.list", choiseIdList);
		
		// The caller passed ids ("have.data") and the user cleared them all, so the result is
		// marked to clear. If the caller passed none, the marker stays "no.data" and no clear flag
		// is sent.
		if ((selectedId == null) || (selectedId.isEmpty())) {
			if (!"no.data".equals(strDataFlg)) {

				strDataFlg = "clear.all";

			} 
		} 
		
		if ("clear.all".equals(strDataFlg)) {
			intent.putExtra("clear.flg", "true");
		}
		
		
		// The whole loaded list is returned as well, selected or not.
		intent.putExtra("all.list", userNearbyPeopleList);
		
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.roll_down);
	}

	public void initControl() {
		if(getIntent()!= null){
			// Ids the caller had already selected; a missing extra becomes an empty list.
			selectedId = (ArrayList<String>) getIntent().getSerializableExtra("selected.id");
			if (selectedId == null) {
				selectedId = new ArrayList<String>();
			}
			
			if ((selectedId != null) && (!selectedId.isEmpty()) ) {
				strDataFlg="have.data";
			}else{
				strDataFlg="no.data";
			}
			
			choiseNameList=getIntent().getStringArrayListExtra("choise.username.list");
			choiseIdList=getIntent().getStringArrayListExtra("choise.userid.list");
		}

		

		select_right_btn = (TextView) findViewById(R.id.select_right_btn);
		select_right_btn.setOnClickListener(this);
		select_right_btn.setText("完成");

		loader_icon = (ProgressWheel) findViewById(R.id.loader_icon);
		loader_icon.spin();
		loader_icon.setVisibility(View.VISIBLE);

		listview = (ListView) findViewById(R.id.nearby_friends_listview);

		// Without network only a toast is shown, and the spinner keeps spinning.
		if (checkNetwork()) {
			gpsResetAndLoad();
		} else {
			ToastConstantUtil.showShortText(SportQApplication.mContext,
					getResources().getString(R.string.MSG_Q0024));
		}

	}

	/**
	 * 附近的人界面的适配器
	 * 
	 */
	class SelectNearbyFriendsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return userNearbyPeopleList.size();
		}

		@Override
		public Object getItem(int position) {
			return userNearbyPeopleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View newView = convertView;
			ViewHolder holder;
			NearUserEntity itemEntity = userNearbyPeopleList.get(position);
			// A new row inflates the item layout and stores its views in a ViewHolder tag. A
			// recycled row reuses the tagged holder.
			if (newView == null) {
				holder = new ViewHolder();

				newView = LayoutInflater.from(mContext).inflate(
						R.layout.select_nearby_friends_item, null);


				holder.friend_name = (TextView) newView
						.findViewById(R.id.friend_name);
				holder.friend_distance = (TextView) newView
						.findViewById(R.id.friend_distance);
				holder.check_select_state = (ImageView) newView
						.findViewById(R.id.check_select_state);
				holder.np_img = new ImgViewIcon(newView);
				
				newView.setTag(holder);

			} else {
				holder = (ViewHolder) newView.getTag();
			}

			// Binding runs on every getView call, so recycled rows show the state of their new
			// position.
			setDataFromPage(itemEntity, position, holder);

			// The click listener is set again on every bind so it captures the entity and holder
			// of the current position, not a recycled one.
			controlClickAction(itemEntity, newView, position, holder);

			return newView;
		}

		public void setDataFromPage(NearUserEntity itemEntity, int position,
				ViewHolder holder) {
			// 设置头像，个性图等
			int imageSize = (int) (SportQApplication.displayWidth * 0.1);
			String imgUrl = itemEntity.getsUImg();

			// The icon size is a tenth of the display width: a display 1080 pixels wide gives 108.
			holder.np_img.setLayoutVisibility(   userNearbyPeopleList.get(position).getAtFlg() , imageSize, imgUrl, OtherToolsUtil.dip2px(mContext, 15));
			
			

			// 设置姓名
			String npName = itemEntity.getsName();
			if (!StringUtils.isNull(npName)) {
				holder.friend_name.setText(SmileyParser.getInstance(mContext)
						.addSmileySpans(npName));
			} else {
				holder.friend_name.setText("");
			}

			String strItemUserId = itemEntity.getsUId();
			// 设置选中状态
			checkShowStatus(strItemUserId, itemEntity, holder, "0");
		}

		/**
		 * With type "0" (initial bind) the row shows a tick if its id is selected. With type "1"
		 * (tap) the state flips and the three selection lists are updated. Ticked rows show the
		 * tick and hide the distance; unticked rows do the reverse.
		 */
		private void checkShowStatus(String strItemUserId,
				NearUserEntity itemEntity, ViewHolder holder,
				String strClickType) {
			boolean bcheckflg = selectedId.contains(strItemUserId);
			boolean checkFlg = false;

			if ("0".equals(strClickType)) {
				// 初始加载的是否勾选哨兵
				checkFlg = bcheckflg;
			} else {
				// 点击的是否勾选哨兵
				if (!bcheckflg) {
					checkFlg = true;

				} else {
					checkFlg = false;
				}
			}

			if (checkFlg) {

				// The cap applies only to taps. Tapping an unticked row when ten are already
				// selected shows a toast and changes nothing. A longer list from the caller still
				// shows every tick on bind.
				if ((selectedId.size() >= 10) && ("1".equals(strClickType))) {
					ToastConstantUtil.showLongText(mContext, "你最多只能选择10名动友");
				} else {

					holder.check_select_state
							.setImageResource(R.drawable.checkbox_click);
					holder.check_select_state.setVisibility(View.VISIBLE);
					holder.friend_distance.setVisibility(View.GONE);

					if ("1".equals(strClickType)) {
						selectedId.add(strItemUserId);
						choiseNameList.add(itemEntity.getsName());
						choiseIdList.add(strItemUserId);
						
					}

				}

			} else {

				// Unticked rows show the formatted distance instead of the tick, or empty text
				// when formatting gives nothing.
				String strDist = MathUtils.getNpDist3(String
						.valueOf(itemEntity.getsDist()));
				holder.friend_distance.setVisibility(View.VISIBLE);
				holder.check_select_state.setVisibility(View.GONE);

				if (!StringUtils.isNull(strDist)) {
					holder.friend_distance.setText(strDist);
				} else {
					holder.friend_distance.setText("");
				}

				if ("1".equals(strClickType)) {
					
					// On untick, the name at the index where the id matches in choiseIdList is
					// removed first. Then the id is removed from both id lists, so names stay
					// aligned with ids by position.
					for (int i = 0; i < choiseIdList.size(); i++) {
						if (strItemUserId.equals(choiseIdList.get(i))) {
							choiseNameList.remove(i);
						}
					}	
					choiseIdList.remove(strItemUserId);
					selectedId.remove(strItemUserId);
					
				}
			}

		}

		private void controlClickAction(final NearUserEntity itemEntity,
				View newView, int position, final ViewHolder holder) {
			if (newView != null) {
				newView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id is read from the captured entity when tapped, and the finish
						// label is refreshed after the toggle.
						String strUserId = itemEntity.getsUId();
						checkShowStatus(strUserId, itemEntity, holder, "1");
						showFinishHintChoiseNum();
					}
				});
			}
		}
	}

	class ViewHolder {

		ImgViewIcon np_img;
		TextView friend_name;
		TextView friend_distance;
		ImageView check_select_state;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the same roll-down animation as the finish button but sets no result,
		// so the caller gets no selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.roll_down);
		}
		return super.onKeyDown(keyCode, event);
	}

}
