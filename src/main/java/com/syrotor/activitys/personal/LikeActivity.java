/*
 * Lists the moments a user has cheered for, 18 at a time, driven by HotListView's pull-to-refresh
 * and load-more callbacks. load() posts the current offset and either appends the page or, during
 * a refresh, replaces both the list and the adapter. refreshFlg, loadingMoreFlg and haveDataFlg
 * gate onRefresh and onLoadMore so that only one request runs and paging stops at the end. Tapping
 * an item opens its detail screen for a result, and commentReturnOperate then removes or replaces
 * the returned entry in place.
 */
package com.syrotor.activitys.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.adapter.HotEventAdapter;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.LikeHandler;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.widget.Toolbar;
import com.syrotor.widget.hot_event.PLA_AdapterView;
import com.syrotor.widget.mainlistview.HotListView;

import java.util.ArrayList;

/**
 * 
 * 说明:加油
 */
public class LikeActivity extends BaseActivity implements HotListView.ListViewListener {

	private HotListView listView;
	private Context mContext;
	private HotEventAdapter adapter;
	private ArrayList<MainPgDateEntity> entities = new ArrayList<MainPgDateEntity>();
	/**
	 * getDataStartRow is the offset sent as beginRow, set to entities.size() after each non-empty
	 * page.
	 */
	private String userId, num, getDataStartRow;
	private ImageView img1, img2;
	/**
	 * loadingMoreFlg marks a running request, refreshFlg marks a refresh, and haveDataFlg is
	 * cleared once the end of the data is reached.
	 */
	private boolean loadingMoreFlg = false, refreshFlg = false, haveDataFlg = true;
	private MainPgDateEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.like);
		mContext = LikeActivity.this;
		userId = this.getIntent().getExtras().getString("userid");
		num = this.getIntent().getExtras().getString("num");

		// 初始化导航栏
		Toolbar toolbar = new Toolbar(this);
		toolbar.setToolbarCentreText("为" + num + "个运动时刻加油");
		toolbar.hideRightButton();
		toolbar.setLeftImage(R.drawable.sport_tool_left);

		listView = (HotListView) findViewById(R.id.like_listview);
		img1 = (ImageView) findViewById(R.id.like_loader_icon01);
		img2 = (ImageView) findViewById(R.id.like_loader_icon02);

		// 装载数据
		getDataStartRow = String.valueOf(entities.size());
		adapter = new HotEventAdapter(mContext, entities, 0);
		listView.setAdapter(adapter);
		// Hidden until a load-more starts; onLoadMore makes it visible.
		listView.mFooterView.setVisibility(View.INVISIBLE);
		listView.setPullLoadEnable(true);// 开启自动加载
		listView.setmListViewListener(this);// 监听

		/** toolbar的监听--S **/
		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LikeActivity.this.finish();
				MoveWays.getInstance(mContext).Out();
			}
		});
		/** toolbar的监听--E **/
		// listview点击监听
		listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				NewMainAdapter.codeFlag = true;
				// List positions run one ahead of entities, so position 1 opens entities[0], and
				// that same index is passed along to come back in the result.
				entity = entities.get(position - 1);
				Intent intent = new Intent(mContext, SportInfoActivity.class);
				intent.putExtra("com.sportq.position", (position - 1));// 时刻在列表中的位置
				intent.putExtra("mainentity", entity);// 实体内容
				intent.putExtra("jumpCommentFlg", "mainJump");// 评论标识
				((Activity) mContext).startActivityForResult(intent, 10);
				((Activity) mContext).overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
			}
		});

		if (checkNetwork()) {
			startLoadingProgressbar(img1, img2);
			load();
		} else {
			stopLoadingProgressbar(img1, img2);
			CustomToast.makeToast(mContext, no_network);
		}

	}

	/**
	 * 退出刷新评论回调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			Bundle bundle = data.getExtras();// 圈子传过来的删除标识
			int delflag = bundle.getInt("com.sportq.delflag");// 0为删除，1为评论
			int position = bundle.getInt("com.sportq.position");// 对应实体的位置
			MainPgDateEntity mainEntity = (MainPgDateEntity) bundle
					.getSerializable("com.sportq.mainentity");
			// The list changes only when an entity comes back; commentReturnOperate removes the
			// entry for delflag 0 and replaces it for delflag 1.
			if (mainEntity != null) {// 评论--删除
				// 对应数据的返回操作
				commentReturnOperate(delflag, position, mainEntity);
			}
			break;
		}
	}

	/**
	 * load数据
	 */
	private synchronized void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		if (entities == null) {
			entities = new ArrayList<MainPgDateEntity>();
		}
		params.put("beginRow", getDataStartRow);// 当前开始行号
		// The success handler compares against this page size of 18.
		params.put("endRow", "18");
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.ALLLIKEINFO), params,
				new LikeHandler() {
					@Override
					public void setResult(LikeHandler.LikeResult likeResult) {
						if (likeResult != null) {
							ArrayList<MainPgDateEntity> likeEntities = likeResult
									.getLikeLists();
							if (likeEntities != null && likeEntities.size() > 0) {
								// A refresh discards the old entries and binds a new adapter,
								// because entities now refers to a fresh list that the old adapter
								// does not hold.
								if (refreshFlg == false) {
									entities.addAll(likeEntities);
									adapter.notifyDataSetChanged();
								} else {
									refreshFlg = false;
									entities = new ArrayList<MainPgDateEntity>();
									entities.addAll(likeEntities);
									adapter = new HotEventAdapter(mContext,
											entities, 0);
									listView.setAdapter(adapter);
								}
								// E.g. after a first page of 18 entries, the next beginRow is
								// "18".
								getDataStartRow = String.valueOf(entities
										.size());
								if (loadingMoreFlg == true) {
									listView.mFooterView.setVisibility(View.INVISIBLE);
									loadingMoreFlg = false;
								}
								// Compares the accumulated list size: a first page of 12 entries
								// ends paging.
								if (entities.size() < 18) {
									haveDataFlg = false;
									listView.mFooterView.setVisibility(View.INVISIBLE);
								}
							} else {
								refreshFlg = false;
								loadingMoreFlg = false;
								// An empty first page leaves paging as it was; an empty later page
								// marks the end, so paging is switched off.
								if (!"0".equals(getDataStartRow)) {
									haveDataFlg = false;
									listView.setFootViewProhibitFlg(false);
									listView.mFooterView.setVisibility(View.INVISIBLE);
								}
							}
						}
						// Runs for every result, a null one included, so the spinners and the
						// list's refresh and load states are always stopped.
						stopLoadingProgressbar(img1, img2);
						listView.stopRefresh();
						listView.stopLoadMore();
					}

					@Override
					public void onFailure(Throwable arg0) {
						refreshFlg = false;
						loadingMoreFlg = false;
						stopLoadingProgressbar(img1, img2);
						listView.stopRefresh();
						listView.stopLoadMore();
					}
				});
	}

	/**
	 * 实现自定义监听--刷新
	 */
	@Override
	public void onRefresh() {
		if (checkNetwork()) {// 检查网络
			if (refreshFlg == false) {
				refreshFlg = true;
				// loadingMoreFlg is also set so that onLoadMore waits while the refresh runs;
				// load's callbacks clear both flags.
				loadingMoreFlg = true;
				getDataStartRow = "0";
				haveDataFlg = true;
				load();

			}
		} else {
			listView.stopRefresh();
		}
	}

	/**
	 * 实现自定义监听--加载
	 */
	@Override
	public void onLoadMore() {
		if (checkNetwork()) {// 检查网络
			if (loadingMoreFlg == false && haveDataFlg == true) {
				loadingMoreFlg = true;
				listView.mFooterView.setVisibility(View.VISIBLE);
				load();
			} else if (loadingMoreFlg == false) {
				listView.stopLoadMore();
				listView.mFooterView.setVisibility(View.INVISIBLE);
			}
		} else {
			listView.stopLoadMore();
			// The toast appears only while the footer is showing, that is, when a load-more was
			// visibly under way.
			if (listView.mFooterView.getVisibility() == View.VISIBLE) {
				Toast.makeText(mContext,
						"当前没有网络，请连接后再试", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 当从other页面退出进行的相应的操作
	 * 
	 * @param delflag
	 * @param position
	 * @param mainEntity
	 */
	public void commentReturnOperate(int delflag, int position,
			MainPgDateEntity mainEntity) {
		if(entities != null){
			if (delflag == 0) {// 时刻被删除
				// position is the index that was passed to the detail screen when the item was
				// opened.
				entities.remove(position);
			} else if (delflag == 1) {// 评论
				// The returned entity keeps the large photo URL of the entry it replaces; all its
				// other fields come from the detail screen.
				mainEntity.setBiguserPhotoUrl(entities.get(position)
						.getBiguserPhotoUrl());
				entities.set(position, mainEntity);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 监听返回按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
