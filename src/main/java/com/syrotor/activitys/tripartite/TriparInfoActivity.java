/*
 * Shows a user's sport records imported from the external service named by the "devicesType"
 * intent extra, grouped into one list section per calendar day. On start it reads rows cached in
 * the local tripartite table; when there are none, or for Garmin, it asks the server (getSi_bi, or
 * getSi_au for Garmin), stores every returned record, and if the server has nothing it falls back
 * to loadTripartite. The successful paths end in showView, which rereads the non-deleted rows from
 * the DAO and rebuilds userEntities, the list the adapter was built on. Pull-to-refresh goes
 * through onRefresh, guarded by refreshFlg, and deleteById deletes a record on the server, marks
 * it deleted locally and removes it from the shown groups.
 */
package com.syrotor.activitys.tripartite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.TripartiteAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQBaseAPI;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GarminGetHandler;
import com.syrotor.json.StravaGetDeleteHandler;
import com.syrotor.json.StravaInfoHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserEventEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.mainlistview.UserDefineListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description Second or third party data information。
 */
public class TriparInfoActivity extends BaseActivity implements
		UserDefineListView.ListViewListener {
	/**
	 * Pull-to-refresh list whose refresh and load-more events come back to this activity.
	 */
	private UserDefineListView listview;
	// Device type
	private String devicesType;

	/** Third party data list */
	private ArrayList<TripartiteInfo> strEntities = new ArrayList<TripartiteInfo>();

	/**
	 * Reassigned from the DAO or from a server response; used only for emptiness checks and for
	 * inserting server results.
	 */
	private ArrayList<TripartiteInfo> strEntitiesAll = new ArrayList<TripartiteInfo>();

	private ProgressWheel operate_loader_icon;
	private TextView sport_record;

	private Context mContext;

	private Toolbar toolbar;

	/**
	 * Taken from the DaoSession singleton in onCreate; every load, insert and delete mark goes
	 * through it.
	 */
	public TripartiteInfoDaoImp tripartiteInfoDaoImp;

	private TripartiteAdapter adapter;
	/**
	 * The adapter holds this same list object, so showView and deleteById change it in place and
	 * then notify the adapter instead of replacing it.
	 */
	private ArrayList<UserEventEntity> userEntities = new ArrayList<UserEventEntity>();
	/**
	 * Account id on the external service, read from shared preferences per type; stays null for
	 * other types and is only sent by getSi_bi.
	 */
	private String strUUid;

	/**
	 * True while a pull refresh started by onRefresh is running; showView or a loadTripartite
	 * failure clears it.
	 */
	private boolean refreshFlg = false;// 下拉刷新判断

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cd_user_allfriend_list);

		mContext = this;

		// Publishes this instance through a static field of the application class.
		SportQApplication.triparInfoActivity = this;

		// Matched exactly against "Strava", "Runkeeper" and "Garmin" here and below.
		devicesType = getIntent().getStringExtra("devicesType");

		if ("Strava".equals(devicesType)) {
			strUUid = SharePreferenceUtil.getStravaUserId(mContext);
		} else if ("Runkeeper".equals(devicesType)) {
			strUUid = SharePreferenceUtil.getRunKeeperUserId(mContext);
		} else if ("Garmin".equals(devicesType)) {
			strUUid = SharePreferenceUtil.getGraminUserId(mContext);
		}

		// The DAO must exist before loadData, and init must run before it too, since loadData and
		// its callbacks use the spinner and the list.
		tripartiteInfoDaoImp = DaoSession.getInstance().getTripartiteInfoDao();

		init();

		// Show the loading indicator when the network is available
		if (checkNetwork()) {
			// The spinner only starts with network; every loadData path that ends without a
			// request stops it again.
			operate_loader_icon.spin();
			operate_loader_icon.setVisibility(View.VISIBLE);
		}

		loadData();

	}

	private void init() {
		/** ListView */
		listview = (UserDefineListView) this.findViewById(R.id.funslist);
		operate_loader_icon = (ProgressWheel) findViewById(R.id.operate_loader_icon);

		sport_record = (TextView) findViewById(R.id.sport_record);

		// Hide the footer
		listview.mFooterView.setVisibility(View.INVISIBLE);
		listview.mFooterView.hideFootView();
		// Enable pull-to-load
		listview.setPullLoadEnable(true);

		listview.setmListViewListener(this);

		toolbar = new Toolbar(this);

		// Set the title
		if ("Runkeeper".equals(devicesType)) {
			// Only this type gets a different title spelling; others show the extra as passed.
			toolbar.setToolbarCentreText("RunKeeper");
		} else {
			toolbar.setToolbarCentreText(devicesType);
		}
		toolbar.setLeftImage(0);
		toolbar.hideRightButton();

		// The adapter receives userEntities by reference plus this activity.
		adapter = new TripartiteAdapter(userEntities, mContext, devicesType,
				this);
		listview.setAdapter(adapter);

		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same exit path as the back key in onKeyDown.
				TriparInfoActivity.this.finish();

				whenFinish();
			}
		});

	}

	/**
	 * 
	 * Description Loading data.
	 */

	private void loadData() {
		/** Get locally stored data */
		strEntitiesAll = tripartiteInfoDaoImp.getTriparSptInfo(devicesType);

		// With cached rows, non-Garmin types display them at once and trigger a list refresh one
		// second later; Garmin always fetches from the server again.
		if (strEntitiesAll != null && strEntitiesAll.size() > 0) {
			if ("Garmin".equals(devicesType)) {
				getLoadSI_au();
			} else {
				/** Display the data */
				showView();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listview.clickRefresh();
					}
				}, 1000);
			}

		} else {
			/**
			 * No local data, obtain second or third party data
			 */
			if (checkNetwork()) {
				if ("Garmin".equals(devicesType)) {
					getLoadSI_au();
				} else {
					getLoadSI_bi();
				}

			} else {
				// No cache and no network: the spinner stops, the MSG_Q0024 toast shows and the
				// list stays empty.
				operate_loader_icon.stopSpinning();
				operate_loader_icon.setVisibility(View.GONE);
				Toast.makeText(mContext,
						getResources().getString(R.string.MSG_Q0024),
						Toast.LENGTH_LONG).show();

			}
		}

	}

	/**
	 * 
	 * Description Network access sports data sync.
	 */
	private void getLoadSI_bi() {
		// Request keyed by the app user id, strUUid and devicesType.
		SportQBaseAPI
				.getInstance(mContext)
				.getSi_bi(SportQApplication.getInstance().getUserID(),
						strUUid,devicesType,
						new SportQApiCallBack.GetThirdSportDataListener() {

							@Override
							public void reqSuccess(
									StravaGetDeleteHandler.StravaGetDeleteResult stravaGetDeleteResult) {
								// A null result changes nothing on screen.
								if (stravaGetDeleteResult != null) {
									strEntitiesAll = stravaGetDeleteResult
											.getEntity();

									if (strEntitiesAll != null
											&& strEntitiesAll.size() > 0) {
										// 插入数据库
										for (int i = 0; i < strEntitiesAll
												.size(); i++) {
											// Each record is stored one by one before showView,
											// because showView reads from the DAO rather than from
											// the response.
											tripartiteInfoDaoImp
													.insertTriparInfoEntity(strEntitiesAll
															.get(i));
										}

										// Display the data
										showView();

										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												// Prompt automatically refresh
												listview.clickRefresh();
											}
										}, 1000);

									} else {
										// No synced data, load from the third-party service
										loadTripartite();
									}
								}
							}

							@Override
							public void reqFail() {
								// On failure the screen shows whatever the table already holds.
								showView();
							}
						});
	}

	/**
	 * 
	 * Description Network access sports data sync.
	 */
	private void getLoadSI_au() {
		// Unlike getSi_bi, only the app user id is sent.
		SportQBaseAPI.getInstance(mContext).getSi_au(
				SportQApplication.getInstance().getUserID(),
				new SportQApiCallBack.GetGarminSportDataListener() {

					@Override
					public void reqSuccess(
							GarminGetHandler.GarminGetResult garminGetResult) {
						if (garminGetResult != null) {
							strEntitiesAll = garminGetResult.getEntity();

							if (strEntitiesAll != null
									&& strEntitiesAll.size() > 0) {

								// 插入数据库
								for (int i = 0; i < strEntitiesAll.size(); i++) {
									tripartiteInfoDaoImp
											.insertTriparInfoEntity(strEntitiesAll
													.get(i));
								}

								// Display the data
								showView();

								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// Prompt automatically refresh
										listview.clickRefresh();
									}
								}, 1000);

							} else {

								// loadData calls this method only for Garmin, so this branch is
								// the one taken on an empty result: stop the spinner and list
								// animations and show a no-data toast.
								if ("Garmin".equals(devicesType)) {
									operate_loader_icon.stopSpinning();
									operate_loader_icon
											.setVisibility(View.GONE);

									listview.stopRefresh();
									listview.stopLoadMore();

									Toast.makeText(mContext, "暂无数据",
											Toast.LENGTH_LONG).show();

								} else {
									// No synced data, load from the third-party service
									loadTripartite();
								}

							}
						}
					}

					@Override
					public void reqFail() {
						showView();
					}
				});
	}

	private void loadTripartite() {
		if (checkNetwork()) {
			// The DAO is handed over together with the type; on success showView ignores the
			// result object and rereads the table.
			SportQTriparApi
					.getInstance(mContext)
					.loadTripartite(
							tripartiteInfoDaoImp,
							devicesType,
							new SportQApiCallBack.GetStravaSportsDataListener() {
								@Override
								public void reqSuccess(
										StravaInfoHandler.StravaInfoResult stravaAuthResult) {
									// Display the data
									showView();
								}

								@Override
								public void reqFail() {
									// Clearing the flag lets the next pull start a new request.
									refreshFlg = false;
									operate_loader_icon.stopSpinning();
									operate_loader_icon
											.setVisibility(View.GONE);
									listview.stopRefresh();
									listview.stopLoadMore();
								}
							});
		} else {
			operate_loader_icon.stopSpinning();
			operate_loader_icon.setVisibility(View.GONE);
			Toast.makeText(mContext,
					getResources().getString(R.string.MSG_Q0024),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 
	 * Description Display the data.
	 */
	private void showView() {
		operate_loader_icon.stopSpinning();
		operate_loader_icon.setVisibility(View.GONE);

		if (refreshFlg) {
			refreshFlg = false;
		}

		// Cleared in place rather than replaced so the adapter keeps seeing the same list.
		strEntities.clear();
		userEntities.clear();

		/** Load the entries that are not marked as deleted */
		strEntities = tripartiteInfoDaoImp
				.getTriparSptInfoByNoDelete(devicesType);

		// Records marked deleted are excluded by the DAO query, so a fully deleted set falls to
		// the empty message.
		if (strEntities != null && strEntities.size() > 0) {
			listview.setVisibility(View.VISIBLE);

			// Distinct dates
			ArrayList<String> strTimeList = new ArrayList<String>();

			// Collect the dates of the sports data
			for (TripartiteInfo entity : strEntities) {
				// A start time of the form yyyy-MM-ddTHH:mm:ssZ loses the Z and splits at T, so
				// index 0 is the day used as the group key.
				String[] strTime = entity.getTriparSptStartTime()
						.replace("Z", "").split("T");

				// Days keep first-seen order, so sections follow the order the DAO returned.
				if (!strTimeList.contains(strTime[0])) {
					strTimeList.add(strTime[0]);
				}
			}

			// Group the entries by date
			for (int i = 0; i < strTimeList.size(); i++) {
				// For each day every record is converted again, and only those whose day matches
				// are kept, giving one UserEventEntity per day.
				UserEventEntity uEentity = new UserEventEntity();
				ArrayList<MainEntity> mainEntities1 = new ArrayList<MainEntity>();
				for (int j = 0; j < strEntities.size(); j++) {
					TripartiteInfo entity = strEntities.get(j);

					String sptTime = entity.getTriparSptStartTime().replace("Z",
							"");
					String[] strTime = sptTime.split("T");

					// mainEntity
					MainEntity mEntity = new MainEntity();

					// The stored date keeps the time part, only without the trailing Z.
					mEntity.setSptDt(sptTime);

					mEntity.setsTpImg(entity.getTriparSptCode());

					// Calorie and duration fields must hold integer text; Integer.valueOf throws
					// NumberFormatException otherwise.
					mEntity.setsCal(Integer.valueOf(entity.getTriparCalorie()));

					mEntity.setsInfId(entity.getTriparSptInfoId());

					mEntity.setsCost(Integer.valueOf(entity
							.getTriparSptLastTime()));

					mEntity.setsDis(entity.getTriparSptDistance());

					if (strTimeList.get(i).equals(strTime[0])) {
						mainEntities1.add(mEntity);
					}

				}
				uEentity.setEntity(mainEntities1);
				userEntities.add(uEentity);
			}
			adapter.notifyDataSetChanged();
			sport_record.setVisibility(View.GONE);
		} else {

			// No visible records: the list keeps its old state hidden behind a message built from
			// devicesType.
			sport_record.setVisibility(View.VISIBLE);
			sport_record.setText("暂无" + devicesType + "运动记录");

		}
		// Both branches stop the list's refresh and load-more animations.
		listview.stopRefresh();
		listview.stopLoadMore();

	}

	/**
	 * 
	 * Description Deletes a sports record on the server and updates the list.
	 * 
	 * @param sptInfoId
	 * @param cdnList
	 */
	public void deleteById(String sptInfoId, ArrayList<UserEventEntity> cdnList) {
		// An empty caller list shows the no-records message before the server request is sent.
		if (cdnList != null) {
			if (cdnList.size() == 0) {

				sport_record.setVisibility(View.VISIBLE);
				sport_record.setText("暂无" + devicesType + "运动记录");
			}
		}
		SportQBaseAPI.getInstance(mContext).postSi_bh(sptInfoId,
				new SportQApiCallBack.SportDataListener() {

					@Override
					public void reqSuccess(JSONObject jsonObject) {
						try {
							// Only an "rs" value of "OK" counts as deleted; any other value leaves
							// table and list unchanged.
							String result = jsonObject.getString("rs");
							if ("OK".equals(result)) {
								// Mark the entry as deleted locally
								tripartiteInfoDaoImp.upTriparDate("1", null,
										sptInfoId, devicesType);

								// With cdnList given, removing the item from the shown groups is
								// left to the caller; only the null case walks userEntities here.
								if (cdnList == null) {
									if (userEntities != null) {
										if (userEntities.size() > 0) {

											groups:
											for (UserEventEntity entity : userEntities) {
												for (int i = 0; i < entity
														.getEntity().size(); i++) {
													// When the only group holds only this record, i is
													// 0, so remove(i) drops that whole group and the
													// labeled break ends both loops.
													if (userEntities.size() == 1
															&& entity
																	.getEntity()
																	.size() == 1
															&& entity.getEntity().get(i)
																	.getsInfId().equals(sptInfoId)) {
														userEntities.remove(i);
														// The list was modified, stop iterating it
														break groups;
													} else {
														// Otherwise the matching item is removed from its
														// own group; a group emptied this way stays in
														// userEntities.
														if (entity.getEntity()
																.get(i)
																.getsInfId()
																.equals(sptInfoId)) {
															entity.getEntity()
																	.remove(i);
														}
													}

												}
											}

										}
									}
								}

								if (userEntities != null) {
									if (userEntities.size() == 0) {
										sport_record.setVisibility(View.VISIBLE);
										sport_record.setText("暂无" + devicesType
												+ "运动记录");

									}
								}

								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}

							}
						} catch (JSONException e) {
							// A malformed response is only logged; the table is not marked.
							e.printStackTrace();
						}

					}

					@Override
					public void reqFail() {
						// On failure the list is rebuilt from the table.
						showView();
					}
				});

	}

	@Override
	public void onRefresh() {
		// A pull while one is already running, or without network, only clears the flag and stops
		// the animations.
		if (refreshFlg || !checkNetwork()) {
			refreshFlg = false;

			listview.stopRefresh();
			listview.stopLoadMore();
		} else {
			// The flag blocks overlapping pulls until showView or the failure callback clears it.
			refreshFlg = true;

			sport_record.setVisibility(View.GONE);

			loadTripartite();
		}

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared click guard each time the screen returns to the foreground.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes like the toolbar button; the superclass still handles the
			// event and its result is returned.
			TriparInfoActivity.this.finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
