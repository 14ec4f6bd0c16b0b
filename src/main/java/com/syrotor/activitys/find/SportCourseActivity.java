/*
 * Shows a paged list of sport courses from SportQFindModelAPI.getSi_rc. Any course whose title is
 * not yet in the local topic table is stored through SptTpcInfoDaoImp, and tapping a row opens
 * TopicFindCourseActivity with that course's fields. The page offset is the number of courses
 * already loaded, or 0 for a first load or a pull refresh. The flags refreshFlg and loaderMoreFlg
 * decide whether onRefresh and onLoadMore may start a request. A page with fewer than 12 items
 * ends further loading until the next refresh.
 */
package com.syrotor.activitys.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.adapter.SportCourseListViewAdapter;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQFindModelAPI;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.json.FindSptCourseHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.FindSearchDialog;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

public class SportCourseActivity extends BaseActivity implements UserDefineListView.ListViewListener {

	public Context mContext;
	private UserDefineListView sportCourselistView;
	private SportCourseListViewAdapter sportCourselistViewAdapter;
	private ArrayList<FindSportCourseEntity> entities = new ArrayList<FindSportCourseEntity>();
	private ImageView img1,img2,icon1,icon2;
	private SptTpcInfoDaoImp sptTpcInfoDao;
	private FindSearchDialog title;
	private RelativeLayout find_course_layout;
	/**
	 * Offset string sent to getSi_rc. It is set again on every call to getListItems.
	 */
	private String listOffset = null;
	/**
	 * When true, onLoadMore starts no request. It is set while a request runs, during a refresh
	 * and after a short or empty page.
	 */
	private boolean loaderMoreFlg = false;
	/**
	 * True while a pull refresh is in flight. The next successful result replaces the list instead
	 * of appending to it.
	 */
	private boolean refreshFlg = false;
	public static boolean isLoadingCmtFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(R.layout.sport_course_layout);
		sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
		find_course_layout = (RelativeLayout) findViewById(R.id.find_course_layout);
		sportCourselistView = (UserDefineListView) findViewById(R.id.list_course_01);
		sportCourselistView.mFooterView.setVisibility(View.INVISIBLE);
		sportCourselistView.setPullLoadEnable(true);
		sportCourselistView.setmListViewListener(this);
		img1 = (ImageView) findViewById(R.id.course_loader_icon01);
		img2 = (ImageView) findViewById(R.id.course_loader_icon02);
		startLoadingProgressbar(icon1, icon2);
		sportCourselistViewAdapter = new SportCourseListViewAdapter(this, entities);
		sportCourselistView.setAdapter(sportCourselistViewAdapter);
		// Without a network only a toast is shown, and the list stays empty until a later refresh
		// succeeds.
		if (checkNetwork()) {
			startLoadingProgressbar(img1, img2);
			getListItems();
		} else {
			CustomToast.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0024));
		}
		title = new FindSearchDialog(sportCourselistView, mContext);
		title.setView(findViewById(R.id.topic_find_course));

		title.left_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				whenFinish();
			}
		});

		find_course_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title.onCloseClick();
			}
		});

		sportCourselistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

				// Position 0 is not a course row, so list position pos maps to entities[pos - 1].
				// For example, pos 1 opens entities[0].
				if (pos <= 0) {
					return;
				} else {
					FindSportCourseEntity entity = entities.get(pos - 1);
					// The shared clickFLg blocks a second launch from a quick double tap. onResume
					// resets it.
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(mContext, TopicFindCourseActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("sLink", entity.getsLesUrl());
						bundle.putSerializable("sImg", entity.getsBigImg());
						bundle.putSerializable("sTpLbl", entity.getsTpLbl());
						bundle.putSerializable("sTitle", entity.getsTpTitle());
						bundle.putSerializable("sSptType", entity.getsSptType());
						bundle.putSerializable("sCon", entity.getsTpCon());
						bundle.putSerializable("sIcon", entity.getsIcon());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						MoveWays.getInstance(mContext).In();
					}
				}
			}
		});
	}

	private void getListItems() {
		// For example, with 24 courses loaded and no refresh the offset is "24", and during a
		// refresh it is "0".
		if (refreshFlg || (entities != null && entities.size() == 0)) {
			listOffset="0";
		} else {
			if(entities!=null){
				listOffset=String.valueOf(entities.size());
			}
		}
		SportQFindModelAPI.getInstance_2(mContext).getSi_rc(listOffset, new SportApiRequestListener() {

			@Override
			public void reqSuccess(JsonResult jsonResult) {
				stopLoadingProgressbar(img1, img2);

				FindSptCourseHandler.FindSptCourseResult findSptCourseResult = (FindSptCourseHandler.FindSptCourseResult) jsonResult;
				ArrayList<FindSportCourseEntity> fEntities = findSptCourseResult.getEntities();

				if (fEntities != null && fEntities.size() > 0) {
					for (int i = 0; i < fEntities.size(); i++) {
						FindSportCourseEntity fEntity = fEntities.get(i);
						// Looked up by the course title, and inserted only when absent, so
						// reloading the same pages does not add a second row for a title.
						TopicEntity tEntity = sptTpcInfoDao.getSptTpcInfoByTpclbl(fEntity.getsTpTitle());
						if (tEntity == null) {
							TopicEntity tEntity1 = new TopicEntity();
							tEntity1.setsLesT(fEntity.getsTpTitle());
							tEntity1.setsBigImg(fEntity.getsBigImg());
							tEntity1.setsIcon(fEntity.getsIcon());
							tEntity1.setsLesLnk(fEntity.getsLesUrl());
							tEntity1.setSptFlg("1");
							tEntity1.setsType(fEntity.getsSptType());
							tEntity1.setsTpCon(fEntity.getsTpCon());
							tEntity1.setTpcLbl(fEntity.getsTpLbl());
							sptTpcInfoDao.insert(tEntity1);
						}
					}
					// 如果是下拉刷新。清空list中的数据
					if (refreshFlg == true) {
						refreshFlg = false;
						loaderMoreFlg = false;
						entities.clear();
					}
					entities.addAll(fEntities);
					if (sportCourselistViewAdapter != null) {
						sportCourselistViewAdapter.notifyDataSetChanged();
					} else {
						sportCourselistViewAdapter = new SportCourseListViewAdapter(mContext, entities);
						sportCourselistView.setAdapter(sportCourselistViewAdapter);
					}
					// A page of fewer than 12 is treated as the last one. For example, 7 items set
					// loaderMoreFlg to true and hide the footer, so onLoadMore does nothing until
					// a refresh. A full page clears the flag so scrolling can fetch more.
					if (fEntities.size() < 12) {
						refreshFlg = false;
						loaderMoreFlg = true;
						sportCourselistView.setFootViewProhibitFlg(false);
						sportCourselistView.mFooterView.hideFootView();
					} else {
						loaderMoreFlg = false;
					}

				} else {
					// An empty page ends paging the same way a short page does.
					refreshFlg = false;
					loaderMoreFlg = true;
					sportCourselistView.setFootViewProhibitFlg(false);
					sportCourselistView.mFooterView.hideFootView();
				}
				// Both calls are made because the same callback serves the first load, a refresh
				// and a load-more.
				sportCourselistView.stopRefresh();
				sportCourselistView.stopLoadMore();
			}

			@Override
			public void reqFail() {
				sportCourselistView.setVisibility(View.VISIBLE);
				// refreshFlg is cleared so another pull refresh can start, and loaderMoreFlg keeps
				// its current value.
				refreshFlg = false;
				sportCourselistView.stopRefresh();
				sportCourselistView.stopLoadMore();
				sportCourselistView.mFooterView.setVisibility(View.INVISIBLE);
				sportCourselistView.setFootViewProhibitFlg(false);
				sportCourselistView.mFooterView.hideFootView();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables row taps that were blocked by clickFLg when a course was opened.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A GONE left text means the search dialog is open, so Back closes it rather than
			// leaving the screen.
			if (title.left_text.getVisibility() == View.GONE) {
				title.onCloseClick();
			} else {
				finish();
				whenFinish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			// A second pull while a refresh runs just ends the gesture. Setting loaderMoreFlg also
			// blocks load-more until the refresh returns.
			if (!refreshFlg) {
				refreshFlg = true;
				loaderMoreFlg = true;
				getListItems();
			} else {
				sportCourselistView.stopRefresh();
			}
		} else {
			sportCourselistView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (checkNetwork()) {
			// A load-more starts only when neither a refresh nor an earlier load is pending and
			// the last page was full.
			if (!loaderMoreFlg) {
				if (!refreshFlg) {
					loaderMoreFlg = true;
					sportCourselistView.mFooterView.showFootView();
					sportCourselistView.mFooterView.setVisibility(View.VISIBLE);
					getListItems();
				}
			}
		} else {
			sportCourselistView.stopLoadMore();
			// The no-network message is shown only when the footer is visible.
			if (sportCourselistView.mFooterView.getVisibility() == View.VISIBLE) {
				Toast.makeText(mContext, "当前没有网络，请连接后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
