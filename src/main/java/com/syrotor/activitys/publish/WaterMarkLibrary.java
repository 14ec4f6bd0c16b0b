/*
 * A screen that lists the stored watermarks for the user to pick one. All watermarks come from
 * WaterMarkDB and are sorted by numeric ID from largest to smallest. Two sublists are also built
 * from the same entries: recently used, from a preference, and hot, from SuperWaterMarkDB. All
 * three go to WaterMarkLibraryAdapter. Tapping a watermark sends its url, label and ID back to the
 * caller with RESULT_OK and closes the screen. initControl has to run before initLayout because it
 * creates the databases and views that initLayout uses.
 */
package com.syrotor.activitys.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.WaterMarkLibraryAdapter;
import com.syrotor.db.SuperWaterMarkDB;
import com.syrotor.db.WaterMarkDB;
import com.syrotor.model.entity.ALLWaterMarkEntity;
import com.syrotor.model.entity.WaterMarkEntity;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

public class WaterMarkLibrary extends BaseActivity implements WaterMarkLibraryAdapter.WMClickListener {
	private TextView return_btn;
	private WaterMarkDB waterMarkDB;
	private ListView listview;
	/**
	 * This list is sorted in place, so the adapter gets it already in sorted order.
	 */
	private ArrayList<WaterMarkEntity> aList;
	private WaterMarkLibraryAdapter adapter;
	private SuperWaterMarkDB superWaterMarkDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watermark_library);
		initControl();
		initLayout();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			// An enter animation of 0 means only the closing screen's slide-out plays.
			overridePendingTransition(0, R.anim.pub_img_left_out);
			break;
		default:
			break;
		}
	}

	private void initLayout() {
		// If there are no entries, the method returns early and the list view never gets an
		// adapter.
		aList = waterMarkDB.getWaterMarkInfo("");
		if (aList == null || aList.size() == 0) {
			return;
		}
		sortAllData();
		String strRecentlyWM = SharePreferenceUtil.getRecentlyWatermark(this);
		ALLWaterMarkEntity entity = superWaterMarkDB.getWaterMarkInfo();
		// 最近使用列表
		ArrayList<WaterMarkEntity> recentlyWMList = new ArrayList<WaterMarkEntity>();
		if (!StringUtils.isNull(strRecentlyWM)) {
			// Recent IDs are separated by "±". The list keeps their stored order and skips any ID
			// that is not in aList. Hot IDs below are handled the same way, but separated by
			// commas.
			String[] list = strRecentlyWM.split("±");
			for (String strWmId : list) {
				for (int i = 0; i < aList.size(); i++) {
					if (strWmId.equals(aList.get(i).getWmId())) {
						recentlyWMList.add(aList.get(i));
						break;
					}
				}
			}
		}
		String strHotId = entity.getHotId();
		// 热门列表
		ArrayList<WaterMarkEntity> hotList = new ArrayList<WaterMarkEntity>();
		if (!StringUtils.isNull(strHotId)) {
			String[] list = strHotId.split(",");
			for (String strWmId : list) {
				for (int i = 0; i < aList.size(); i++) {
					if (strWmId.equals(aList.get(i).getWmId())) {
						hotList.add(aList.get(i));
						break;
					}
				}
			}
		}
		if (adapter == null) {
			adapter = new WaterMarkLibraryAdapter(this, aList, hotList, recentlyWMList);
			adapter.setListener(this);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 按照水印ID从大到小排序
	 */
	private void sortAllData() {
		// Insertion sort from largest to smallest. IDs [3, 7, 5] go through [3], then [7, 3], then
		// [7, 5, 3]. A value equal to one already in the list goes after it.
		ArrayList<Integer> iList = waterMarkDB.getWmidInfo();
		if (iList == null || iList.isEmpty()) {
			return;
		}
		ArrayList<Integer> itemList = new ArrayList<Integer>();
		boolean inputFlg = true;
		for (Integer index : iList) {
			inputFlg = true;
			if (itemList.size() == 0) {
				itemList.add(index);
				continue;
			}
			for (int i = 0; i < itemList.size(); i++) {
				if (index.intValue() > itemList.get(i).intValue()) {
					itemList.add(i, index);
					inputFlg = false;
					break;
				}
			}
			if (inputFlg) {
				itemList.add(index);
			}
		}
		// Each sorted ID is matched by its decimal string to the first entity with that wmId.
		// Entities whose ID is not returned by getWmidInfo are dropped from the list.
		ArrayList<WaterMarkEntity> allList = new ArrayList<WaterMarkEntity>();
		for (int i = 0; i < itemList.size(); i++) {
			String index = String.valueOf(itemList.get(i));
			for (WaterMarkEntity mEntity : aList) {
				if (index.equals(mEntity.getWmId())) {
					allList.add(mEntity);
					break;
				}
			}
		}
		// The list is cleared and refilled rather than replaced, so any code holding aList sees
		// the new order.
		aList.clear();
		aList.addAll(allList);
	}

	/**
	 * Builds both databases and sets up the back button, which shows glyph 24 from the application
	 * font.
	 */
	private void initControl() {
		waterMarkDB = new WaterMarkDB(this);
		superWaterMarkDB = new SuperWaterMarkDB(this);
		listview = (ListView) this.findViewById(R.id.listview);
		return_btn = (TextView) this.findViewById(R.id.return_btn);
		return_btn.setTypeface(SportQApplication.getInstance().getFontFace());// 为按钮设置字体
		return_btn.setText(String.valueOf(SportQApplication.charArry[24]));
		return_btn.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same slide-out as the
		// return button. Returning false leaves every key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		return false;
	}

	@Override
	public void waterMarkClick(String strMUrl, String strMLabel, String strWMID) {
		// The caller reads these extras under the keys "url", "label" and "strWmId".
		Intent intent = new Intent();
		intent.putExtra("url", strMUrl);
		intent.putExtra("label", strMLabel);
		intent.putExtra("strWmId", strWMID);
		LogUtils.e(strWMID);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.pub_img_left_out);
	}

}
