/*
 * Shows a paged list of sport courses fetched from the server and opens a tapped course in
 * WebUrlActivity. Each request goes through getDataFromService, whose success path runs
 * setDataForPage and then convertData. gList is the list the adapter displays, and every page is
 * appended to it. When the screen is started with a target position, pages are fetched one after
 * another until enough rows lie past that position, and then the list jumps there. refreshFlg,
 * loaderMoreFlg and haveDataFlg are shared by the refresh and load-more callbacks: they block a
 * second load-more while one is running and stop paging at the end.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.adapter.SportQGuideAdapter;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.json.FindSptCourseHandler;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

public class SportQGuideActivity extends BaseActivity implements View.OnClickListener, UserDefineListView.ListViewListener {

	private TextView sport_guide_returnbtn;
	private UserDefineListView listview;

	private Context mContext;
	private SportQGuideAdapter adapter;
	// 刷新方式
	private Boolean refreshFlg = false;

	/**
	 * Handed to the adapter by reference, so appends here show after notifyDataSetChanged; each
	 * new page is requested from row gList.size().
	 */
	private ArrayList<FindSportCourseEntity> gList = new ArrayList<FindSportCourseEntity>();

	// 第一次请求之后是否已加载过
	private boolean loaderMoreFlg = false;
	// listview是否有多余内容
	private boolean haveDataFlg = true;
	// 第一次获取了多少数据
	private int getDataRow = -1;
	// 从发现页跳转到这里，需要定向到查询出来的位置，是第几条
	private int location = -1;

	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_guide);

		init();
	}

	private void init() {

		if (getIntent() != null) {
			// -1 means no target row; any other value makes setDataForPage collect pages before
			// showing them and then jump.
			location = getIntent().getIntExtra("cur.data.count", -1);
		}

		sport_guide_returnbtn = (TextView) findViewById(R.id.sport_guide_returnbtn);
		OtherToolsUtil.setTextViewIcon(sport_guide_returnbtn, 0);
		sport_guide_returnbtn.setOnClickListener(SportQGuideActivity.this);

		listview = (UserDefineListView) findViewById(R.id.sportguidelistview);

		// Without a network nothing is requested; the refresh and load-more listener is attached
		// only in convertData, after a first page has arrived.
		if (OtherToolsUtil.haveNetWork(this))
			getDataFromService("0");
	}

	/**
	 * 获取服务器数据
	 * 
	 * @param strStartRow
	 */
	private void getDataFromService(String strStartRow) {
		// strStartRow is the offset of the first row wanted: "0" for the first page or a refresh,
		// or gList.size() when paging on.
		SportQFindModelAPI.getInstance(mContext).getSi_rc(strStartRow, new SportQApiCallBack.SportFindCourseDataListener() {

			@Override
			public void reqSuccess(FindSptCourseHandler.FindSptCourseResult result) {
				if (result != null) {
					setDataForPage(result);
				}
			}

			@Override
			public void reqFail() {

				// Clearing both flags lets the next refresh or load-more start a new request after
				// a failure.
				refreshFlg = false;
				loaderMoreFlg = false;
				listview.stopRefresh();
				listview.stopLoadMore();
				DialogUtil.getInstance().closeDialog();
			}
		}, "");
	}

	/**
	 * 将返回数据设置到相应的页面上,如果从发现列表点过来不用反复加载，否则需要加载
	 * 
	 * @param result
	 */
	private void setDataForPage(FindSptCourseHandler.FindSptCourseResult result) {
		ArrayList<FindSportCourseEntity> list = result.getEntities();
		if (null != list && !list.isEmpty()) {
			// Without a target position, the page is shown at once.
			if (location == -1) {
				DialogUtil.getInstance().closeDialog();
				convertData(list);
			} else {
				// In jump mode, rows are collected here and convertData later gets an empty list,
				// so nothing is added twice. For example, with target 20 and pages of 10, the
				// counts 10 and 20 leave at most 6 rows past the target, so rows from 10 and then
				// from 20 are requested; at 30, 30 - 20 = 10 > 6 and the list is shown.
				int count = 0;
				if (getDataRow == -1) {
					getDataRow = list.size();
					count = getDataRow;
					gList.addAll(list);
				} else {
					gList.addAll(list);
					count = gList.size();
				}

				// 已获取的数据在目标位置之后多于6条时显示内容，否则继续获取数据，直到满足条件
				if (count - location > 6)
					convertData(new ArrayList<FindSportCourseEntity>());
				else
					getDataFromService(String.valueOf(gList.size()));

			}
		}

		// A null page, or one whose size differs from the first page's size, ends paging. For
		// example, a first page of 10 and a later page of 4 give 4 != 10, so haveDataFlg turns
		// false and the footer is hidden. In direct mode convertData has already set getDataRow,
		// so a non-empty first page does not trigger this.
		if (list == null || list.size() != getDataRow) {
			DialogUtil.getInstance().closeDialog();

			haveDataFlg = false;
			listview.stopLoadMore();
			listview.mFooterView.setVisibility(View.GONE);
		}

	}

	/**
	 * 数据封装
	 */
	private void convertData(ArrayList<FindSportCourseEntity> list) {

		// 第一次获取数据
		if (getDataRow == -1) {
			getDataRow = list.size();
		}

		// 刷新
		if (refreshFlg) {
			refreshFlg = false;
			haveDataFlg = true;
			loaderMoreFlg = false;

			listview.stopRefresh();
			// 先将进入页面时赋初值的集合清空
			gList.clear();
		}
		gList.addAll(list);

		// The adapter and the click and paging listeners are set up once, on the first page; later
		// pages only notify.
		if (null == adapter) {
			adapter = new SportQGuideAdapter(mContext, gList);
			listview.setAdapter(adapter);

			// 设置加载更多的脚
			listview.mFooterView.setVisibility(View.INVISIBLE);
			listview.setPullLoadEnable(true);
			listview.setmListViewListener(SportQGuideActivity.this);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Row 0 of the list view is not an entry, so the entry index is position - 1;
					// setSelection below uses the same offset.
					FindSportCourseEntity entity = gList.get(position - 1);
					CheckClickUtil.getInstance().clickFLg = true;

					String strWebUrl = entity.getsLesUrl();
					// Takes the text between the last '-' and the last '.' of the lesson URL, so
					// .../run-123.html gives 123; if no '.' follows the last '-', the id is null.
					String strLesId = strWebUrl.lastIndexOf(".") > strWebUrl.lastIndexOf("-") ? strWebUrl.substring(strWebUrl.lastIndexOf("-") + 1, strWebUrl.lastIndexOf(".")) : null;
					InformationCollectionUtils.readyStrToCollent("p.c.plan", "5", "1", strLesId);
					InformationCollectionUtils.readyStrToCollent01("p.c.spt", "5", "1", entity.getsLesId(), "s.p.social.lesList");

					Intent intent = new Intent(mContext, WebUrlActivity.class);
					intent.putExtra("webUrl", entity.getsLesUrl());
					intent.putExtra("sTpLbl", entity.getsTpTitle());
					intent.putExtra("sSptType", entity.getsSptType());
					intent.putExtra("sCon", entity.getsTpCon());
					intent.putExtra("sIcon", entity.getsIcon());
					intent.putExtra("sLesId", entity.getsLesId());
					intent.putExtra("findFlag", "findFlag");
					intent.putExtra("fromFlg", 0);
					((Activity) mContext).startActivityForResult(intent, 198);
					((Activity) mContext).overridePendingTransition(R.anim.pub_img_left_in, 0);
				}
			});

		} else {
			adapter.notifyDataSetChanged();
		}
		// 加载更多
		if (loaderMoreFlg) {
			loaderMoreFlg = false;
			listview.stopLoadMore();
		}

		DialogUtil.getInstance().closeDialog();

		// 跳转到指定位置
		if (location != -1) {
			// Adds one for the same offset the click handler removes. location is then cleared so
			// that later pages and refreshes do not jump again.
			listview.setSelection(location + 1);
			location = -1;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sport_guide_returnbtn:
			finish();
			whenFinish();

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			if (!refreshFlg) {

				// loaderMoreFlg is also raised, so onLoadMore ignores pulls until convertData
				// clears it for this refresh.
				refreshFlg = true;
				loaderMoreFlg = true;
				getDataFromService("0");
			} else {
				// A refresh is already running, so only the indicator is stopped.
				listview.stopRefresh();
			}

		} else {
			listview.stopRefresh();
			Toast.makeText(mContext, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onLoadMore() {
		// A load-more starts only when none is flagged as running and no short page has ended
		// paging; otherwise the footer is hidden.
		if ((!loaderMoreFlg) && haveDataFlg) {
			if (checkNetwork()) {
				loaderMoreFlg = true;

				if (listview.mFooterView.getVisibility() != View.VISIBLE) {
					listview.mFooterView.setVisibility(View.VISIBLE);
				}

				getDataFromService(String.valueOf(gList.size()));

			} else {
				listview.stopLoadMore();
				ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
			}
		} else {
			listview.stopLoadMore();
			listview.mFooterView.setVisibility(View.GONE);
		}
	}
}
